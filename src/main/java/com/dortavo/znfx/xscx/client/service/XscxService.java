/*
 * Declares the remote GWTService contract for a student's exam results: per-subject questions,
 * knowledge points, scores, rankings, linked files, comment templates and wrong-question updates,
 * plus integer codes shared with callers. Only signatures are declared; results come back as typed
 * lists, ListWrap or ListResult wrappers, or untyped Object arrays and maps. Most queries key on
 * testh with kmh and ksh, and many methods come in overloads that add trailing filters such as ty,
 * inf or ygSet.
 */
package com.dortavo.znfx.xscx.client.service;

import com.dortavo.znfx.rkjs.shared.model.Fx_jsxtdp;
import com.dortavo.znfx.rkjs.shared.model.Tdxdtk;
import com.dortavo.znfx.xscx.shared.model.DataKmSt;
import com.dortavo.znfx.xscx.shared.model.DataKmTx;
import com.dortavo.znfx.xscx.shared.model.DataKmTz;
import com.dortavo.znfx.xscx.shared.model.DataKmZf;
import com.dortavo.znfx.xscx.shared.model.DataKmZsd;
import com.dortavo.znfx.xscx.shared.model.DataKmZsk;
import com.dortavo.znfx.xscx.shared.model.DwLx;
import com.dortavo.znfx.xscx.shared.model.ListResult;
import com.dortavo.znfx.xscx.shared.model.Tctjzt;
import com.dortavo.znfx.xscx.shared.model.Tedition;
import com.dortavo.znfx.xscx.shared.model.Ttest;
import com.dortavo.znfx.xscx.shared.model.Vxskm;
import com.dortavo.znfx.xscx.shared.model.Vxsks;
import com.dortavo.znfx.xscx.shared.model.Vxskskm;
import com.dortavo.znts.wk.shared.model.Ts_Wkzy;

import eb.dao.DataAccessException;
import eb.entity.ConstantEntity;
import eb.gwt.GWTService;
import eb.pub.ListWrap;

import java.util.List;
import java.util.Map;

public interface XscxService extends GWTService {
	/**
	 * The 25 codes are distinct and cover 1 to 25 without gaps, though they are declared out of
	 * numeric order, so a new code must not reuse one. As compile-time constants their values are
	 * copied into calling classes, so changing a value needs those callers recompiled.
	 */
	public static final int KM_A = 1;// 语数外
	public static final int KM_B = 2;// 物化生
	public static final int ZF_A_PK_A = 9;// 语数外均分pk超均分
	public static final int ZF_A_PK_B = 10;// 语数外均分pk满+市均分
	public static final int ZF_A_PK_C = 11;// 语数外均分pk市均分
	/**
	 * The subject groups KM_A to KM_D (1 to 4) pair with KM_A_ZSD to KM_D_ZSD by adding 4, for
	 * example KM_C is 3 and KM_C_ZSD is 7.
	 */
	public static final int KM_C = 3;// 史政地
	public static final int KM_D = 4;// 满分值
	public static final int ZF_CD_PK = 17;// 科目(单科，语数外等选项)被全体同学问到值。
	public static final int ZF_B_PK_A = 13;// 物化生均分pk超均分
	public static final int ZF_B_PK_B = 14;// 物化生分pk满+市均分
	public static final int ZF_B_PK_C = 15;// 物化生分pk市均分
	public static final int ZF_A_NO_PK = 12;// 语数外均分不pk超均分，只是消息提醒
	public static final int ZF_B_NO_PK = 16;// 物化生均分不pk超均分，只是消息提醒
	public static final int ZF_C_NO_PK = 18;// 史政地均分不pk超均分，只是消息提醒
	public static final int ZF_D_NO_PK = 19;// 满分值不pk超均分，只是消息提醒
	public static final int KM_A_ZSD = 5;// 语数外--知识点
	public static final int KM_B_ZSD = 6;// 物化生--知识点
	public static final int KM_C_ZSD = 7;// 史政地--知识点
	public static final int KM_D_ZSD = 8;// 满分值--知识点
	/**
	 * ZZ_UP and ZZ_DOWN (24, 25) follow the four grade codes ZZ_A to ZZ_D, which run from 20 to
	 * 23.
	 */
	public static final int ZZ_UP = 24;// 上升
	public static final int ZZ_DOWN = 25;// 下降
	public static final int ZZ_A = 20;// 优秀
	public static final int ZZ_B = 21;// 良好
	public static final int ZZ_C = 22;// 中等
	public static final int ZZ_D = 23;// 合格

