/*
 * Callback that takes a pan offset and reports the outcome as a boolean.
 */
package eb.android.view.image;

public interface ScalePanAction {

	public boolean panAction(float xs, float ys);

}
