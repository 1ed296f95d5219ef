/*
 * Holds one member of a group: which group and user, how they joined, their rank, a remark, join
 * time and name, plus an online flag. The short constants give the values used for jrfs, jb and
 * status. Identity is the pair of group id and user id, so hashCode and equals both work on that
 * pair and ignore every other field.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

import java.sql.Timestamp;

/**
 * 群成员
 *
 */
public class IM_Qun_Member implements Serializable {

    //职务级别
    public static final short JB_MEMBER = 0, JB_ADMIN = 2, JB_OWNER = 9;
    //加入方式
    public static final short JRFS_CREATE = 0, JRFS_YQ = 1, JRFS_FIND = 2;
    private static final long serialVersionUID = 1L;
    private String qid;//群号码
    private String userid;//好友Id
    /**
     * Defaults to 0, which is STATUS_OFFLINE, so a member reads as offline until setStatus is
     * called; it is the only instance field marked transient.
     */
    private transient short status;//在线状态
    private short jrfs;//加入方式
    private short jb;//级别（群主、管理员、普通成员）
    private String bz;//备注，包括昵称
    private Timestamp jrsj;//加入时间
    private String xm;//姓名

    //在线状态
    public static final short STATUS_OFFLINE = 0, STATUS_ONLINE = 1;

    public boolean isOnline() {
        return status == STATUS_ONLINE;
    }

    public boolean isOffline() {
        return status == STATUS_OFFLINE;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQid() {
        return qid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid != null ? userid : userid;
    }

    public void setJb(short jb) {
        this.jb = jb;
    }

    public short getJb() {
        return jb;
    }

    public short getJrfs() {
        return jrfs;
    }

    public void setJrfs(short jrfs) {
        this.jrfs = jrfs;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getBz() {
        return bz;
    }

    public Timestamp getJrsj() {
        return jrsj;
    }

    public void setJrsj(Timestamp jrsj) {
        this.jrsj = jrsj;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    @Override
    public int hashCode() {
        // Hashes the joined key, for example qid "100" and userid "u1" hash as the string
        // "100~u1"; a null part becomes the text "null" rather than throwing.
        return ((qid + "~" + userid).hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof IM_Qun_Member) {
            IM_Qun_Member entity = (IM_Qun_Member) obj;
            // Returns false whenever this object's qid or userid is null, even when compared with
            // itself; rank, status, remark and the other fields play no part.
            if (qid != null && qid.equals(entity.getQid()) && userid != null && userid.equals(entity.getUserid()))
                result = true;
        }
        return result;
    }
}
