package com.dortavo.znfx.xscx.client.service;

import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctly;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctzsd;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;

import eb.dao.DataAccessException;
import eb.gwt.GWTService;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

/**
 * Remote student wrong-question-book service. Every method is a server call, and most declare
 * Exception rather than a narrower type.
 */
public interface XsCtjService extends GWTService {

	/**
	 * 学生生成错题本，并返回最新的错题xxh
	 * 
	 * @param kmh
	 * @param ksh
	 * @param cgty 1: 客观题，2: 混合题， 5: 主观题
	 * @param gtys
	 * @return
	 * @throws Exception
	 */
	public List<Integer> checkGenCtjAndRet(String kmh, String ksh, short cgty,
			List<Integer> gtys) throws Exception;
	/**
	 * 错题集统计
	 * 
	 * @param kmh
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> queryCtjStatistics(String kmh, String ksh)
			throws Exception;

	/**
	 * 根据考试id、科目、状态分组统计错题本数量
	 * 
	 * @param kmh
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryCtjNumByZwzt(String kmh, String ksh,
			Short zwzt) throws Exception;

	/**
	 * 根据考试id、科目、知识点分组统计错题本数量
	 * 
	 * @param kmh
	 * @param ksh
	 * @param zsdh
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryCtjNumByZsd(String kmh, String ksh,
			Short zsdh) throws Exception;

	/**
	 * 根据考试id、科目、错误次数分组统计错题本数量
	 * 
	 * @param kmh
	 * @param ksh
	 * @param cwjb
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryCtjNumByCwjb(String kmh, String ksh,
			Short cwjb) throws Exception;

	/**
	 * 根据考试id、科目、错题类型分组统计错题本数量
	 * 
	 * @param kmh
	 * @param ksh
	 * @param cwlxh
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryCtjNumByCwlx(String kmh, String ksh,
			Short cwlxh) throws Exception;

	/**
	 * 根据考试id、科目、考试分组统计错题本数量
	 * 
	 * @param kmh
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryCtjNumByTest(String kmh, String ksh,
			Short bccs) throws Exception;

	/**
	 * 按月份查询出错知识点
	 * 
	 * @param kmh
	 * @param ksh
	 * @param nd
	 * @param yf
	 * @return
	 * @throws Exception
	 */
	public int queryCtjNumByMonth(String kmh, String ksh, int nd, int yf)
			throws Exception;

	/**
	 * 获取指定考试知识点树状图，并带错题本数量
	 * 
	 * @param kmh
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryCtjNumByZsdTree(String kmh, String ksh)
			throws Exception;

	/**
	 * 查询错题类型
	 * 
	 * @param kmh
	 * @param ksh
	 * @return
	 * @throws Exception
	 */
	public List<Ts_Cwlx> queryCwlx(String kmh, String ksh) throws Exception;
	
	/**
	 * 添加错题类型
	 * @param cwlxh
	 * @param cwlxmc
	 * @param ijs
	 * @return
	 */
	public int doAddCwlx(String cwlxh, String cwlxmc, String ijs) throws Exception;
	
	/**
	 * 删除错题类型
	 * @param cwlxmc
	 * @return
	 * @throws Exception
	 */
	public int deleteCwlx(String cwlxmc) throws Exception;
	
	/**
	 * 学生调整错题状态
	 * 
	 * @param listCtj
	 * @return
	 * @throws Exception
	 */
	public int doBjCtzwzt(List<Ts_Ctj> listCtj) throws Exception;

	/**
	 * 查询错题列表,按拼音排序
	 * 
	 * @param kmh
	 * @param ksh
	 * @param ty
	 * @return
	 * @throws Exception
	 */
	public List<Ts_Ctj> queryCtjList(String kmh, String ksh, Short ty,
			Short cwjb, String zsdh, String cwlxh, Short testh,
			Short zwzt, String pyh, String iwzt) throws Exception;

	/**
	 * 错题集，提交贴图
	 * 
	 * @param ctj
	 * @return
	 * @throws Exception
	 */
	public int doSaveCtzp(Ts_Ctj ctj) throws Exception;

