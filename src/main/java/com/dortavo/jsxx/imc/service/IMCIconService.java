package com.dortavo.jsxx.imc.service;

import com.dortavo.jsxx.imc.bean.IM_Icon;

import eb.service.Service;

import java.util.List;

/**
 * 头像服务
 */
public interface IMCIconService extends Service {
	/**
	 * 上传头像
	 * @param loginUserId
	 * @param data
	 * @param filename
	 * @throws Exception
	 */
	IM_Icon uploadMyIcon(String loginUserId, byte[] data,String filename) throws Exception;

	/**
	 * 选择一个头像
	 * @param loginUserId
	 * @param iconId
	 * @throws Exception
	 */
	IM_Icon selectMyIcon(String loginUserId, String iconId) throws Exception;
	
	/**
	 * 获取我的头像
	 * @param loginUserId
	 * @return
	 * @throws Exception
	 */
	IM_Icon getMyIcon(String loginUserId) throws Exception;

	/**
	 * 
	 * 获取可选头像列表
	 */
	List<IM_Icon> getMyOptionIcons(String userId)throws Exception;

}
