/*
 * Wraps an ObjectOutputStream as an OutStream; getOutputStream casts the wrapped stream back.
 */
package eb.service.multipart;

import eb.io.OutStream;

import java.io.ObjectOutputStream;

public class MultipartOutputStream extends OutStream {

	public MultipartOutputStream(ObjectOutputStream oos) {
		super(oos);
	}

	public ObjectOutputStream getOutputStream() {
		return (ObjectOutputStream) out;
	}
}
