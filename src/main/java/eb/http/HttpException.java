package eb.http;

/**
 * HTTP 调用异常
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero for the constructors that take no code.
	 */
	private int errorCode;

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public HttpException(int errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
