package com.dortavo.jeecms.service;

import eb.service.Service;

/**
 * 自由填报志愿接口
 */
public interface ZyptService extends Service {

	/**
	 * 获取年级
	 * 
	 * @param xd
	 *            学段
	 * @return 年级
	 * @throws Exception
	 */
	public String getNj(short xd) throws Exception;

	/**
	 * 获取科目
	 * 
	 * @param nj
	 *            年级
	 * @throws Exception
	 */
	public String getKm(short nj) throws Exception;

	/**
	 * 获取专业
	 * 
	 * @param km
	 *            科目
	 * @param zydm
	 *            专业大类
	 * @param pc
	 *            批次
	 * @param pageno
	 *            页码
	 * @throws Exception
	 */
	public String getZy(Short km, String zydm, String pc, int pageno) throws Exception;

}
