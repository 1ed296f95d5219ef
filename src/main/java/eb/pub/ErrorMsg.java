/*
 * Holds the numeric error codes used across the program, all negative and grouped by range: -9999
 * for internal errors, the -1000s for user, database, lookup and send-queue failures, the -2000s
 * for network, session, parameter and download-address problems, and -3001 for a variable read
 * with a type other than its declared one.
 */
package eb.pub;

public class ErrorMsg {
//	-9999	系统内部异常
//	-2001	连接超时
//	-1000	其他错误
//	-2009	app下载地址非法，不符合要求
//	-1001	重复登录
	public static int INTERNAL_ERROR = -9999;
	public static int USER_INVALID = -1009;
	public static int OTHER_ERROR = -1000;
	/**
	 * Shares -1001 with DB_TIMEOUT, so a caller holding only the number cannot tell a repeat login
	 * from a transaction timeout.
	 */
	public static int USER_REPEAT_LOGIN = -1001;
	 
	public static int NET_TIMEOUT = -2001;
	public static int SESSION_NULL = -2002;
	public static int APP_URL_ERROR = -2009;
	public static int PARAM_ERROR = -2007;
 
	/**
	 * 事务失败，失败信息参考下面
	 */
	public static int DB_TIMEOUT = -1001;	// 执行事务超时
	public static int DB_QUERY_FAIL = -1002;	// 查询失败
	public static int DB_UPDATE_FAIL = -1003;	// 更新失败
	public static int DB_DUP_KEY = -1004;	// 唯一性约束冲突，或重要字段已存在而无法重复修改
	public static int DB_TYPE_MISMATCH = -1005;	// 参数类型不匹配
	public static int DB_NOT_NULLABLE = -1006;	// 字段NOT NULL，不能为null
	public static int DB_COL_NOT_EXIST = -1007;	// 表字段不存在
	public static int DB_OBJ_NOT_EXIST = -1008;	// 表不存在
	/**
	 * Shares -1009 with USER_INVALID, so compare against the field the context means rather than
	 * reading the bare value.
	 */
	public static int DB_PARAM_MISMATCH = -1009;

	public static int DB_EXTRACT_DATA = -1010;
	public static int DB_INSERT_FAIL = -1011;
	public static int DB_CONCURRENT = -1012;//并发加锁
	public static int DB_NULL_RESULTSET = -1013 ;//查询数据库主键不存在
	public static int DB_EXECBATCH = -1014;//批量操作出现异常
	public static int DB_MULTIERROR = -1015;
	public static int DB_UPDATE_NONE = -1031;//数据库记录不存在

	public static int OBJECT_TYPE_MISMATCH = -3001;//得到变量时与定义变量出现类型不同
	
//	1)	返回编码
//	1050	无此用户，获得接收装置号码列表，没有用户信息
	public static int USER_NOT_EXIST = -1050;
	public static int REP_RET_TYPE_MISMATCH = -1201;
	public static int JNDI_NAMING = -1301;
	
//	-1793 发送队列为空
	public static int NULL_QUEUE =  -1793;
//	-1794 装置不在线，无法发送任务
	public static int REP_SEND_QUEUE_NOT_EXIST =  -1794;
}
