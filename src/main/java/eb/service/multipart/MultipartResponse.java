/*
 * Service that is handed the multipart output stream to write response data to.
 */
package eb.service.multipart;

import eb.service.Service;

public interface MultipartResponse extends Service{
	void setMultipartOutputStream(MultipartOutputStream mos);
}
