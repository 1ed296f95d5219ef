/*
 * Declares GWTService calls that return data for an exam and grade, narrowed by optional arguments
 * such as kslb, zfmc, min and max. Several names are overloaded, and the argument count picks the
 * variant. Results come back as ListWrap rows of Object[], ListWrap arrays or typed lists.
 */
package com.dortavo.znfx.njz.client.service;

import com.dortavo.znfx.njz.shared.model.FxTableColumn;
import com.dortavo.znfx.xscx.shared.model.DataBjKmZf;
import com.dortavo.znfx.xscx.shared.model.DataXxBj;
import com.dortavo.znfx.xscx.shared.model.Tbj;
import com.dortavo.znfx.xscx.shared.model.Vbjks;

import eb.gwt.GWTService;
import eb.pub.ListWrap;

import java.util.List;
import java.util.Map;

public interface NjzcxService extends GWTService {

	ListWrap<Object[]> queryNjzbRs(int examId, String teacherID,
			int gradeId, String itemRate, double min, double max,
			short testType) throws Exception;

	ListWrap<Object[]> queryNjzbRs(int examId, String teacherID,
			int gradeId, String itemRate) throws Exception;

	ListWrap<Object[]> queryNjzbRs(int examId, String teacherID,
			int gradeId, String itemRate, double min, double max)
			throws Exception;

	ListWrap<Object[]> queryGbqk(int examId, int gradeId, int subjectId, List<String> items)
			throws Exception;

	ListWrap<Object[]> queryGbqk(int examId, int gradeId, int subjectId, List<String> items,
			short kslb, String zfmc) throws Exception;

	/**
	 * Of the three queryGbqk forms, the two that take subjectId return ListWrap rows of Object[].
	 * This form, without subjectId, returns a typed DataXxBj list instead.
	 */
	List<DataXxBj> queryGbqk(int examId, int gradeId, List<String> items,
			short kslb, String zfmc) throws Exception;

	List[] queryBjCjb(int examId, short markType, short orderType,
			int gradeId, int subjectId) throws Exception;

	/**
	 * Takes testType before schoolId and ends with an int subjectId. The four-argument getVnjks
	 * below takes gradeId before testType, and any short fits either position, so check the order
	 * against the overload being called.
	 */
	List<Vbjks> getVnjks(int examId, short testType, short schoolId,
			boolean isSetSeleItem1, int subjectId);

	List[] queryGbgkjf(int gradeId, int examId, short testType, int subjectId)
			throws Exception;

	List<FxTableColumn>[] queryGbgkjfBt(int gradeId, int examId,
			short testType, int subjectId) throws Exception;

	/**
	 * ljrs is a boxed Double and df a Double array, so either one can be null at the type level.
	 * The seven-argument form adds kslb and zfmc.
	 */
	ListWrap<Object[]>[] queryLjs(int examId, int gradeId, List<String> items,
			Double ljrs, Double[] df) throws Exception;

	ListWrap<Object[]>[] queryLjs(int examId, int gradeId, List<String> items,
			Double ljrs, Double[] df, short kslb, String zfmc) throws Exception;

	ListWrap<Object[]>[] queryPjs(int examId, int gradeId, List<String> items,
			double min, double max) throws Exception;

	ListWrap<Object[]>[] queryPjs(int examId, int gradeId, List<String> items,
			double min, double max, short kslb, String zfmc) throws Exception;

	List<Vbjks> getVnjks(int examId, short gradeId, short testType,
			boolean isSetSeleItem);

	List<Map<String, Object>> getTopNameList(int gradeId, int i, String kmh,
			int testId, short testType) throws Exception;

	List<DataBjKmZf> queryNjzb_M(int testType, int gradeId, short kslb)
			throws Exception;

	List<DataBjKmZf> queryNjzb_P(int examId, int gradeId, short kslb,String zfmc)
			throws Exception;

	/**
	 * vpxlb is a boxed Short, so null compiles here, but an int argument does not convert to it;
	 * pass a short or a Short.
	 */
	List<Vbjks> getJsbjks(String teacherId, short kslb,Short vpxlb,int schoolId,int kkxq);

	/**
	 * After defen come three doubles in a row, named parseDouble, min2 and s. The compiler cannot
	 * tell them apart, so their order must match the declaration. The nine-argument form adds
	 * kslb, and the five-argument form takes an int itemId instead of these values.
	 */
	ListWrap<Object[]> queryYfsl(int examid, int gradeId, List<String> list,
			List<Tbj> bjs, int defen, double parseDouble, double min2,
			double s) throws Exception;

	ListWrap<Object[]> queryYfsl(int examid, int gradeId, List<String> list,
			List<Tbj> bjs, int defen, double parseDouble, double min2,
			double s, short kslb) throws Exception;

	ListWrap<Object[]> queryYfsl(int examId, int grade, List<String> bjh, List<Tbj> bjs,
			int itemId) throws Exception;

	String doExpExcelKscj(int examId, int gradeId,short kslb, int kmh, ListWrap<Tbj> njs,
			String vkm) throws Exception;

	/**
	 * The four queryCjc forms are told apart by argument count: 8, 3, 10 and 5. In this form
	 * classNames follows two Strings, and i and j are plain ints. The ten-argument form adds type,
	 * kslb and kkqy. The five-argument form takes only fromPoint and endPoint after classNames.
	 */
	ListWrap<Object[]> queryCjc(int testId, int gradeId, String subject_rate,
			String name, List<String> classNames, int i, int j, boolean isPing)
			throws Exception;

	ListWrap<Object[]> queryCjc(int testId, int gradeId, List<String> classNames)
			throws Exception;

	ListWrap<Object[]> queryCjc(int testId, int gradeId, String type,
			String subject_rate, List<String> classNames, int from, int end,
			short kslb, String kkqy, boolean isPingSubject) throws Exception;

	ListWrap<Object[]> queryCjc(int testId, int gradeId, List<String> classNames,
			int fromPoint, int endPoint) throws Exception;

	List<Tbj> getXxTestBjs(int examId, int schoolId, short kslb)
			throws Exception;

	ListWrap<Object[]> queryFzfx(int examId, short schoolId, short testType,
			List<Vbjks> bjs) throws Exception;


}
