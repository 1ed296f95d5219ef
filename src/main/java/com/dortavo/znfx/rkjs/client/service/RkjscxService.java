/*
 * Declares GWTService calls that read data mostly tied to a teacher, and often to one exam.
 * Lookups return typed lists and queries return ListWrap rows or arrays. saveJsdp, deleteJsdp,
 * editDpzt, genDpnr, saveJsjp and deleteJsjp take lists of Fx_jsdp or Fx_jsjp. Many names are
 * heavily overloaded, and some forms are marked @Deprecated, so the count, order and types of the
 * arguments decide which variant a call reaches.
 */
package com.dortavo.znfx.rkjs.client.service;

import com.dortavo.znfx.rkjs.shared.model.Fx_jsdp;
import com.dortavo.znfx.rkjs.shared.model.Fx_jsjp;
import com.dortavo.znfx.rkjs.shared.model.RkjsFdpm;
import com.dortavo.znfx.rkjs.shared.model.RkjsKgxzl;
import com.dortavo.znfx.xscx.shared.model.DataKmSt;
import com.dortavo.znfx.xscx.shared.model.DataKmZf;
import com.dortavo.znfx.xscx.shared.model.DataKmZsd;
import com.dortavo.znfx.xscx.shared.model.DataKmZsk;
import com.dortavo.znfx.xscx.shared.model.Tkmkgda;
import com.dortavo.znfx.xscx.shared.model.Vbjks;
import com.dortavo.znfx.xscx.shared.model.Vrkbj;
import com.dortavo.znfx.xscx.shared.model.Vrkkm;
import com.dortavo.znfx.xscx.shared.model.Vrkkmbj;

import eb.gwt.GWTService;
import eb.pub.ListWrap;

import java.util.List;

public interface RkjscxService extends GWTService {
	/**
	 * Returns void and, like deleteZsdWk and the get methods, declares no checked exception, so an
	 * implementation cannot throw one; failures can only surface as unchecked exceptions.
	 */
	void deleteXtWk(int i, String TeaID, short kslbR, List<String> vmDBWkxz);

	void deleteZsdWk(String teaID, List<String> vmDBWkxz);

	List<Vrkbj> getRkbjList(String teacherId);

	List<Vrkkm> getRkkmList(String teacherId);

	List<Vrkkmbj> getRkkmbjList(String vTeaID);

	List<Tkmkgda> getRkkmkgdaList(String teaID);

	ListWrap<Object[]> queryCtjMx(int i, String teacherID, String classId,
			String kmh, int xxxdm, short j, double d) throws Exception;

	ListWrap<Object[]> queryCtjMx(int i, String teacherID, String classId,
			String kmh, int xxxdm, short kslbR, double d, short kgdaR)
			throws Exception;

	ListWrap<Object[]> queryFzfx(String vTeaID, int schoolId, short gradeId,
			short subjectId, short cycj, String itemId, List<Vbjks> vbjks)
			throws Exception;


	ListWrap<Object[]> queryJsjp(String teacherId, List<Vrkkmbj> rkkmbjs)
			throws Exception;

	/**
	 * The four queryKgxzl forms grow by hasNew, subjectId and isItem, and the result type shifts
	 * with them. The five-argument form returns a raw ListWrap, the six- and seven-argument forms
	 * return ListWrap<Object[]>, and the eight-argument form returns a raw ListWrap array.
	 */
	ListWrap queryKgxzl(int examId, String teaid, int gradeId,
			short kslb, List<String> classId) throws Exception;

	ListWrap<Object[]> queryKgxzl(int examId, String teaid, int gradeId,
			short kslb, List<String> classId, boolean hasNew) throws Exception;

	ListWrap<Object[]> queryKgxzl(int examId, String teaid, int gradeId, short kslb,
			List<String> classId, boolean hasNew, short subjectId)
			throws Exception;

	ListWrap[] queryKgxzl(int examId, String teaid, int gradeId, short kslb,
			List<String> classId, boolean hasNew, short subjectId,
			boolean isItem) throws Exception;

	List<RkjsKgxzl> queryKgxzl_M(int examId, String teaid, int gradeId,
			short kslb) throws Exception;

	List<DataKmSt> queryKmxt(String teaid, short gradeId, Vrkkmbj classSubject) throws Exception;

	/**
	 * Both forms return a raw ListWrap; the second only appends a short flag after vKgda.
	 */
	ListWrap queryKsKgtcjMx(int examId, String teacherID, int gradeId,
			short kslbR, short cycj, short kgda, int bjh, List<Tkmkgda> vKgda)
			throws Exception;

