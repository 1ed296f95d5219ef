/*
 * Request service base that holds the multipart input stream and a monitor.
 */
package eb.service.multipart;

public class DefaultMultipartRequest implements MultipartRequest {
	protected MultipartInputStream mis;
	protected MultipartMonitor monitor;

	@Override
	public void setMultipartInputStream(MultipartInputStream mis) {
		this.mis = mis;
	}

	/**
	 * setMultipartInputStream must be called first, because the monitor is passed on to that
	 * stream.
	 */
	public void setMonitor(MultipartMonitor monitor) {
		this.monitor = monitor;
		mis.setStreamMonitor(monitor);
	}
}
