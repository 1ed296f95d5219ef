/*
 * Reads from a byte array through a DataInputStream handed to the base InStream.
 */
package eb.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**基础反序列化器*/
public class BasicDeserializer extends InStream {

	public BasicDeserializer(byte[] datas) {
		super(new DataInputStream(new ByteArrayInputStream(datas)));
	}

}
