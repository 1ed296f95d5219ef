/*
 * Declares login entry points that each return a LoginUser: by user id and password, by account,
 * by sid, by PKCS#1 certificate bytes, or with an extra aqzl value. An rpc group of methods also
 * exists. createRpcSsoLogin returns a String. checkRpcSsoLogin, setRpcSsoLoginUsed and rpcSsoLogin
 * each take an rpcid String.
 */
package eb.user;

import eb.dao.DataAccessException;
import eb.service.Service;

public interface LoginService extends Service {

    LoginUser login(final String userid,final String password) throws DataAccessException;
    
    LoginUser login(final String userid,final String password,final String userCLType) throws DataAccessException;
    
    LoginUser multiLogin(final String userid,final String password) throws DataAccessException;
    
    LoginUser ssoLogin(final String sid) throws DataAccessException;
    
    LoginUser ssoLogin(final String sid, final boolean simpleSession) throws DataAccessException;
    
    LoginUser certLogin(final byte[] pkcs1Data) throws DataAccessException;
    
    LoginUser securityLogin(final String userid,final String password,final String aqzl)
            throws DataAccessException;
    
    LoginUser accountLogin(final String account,final String password) throws DataAccessException;
    
    LoginUser accountLogin(final String account,final String password,final String aqzl)
            throws DataAccessException;
    
    /**
     * The three overloads take the same userid; the second adds cs, and the third also adds xm and
     * pyjm.
     */
    String createRpcSsoLogin(final String userid) throws DataAccessException;
    
    String createRpcSsoLogin(final String userid, final String cs) throws DataAccessException;
    
    String createRpcSsoLogin(final String userid, final String xm, final String pyjm, final String cs) 
            throws DataAccessException;
    
    RpcSsoLogin checkRpcSsoLogin(final String rpcid) throws DataAccessException;
    
    /**
     * zt is a short, the same type as the ZT_ constants declared in RpcSsoLogin.
     */
    void setRpcSsoLoginUsed(final String rpcid, final short zt, final String userid, final String dlmsg) throws DataAccessException;
    
    LoginUser rpcSsoLogin(final String rpcid) throws DataAccessException;
}
