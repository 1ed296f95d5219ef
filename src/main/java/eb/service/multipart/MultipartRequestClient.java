/*
 * Client-side argument that writes extra request data to a multipart output stream.
 */
package eb.service.multipart;

import eb.io.Serializable;

import java.io.IOException;

public interface MultipartRequestClient extends Serializable {
	void process(MultipartOutputStream mos) throws IOException;
}
