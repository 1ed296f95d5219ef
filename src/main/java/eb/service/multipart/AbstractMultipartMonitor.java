/*
 * Implements each monitor callback as an empty method, so a subclass overrides only the events it
 * needs. Because the class is concrete, it can also be passed as is where no reporting is wanted.
 */
package eb.service.multipart;

public class AbstractMultipartMonitor implements MultipartMonitor {

	@Override
	public void fireStart() {
	}

	@Override
	public void fireProcess(String name, Object userDatas) {
	}

	@Override
	public void fireFinish(Object userDatas) {
	}

	@Override
	public void fireStreamStart(String name) {
	}

	@Override
	public void fireStreamProcess(String name, long total, long pos) {
	}

	@Override
	public void fireStreamFinish(String name, long total) {
	}

	@Override
	public void fireInterruped(String name, long total, long pos) {
	}

}
