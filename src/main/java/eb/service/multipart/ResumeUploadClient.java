/*
 * Uploads a local file through a multipart request, starting from an offset so an interrupted
 * upload can continue. Subclasses supply the offset through getUploadPos, which getPos fetches
 * once and caches. process writes the start marker, the offset as a long, a byte count as an int,
 * the file from that offset, and then the end marker and a flush.
 */
package eb.service.multipart;

import eb.io.IOUtils;
import eb.io.StreamControl;
import eb.io.StreamMonitor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResumeUploadClient implements MultipartRequestClient {
	private static final long serialVersionUID = 1L;

	private StreamControl ctrl;

	private StreamMonitor monitor;

	private boolean autoClose = true;

	private InputStream is;
	private long pos;

	public ResumeUploadClient(String fn) throws IOException {
		this.is = new FileInputStream(fn);
		// -1 marks the offset as not yet fetched from getUploadPos.
		this.pos = -1L;
	}

	public long getPos() throws IOException {
		if (pos < 0) {
			this.pos = getUploadPos();
		}
		return pos;
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public void setStreamMonitor(StreamMonitor monitor) {
		this.monitor = monitor;
	}

	public void setStreamControl(StreamControl ctrl) {
		this.ctrl = ctrl;
	}

	protected abstract long getUploadPos() throws IOException;

	@Override
	public void process(MultipartOutputStream mos) throws IOException {
		mos.setStreamMonitor(monitor);
		mos.setStreamControl(ctrl);

		mos.start();
		long curPos = getPos();
		mos.writeLong(curPos);

		if (is != null) {
			try {
				int len = is.available();

				// Skips to the offset; a short skip, such as offset 5000 on a 3000-byte file,
				// means the file is too small and aborts.
				if (curPos > 0) {
					long pos = is.skip(curPos);
					if (pos < curPos) {
						throw new IOException("本地文件大小有误：" + len);
					}
				}

				// len was taken before the skip, so it counts the whole available file rather than
				// only the bytes left after the offset.
				mos.writeInt(len);
				mos.writeStream(is);
			} catch (IOException e) {
				// An IOException after the control reports an interruption is swallowed, so the
				// end marker is still written.
				if (ctrl != null && ctrl.isInterrupted()) {// 忽略中断
					;
				} else {
					throw e;
				}
			} finally {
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