	/*
	 * 查询错题
	 */
	public Ts_Ctj queryCtjDfl(Ts_Ctj ctj) throws Exception;
	
	/**
	 * 查询错题列表
	 * 
	 * @param kmh
	 * @param ksh
	 * @param ty
	 * @return
	 * @throws Exception
	 */
	public List<Ts_Ctj> queryCtj_Xtpx(String kmh, String ksh, short ty,
			short bjh, short ggxx, List<Integer> xxh) throws Exception;
	/**
	 * 查询错题列表
	 * 
	 * @param kmh
	 * @param ksh
	 * @param ty
	 * @return
	 * @throws Exception
	 */
	public List<Ts_Ctzsd> queryCtj_Zsdtj(String kmh, String ksh, short ty,short bjh,short ggxx)
			throws Exception;

	/**
	 * ty is a primitive short here, unlike the boxed Short filters elsewhere, so it cannot be left
	 * empty.
	 */
	public List<Ts_Ctj> queryCtj_zsdxt(String kmh,String ksh,short ty,String zsdh) throws Exception;
	
	/**
	 * 获取指定月份的数据
	 * @param kmh
	 * @param ksh
	 * @param year
	 * @param month
	 */
	public List<Map<String,Object>> queryZsdCtByMonth(String kmh,String ksh,int year,int month) throws Exception;
	/**
	 * 错题集，提交贴图(移动端)
	 * @param ctj
	 * @return
	 * @throws DataAccessException 
	 */
	public String saveLxCt(Ts_Ctj ctj) throws DataAccessException;
	
	/**
	 * Batch form of saveLxCt. It returns an int count rather than the String that the single call
	 * returns.
	 */
	public int batchSaveLxCt(List<Ts_Ctj> lctjs) throws DataAccessException;
	
	/**
	 * 删除错题
	 * @param xxhs
	 * @return
	 * @throws Exception
	 */
	public int deleteCtj(String xxhs) throws Exception;
	
	/**
	 * 将错题集 转成pdf
	 * @return
	 */
	public String exportCtj(String kmh,String ksh,Timestamp uploadStartTime,Timestamp uplodEndTime) throws DataAccessException;
	
	/**
	 * 将错题集 转成pdf，并且储存至数据库
	 * @param kmh
	 * @param ksh
	 * @param uploadStartTime
	 * @param uplodEndTime
	 * @return
	 * @throws DataAccessException
	 */
	public Map<String,Object> exportCtjInfo(String kmh,String ksh,Timestamp uploadStartTime,Timestamp uplodEndTime) throws DataAccessException;
	
	/**
	 * 创建新的错因
	 * @param ctlyh 错因号
	 * @param ctlymc 错因名称
	 * @return
	 */
	public int doAddCtly(String ctlyh,String ctlymc) throws Exception;
	
	/** 
	 * 查询所有的错因
	 * @return
	 * @throws Exception
	 */
	public List<Ts_Ctly> queryCtly(String kmh) throws Exception;
	
	/**
	 * 删除错因
	 * @param ctlymc
	 * @return
	 * @throws Exception
	 */
	public int deleteCtly(String ctlymc) throws Exception;
	
	/**
	 * 获取知识点树(未确认，最常见，导图)
	 * @param kmh
	 * @param ksh
	 * @return
	 * @throws DataAccessException
	 */
	public List<Map<String,Object>> getZsdTree(String kmh,String ksh) throws DataAccessException;
	
	/**
	 * 根据知识点获取文件,包括(未确认，最常见，导图)
	 * @param zsdh
	 * @return
	 * @throws DataAccessException
	 */
	public List<Map<String,Object>> getZsdWkBySt(String zsdh) throws DataAccessException;
	
	/**
	 * 查询批阅统计数据
	 * @param kmh
	 * @return
	 * @throws DataAccessException
	 */
	public Map<String,Object> queryZpStatistics(String kmh) throws DataAccessException;
	
	/**
	 * 累计查看次数
	 * @param xxh
	 * @return
	 * @throws DataAccessException
	 */
	public int ljCkcs(String xxh) throws DataAccessException;
	
	public Ts_Ctj getLxCj(String kmh,String ksh,String xh) throws DataAccessException;
	
}
