/*
 * Callbacks for chunked copying: start once, progress after each chunk with chunk count and byte
 * total, then interrupt or finish.
 */
package eb.io;

public interface StreamMonitor {

	public abstract void fireStreamStart( String streamName );

	public abstract void fireStreamProcess( String streamName, long times, long total );

	public abstract void fireInterruped( String streamName, long times, long total );

	public abstract void fireStreamFinish( String streamName, long total );

}
