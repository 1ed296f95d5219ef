/*
 * A single interrupt flag that interrupt sets and reset clears; it stays set until reset.
 */
package eb.io;

/**
 * 流写入的中断控制.
 *
 */
public class StreamControl {
    private boolean isInterrupted = false;

    public void interrupt() {
        isInterrupted = true;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public void reset() {
        isInterrupted = false;
    }
}
