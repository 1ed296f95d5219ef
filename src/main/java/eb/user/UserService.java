/*
 * Declares session and account operations: logout by sid, forced logout by userid or by session,
 * listing other sessions, counting online users, changing the password or contact data given the
 * current password, reading a session value, loading TUserProfile lists and saving a cookie string
 * with a user agent.
 */
package eb.user;

import eb.entity.ConstantEntity;
import eb.service.Service;
import eb.user.model.TUserProfile;

import java.io.Serializable;
import java.util.List;

public interface UserService extends Service {

    public void logout(String sid) throws Exception;
    
    public void fourceLogout(String userid) throws Exception;

    public List<ConstantEntity> getOtherSession(String sessionId) throws Exception;

    public int getOnlineUserNum();
    
    public void firstChangePassword(String userId, String loginpwd, String newpwd) throws Exception;
    
    /**
     * changePassword and changeMobileEmail return an int. firstChangePassword returns nothing, so
     * it can report problems only through exceptions.
     */
    public int changePassword(String userId, String loginpwd, String newpwd) throws Exception;
    
    public int changeMobileEmail(String userId, String loginpwd, String mobile, String email) throws Exception;
    
    public void setLoginUserFoceLogout(String userid, final String sessionId) throws Exception; 
    
    public Serializable getValueFromSession(String sessionId);
    
    public List<TUserProfile> getUserProfile(String userid) throws Exception;
    
    public int saveCookie(String cookiestring, String useragent) throws Exception;
    
}
