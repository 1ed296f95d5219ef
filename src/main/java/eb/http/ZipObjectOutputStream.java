/*
 * Java serialization whose bytes are gzip-compressed before they reach the given stream.
 */
package eb.http;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 用 <code>ObjectOutputStream</code> ,但是用 GZIPOutputStream 包装底层流
 */
public class ZipObjectOutputStream extends ObjectOutputStream {

	/**
	 * The ObjectOutputStream constructor writes its stream header at once, so compressed output
	 * starts at construction; closing this stream also closes the gzip stream.
	 */
	public ZipObjectOutputStream(OutputStream out) throws IOException {
		super(new GZIPOutputStream(out));
	}
	
	/**
	 * 不做任何处理
	 */
	public void fininsh() {
	}
}
