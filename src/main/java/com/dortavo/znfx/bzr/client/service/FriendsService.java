/*
 * Declares GWTService calls that take a teacherId or schoolId and return TTeacher or Tkm lists or
 * raw List arrays, whose element types the signatures leave open. Each call declares Exception,
 * and the queryFriends overloads differ only in how many filters follow teacherId.
 */
package com.dortavo.znfx.bzr.client.service;

import com.dortavo.znfx.xscx.shared.model.Tkm;
import com.dortavo.znpc.userParam.shared.model.TTeacher;

import eb.gwt.GWTService;

import java.util.List;

public interface FriendsService extends GWTService {
	/**
	 * 班主任教师同学
	 */
	List[] queryFriends(String teacherId, short testType, boolean isSelItem,
			short subjectId) throws Exception;

	/**
	 * 班主任教师同学
	 */
	List[] queryFriends(String teacherId, short testType, short subjectId)
			throws Exception;

	List<Tkm> getTestKm_Dt_Js(int examId, String teacherId) throws Exception;

	List<TTeacher> queryXxTeacher(int schoolId, short kslb)
			throws Exception;

	List[] queryFriends(String teacherId, short kslb) throws Exception;
	List[] getXxNjAndKm(int schoolId, short kslb)
			throws Exception ;
}
