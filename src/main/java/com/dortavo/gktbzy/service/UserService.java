package com.dortavo.gktbzy.service;

import eb.service.Service;

import java.util.Map;

/**
 * 用户接口
 */
public interface UserService extends Service {

	/**
	 * 登陆
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 */
	public Map<String, Object> login(String username, String password);

	/**
	 * 微信登陆
	 * 
	 * @param weixinId
	 *            微信id
	 * @param name
	 *            用户名
	 * @param client
	 * 
	 * @param imgUrl
	 *            头像路径
	 * @param sex
	 * @param city
	 * @param province
	 * @param country
	 * @param unionId
	 * @param openId
	 * @throws Exception
	 */
	public Map<String, Object> wxLogin(String weixinId, String name, String client, String imgUrl, String sex,
			String city, String province, String country, String unionId, String openId)
			throws Exception;

	/**
	 * 注销
	 */
	public String logout();

	/**
	 * 获取用户信息
	 */
	public Map<String, Object> getUserInfo();

	/**
	 * Returns the user's xy info as a string.
	 */
	public String getUserXy();

	/**
	 * 保存用户信息:头像、名字、性别、生日
	 */
	public String saveUserInfo(String imgUrl, String name, String sex, String birth);

	/**
	 * 保存学校信息
	 * 
	 * @param realName
	 *            真实姓名
	 * @param sex
	 *            性别
	 * @param birthday
	 *            生日
	 * @param schoolProvince
	 *            学校所在省/直辖市/自治区id
	 * @param schoolCity
	 *            学校所在市/地级市/自治州id
	 * @param schoolCounty
	 *            学校所在区/县级市/县id
	 * @param schoolId
	 *            学校id
	 */
	public String saveZyphxy(String realName, String sex, String birthday, String schoolProvince, String schoolCity,
			String schoolCounty, String schoolId);

	/**
	 * 修改密码
	 * 
	 * @param oldpassword
	 *            旧密码
	 * @param mobile
	 *            手机号
	 */
	public String changePassword(String oldpassword, String mobile);

	/**
	 * Requests a verification code for the given phone number; str is passed through to the
	 * service.
	 */
	public Map<String, Object> getMobileYzm(String str, String userPhone);

	public Map<String, Object> getUserZyphxy();

	/**
	 * Creates an account from the phone number and its verification code yzm; openId may link a
	 * WeChat account.
	 */
	public String register(String password, String name, String mobile, String yzm, String openId);

	/**
	 * Resets the password using the phone's verification code; password and confirmPassword are
	 * both sent.
	 */
	public String renewPassword(String mobile, String code, String password, String confirmPassword);

	public Map<String, Object> getUserZyphdq();

	/**
	 * Saves the user's preferred province and city.
	 */
	public String saveZyphdq(String schoolProvince, String schoolCity);

	public Map<String, Object> getUserZyphzy();

	/**
	 * Saves the user's two chosen zy entries.
	 */
	public String saveZyphzy(String zy1, String zy2);

	public Map<String, Object> getUserXx(String xh);

}
