package com.dortavo.cms.client.service;

import com.dortavo.cms.shared.model.OrgObject;
import com.dortavo.cms.shared.model.T_Cms_Info;
import com.dortavo.jsxx.imc.PushMsg;

import eb.dao.paging.PagingRowSet;
import eb.service.Service;

import java.util.List;

/**
 * Notice operations: paged notice lists for a creator, organisation tree lookups, fetching one
 * notice by id, and pushing a notice to chosen OrgObject targets.
 */
public interface NoticeInfoService extends Service {	
	/**
	 * 分页获取公告
	 * @param cjr 
	 * @param page 
	 * @param rows 
	 * @throws Exception
	 */
	public PagingRowSet getMyNotice(String cjr,int page,int rows) throws Exception;
	/**
	 * 获取组织树数据
	 * @param xx 
	 * @throws Exception
	 */
	public List<OrgObject> listOrg(OrgObject xx) throws Exception;
	/**
	 * Variant of listOrg that also takes tyB; the returned list holds OrgObject nodes, whether
	 * groups or users.
	 */
	public List<OrgObject> listOrgUser(OrgObject org, int tyB) throws Exception;

	/**
	 * 获取公告内容byid
	 * @param id
	 */
	public T_Cms_Info getInfo(String id);
	
	/**
	 * 推送消息通知
	 * @throws Exception
	 */
	public String pushMessageNotice(PushMsg pushMsg, List<OrgObject> targetUserIDs,int targetUserNum, byte[]  file, String grpFlg) throws Exception;

}