	ListWrap queryKsKgtcjMx(int examId, String teacherID, int gradeId,
			short kslbR, short cycj, short kgda, int bjh, List<Tkmkgda> vKgda,
			short flag) throws Exception;

	ListWrap<Object[]> queryKsList(String teaID, int examId, String classId,
			int gradeId, short kslbR, String subjectId, String cycj, Double lf,
			Double rt) throws Exception;
	/**
	 * The second form appends a short vPxlxR. An int value there does not narrow to short in a
	 * method call, so the eighth argument must be a short or the call matches neither form.
	 */
	ListWrap[] queryKsXtcjMx(int examId, String TeaID, int vNjdm,
			short kslbR, short i, short vCycj, int bjh) throws Exception;
	ListWrap[] queryKsXtcjMx(int examId, String TeaID, int vNjdm,
			short kslbR, short i, short vCycj, int bjh,short vPxlxR) throws Exception;

	/**
	 * Nine queryPmFdFb overloads share this name, with 6 to 11 arguments. Where counts are equal,
	 * two things tell them apart: the type of the fourth argument (int NJDM or String bjh) and
	 * where List<Double> vKs sits. Check both before adding or reordering arguments.
	 */
	ListWrap[] queryPmFdFb(int examId, String TeaID, double pm, int NJDM,
			short kslbR, short vCycj, List<Double> vKs) throws Exception;

	ListWrap[] queryPmFdFb(int examId, String TeaID, double pm, int NJDM,
			short kslbR, short vCycj, List<Double> vKs, short xsdm)
			throws Exception;

	ListWrap[] queryPmFdFb(int examId, String teaid, double score, int gradeId,
			short kslbR, short ksdm, List<Double> vKs, short jxlx, String itemId)
			throws Exception;

	/**
	 * Has the same eight argument types as the xsdm form above, except that the extra short comes
	 * before vKs rather than after it. A call whose seventh argument is a List reaches that form;
	 * a call whose eighth argument is a List reaches this one.
	 */
	ListWrap[] queryPmFdFb(int examId, String TeaID, double pm, int NJDM,
			short kslbR, short ksdm, short cycj, List<Double> vKs)
			throws Exception;
	/**
	 * Deprecated. The eleven-argument form below has the same arguments plus a String xsdm,
	 * whereas the eight-argument form takes xsdm as a short.
	 */
	@Deprecated
	ListWrap[] queryPmFdFb(int examId, String teaid, double score, int gradeId,
			short kslbR, short ksdm, short cycj, List<Double> vKs, short jxlx, String itemId)
			throws Exception;
	ListWrap[] queryPmFdFb(int examId, String teaid, double score, int gradeId,
			short kslbR, short ksdm, short cycj, List<Double> vKs, short jxlx, String itemId,String xsdm)
			throws Exception;
	

	/**
	 * Takes bjh as a String in fourth place and NJDM as an int in sixth, where the int-NJDM forms
	 * take NJDM fourth. Against the seven-argument int-NJDM form, the String in fourth place is
	 * what selects this one.
	 */
	ListWrap[] queryPmFdFb(int examId, String TeaID, double pm, String bjh,
			short kslbR, int NJDM, List<Double> vKs) throws Exception;




	ListWrap[] queryPmFdFb(int examId, String TeaID, double pm, String bjh,
			short kslbR, int NJDM, List<Double> vKs, short vCycjR, String zfmc)
			throws Exception;




	ListWrap[] queryPmFdFb(int examId, String TeaID, double pm, int NJDM,
			short kslbR, List<Double> vKs) throws Exception;


	ListWrap<Object[]> queryPmFdFbMx(int examId, String teacherID,
			int gradeId, short kslb, int itemId, double point) throws Exception;

	/**
	 * Returns a single RkjsFdpm, while the two eight-argument forms return lists. Those two differ
	 * only in the sixth argument, an int xxdm or a List<Double> vKs.
	 */
	RkjsFdpm queryPmFdfb_B(int examId, String TeaID, double pm, int NJDM,
			short kslbR) throws Exception;

	List<RkjsFdpm> queryPmFdfb_B(int examId, String TeaID, double pm, int NJDM,
			short kslbR, int xxdm, short vCycj,
			String zfmc) throws Exception;

	List<RkjsFdpm> queryPmFdfb_B(int examId, String TeaID, double pm, int NJDM,
			short kslbR, List<Double> vKs,
			short vCycj, String zfmc) throws Exception;

	List<DataKmZf> queryRkbjZz(int examId, String TeaID, short kslbR, short vCycjR)
			throws Exception;

	List<DataKmZf> queryRkbjZz(int examId, String TeaID, short kslbR, short vCycjR,
			short xkdm) throws Exception;

	@Deprecated
	ListWrap[] queryStfx(int examId, String TeaID, int testId_st_gf,
			short cycjName) throws Exception;