	/**
	 * The _M methods return a ListWrap while the matching _R methods return a ListResult, with the
	 * same testh, kmh, ksh parameters.
	 */
	public ListWrap<DataKmSt> queryKmst_M(int testh,String kmh,String ksh) throws Exception;
	public ListWrap<DataKmTx> queryKmtx_M(int testh,String kmh,String ksh) throws Exception;
	public ListWrap<DataKmSt> queryKmTkSth_M(int testh,String kmh,String ksh) throws Exception;
	/**
	 * 学生考试中的单个科目全部误读试题
	 * 
	 * @param kmh
	 * @return
	 * @throws Exception
	 */
	public ListResult<DataKmSt> queryKmst_R(int testh,String kmh,String ksh) throws Exception;

	/**
	 * 学生考试中的单个科目全部误读知识点
	 * 
	 * @param kmh
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public ListResult<DataKmZsd> queryKmzsd_R(int testh,String kmh,String ksh) throws Exception;
	/**
	 * 学生考试的全科结果
	 * 
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public List<DataKmZf> queryKs_M(int testh, String ksh, short ty) throws Exception;
	public List<DataKmZf> queryKs(int testh, String ksh, short ty) throws Exception;
	/**
	 * The two-argument overloads take kmh as their String where the three-argument ones take ksh,
	 * so the overload chosen by argument count also changes what the String means.
	 */
	public List<DataKmZf> queryKs_M(int testh, String kmh) throws Exception;
	public List<DataKmZf> queryKs(int testh, String kmh) throws Exception;

	/**
	 * 学生考试的总成绩
	 * 
	 * @param kmh
	 * @return
	 * @throws Exception
	 */
	public DataKmZf queryKmcj(int testh,String kmh,String ksh) throws Exception;
	/**
	 * 学生考试多个科目成绩折线图
	 * @param kmh
	 * @return
	 * @throws Exception
	 */
	public List<DataKmZf> queryKmlcmx(String kmh,String ksh) throws Exception;
	public List<DataKmZf> queryKmlcmx(String kmh,String ksh,short ty) throws Exception;

	/**
	 * 学生考试排名
	 * 
	 * @return
	 * @throws Exception
	 */
	public ListWrap[] queryXsPmmx(int testh,String kmh,String ksh,String xxh,int startRows,int endRows ,int cxfw) throws Exception;

	/**
	 * 某单科考试的所有误读知识点
	 * 
	 * @param kmh
	 * @return
	 * @throws Exception
	 */
	public ListWrap<DataKmZsd> queryKmzsd_M(int testh,String kmh,String ksh) throws Exception;
	/**
	 * Deprecated, and returns an untyped ListWrap array, so callers must cast each element
	 * themselves; the same holds for queryKmxt.
	 */
	@Deprecated
	public ListWrap[] queryKmzsdzsk(int testh,String kmh,String ksh) throws Exception;
	public ListWrap<DataKmZsk> queryKmzsk_M(int testh,String kmh,String ksh) throws Exception;
	public ListResult<DataKmZsk> queryKmzsk_R(int testh,String kmh,String ksh) throws Exception;
	@Deprecated
	public ListWrap[] queryKmxt(int testh,String kmh,String ksh) throws Exception;

	/**
	 * 
	 * 某单科考试的主要误读知识点
	 * 
	 * @param kmh
	 * @throws Exception
	 */
	public ListResult[] queryKmzsds(int testh,String kmh,String ksh) throws Exception;
	/**
	 * Like queryKmzsds, returns a raw ListResult array whose element types the signature does not
	 * fix.
	 */
	public ListResult[] queryKmxts(int testh,String kmh,String ksh) throws Exception;

