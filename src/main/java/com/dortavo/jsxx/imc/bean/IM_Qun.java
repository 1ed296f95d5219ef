package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;
import eb.pub.Utils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

//群
public class IM_Qun implements Serializable {

    //群性质
    public static final short LX_QUN = 0, LX_DISC = 1;
    //加入方式
    public static final short JRFS_CHECK = 1, JRFS_NOCHECK = 0, JRFS_PRIVATE = 2;
    //状态
    public static final short ZT_REMOVE = 9, ZT_NORMAL = 0;
    private static final long serialVersionUID = 1L;
    private String qid;//群号码
    private String mc;//群名称
    private short lx;//群性质
    private String iconid;
    private short jrfs;//加入方式
    private short tlfw;//群讨论（主动会话）的加入范围（即，非好友的成员间可以主动发起会话）
    private String qms; //群描述
    private Timestamp cjsj; //创建时间
    private String cjr;//群创建人
    private short zt;
    private transient int newMsgNum;
    //成员
    private List<IM_Qun_Member> vMember;
    /**
     * Keys are user ids exactly as getUserid returns them, and values are positions in vMember.
     * The index stays valid only while members are appended and never removed or reordered.
     */
    private Map<String, Integer> mMember;//成员索引
    /**
     * Holds the subset of mMember whose members were online when indexed or marked online, with
     * the same vMember position as value. getOnlineNum counts this map, not the member list.
     */
    private Map<String, Integer> mOnline;//在线成员索引、在线状态

    public int getFriendNum() {
        return vMember == null ? 0 : vMember.size();
    }

    public int getOnlineNum() {
        return mOnline == null ? 0 : mOnline.size();
    }

    public int getOnlineNum_old() {
        int onlineNum = 0;
        if (vMember != null) {
            for (IM_Qun_Member f : vMember) {
                if (f.isOnline()) {
                    onlineNum++;
                }
            }
        }
        return onlineNum;
    }

    /**
     * Looks up the lower-cased id, so it finds a member only if its id was stored in lower case. A
     * null fid throws here.
     */
    private int locatFriend(String fid) {
        return mMember != null && mMember.containsKey(fid.toLowerCase()) ? mMember.get(fid.toLowerCase()) : -1;
    }

