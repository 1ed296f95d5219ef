/*
 * A named byte source that fills a caller's buffer and returns the count read.
 */
package eb.io;

import java.io.IOException;

public interface StreamSource {

	public String getName();

	/**
	 * 读取数据到缓冲中，类似{@linkplain java.io.InputStream#read(byte[])}
	 */
	public int read( byte[] buff ) throws IOException;
}
