/*
 * Declares GWTService calls keyed by teacher and exam. getJsdpByte returns a byte array, both
 * scJsdp forms return a String, and downloadJsjp takes an Fx_jsjp and returns an int; each
 * declares Exception.
 */
package com.dortavo.znfx.rkjs.client.service;

import com.dortavo.znfx.rkjs.shared.model.Fx_jsjp;
import com.dortavo.znfx.rkjs.shared.model.Tdxdtk;

import eb.gwt.GWTService;

import java.util.List;

public interface ScjpService extends GWTService {
	byte[] getJsdpByte(String url, int examId, String teacherId, int gradeId,
			short status) throws Exception;

	String scJsdp(String teacherId, int examId, String teacherName, int gradeId,
			short status) throws Exception;

	int downloadJsjp(Fx_jsjp jsjp) throws Exception;
	/**
	 * The third argument here is userIp, but in the five-argument form it is teacherName; both are
	 * Strings, so the compiler does not catch one passed in place of the other.
	 */
	String scJsdp(String teaId, int examId,String userIp, int njdm, short testType,String kgdaIds,List<Tdxdtk> txxt)throws Exception;

}
