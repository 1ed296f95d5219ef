/*
 * Service that is handed the multipart input stream to read request data from.
 */
package eb.service.multipart;

import eb.service.Service;

public interface MultipartRequest extends Service{
	void setMultipartInputStream(MultipartInputStream mis);
}
