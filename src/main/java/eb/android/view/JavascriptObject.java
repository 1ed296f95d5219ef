/*
 * Keeps JavascriptInterface handlers in a lazily created map keyed by getMethodName and dispatches
 * callJava to the matching one.
 */
package eb.android.view;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavascriptObject {
	private Map<String, JavascriptInterface> mInterface;
	
	public void addInterface(JavascriptInterface ji){
		if( mInterface == null ){
			mInterface = new HashMap<String, JavascriptInterface>();
		}
		// A second handler with the same method name replaces the first.
		mInterface.put(ji.getMethodName(), ji);
	}
	
	public void addInterfaces(List<JavascriptInterface> v){
		if( mInterface == null && mInterface == null){
			mInterface = new HashMap<String, JavascriptInterface>();
		}
		for(JavascriptInterface ji: v){
			mInterface.put(ji.getMethodName(), ji);
		}
	}

	/**
	 * Returns null when nothing is registered or no handler has this name; otherwise it returns
	 * whatever that handler's execute gives.
	 */
	public String callJava(String methodName, String param){
		String result = null;
		if(mInterface != null){
			if( mInterface.containsKey(methodName) ){
				result = mInterface.get(methodName).execute(param);
			}
		}
		return result;
	}
}
