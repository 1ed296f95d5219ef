/*
 * Callback pairing action() with failureaction(Exception), both returning booleans.
 */
package eb.android;

/**
 * 对话框接口
 *
 */
public interface DialogActions {
 
	public boolean action();
	public boolean failureaction(Exception e);
}
