/*
 * Response service base that holds the multipart output stream and a monitor.
 */
package eb.service.multipart;

public class DefaultMultipartResponse implements MultipartResponse {
	protected MultipartOutputStream mos;
	protected MultipartMonitor monitor;

	@Override
	public void setMultipartOutputStream(MultipartOutputStream mos) {
		this.mos = mos;
	}

	/**
	 * setMultipartOutputStream must be called first, because the monitor is passed on to that
	 * stream.
	 */
	public void setMonitor(MultipartMonitor monitor) {
		this.monitor = monitor;
		mos.setStreamMonitor(monitor);
	}
}
