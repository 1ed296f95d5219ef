/*
 * A named sink that receives byte blocks through process and can be flushed.
 */
package eb.io;

import java.io.Flushable;
import java.io.IOException;

public interface StreamProcess extends Flushable {

	public String getName();

	public void process( byte[] datas ) throws IOException;
}
