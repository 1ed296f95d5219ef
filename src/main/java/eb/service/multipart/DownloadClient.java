/*
 * Receives a streamed file from a multipart response and saves it under the given name. Data goes
 * to a temporary file beside the target, and once the stream has been read that file is moved to
 * the target name. When resuming, the length of an existing temporary file gives the offset to
 * append from, which getPos exposes.
 */
package eb.service.multipart;

import eb.io.FileUtils;
import eb.io.IOUtils;
import eb.io.StreamControl;
import eb.io.StreamMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadClient implements MultipartResponseClient {
	private StreamControl ctrl;

	private StreamMonitor monitor;

	private String fn;
	private String fntmp;
	private long pos;

	public DownloadClient(String fn) {
		this(fn, false);
	}

	/**
	 * With isResume, pos is the length of an existing temp file, else 0; a 4096-byte partial file
	 * gives pos 4096.
	 */
	public DownloadClient(String fn, boolean isResume) {
		this.fn = fn;
		this.fntmp = getTempDownPath(fn);
		if (isResume) {
			File f = new File(fntmp);
			if (f.exists()) {
				pos = f.length();
			} else {
				pos = 0L;
			}
		} else {
			pos = 0L;
		}
	}

	public long getPos() {
		return pos;
	}

	public void setStreamMonitor(StreamMonitor monitor) {
		this.monitor = monitor;
	}

	public void setStreamControl(StreamControl ctrl) {
		this.ctrl = ctrl;
	}

	private static String getTempDownPath(String fn) {
		return fn + ".ebdown";
	}

	@Override
	public void process(MultipartInputStream mis) throws IOException {
		mis.setStreamMonitor(monitor);
		mis.setStreamControl(ctrl);

		mis.assertStart();
		// total length, not used here
		mis.readInt();
		// A positive pos opens the temp file in place and seeks to pos, keeping the earlier bytes;
		// otherwise FileOutputStream truncates the file and writing starts at 0.
		if (pos > 0) {
			RandomAccessFile ra = null;
			try {
				ra = new RandomAccessFile(fntmp, "rw");
				ra.seek(pos);
				mis.readStream(ra);
			} finally {
				IOUtils.close(ra);
			}
		} else {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fntmp);
				mis.readStream(fos);
			} finally {
				IOUtils.closeOutputStream(fos);
			}
		}

		// The move happens before assertEnd, so the target file is already in place if the
		// end-marker check then fails.
		FileUtils.moveFile(fntmp, fn);

		mis.assertEnd();
	}
}
