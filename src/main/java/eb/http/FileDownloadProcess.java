/*
 * Writes each downloaded chunk to a file opened at construction; finish flushes and closes it and
 * ignores errors.
 */
package eb.http;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloadProcess implements DownloadProcess {
	
	
	private DownloadProcessMonitor monitor;
	
	protected FileOutputStream fos;
	
	

	/**
	 * A path that cannot be opened fails construction with IllegalArgumentException wrapping the
	 * cause.
	 */
	public FileDownloadProcess(String path) {
		super();
		try {
			fos = new FileOutputStream(path);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	
	public void setMonitor(DownloadProcessMonitor monitor) {
		this.monitor = monitor;
	}


	@Override
	public DownloadProcessMonitor getMonitor() {
		return monitor;
	}


	@Override
	public void start(long len) {
	}

	@Override
	public void process(byte[] datas,long processLen) throws IOException {
		// The position argument is not used; chunks are written in arrival order.
		fos.write(datas);
	}
	@Override
	public void finish(long len) {
		try {
			fos.flush();
			fos.close();
		} catch (Exception e) {
		}
	}

}