	/**
	 * 某道知识点的微课资源排名结果
	 * 
	 * @param kmh
	 * @param zsdh
	 * @return
	 * @throws Exception
	 */
	public List<Tdxdtk> queryXtDxj(int testh, String kmh, String zsdh, short ty) throws Exception;

	/**
	 * 获取教材树
	 * 
	 * @return
	 * @throws Exception
	 */
	public Tedition getEdition() throws Exception;

	/**
	 * 获取试题所属的教材章节知识点树的知识点
	 * 
	 * @param testh
	 * @param kmh
	 * @return
	 * @throws Exception
	 */
	public List<Tdxdtk> queryXtDxj(int testh, String kmh,DwLx type,short ty) throws Exception;

	/**
	 * 根据考试号获取所考科目
	 * 
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public List<Vxskm> getXsKm(String ksh) throws Exception;

	/**
	 * 根据学号获取所参加的考试列表
	 * 
	 * @param xh
	 * @return
	 */
	public List<Vxsks> getXsKs(String xh);

	/**
	 * 根据文件大小分类，获取学生所参加的考试列表
	 * 
	 * @param xh
	 * @param filesize 0-1M:1;1-10M:10;10-30M:30;>30M:31
	 * @return
	 * @throws Exception
	 */
	public List<Vxsks> getXsKs(String xh, Short filesize) throws Exception;

	/**
	 * 
	 * @param testh
	 * @return
	 * @throws Exception
	 */
	public Ttest getTest(int testh) throws Exception;

	/**
	 * 根据标签统计，获取学生考试列表以及考试文件的大小分布
	 * @param xh 学生学号
	 * @return
	 * @throws Exception
	 */
	public List<Vxsks> getXsks_size(String xh) throws Exception;
	/**
	 * 根据标签统计，获取学生考试列表以及考试文件的大小分布
	 * @param xh 学生学号
	 * @return
	 * @throws Exception
	 */
	public List<Vxsks> getXsks_size(String xh, int bj2) throws Exception;
	
	/**
	 * 根据考试id和科目号，获取学生参加的所有考试科目
	 * 
	 * @param xh
	 * @return
	 */
	public List<Vxskskm> getXsKsKm(String xh);

	/**
	 * 根据文件大小分类以及考试id和科目号，获取学生参加的所有考试科目
	 * 
	 * @param xh
	 * @param filesize
	 * @return
	 * @throws Exception
	 */
	public List<Vxskskm> getXsKsKm(String xh, Short filesize) throws Exception;

	public List<DataKmZsd> queryXtPxmx(int testh, String kmh, short ty,short bjh,String bz,ConstantEntity konserver,ConstantEntity type,boolean s) throws Exception;
	public List<ConstantEntity> queryXtZsd(int testh,String kmh,short ty) throws Exception;
	public List<DataKmZsd> queryZsdmx(String kmh, short ty,String zsdh,ConstantEntity konserver,ConstantEntity type,boolean isGGXX) throws Exception;
	/**
	 * Same as the previous overload plus a trailing ygSet list.
	 */
	public List<DataKmZsd> queryZsdmx(String kmh, short ty,String zsdh,ConstantEntity konserver,ConstantEntity type,boolean isGGXX,List<Integer> ygSet) throws Exception;
	//根据知识点查询对应的文件
	public List<Ts_Wkzy> queryZsdWk(int testh,String kmh,String zsdh) throws Exception;
	//根据试题查询对应的文件信息
	public List<Ts_Wkzy> queryStWk(int testh,String kmh,String sth) throws Exception;
	//获取未确认文件
	public List<Ts_Wkzy> queryZsdWk(String zsdh) throws Exception;
	/**
	 * Unlike most methods here it has no throws clause, as with getAllCommentTemplates and the
	 * one-argument getXsKs and getXsKsKm, so an implementation cannot raise checked exceptions
	 * through it.
	 */
	public String getCommentTemplate(int type);
	//查询知识点掌握情况和错题列表
	public Fx_jsxtdp queryCwzj(int testh,String kmh, short ty, String ksh) throws Exception;
	
