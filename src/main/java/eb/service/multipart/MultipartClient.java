/*
 * Client-side argument that both writes request data and reads the response stream in one call.
 */
package eb.service.multipart;

import eb.io.Serializable;

import java.io.IOException;

public interface MultipartClient extends Serializable {
	void process(MultipartOutputStream mos, MultipartInputStream mis) throws IOException;
}
