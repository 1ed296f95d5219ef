/*
 * Writes the stream carried by a multipart response into a file, optionally GZIP-compressing it on
 * the way. process checks the start marker, skips a length int, copies the stream, then checks the
 * end marker.
 */
package eb.service.multipart;

import eb.io.IOUtils;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class FileMultipartResponseClient implements MultipartResponseClient {
	private static final long serialVersionUID = 1L;

	private String fn;
	private boolean useZip;

	public FileMultipartResponseClient(String fn, boolean useZip) {
		this.fn = fn;
		this.useZip = useZip;
	}

	public FileMultipartResponseClient(String fn) {
		this(fn, true);
	}

	public boolean useZip() {
		return useZip;
	}

	@Override
	public void process(MultipartInputStream mis) throws IOException {
		DataOutputStream out = null;
		try {
			FileOutputStream fos = new FileOutputStream(fn);
			// With useZip the file holds gzip data rather than the raw bytes received; the
			// one-argument constructor turns this on.
			if (useZip) {
				GZIPOutputStream gos = new GZIPOutputStream(fos);
				out = new DataOutputStream(gos);
			} else {
				out = new DataOutputStream(fos);
			}

			mis.assertStart();
			// total length, not used here
			mis.readInt();
			mis.readStream((OutputStream) out);
			mis.assertEnd();
		} finally {
			IOUtils.closeOutputStream(out);
		}
	}

	/**
	 * Copies the stream into fos with no marker or length handling; process does not call it.
	 */
	protected void processToFile(MultipartInputStream mis, FileOutputStream fos) throws IOException {
		mis.readStream(fos);
	}
}
