/*
 * Wraps an ObjectInputStream as an InStream; getInputStream casts the wrapped stream back.
 */
package eb.service.multipart;

import eb.io.InStream;

import java.io.ObjectInputStream;

public class MultipartInputStream extends InStream {

	public MultipartInputStream(ObjectInputStream ois) {
		super(ois);
	}

	public ObjectInputStream getInputStream() {
		return (ObjectInputStream) in;
	}
}
