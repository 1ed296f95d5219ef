/*
 * Receives a response's header list; DefaultResponseHeaderHandler reads elements as
 * ConstantEntity.
 */
package eb.http;

import java.util.List;

public interface ResponseHeaderHandler {

	
	public void handleHeader(List headers);
	
}
