/*
 * Adds start, per-item progress and finish events to stream monitoring.
 */
package eb.service.multipart;

import eb.io.StreamMonitor;

public interface MultipartMonitor extends StreamMonitor {
	void fireStart();

	void fireProcess(String name, Object userDatas);

	void fireFinish(Object userDatas);
}
