/*
 * Progress listener for processed length, total length and final length of a download.
 */
package eb.http;

public interface DownloadProcessMonitor {

	public void fireProcessLen(long processLen);
	
	
	public void fireTotalLen(long totalLen);
	
	
	public void fireFinish(long len);
	
}
