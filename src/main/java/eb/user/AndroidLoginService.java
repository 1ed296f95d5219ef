/*
 * Declares the login contract for devices, with short constants for a device state and for log
 * types. The login methods take a user id or account, a password, an rpcid, a password-login URL,
 * a client type, a device id and a simpleSession flag, and return a LoginUser. The device methods
 * take a userid and deviceId pair. genDeviceAppStr returns a String, and appDevice and
 * setDeviceAppStr each take an appStr String.
 */
package eb.user;

import eb.dao.DataAccessException;
import eb.service.Service;

public interface AndroidLoginService extends Service {    
    
    /**
     * These have the same short type as setDeviceZt's zt parameter. Only 0, 1 and 9 are declared,
     * so codes 2 to 8 have no constant here.
     */
    public static final short ZT_APP = 0;
    public static final short ZT_ALLOW = 1;
    public static final short ZT_NOTALLOW = 9;
    
    /**
     * Log type codes run from 0 to 8 with no gaps. They form a range separate from the ZT_ codes
     * above, so a value such as 1 means different things in the two sets.
     */
    public static final short LOG_TY_PASS = 0;
    public static final short LOG_TY_LOGINFAILD = 1;
    public static final short LOG_TY_APP = 2;
    public static final short LOG_TY_APPING = 3;
    public static final short LOG_TY_CHECKFAILD = 4;
    public static final short LOG_TY_NOTALLOW = 5;
    public static final short LOG_TY_NOCHECK = 6;
    public static final short LOG_TY_DEVICE = 7;
    public static final short LOG_TY_UPDATE = 8;    
    
    /**
     * genDeviceAppStr returns a String for a userid and deviceId pair, and appDevice takes the
     * same pair plus an appStr.
     */
    String genDeviceAppStr(final String userid, final String deviceId) throws DataAccessException;  
    
    void appDevice(final String userid, final String deviceId, final String appStr) throws DataAccessException;
    
    /**
     * login and loginNew have the same parameter list. userCLType is the only parameter not
     * declared final, which changes nothing for callers.
     */
    LoginUser login(final String userid,final String password
            ,final String rpcid, final String pwdLoginUrl,String userCLType, final String deviceId, final boolean simpleSession) throws DataAccessException;
    
    LoginUser loginNew(final String userid,final String password
            ,final String rpcid, final String pwdLoginUrl,String userCLType, final String deviceId, final boolean simpleSession) throws DataAccessException;
    
    /**
     * ssoLogin needs only a sid, the client type and the session flag, with no password or device
     * id.
     */
    LoginUser ssoLogin(final String sid
            ,final String userCLType, final boolean simpleSession) throws DataAccessException;
    
    LoginUser accountLogin(final String account,final String password
            ,final String rpcid, final String pwdLoginUrl,final String userCLType, final String deviceId, final boolean simpleSession) throws DataAccessException;
    
    LoginUser accountLoginNew(final String account,final String password
            ,final String rpcid, final String pwdLoginUrl,final String userCLType, final String deviceId, final boolean simpleSession) throws DataAccessException;
    
    /**
     * Each of these setters takes the userid and deviceId pair plus one value. Every method here
     * throws the checked DataAccessException, so callers must catch or declare it.
     */
    void setDeviceZt(final String userid, final String deviceId, final short zt) throws DataAccessException;
    
    void setDeviceAppStr(final String userid, final String deviceId, final String appStr) throws DataAccessException;
    
    void setDeviceMc(final String userid, final String deviceId, final String mc) throws DataAccessException;
}
