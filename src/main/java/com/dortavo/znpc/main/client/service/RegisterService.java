/*
 * Registration contract that checks whether an account, email or mobile is already registered,
 * stores a TRegister, reads one back by user id, mobile, email and app id, and sends emails.
 */
package com.dortavo.znpc.main.client.service;

import com.dortavo.znpc.main.shared.model.TRegister;

import eb.gwt.GWTService;

import java.util.List;

public interface RegisterService extends GWTService {
	public boolean isRegisterAccount(String userid) throws Exception;
	public boolean isRegisterEmail(String email) throws Exception;
	public boolean isRegisterMobile(String mobile)throws Exception;
	public void doRegister(TRegister treg) throws Exception;

	/**
	 * Takes a list of bjs strings along with the recipient, name, address and qyurl.
	 */
	public void sendEmail(String title,String to,String xm,String email,String qyurl,List<String> bjs)throws Exception;
	public TRegister getRegisterInfo(String userid,String mobile,String email, String appid)throws Exception;
	public void yxxSendEmail(String title,String to) throws Exception;
}