	@Deprecated
	ListWrap[] queryStfx(int examId, String TeaID, int testId_st_gf,
			short cycjName, short st_gf) throws Exception;

	@Deprecated
	ListWrap[] queryStfx2(int examId, String TeaID, int testId_st_gf,
			short cycjName) throws Exception;


	ListWrap queryStGfDfMx(int i, String TeaID, String classId, String kmh,
			double cycj, int testId_st_gf, int testId_st_gf2, int kslbR)
			throws Exception;

	@Deprecated
	ListWrap[] queryTxfx(int examId, String TeaID, int kslb, short vCycjR)
			throws Exception;

	@Deprecated
	ListWrap[] queryTxfx(int examId, String TeaID, int kslb, short vCycjR,
			short cycj) throws Exception;



	ListWrap<Object[]> queryTxfxRs(int examId, String TeaID, int JXDM,
			short KSDM, String BJH, short XKDM) throws Exception;

	List<DataKmSt> queryTxfx_M(int examId, String TeaID, int JXDM, short KSDM)
			throws Exception;

	List<DataKmSt> queryTxfx_M(int examId, String TeaID, int JXDM, short KSDM,
			short xkdm) throws Exception;

	List<DataKmSt> queryTxfx_P(int examId, String TeaID, int JXDM, short KSDM,
			short cycj) throws Exception;
	List<DataKmSt> queryXkStMx(int examId, String TeaID, int JXDM, short KSDM)
			throws Exception;



	List<DataKmSt> queryXkStfx(int examId, String TeaID, int qxjh, short kslbR)
			throws Exception;

	List<DataKmSt> queryXkStfx(int examId, String TeaID, int qxjh, short kslbR,
			short gfjf) throws Exception;

	List<DataKmSt> queryXkStfx_M(int examId, String TeaID, int JXDM, short KSDM)
			throws Exception;

	List<DataKmSt> queryXkStfx_M(int examId, String TeaID, int JXDM,
			short KSDM, short xkdm) throws Exception;


	List<DataKmZsk> queryXkTxfx(int examId, String TeaID, int JXDM, short KSDM)
			throws Exception;

	List<DataKmZsk> queryXkTxfx(int examId, String TeaID, int JXDM, short KSDM,
			short zsk) throws Exception;

	List<DataKmZsd> queryXkZsdfx(int examId, String TeaID, int JXDM, short KSDM)
			throws Exception;

	List<DataKmZsd> queryXkZsdfx(int examId, String TeaID, int JXDM, short KSDM,
			short zsd) throws Exception;

	List<DataKmZsk> queryXkZskfx(int examId, String TeaID, int JXDM, short KSDM)
			throws Exception;

	List<DataKmZsk> queryXkZskfx(int examId, String TeaID, int JXDM, short KSDM,
			short zsk) throws Exception;

	List<DataKmZsk> queryXknlfx(int examId, String TeaID, int JXDM, short KSDM)
			throws Exception;

	List<DataKmZsk> queryXknlfx(int examId, String TeaID, int JXDM, short KSDM,
			short nldm) throws Exception;

	/**
	 * saveJsdp, deleteJsdp and editDpzt return an int array for the whole list passed in, while
	 * saveJsjp and deleteJsjp return a single int.
	 */
	int[] saveJsdp(List<Fx_jsdp> vJsdp_Save) throws Exception;

	int[] deleteJsdp(List<Fx_jsdp> vJsdp_Delete) throws Exception;

	int[] editDpzt(List<Fx_jsdp> lJsdp) throws Exception;

	List<String> genDpnr(List<Fx_jsdp> lJsdp) throws Exception;

	int saveJsjp(List<Fx_jsjp> jsjps) throws Exception;

	int deleteJsjp(List<Fx_jsjp> jsjps) throws Exception;

	List<Vrkbj> getRkbjList(String vTeaID, Short kslbR);

	/**
	 * kslbR is a boxed Short. A short value boxes into it but an int does not, not even the
	 * literal 1, and null also compiles.
	 */
	List<Vrkkm> getRkkmList(String vTeaID, Short kslbR);

	List<Vrkkm> getRkkmList(String vTeaID, Short kslbR, int xxxdm);

	List<Vrkkmbj> getRkkmbjList(String vTeaID, Short kslbR);
	
	List<Vrkkmbj> getRkkmbjList(String vTeaID, int kslb, String gkzf);

	/**
	 * Differs from the three-argument form with a Short kslbR by its int examId and String cycj; a
	 * call with a String third argument can only reach this form.
	 */
	public List<Vrkkm> getRkkmList(String teacherId, int examId, String cycj);

}
