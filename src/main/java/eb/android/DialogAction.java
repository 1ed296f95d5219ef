/*
 * Callback with a single method, action(), which returns a boolean.
 */
package eb.android;

public interface DialogAction {

	boolean action();
	
}
