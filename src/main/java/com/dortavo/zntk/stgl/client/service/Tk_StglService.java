/*
 * Declares the remote question-management service as a GWTService. It covers saving and loading
 * one question by its question number, locking and distributing a list of questions within a
 * question bank, and paged queries for review, a teacher's existing questions and editing. It also
 * returns the user's task list and child lookups in the syllabus and textbook knowledge-point
 * trees. Every method declares throws Exception.
 */
package com.dortavo.zntk.stgl.client.service;

import com.dortavo.zntk.jbzl.shared.model.B_Jc;
import com.dortavo.zntk.jbzl.shared.model.KgzsdNode;
import com.dortavo.zntk.jbzl.shared.model.TUserProfile;
import com.dortavo.zntk.jbzl.shared.model.ZjzsdNode;
import com.dortavo.zntk.stgl.shared.model.Tk_St;

import eb.dao.paging.PagingQueryParam;
import eb.dao.paging.PagingRowSet;
import eb.entity.ConstantEntity;
import eb.gwt.GWTService;

import java.util.List;

/**
 * Only queryForStjs takes a PagingQueryParam; the other query methods take no paging argument yet
 * still return a PagingRowSet.
 */
public interface Tk_StglService extends GWTService{

	/**
	 * 保存试题
	 * @param st：试题
	 */
	public void saveSt(Tk_St st) throws Exception;

	/**
	 * 获取试题
	 * @param sth：试题号
	 * @return 试题
	 */
	public Tk_St getSt(String sth) throws Exception;

	/**
	 * 试题锁定，分发
	 * @param stk_id：试题库ID
	 * @param sths：试题号列表
	 * @param fsfw：发试范围
	 */
	public void doStsh(String stk_id, List<String> sths,boolean fsfw) throws Exception;
	/**
	 * 查询试题审核
	 * @param sdzt：待审核/审核通过/审核未通过
	 */
	public PagingRowSet queryForStsh(TUserProfile user, B_Jc qjc, Short stlb,String kmh, Short sdzt) throws Exception;
	/**
	 * 查询教师已有试题列表
	 * @param user：登录用户
	 * @param jc：学校
	 */
	public PagingRowSet queryForStjs(PagingQueryParam param,TUserProfile user, B_Jc jc, Short stlb,String kmh) throws Exception;
	/**
	 * 我要编辑
	 */
	public PagingRowSet queryForStbj(TUserProfile user, String kmh)throws Exception;
	
	/**
	 * 获取用户任务
	 */
	public List<ConstantEntity> getUserRws(TUserProfile user) throws Exception;
	
	/**
	 * 获取考纲知识点树
	 */
	public List<KgzsdNode> getKgzsdTreeData(KgzsdNode parent) throws Exception;
	
	/**
	 * 获取教材知识点树
	 */
	public List<ZjzsdNode> getJczsdTreeData(ZjzsdNode parent) throws Exception;

}
