/*
 * Serializable bean for a user's identity, contact data, roles and connection details, mixing
 * public fields with getter and setter pairs. equals and hashCode both depend only on userid, and
 * toString returns the user name. The static fields userSid and userUid are shared by every
 * instance. Their setters are instance methods, but calling one changes what the static getters
 * return for every caller in the JVM.
 */
package eb.user;

import eb.io.Serializable;

import java.sql.Date;
import java.util.List;

public class User  implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * userSid starts as null, and userUid starts with a fixed default string. Both are static, so
     * all users share one copy of each.
     */
    private static String userSid = null;
    private static String userUid = "755A.00001";
    //客户授权管理单元编码
    //用户帐号id
    public String userid;

    private String sid;
    
    public String userDno;
    //用户登陆名
    private String userName;
    public String ename;
    //身份证
    public String sfz;
    //手机
    public String mobile;
    //电子邮箱
    public String email;
    //所在单位
    public String userdw;

    public String tel;
    //地址
    public String addr;

    //用户密码
    private String userPwd;
    //用户角色ID
    public String[] userRids;
    //用户职务ID
    public String userZno = null;
    //用户职务描述，多个职务，也可以用户职务*所在部门
    public String position;
    //用户GID,和用户登陆名一致
    public String userGid;
    public String zip;
    /**
     * The defaults are language "CHI", userCur 1 and errorCode 0. The other numeric fields start
     * at 0, and object fields start at null.
     */
    public String userLang = "CHI";//用户当前语言[用户代码]
    //当前主题编码，用于存储用户当前用了哪套主题, 此字段一般是保存用户使用哪种版本, 默认是1
    public short userCur = 1;
    //用户在人力系统中的编码
    public String userManZno;
    //用户登陆在线状态
    public int userStatus;
    //用户类型
    public int userType;
    //错误代码,用户登陆失败,说明错误的错误代码
    public int errorCode = 0;
    //用户能访问的速查菜单编码,用','隔开
    public String userSearchMenu;
    //用户能访问的功能条中菜单的编码,用','隔开
    public String userBarMenu;
    //最后签订劳动合同日期
    public Date empdate;
    //离职日期:该日期为空,则表示该用户为在职状态
    public Date disdate;
    //起初用户帐号是否启用,是否锁定,1为锁定, 新建用户时,将该字段设置为1
	//修改的时候可以修改该标志, 为0表示用户帐号启用  1表示锁定 
	public int flag;
	private String clientIp;
	private String localIp;
	private String serverIp;
	private int serverPort;
	private String account;
	public List<String> vRole;
	
	/**
	 * uty is a short here, while UpdateService.getUpdateMsg takes its uty as a String.
	 */
	private short uty;//用户用户码 1 C端  2 B端  3 全通道增值   编码规则在软件自己定义
	
	//用户身份证类型 1表示身份证 2 表示户籍 3 表述护照
	public short certflag;
	//用户身份证编号或 户籍编号或护照编号
	public String certno;
    public String note;//用户备注

    /**
     * @return userGid
     */
    public String getUserGid() {
        return userGid;
    }
    /**
     * @return userZno
     */
    public String getUserZno() {
        return userZno;
    }
    /**
     * @return userLang
     */
    public String getUserLang() {
        return userLang;
    }
    /**
     * @return userStatus
     */
    public int getUserStatus() {
        return userStatus;
    }
    /**
     * @return userType
     */
    public int getUserType() {
        return userType;
    }
    /**
     * @return userManZno
     */
    public String getUserManZno() {
        return userManZno;
    }

    public void setUserZno(String string) {
        userZno = string;
    }
    //是否在本地登陆,用户可以在远程登陆,也可以从本地登陆,要根据用户是从本地登陆还是从远程登陆来加载本地的语言包或远程的语言包
    public boolean isLoginLocal = false;

    /**
     * @return isLoginLocal
     */
    public boolean isLoginLocal() {
        // This method returns the public field of the same name. Java keeps field names and method
        // names apart, so both can exist.
        return isLoginLocal;
    }
    /**
     * @param newLoginLocal
     */
    public void setLoginLocal(boolean newLoginLocal) {
        isLoginLocal = newLoginLocal;
    }
    
    public void setUserDno(String dno){
    	userDno = dno;
    }
    public String getUserDno(){
    	return userDno;
    }
    
    private String token;
    public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public static String getUserSid(){
		return userSid;
	}
	public static String getUserUid() {
	    return userUid;
	}
	/**
	 * This instance method writes a static field, so calling it on one user changes getUserSid for
	 * all users.
	 */
	public void setUserSid(String sid){
		userSid = sid;
	}
	public void setUserUid(String uid){
	    userUid = uid;
	}

	public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * userid is also a public field. Direct access and this getter reach the same value, and
     * equals and hashCode read that value.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public short getUty() {
        return uty;
    }

    public void setUty(short uty) {
        this.uty = uty;
    }

    /**
     * flag defaults to 0, so LoginUser.isFirstLogin returns true until setFlag stores another
     * value.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String[] getUserRids() {
        return userRids;
    }

    public void setUserRids(String[] userRids) {
        this.userRids = userRids;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
    
    private String sysid;

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
    
    @Override
    public int hashCode() {
   	 // A null userid hashes to 0, which stays consistent with equals.
   	 return userid == null ? 0 : userid.hashCode();
   }
    @Override
   public String toString() {
    	// This returns null when userName has not been set.
    	return getUserName();
   }
    @Override
   public boolean equals(Object obj) {
   	boolean rv = false;
   	// Only userid is compared, so a LoginUser equals a plain User with the same id. A user whose
   	// userid is null equals nothing, not even itself.
   	if(userid != null && obj instanceof User){
   		User tp = (User)obj;
   		rv = userid.equals(tp.userid);
   	}
   	return rv;
   }
    
    /**
     * This scans userRids for "super", ignoring case. For example, {"admin","SUPER"} gives true,
     * while a null array or null elements give false, and vRole is not consulted.
     */
    public boolean isSuper(){
        boolean isSuper = false;
        if (userRids != null) {
            for (int i = 0; i < userRids.length; i++) {
                if ("super".equalsIgnoreCase(userRids[i])) {
                    isSuper = true;
                    break;
                }
            }
        }
        return isSuper;
    }

	/**
	 * vRole is kept separate from userRids, and isSuper never reads it.
	 */
	public List<String> getvRole() {
		return vRole;
	}

	public void setvRole(List<String> vRole) {
		this.vRole = vRole;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
   
    
}
