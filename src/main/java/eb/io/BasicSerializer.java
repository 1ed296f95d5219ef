/*
 * Serializes into a growing in-memory buffer whose bytes can be measured, taken out or cleared for
 * reuse.
 */
package eb.io;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**基础序列化器*/
public class BasicSerializer extends OutStream {
	//输出到内存中的输出流
	protected ByteArrayOutputStream bos;
	
	public BasicSerializer() {
		// The buffer must exist before its DataOutputStream, so out is set after super returns.
		super(null);
		bos=new ByteArrayOutputStream(1024);
		out=new DataOutputStream(bos);
	}
	
	public int size() {
		return bos.size();
	}
	
	public void reset() {
		bos.reset();
	}
	
	public byte[] toByteArray() {
		return bos.toByteArray();
	}

}
