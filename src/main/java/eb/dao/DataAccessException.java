package eb.dao;

/**
 * 数据访问异常
 */
public class DataAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero unless the three-argument constructor set it.
	 */
	private int errorCode;

	public DataAccessException(String msg) {
		super(msg);
	}

	public DataAccessException(Throwable cause) {
		super(cause);
	}

	public DataAccessException(int errorCode, String msg, Throwable cause) {
		super(msg, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
