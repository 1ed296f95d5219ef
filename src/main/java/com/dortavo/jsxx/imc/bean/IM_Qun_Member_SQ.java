/*
 * Records one request for a user to join a group: who asked and how, the stated reason and time,
 * then the review outcome with reviewer, note and time. The ZT_ constants are the values for zt
 * and the SQFS_ constants the values for sqfs, and a new object starts with both at 0, that is
 * ZT_SQ and SQFS_YQ_QZ. Identity rests on sqid alone, so two requests with the same sqid are equal
 * whatever their group, user or state.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

import java.sql.Timestamp;

/**
 * 加入群的申请情况
 *
 */
public class IM_Qun_Member_SQ implements Serializable {

    //申请状态
    public static final short ZT_SQ = 0, ZT_TG = 1, ZT_YQTG = 2, ZT_YQJJ = 3, ZT_JJ = 9;

    //申请加入方式
    public static final short SQFS_YQ_QZ = 0, SQFS_YQ_CY = 1, SQFS_FIND = 2;
    private static final long serialVersionUID = 1L;
    private String sqid;
    private String qid;//群
    private String friendid;//拟增加的好友
    private short sqfs;//申请方式
    private String sqsm;//申请说明
    private String sqr;//申请人
    private Timestamp sqsj;//申请时间
    /**
     * Takes the ZT_ constants, which also include ZT_YQTG (2) and ZT_YQJJ (3) besides the three
     * values named here.
     */
    private short zt;//申请状态（申请：0，同意：1，拒绝：9）
    private String shsm;//审核说明
    private String shr;//审核人
    private Timestamp shsj;//审核时间.

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getSqid() {
        return sqid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }

    public String getFriendid() {
        return friendid;
    }

    public void setSqsm(String sqsm) {
        this.sqsm = sqsm;
    }

    public String getSqsm() {
        return sqsm;
    }

    public void setSqfs(short sqfs) {
        this.sqfs = sqfs;
    }

    public short getSqfs() {
        return sqfs;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqsj(Timestamp sqsj) {
        this.sqsj = sqsj;
    }

    public Timestamp getSqsj() {
        return sqsj;
    }

    public void setZt(short zt) {
        this.zt = zt;
    }

    public short getZt() {
        return zt;
    }

    public void setShsm(String shsm) {
        this.shsm = shsm;
    }

    public String getShsm() {
        return shsm;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public String getShr() {
        return shr;
    }

    public void setShsj(Timestamp shsj) {
        this.shsj = shsj;
    }

    public Timestamp getShsj() {
        return shsj;
    }

    @Override
    public int hashCode() {
        // A null sqid hashes to 0, so every request with no sqid set lands in the same hash
        // bucket.
        return sqid == null ? 0 : sqid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof IM_Qun_Member_SQ) {
            IM_Qun_Member_SQ entity = (IM_Qun_Member_SQ) obj;
            // Returns false when this sqid is null, so a request with no id equals nothing, itself
            // included; a null sqid on the other side also fails the equals call.
            if (sqid != null && sqid.equals(entity.getSqid()))
                result = true;
        }
        return result;
    }
}
