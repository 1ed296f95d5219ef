/*
 * Looks up TRegister_qy records by register type, either one for a given host or all for a type.
 */
package com.dortavo.znpc.main.client.service;

import com.dortavo.znpc.main.shared.model.TRegister_qy;

import eb.service.Service;

import java.util.List;

public interface RegisterQyService extends Service{
	public TRegister_qy getRegQy(int registerType,String host) throws Exception;
	public List<TRegister_qy> getRegQys(int registerType) throws Exception;
	/**
	 * These repeat the values 0 and 1 of TRegister_qy.TY_ANDROID and TRegister_qy.TY_PC.
	 */
	public static final int TY_ANDROID = 0;
	public static final int TY_PC = 1;
}
