/*
 * Declares a service that runs the call described by a MethodEntity. It can be given object
 * streams for multipart input, output or both, and can return its underlying instance.
 */
package eb.service;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface IService {
	Object invokeMethod(MethodEntity me) throws Exception;

	Object invokeMethod(MethodEntity me,ObjectInputStream ois) throws Exception;
	
	Object invokeMethod(MethodEntity me,ObjectOutputStream oos) throws Exception;
	
	Object invokeMethod(MethodEntity me,ObjectInputStream ois,ObjectOutputStream oos) throws Exception;
	
	<T> T getInstance() throws Exception;
}
