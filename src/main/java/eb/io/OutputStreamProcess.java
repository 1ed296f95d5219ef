/*
 * Adapts an OutputStream as a StreamProcess: each byte block given to process is written whole,
 * flush passes through to the stream, and getName returns the optional name.
 */
package eb.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 输出流流处理
 *
 */
public class OutputStreamProcess implements StreamProcess{
	
	private OutputStream os;
	private String name;

	public OutputStreamProcess(OutputStream os, String name) {
		this.os = os;
		this.name = name;
	}
	public OutputStreamProcess(OutputStream os) {
		this(os, null);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void process(byte[] datas) throws IOException {
		os.write(datas);
	}

	@Override
	public void flush() throws IOException {
		os.flush();
	}

}
