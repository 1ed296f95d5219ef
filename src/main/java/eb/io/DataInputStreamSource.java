/*
 * Adapts a DataInput to StreamSource, naming it optionally and filling byte arrays from it.
 */
package eb.io;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;

/**DataInput源数据实现*/
public class DataInputStreamSource implements StreamSource {
	
	private DataInput is;
	private String name;
	
	/**创建对象
	 * @param is DataInput
	 * @param name 名称*/
	public DataInputStreamSource(DataInput is,String name) {
		this.is=is;
		this.name=name;
	}
	
	/**创建对象
	 * @param is DataInput*/
	public DataInputStreamSource(DataInput is) {
		this(is,null);
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Reads one byte at a time until buf is full or EOF ends the loop; the count read is returned,
	 * so the end of data yields 0, while other IOExceptions propagate.
	 */
	public int read(byte[] buf) throws IOException {
		int len=0;
		try {
			for(int i=0;i<buf.length;i++) {
				buf[i]=is.readByte();
				len++;
			}
		} catch(EOFException enf) {
		}
		return len;
	}
}
