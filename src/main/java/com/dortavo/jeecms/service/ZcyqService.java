package com.dortavo.jeecms.service;

import eb.service.Service;

/**
 * 我要自主申请接口
 */
public interface ZcyqService extends Service {

	/**
	 * 保存详细信息
	 * 
	 * @param xm
	 *            姓名
	 * @param sjh
	 *            手机号码
	 * @param dz
	 *            地址
	 * @param email
	 *            邮箱
	 * @throws Exception
	 */
	public String saveInfo(String xm, String sjh, String dz, String email, String xh)throws Exception ;
	
	/**
	 * 上传文件
	 * 
	 * @param title
	 *            标题
	 * @param desc
	 *            描述
	 * @param xh
	 *            学号
	 * @throws Exception
	 */
	public String uploadFile(byte[] file, String filename,String context,String title,String desc,String xh)throws Exception ;
	
	/**
	 * 获取单位信息
	 * 
	 * @throws Exception
	 */
	public String getDw()throws Exception ;
	
	/**
	 * 获取信息
	 * 
	 * @param id
	 *            信息id
	 * @throws Exception
	 */
	public String getInfo(String id)throws Exception ;
	
	/**
	 * 获取学校信息
	 * 
	 * @throws Exception
	 */
	public String getXx()throws Exception ;
	
}
