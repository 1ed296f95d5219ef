/*
 * Uploads a whole stream, file or byte array through a multipart request: start marker, a length
 * int, the stream, end marker, then flush. Unlike ResumeUploadClient, it writes no offset and
 * takes no stream control.
 */
package eb.service.multipart;

import eb.io.IOUtils;
import eb.io.StreamMonitor;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UploadClient implements MultipartRequestClient {

	private StreamMonitor monitor;

	private boolean autoClose = true;

	private InputStream is;

	public UploadClient(InputStream is) {
		this.is = is;
	}

	public UploadClient(String fn) throws IOException {
		this(new FileInputStream(fn));
	}

	public UploadClient(byte[] datas) {
		this(new ByteArrayInputStream(datas));
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public void setStreamMonitor(StreamMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Returns 0; process does not call it.
	 */
	protected long getUploadPos() throws IOException {
		return 0L;
	}

	@Override
	public void process(MultipartOutputStream mos) throws IOException {
		mos.setStreamMonitor(monitor);

		mos.start();

		if (is != null) {
			try {
				// available() supplies the length; for a byte array source this is the array's
				// full size.
				int len = is.available();

				mos.writeInt(len);
				mos.writeStream(is);
			} finally {
				// With autoClose on, which is the default, the source is closed after the copy
				// even if the copy fails.
				if (autoClose) {
					IOUtils.close(is);
				}
			}
		} else {
			mos.writeInt(0);
		}

		mos.end();
		mos.flush();
	}
}
