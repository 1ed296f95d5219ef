/*
 * Declares one service query that returns a list of Kmkscj rows for six filter arguments and may
 * throw any Exception.
 */
package com.dortavo.znfx.rkjs.server;

import eb.service.Service;

import java.util.List;

public interface KmkscjService extends Service {
	public List<Kmkscj> queryKsCjmx(int testh, String kmh, int bjh, short xxh,short lx,short status) throws Exception;

}
