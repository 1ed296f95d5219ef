/*
 * Contract for a Java handler, looked up by its method name, that turns a string parameter into a
 * string result.
 */
package eb.android.view;

public interface JavascriptInterface {
	public String getMethodName();
	
	public String execute(String params);
}
