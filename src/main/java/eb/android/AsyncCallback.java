package eb.android;

/**
 * Receives the result of an asynchronous call.
 */
public interface AsyncCallback <T>{

	/**
	 * Called with the result.
	 *
	 * @param result the result object
	 */
	void doResult(T result);
}
