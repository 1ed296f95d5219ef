/*
 * Declares remote calls, through the GWTService base, that fetch lists of B_Jc records or lists of
 * string maps from the given filter arguments.
 */
package com.dortavo.zntk.jbzl.client.service;

import com.dortavo.zntk.jbzl.shared.model.B_Jc;

import eb.gwt.GWTService;

import java.util.List;
import java.util.Map;

public interface JswhService extends GWTService {
	public List<B_Jc> getSxJcs(String dtsx, Short kmh, boolean isStringAndBoolean) throws Exception;

	public List<B_Jc> getUserJc(String kmh) throws Exception;
	
	public List<Map<String,String>> getKgInfo(String dtsx, short xd, boolean selected) throws Exception;

}
