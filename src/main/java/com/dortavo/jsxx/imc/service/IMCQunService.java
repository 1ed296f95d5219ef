/*
 * Declares the remote qun operations, obtained through ClientFactory.createService in
 * DefaultAppProvider. It covers creating, changing and removing quns, member joins and
 * invitations, member lists and notes, and history queries. Every method declares throws
 * Exception, so callers must handle a checked failure on each call.
 */
package com.dortavo.jsxx.imc.service;

import com.dortavo.jsxx.imc.bean.IM_Qun;
import com.dortavo.jsxx.imc.bean.IM_Qun_Member;
import com.dortavo.jsxx.imc.bean.IM_Qun_Member_SQ;

import eb.dao.paging.PagingResultSetData;
import eb.service.Service;

import java.util.List;
import java.util.Map;

public interface IMCQunService extends Service {
    void addMember(IM_Qun_Member mem)throws Exception;

    String addQun(IM_Qun qun)throws Exception;

    /**
     * Takes qunId first. The four-argument overload below takes from first and qunId third, so a
     * mix-up of overloads swaps these strings with no compile error.
     */
    void agreeApplyJoinQun(String qunId, boolean agree, String userId) throws Exception;

    void agreeApplyJoinQun(String from, boolean agree, String qunId, String reason) throws Exception;

    /**
     * The parameter order matches the four-argument overload below, which adds a reason.
     */
    void agreeInviteJoinQun(String from, boolean agree, String qunId) throws Exception;

    void agreeInviteJoinQun(String from, boolean agree, String qunId, String reason) throws Exception;

    void applyJoinQun(String qunId, String reason) throws Exception;
    
    IM_Qun getOAQun(String oaQunId) throws Exception;

    IM_Qun getQun(String qunId) throws Exception;

     IM_Qun_Member_SQ getQunSq(String userId) throws Exception;

     void inviteJoinDiscus(String userId, String mucJid) throws Exception;

     void inviteJoinQun(String from, String qunId, String reason) throws Exception;

     void kick(String qunId, String userId) throws Exception;


    void leave(String qunId) throws Exception;

    /**
     * 查询我的讨论组
     */
     List<IM_Qun> listDiscus(String state, boolean newRs) throws Exception;

    /**
     * 查询我的群
     */
     List<IM_Qun> listQun(String state, boolean newRs) throws Exception;

    /**
     * 查询我的群和讨论组
     */
     List<IM_Qun> listQunAndDiscus(String state, boolean newRs) throws Exception;

     List<IM_Qun_Member> listQunMember(String qunId) throws Exception;

     /**
      * Takes a list of qun ids and returns a Short value for each String key.
      */
     Map<String,Short> listQunSqzt(List<String> qunIds) throws Exception;

     int modifyMemberBz(String qun, String otherUserId, String bz) throws Exception;

     void modifyQun(IM_Qun qun) throws Exception;

     /**
      * The queryHistoryQunMessage overloads fall into two paging styles. Some take a page number
      * and page size, and others take a before flag, a time anchor and a count. Some add recipient
      * filters, a sort flag, a keyword, a time range or user ids.
      */
     PagingResultSetData queryHistoryQunMessage(String muc, int pageNo, int pageSize) throws Exception;
     PagingResultSetData queryHistoryQunMessage(String muc, int pageNo, int pageSize,String[]userId) throws Exception;
     
     /**
      * This form is anchored on a long time and a count instead of a page number.
      */
     PagingResultSetData queryHistoryQunMessage(String muc, boolean before, long time, int count) throws Exception;

     PagingResultSetData queryHistoryQunMessage(String jid, int pageNo, int pageSize, boolean asc, String[] to) throws Exception;
     PagingResultSetData queryHistoryQunMessage(String muc, long startTime, long endTime, String keyword, int pageNo, int pageSize, String[] to) throws Exception;
          
     PagingResultSetData queryHistoryQunMessage(String jid, boolean before, long time, int count, boolean asc, String[] to) throws Exception;
     /**
      * Deprecated; the next-to-last form without the asc flag takes the same time, keyword, paging
      * and recipient arguments.
      */
     @Deprecated
     PagingResultSetData queryHistoryQunMessage(String jid, long startTime, long endTime, String keyword,
             int pageNo, int pageSize, boolean asc, String[] to) throws Exception;
     PagingResultSetData queryHistoryQunMessage(String jid, boolean before, long time, int count,
             String[] to) throws Exception;
    
     /**
      * Adds a single userId argument after the recipient array of the previous overload.
      */
     PagingResultSetData queryHistoryQunMessage(String jid, boolean before, long time, int count,
             String[] to,String userId) throws Exception;
     void removeQun(String muc) throws Exception;

     int retractQunMessage(String userJid) throws Exception;

     void sendQunMessage(String jid, String to, String body) throws Exception;

     int switchQunOwner(String qunId, String userId) throws Exception;
    
}
