/*
 * Declares the remote service for one-to-one chat, push history, friends, sessions and online
 * state, created in DefaultAppProvider through ClientFactory. Most reads return
 * PagingResultSetData and come in overloads with two paging styles: a page number with a page
 * size, or a before flag with a time anchor and a count. Every method declares throws Exception
 * except the three delete*Historys methods, which declare only DataAccessException.
 */
package com.dortavo.jsxx.imc.service;

import com.dortavo.jsxx.imc.PushMsg;
import com.dortavo.jsxx.imc.bean.IM_Friend;
import com.dortavo.jsxx.imc.bean.IM_Friend_SQ;
import com.dortavo.jsxx.imc.bean.IM_Group;
import com.dortavo.jsxx.imp.bean.IMMsg;

import eb.dao.DataAccessException;
import eb.dao.ResultSetData;
import eb.dao.paging.PagingResultSetData;
import eb.service.Service;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IMCService extends Service {

	/**
	 * Returns an int count for the given message id.
	 */
	public int retractMessage(String id) throws Exception;

	/**
	 * @param userJid
	 *            发收消息用户
	 * @param friendJid
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public PagingResultSetData queryHistoryMessage(String userJid, String friendJid, int pageNo, int pageSize)
			throws Exception;

	/**
	 * @param startTime
	 *            开始结束时间用户控制用户是否查询时可用
	 * @param endTime
	 * @param keyword
	 *            关键词,控制是否可用
	 * @param pageNo
	 * @param pageSize
	 * @param args
	 *            消息类型
	 * @param isAsc
	 *            直接不传控制，分页后是否排序后再分页参数
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public PagingResultSetData queryHistoryMessage(String userJid, String friendJid, long startTime,
			long endTime, String keyword, int pageNo, int pageSize, boolean isAsc, String[] args)
			throws Exception;

	/**
	 * @param startTime
	 *            开始结束时间用户控制用户是否查询时可用
	 * @param endTime
	 * @param keyword
	 *            关键词,控制是否可用
	 * @param pageNo
	 * @param pageSize
	 * @param args
	 *            消息类型
	 * @return
	 * @throws Exception
	 */
	public PagingResultSetData queryHistoryMessage(String userJid, String friendJid, long startTime,
			long endTime, String keyword, int pageNo, int pageSize, String[] args) throws Exception;

	/**
	 * 
	 * @param before
	 *            控制参数，是否含原有数据开始时间 true获取before消息之前记录 false 获取after之后信息
	 * @param time
	 *            开始时间(指定时间之前或之后的记录)
	 * @param num
	 *            指定获取数量，多剩少拿
	 * @return
	 * @throws Exception
	 */
	public PagingResultSetData queryHistoryMessage(String userJid, String friendJid, boolean before,
			long time, int num) throws Exception;

	/**
	 * queryHistoryPushMessage and queryHistoryPushMessage2 below have matching parameter lists.
	 * Each offers page-number paging, time-anchored paging, and page-number paging filtered by an
	 * int array of types.
	 */
	public PagingResultSetData queryHistoryPushMessage(String userJid, int pageNo, int pageSize)
			throws Exception;

	public PagingResultSetData queryHistoryPushMessage(String userJid, boolean before, long time, int num)
			throws Exception;

	public PagingResultSetData queryHistoryPushMessage(String userJid, int[] types, int pageNo, int pageSize)
			throws Exception;
	/**
	 * Both take the time-anchored style. The second narrows results to a single int ty.
	 */
	public PagingResultSetData queryPushHistoryTys(String userJid, boolean before, long time ,int num) throws Exception;
	public PagingResultSetData queryPushHistoryByTy(String userJid,boolean before, long time, int num,int ty) throws Exception;

	public PagingResultSetData queryHistoryPushMessage2(String userJid, int pageNo, int pageSize)
			throws Exception;

	public PagingResultSetData queryHistoryPushMessage2(String userJid, boolean before, long time, int num)
			throws Exception;

	public PagingResultSetData queryHistoryPushMessage2(String userJid, int[] types, int pageNo, int pageSize)
			throws Exception;

	/**
	 * The queryJsxxHistory overloads pair page-number paging with time-anchored paging, each with
	 * or without an isAsc flag. States filter all of them, and the last overload adds a keyword.
	 */
	public PagingResultSetData queryJsxxHistory(String jid, String to, int pageNo, int pageSize, boolean isAsc,
			String[] states) throws Exception;

	public PagingResultSetData queryJsxxHistory(String jid, String to, int pageNo, int pageSize,
			String[] states) throws Exception;

	public PagingResultSetData queryJsxxHistory(String jid, String to, boolean before, long time, int count,
			boolean isAsc, String[] states) throws Exception;

	public PagingResultSetData queryJsxxHistory(String jid, String to, boolean before, long time, int count,
			String[] states) throws Exception;

	public PagingResultSetData queryJsxxHistory(String jid, String to, boolean before, long time, int count,
			String[] states, String keyword) throws Exception;

	public ResultSetData queryUnreachedMsg(String userId) throws Exception;

	/**
	 * listSession caps the result at pageSize, while listSessionAfterTime returns entries after a
	 * long time with no cap argument.
	 */
	public List<IMMsg> listSession(String userId, int pageSize) throws Exception;
    public List<IMMsg> listSessionAfterTime(String userId, long time) throws Exception;
	/**
	 * 获取消息状态记录
	 * 
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public PagingResultSetData getMsgStatus(String userId, int pageNo, int pageSize) throws Exception;

	/**
	 * Takes a list of ids and returns a map from id to an online Boolean.
	 */
	public Map<String, Boolean> queryOnline(List<String> xhs) throws Exception;

	void applyMakeFriend(String my, String friendXh) throws Exception;

	/**
	 * The reason argument is the only difference from the overload below.
	 */
	void agreeMakeFriend(String from, boolean agree, String friendXh) throws Exception;

	void agreeMakeFriend(String from, boolean agree, String friendXh, String reason)
			throws Exception;

	/**
	 * Takes three user strings, while the matching agree call takes only the from id, the flag and
	 * the friend id.
	 */
	void introduceMakeFriend(String fromUser, String toUser, String introducer) throws Exception;

	void agreeIntroduceMakeFriend(String fromXh, boolean agree, String friendId) throws Exception;

	boolean isFriend(String from, String to) throws Exception;
	
	List<String> listOnlineFriend(String xh)
			throws Exception;

	List<IM_Group> listFriend(String xh) throws Exception;

	void readPushMsg(String msgId) throws Exception;

	/**
	 * Each delete method takes any number of ids as varargs and returns an int count.
	 */
	public int deleteJsxxHistorys(String... ids) throws DataAccessException;

	public int deleteQunHistorys(String... ids) throws DataAccessException;

	public int deletePushHistorys(String... ids) throws DataAccessException;
	
	 /**
	  * Accepts either one user id or a collection of ids, each with a time and a count.
	  */
	 ResultSetData takeMucRecords(String userId, long time, int num) throws Exception;

		 ResultSetData takeMucRecords(Collection<String> userIds, long time, int num) throws Exception;

		 ResultSetData takeMsgRecords(String userId, long time, int num) throws Exception;
     /**
      * Sends a PushMsg to the given client ids and returns a String.
      */
     String pushMessage(PushMsg pm, List<String> clientIds)throws Exception;
		 /**
		  * iosLogin and iosLogout are keyed by userId and client and return an int.
		  */
		 int iosLogin(String userId, String client, String userJid, String accessToken) throws Exception;

		 int iosLogout(String userId, String client) throws Exception;

	IM_Friend findFriend(String userId, String otherId) throws Exception;

	IM_Friend_SQ getFriendSq(String userId) throws Exception;

    /**
     * Uses the same id-to-Short map shape as listQunSqzt in IMCQunService.
     */
    Map<String,Short> listFriendSqzt(List<String> userIds) throws Exception;

}
