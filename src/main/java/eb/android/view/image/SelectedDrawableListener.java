/*
 * Callbacks that report the deletion or move of a selected drawable.
 */
package eb.android.view.image;

public interface SelectedDrawableListener {

	public void fireDelete(SelectedDrawable w);
	
	public void fireMove(SelectedDrawable w,float x, float y);
	
}
