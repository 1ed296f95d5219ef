/*
 * Exposes an InputStream as a StreamSource, passing reads straight through and reporting a name
 * that is null unless one is given.
 */
package eb.io;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamSource implements StreamSource {

	public InputStreamSource(InputStream is, String name) {
		this.is = is;
		this.name = name;
	}

	public InputStreamSource(InputStream is) {
		this(is, null);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int read(byte[] buf) throws IOException {
		return is.read(buf);
	}

	private InputStream is;
	private String name;
}
