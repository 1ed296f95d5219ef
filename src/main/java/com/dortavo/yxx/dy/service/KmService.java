package com.dortavo.yxx.dy.service;

import com.dortavo.zntk.jbzl.shared.model.Tkmbase;

import eb.service.Service;

import java.util.List;

public interface KmService extends Service {

	/**
	 * 取指定年级的所有定义过的科目 根据当前用户的机构号取得科目配置的权限
	 * 
	 * @param nj
	 *            年级
	 * @return 科目列表
	 * @throws Exception
	 */
	public List<Tkmbase> getKms(String nj) throws Exception;

	/**
	 * 取当前用户的可以点卷出题的所有科目
	 * 
	 * @param tch
	 *            套餐ID
	 * @return 科目列表
	 * @throws Exception
	 */
	public List<Tkmbase> getDyKms(String tch) throws Exception;

	/**
	 * 取所有定义过的科目
	 * 
	 * @return 科目列表
	 * @throws Exception
	 */
	public List<Tkmbase> getAllKms() throws Exception;

	/**
	 * The 9 and 13 in these method names are given no meaning in the shown code.
	 */
	public List<Tkmbase> getKms9() throws Exception;

	public List<Tkmbase> getKms13() throws Exception;

	/**
	 * 取自动组卷的面
	 * 
	 * @param nj
	 *            年级
	 * @param kmh
	 *            科目号
	 * @return 面数
	 */
	public int getDtkFaces(int nj, String kmh);

	/**
	 * 点卷接口
	 * 
	 * @param nj
	 *            年级
	 * @param kmh
	 *            科目号
	 * @param mlh
	 *            目录号
	 * @param size
	 *            数量
	 */
	public String getFullDtk(int nj, String kmh, String mlh, int size);
	
	/**
	 * This overload has no size argument, unlike the four-argument getFullDtk above.
	 */
	public String getFullDtk(int nj, String kmh, String mlh);
}
