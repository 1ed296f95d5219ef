/*
 * Download callback: start gets the total length, process gets each chunk with its position, and
 * finish gets the length actually received.
 */
package eb.http;

import java.io.IOException;

public interface DownloadProcess {
	/**
	 * 开始处理
	 * @param len 总长度
	 */
	public void start(long len);
	
	/**
	 * 在获取回来的文件中拿到byte数组。
	 */
	public void process(byte[] datas, long pos) throws IOException;
	
	/**
	 * 处理完成
	 */
	public void finish(long realLen);
	
	public DownloadProcessMonitor getMonitor();
}
