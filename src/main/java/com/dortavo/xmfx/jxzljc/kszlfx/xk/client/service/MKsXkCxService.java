/*
 * Declares a GWT remote service with three query methods over Ttest and Vkscj models, each allowed
 * to throw any Exception to the caller; queryStsData returns a raw array of lists.
 */
package com.dortavo.xmfx.jxzljc.kszlfx.xk.client.service;

import com.dortavo.xmfx.jxzljc.kszlfx.xk.shared.model.Vkscj;
import com.dortavo.znfx.xscx.shared.model.Ttest;

import eb.gwt.GWTService;

import java.util.List;

public interface MKsXkCxService extends GWTService {
	public List<Ttest> getUserKfTests(String userId,Short lx,short xdxkbm,boolean xdOnly,int xxbm) throws Exception;
	public List[] queryStsData(Vkscj stsDataCondition,short xxbm,short kmbm) throws Exception;
	public List<Vkscj> getUserVkscj(int userid, boolean showHidden,boolean tm,List<String> testids) throws Exception ;
}
