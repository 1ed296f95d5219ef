/*
 * Client-side argument that reads extra response data from a multipart input stream.
 */
package eb.service.multipart;

import eb.io.Serializable;

import java.io.IOException;

public interface MultipartResponseClient extends Serializable {
	void process(MultipartInputStream mis) throws IOException;
}