    private int locatFriend_old(String fid) {
        if (vMember != null) {
            int i = 0;
            for (IM_Qun_Member f : vMember) {
                if (fid.equalsIgnoreCase(f.getUserid())) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Returns false only when a member is being marked online but no member matches fid. The
     * mOnline check uses fid as given, while the member lookup lower-cases it.
     */
    public boolean setFriendOnline(String fid, boolean isOnline) {
        boolean result = true;
        if (mOnline == null) {
            mOnline = new HashMap<String, Integer>();
        }
        if (mOnline.containsKey(fid)) {
            if (!isOnline) {
                mOnline.remove(fid);
                // When fid is in mOnline but locatFriend cannot match it, findFriend returns null
                // and this call throws.
                IM_Qun_Member m = findFriend(fid);
                m.setStatus(IM_Qun_Member.STATUS_OFFLINE);
            }
        } else {
            if (isOnline) {
                int idx = locatFriend(fid);
                if (idx >= 0) {
                    mOnline.put(fid, idx);
                    IM_Qun_Member m = vMember.get(idx);
                    m.setStatus(IM_Qun_Member.STATUS_ONLINE);
                } else {
                    result = false;
                }
            } else {
                // A fid with no matching member gives null here, so going offline for an unknown
                // id throws instead of returning false.
                IM_Qun_Member m = findFriend(fid);
                m.setStatus(IM_Qun_Member.STATUS_OFFLINE);
            }
        }
        return result;
    }

    /**
     * Keeps online members ahead of offline ones by moving entries within vMember. It does not
     * update mMember or mOnline, so their stored positions become stale after any move.
     */
    public boolean setFriendOnline_old(String fid, boolean isOnline) {
        boolean result = true;

        int status = IM_Qun_Member.STATUS_OFFLINE;
        int idx = locatFriend(fid);
        if (idx >= 0) {
            IM_Qun_Member f = vMember.get(idx);
            if (f.isOnline()) {
                if (!isOnline) {
                    vMember.remove(idx);
                    idx = 0;
                    boolean isAdd = false;
                    for (IM_Qun_Member other : vMember) {
                        if (other.isOffline()) {
                            vMember.add(idx, f);
                            isAdd = true;
                            break;
                        }
                        idx++;
                    }
                    if (!isAdd) {
                        vMember.add(f);
                    }
                }
            } else {
                if (isOnline) {
                    vMember.remove(idx);
                    vMember.add(0, f);
                }
            }
            status = isOnline ? IM_Qun_Member.STATUS_ONLINE : status;
            f.setStatus((short) status);
        } else {
            result = false;
        }
        return result;
    }

    public IM_Qun_Member findFriend(String fid) {
        int idx = locatFriend(fid);
        return idx >= 0 ? vMember.get(idx) : null;
    }

    /**
     * Takes the caller's list as is and rebuilds both indexes from it. An empty or null list
     * leaves both maps empty, not null.
     */
    public void setMember(List<IM_Qun_Member> vMember) {
        this.vMember = vMember;
        mMember = new HashMap<String, Integer>();
        mOnline = new HashMap<String, Integer>();
        if (!Utils.isEmpty(vMember)) {
            int idx = 0;
            for (IM_Qun_Member m : vMember) {
                mMember.put(m.getUserid(), idx);
                if (m.isOnline()) {
                    mOnline.put(m.getUserid(), idx);
                }
                idx++;
            }
        }
    }

    public List<IM_Qun_Member> getMember() {
        return vMember;
    }

    /**
     * The new member's index is its position at the end of the list. Re-adding an existing id
     * points mMember at the new entry, and the old entry stays in the list.
     */
    public void addMember(IM_Qun_Member member) {
        if (vMember == null) {
            vMember = new Vector<IM_Qun_Member>();
        }
        vMember.add(member);
        int idx = vMember.size() - 1;

        if (mMember == null) {
            mMember = new HashMap<String, Integer>();
        }
        mMember.put(member.getUserid(), idx);

        if (member.isOnline()) {
            if (mOnline == null) {
                mOnline = new HashMap<String, Integer>();
            }
            mOnline.put(member.getUserid(), idx);
        } else if (mOnline != null) {
            mOnline.remove(member.getUserid());
        }
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQid() {
        return qid;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMc() {
        return mc;
    }

    public void setLx(short lx) {
        this.lx = lx;
    }

    public short getLx() {
        return lx;
    }

    public String getIconid() {
        return iconid;
    }

    public void setIconid(String iconid) {
        this.iconid = iconid;
    }

    public short getJrfs() {
        return jrfs;
    }

    public void setJrfs(short jrfs) {
        this.jrfs = jrfs;
    }

    public void setTlfw(short tlfw) {
        this.tlfw = tlfw;
    }

    public short getTlfw() {
        return tlfw;
    }

    public String getQms() {
        return qms;
    }

    public void setQms(String qms) {
        this.qms = qms;
    }

    public void setCjsj(Timestamp cjsj) {
        this.cjsj = cjsj;
    }

    public Timestamp getCjsj() {
        return cjsj;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getCjr() {
        return cjr;
    }

    /**
     * newMsgNum is transient, so the unread count is not serialized and starts from zero on a
     * deserialized copy.
     */
    public void incNewmsgNum() {
        newMsgNum++;
    }

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public short getZt() {
        return zt;
    }

    public void setZt(short zt) {
        this.zt = zt;
    }

    public void clearNewmsgNum() {
        this.newMsgNum = 0;
    }

    @Override
    public String toString() {
        return mc;
    }

    @Override
    public int hashCode() {
        return qid == null ? 0 : qid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof IM_Qun) {
            IM_Qun entity = (IM_Qun) obj;
            if (qid != null && qid.equals(entity.getQid()))
                result = true;
        }
        return result;
    }
}
