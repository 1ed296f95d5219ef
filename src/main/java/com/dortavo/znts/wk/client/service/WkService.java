/*
 * Declares one service call that takes a Ts_Wkzy and two boolean flags and returns a Ts_Wkzy.
 */
package com.dortavo.znts.wk.client.service;

import com.dortavo.znts.wk.shared.model.Ts_Wkzy;

import eb.gwt.GWTService;

public interface WkService extends GWTService {

	public Ts_Wkzy getWkzy(Ts_Wkzy ts_Wkzy,
			boolean zsd,boolean test) throws Exception;

}
