/*
 * Declares a SurfaceView built from a Context, holding an ImageTakeCallback field. It nests two
 * interfaces for raw image bytes: ImagePreview maps bytes to processed bytes, and
 * ImageTakeCallback receives them.
 */
package eb.android.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

public class EBCamera extends SurfaceView {
	private ImageTakeCallback takeCallback;

	public EBCamera(Context context){
		super(context);
	}
	
	public void setViewSize(int width, int height){
		throw new UnsupportedOperationException();
	}
	
	public void setImageSize(int width, int height){
		throw new UnsupportedOperationException();
	}
	
	public Camera getCamera(){
		throw new UnsupportedOperationException();
	}
	
	public void setImageTakeCallback(ImageTakeCallback callback){
		
	}
	
	public void take(){
		
	}
	
	public interface ImagePreview{
		byte[] process(byte[] datas);
	}
	
	public interface ImageTakeCallback{
		void process(byte[] datas);
	}
	
}
