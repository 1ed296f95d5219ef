/*
 * Declares GWTService calls that return per-class data for an exam, keyed by ids such as examId,
 * schoolId, gradeId, classId and teacherId. Query methods return ListWrap rows of Object[], arrays
 * of ListWrap or typed lists, and every one declares Exception; the get methods other than getFsd
 * declare no checked exception, so their implementations cannot throw one.
 */
package com.dortavo.znfx.bzr.client.service;

import com.dortavo.znfx.xscx.shared.model.DataBjKmZf;
import com.dortavo.znfx.xscx.shared.model.Tkm;
import com.dortavo.znfx.xscx.shared.model.Vbjks;
import com.dortavo.znfx.xscx.shared.model.Vjslbbj;
import com.dortavo.znfx.xscx.shared.model.Vkszf;

import eb.gwt.GWTService;
import eb.pub.ListWrap;

import java.util.List;

public interface BzrcxService  extends GWTService{

	List<Double> getFsd(int id) throws Exception;

	List<Tkm> getAllKm(int schoolId);

	List<String> getKmhZfty(int schoolId);

	List<Vkszf> getVkszfs(int id);

	/**
	 * The three shorts schoolId, subJectId and testType sit side by side, so passing them in the
	 * wrong order still compiles; keep to the declared order.
	 */
	List<Vbjks> getVbjks(int examId, short schoolId, short subJectId,
			short testType, boolean isSelItem);
	
	List<Vjslbbj> getVjslbbjs(String teacherId);

	ListWrap[] queryBjzb(int examId, short gradeId, int classId) throws Exception;

	ListWrap<Object[]> queryBjzbRs(int examId, String classId, int subjectId,
			short testType, String itemRate) throws Exception;

	ListWrap<Object[]> queryCjc(int examId, short gradeId, int classId,
			List<String> items) throws Exception;
	ListWrap<Object[]> queryPmFdFbMx(int examId, int classId,
			short testType, int itemId, double point) throws Exception;
	ListWrap[] queryPmFdFb(int examId, int classId, short testType)
			throws Exception;
	/**
	 * Same name as the three-argument form above but without testType; the extra short argument
	 * decides which one runs.
	 */
	ListWrap[] queryPmFdFb(int examId, int classId) throws Exception;
	
	ListWrap<Object[]>[] queryLjs(int examId, short gradeId, int clazzId,
			List<String> items, Double ljrs, Double[] fwpl) throws Exception;

	ListWrap<Object[]>[] queryPjs(int examId, short gradeId, int clazzId,
			List<String> items, double min, double max) throws Exception;

	/**
	 * This overload differs from queryBjzb(int, short, int) only in where the short sits. An int
	 * second argument with a short third selects this method. A call with shorts in both the
	 * second and third positions fits neither overload more specifically, so it fails to compile.
	 */
	List<DataBjKmZf> queryBjzb(int examId, int testType, short gradeId) throws Exception;

	ListWrap<Object[]> queryFzfx(int examId, short gradeId, short testType,
			short subjectId, List<Vbjks> bjs) throws Exception;

}
