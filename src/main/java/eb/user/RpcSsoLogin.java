/*
 * Serializable record of one rpc SSO login entry. It holds a zt state taken from the ZT_
 * constants, several ids, three timestamps and a dlmsg text. Every field has a plain getter and
 * setter, and no method checks values or the order in which they are set. Its rpcid, zt, userid
 * and dlmsg line up with the parameters of LoginService.setRpcSsoLoginUsed.
 */
package eb.user;

import eb.io.Serializable;

import java.sql.Timestamp;

/**
 * This class implements eb.io.Serializable, not java.io.Serializable, and pins serialVersionUID to
 * 1.
 */
public class RpcSsoLogin implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Only 0, 1 and 9 are declared. A new instance has zt 0, which equals ZT_CREATE, until setZt
     * changes it.
     */
    public static final short ZT_CREATE = 0;
    public static final short ZT_LOGINED = 1;
    public static final short ZT_LOGINFAILD = 9;
    
    /**
     * rpcid is a String, matching the rpcid that checkRpcSsoLogin, setRpcSsoLoginUsed and
     * rpcSsoLogin take.
     */
    private String rpcid;
    /**
     * userid and loginuserid are separate fields, so one record can hold a different value in
     * each.
     */
    private String userid;
    private String xm;
    private String loginuserid;
    private String sid;
    private String cs;
    private short zt;
    /**
     * cjsj, dlsj and jcsj stay null until they are set, and no setter compares them with each
     * other.
     */
    private Timestamp cjsj;
    private Timestamp dlsj;
    /**
     * dlmsg matches the name of the dlmsg parameter of setRpcSsoLoginUsed.
     */
    private String dlmsg;
    private String cjr;
    private String cjrsid;
    private Timestamp jcsj;
    private String jcr;
    
    public String getRpcid() {
        return rpcid;
    }
    public void setRpcid(String rpcid) {
        this.rpcid = rpcid;
    }
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getXm() {
        return xm;
    }
    public void setXm(String xm) {
        this.xm = xm;
    }
    public String getLoginuserid() {
        return loginuserid;
    }
    public void setLoginuserid(String loginuserid) {
        this.loginuserid = loginuserid;
    }
    public String getCs() {
        return cs;
    }
    public void setCs(String cs) {
        this.cs = cs;
    }
    public short getZt() {
        return zt;
    }
    public void setZt(short zt) {
        this.zt = zt;
    }
    public Timestamp getCjsj() {
        return cjsj;
    }
    public void setCjsj(Timestamp cjsj) {
        this.cjsj = cjsj;
    }
    public Timestamp getDlsj() {
        return dlsj;
    }
    public void setDlsj(Timestamp dlsj) {
        this.dlsj = dlsj;
    }
    public String getSid() {
        return sid;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getDlmsg() {
        return dlmsg;
    }
    public void setDlmsg(String dlmsg) {
        this.dlmsg = dlmsg;
    }
    public String getCjr() {
        return cjr;
    }
    public void setCjr(String cjr) {
        this.cjr = cjr;
    }
    public String getCjrsid() {
        return cjrsid;
    }
    public void setCjrsid(String cjrsid) {
        this.cjrsid = cjrsid;
    }
    public Timestamp getJcsj() {
        return jcsj;
    }
    public void setJcsj(Timestamp jcsj) {
        this.jcsj = jcsj;
    }
    public String getJcr() {
        return jcr;
    }
    public void setJcr(String jcr) {
        this.jcr = jcr;
    }
    
    
}
