/*
 * Adds session fields to User: a server time, a session id, a status code, an arbitrary
 * serializable object and a list of TUserProfile entries. A static helper reduces a user string
 * that may carry "@" and "_" parts to a plain user id.
 */
package eb.user;

import eb.user.model.TUserProfile;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public class LoginUser extends User{
    private static final long serialVersionUID = 1L;
    /**
     * Status codes run from 0 to 4. A new instance has status 0, which equals STATUS_LOGINED,
     * until setStatus changes it.
     */
    public static final short STATUS_LOGINED = 0;
    public static final short STATUS_MAXUSERLIMITED = 1;
    public static final short STATUS_FOURCELOGOUT = 2;
    public static final short STATUS_REPEATLOGIN = 3;
    public static final short STATUS_MULTIUSER = 4;//账号存在多人的情况
    
    private Timestamp serverTime;
    private String sessionId;
    private short status;
    /**
     * This field uses java.io.Serializable, while User implements eb.io.Serializable. Because
     * setUserObject casts its argument, a non-serializable object throws ClassCastException, while
     * null passes through.
     */
    private Serializable userObject;
    private List<TUserProfile> vUserProfile;

    /**
     * isFirstLogin reads the flag inherited from User and is true only when it is 0, which is also
     * the default value.
     */
    public boolean isFirstLogin(){
        return getFlag() == 0;
    }
    
    public Timestamp getServerTime() {
        return serverTime;
    }
    public void setServerTime(Timestamp serverTime) {
        this.serverTime = serverTime;
    }
    public Object getUserObject() {
        return userObject;
    }
    public void setUserObject(Object userObject) {
        this.userObject = (Serializable)userObject;
    }
    public short getStatus() {
        return status;
    }
    public void setStatus(short status) {
        this.status = status;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<TUserProfile> getvUserProfile() {
        return vUserProfile;
    }

    public void setvUserProfile(List<TUserProfile> vUserProfile) {
        this.vUserProfile = vUserProfile;
    }
    
    /**
     * Strips any part from "@" on, then keeps the text after the first "_". Example: "a_b@host"
     * becomes "b". Input whose first "_" is the last character yields an empty string, and
     * null input throws NullPointerException.
     */
    public static String getUseridFromImUser(String imUser){
        String userid = imUser;
        if(userid.contains("@")){
            // An input that starts with "@", such as "@x", leaves an empty string at this point.
            userid = userid.split("@")[0];
        }
        if(userid.contains("_")){
            // The limit of 2 keeps any later underscores, so "a_b_c" becomes "b_c".
            userid = userid.split("_", 2)[1];
        }
        return userid;
    }
}