	/**
	 * The overload without ksh returns the same DataKmTz list type.
	 */
	public List<DataKmTz> queryKmTxTz(int testh,String kmh,String ksh) throws Exception;
	public List<DataKmTz> queryKmTxTz(int testh,String kmh) throws Exception;
	public int saveJsxtdp(Fx_jsxtdp j) throws Exception;
	/**
	 * The next queryXthPx overload drops ygSet and the last one also drops maxscore and uuty;
	 * maxscore is a boxed Double, so its type admits null.
	 */
	public List<DataKmSt> queryXthPx(String kmh,String ksh,short ty,short bjh,Double maxscore,ConstantEntity konserver,ConstantEntity typeConstantEntity,boolean ascOrDesc,short uuty,List<Integer> ygSet) throws Exception;
	public List<DataKmSt> queryXthPx(String kmh,String ksh,short ty,short bjh,Double maxscore,ConstantEntity konserver,ConstantEntity typeConstantEntity,boolean ascOrDesc,short uuty) throws Exception;
	public List<DataKmSt> queryXthPx(String kmh,String ksh,short ty,short bjh,ConstantEntity konserver,ConstantEntity typeConstantEntity,boolean ascOrDesc) throws Exception;
	//批量修改错题
	@Deprecated
	public int zsdBjzw(Tctjzt t) throws Exception;
	/**
	 * List overload of the deprecated single-item zsdBjzw, returning an int array rather than one
	 * int; ckCtj takes the same List<Tctjzt>.
	 */
	public int[] zsdBjzw(List<Tctjzt> tlist) throws Exception;
	//查询批注地址
	public String getPjmarkUrl() throws Exception;
	//查询指定顺序的批注模板
	public Map<Integer,String[]> getAllCommentTemplates() ;
	//查询指定知识点下的视频资源的相关信息
	public List<Map<String,Object>> queryZsdTfbUrl(String kmh,int testh,String zsdh) throws DataAccessException;
	//查询指定知识点相关练习
	public List<ConstantEntity> queryZsdXt(int testh,String kmh,String zsdh) throws Exception;
	/**
	 * Takes kmh, testh, ksh in that order, unlike most methods here that start with testh; the
	 * compiler catches a misplaced int but not swapped kmh and ksh.
	 */
	public List<Map<String,Object>> queryKmZsdZsk(String kmh,int testh,String ksh) throws DataAccessException;
	
	/**
	 * 根据老师id和考试id，提交线上阅卷结果
	 * 
	 * @param testh
	 * @throws Exception
	 */
	public int addTsj(String kmh,int testh,String ksh,short ty,ListWrap<Object[]> tkl) throws Exception;
	/**
	 * These overloads put testh first and add bjh, bz and s ahead of zsdh, unlike the kmh-first
	 * queryZsdmx overloads above.
	 */
	public List<DataKmZsd> queryZsdmx(int testh, String kmh,short ty,short bjh,String bz,String zsdh,ConstantEntity konserver,ConstantEntity type,boolean s) throws Exception;
	public List<DataKmZsd> queryZsdmx(int testh, String kmh,short ty,short bjh,String bz,String zsdh,ConstantEntity konserver,ConstantEntity type,boolean s,List<Integer> ygSet) throws Exception;
	/**
	 * The three queryZsdtj overloads extend one another by a trailing inf short and then a ygSet
	 * list, all returning rows as untyped Object arrays.
	 */
	public ListWrap<Object[]> queryZsdtj(String kmh, String ksh,ConstantEntity order,ConstantEntity type,short flag) throws Exception;
	public ListWrap<Object[]> queryZsdtj(String kmh, String ksh,ConstantEntity order,ConstantEntity type,short flag,short inf) throws Exception;
	public ListWrap<Object[]> queryZsdtj(String kmh, String ksh,ConstantEntity order,ConstantEntity type,short flag,short inf,List<Integer> ygSet) throws Exception;
	/**
	 * A plain boolean getter that still declares Exception, so callers must handle it.
	 */
	public boolean getIsShowStj() throws Exception;
	public int[] ckCtj(List<Tctjzt> listCt) throws Exception;
	/**
	 * Rows come back as untyped Object arrays, unlike queryXtDxj, which returns typed Tdxdtk
	 * objects.
	 */
	public ListWrap<Object[]> queryDxdtk(int testh, String kmh, short ty) throws Exception;
}
