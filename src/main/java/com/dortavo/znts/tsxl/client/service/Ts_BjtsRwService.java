/*
 * Declares the service contract for Ts_BjtsRw records. Writes take a cwh array and return an int,
 * and paged queries return a PagingRowSet limited to the named fields. Other calls return an
 * updated or newly built Ts_BjtsRw.
 */
package com.dortavo.znts.tsxl.client.service;

import com.dortavo.znts.tsxl.shared.model.Ts_BjtsRw;

import eb.dao.paging.PagingQueryParam;
import eb.dao.paging.PagingRowSet;
import eb.gwt.GWTService;

public interface Ts_BjtsRwService extends GWTService {

	int insert(Ts_BjtsRw rw, String cwh[]) throws Exception;
	
	int update(Ts_BjtsRw rw, String cwh[])throws Exception;
	
	Ts_BjtsRw updateRwLxjcjh(Ts_BjtsRw bjtsrw)throws Exception;

	PagingRowSet query(PagingQueryParam queryParam, String fields[])
			throws Exception;
	
	String getRwResult(Ts_BjtsRw rw)throws Exception;

	Ts_BjtsRw get(Ts_BjtsRw rw) throws Exception;

	Ts_BjtsRw createRwAndZj(Ts_BjtsRw rw, Short njh, String xkdm, String xsh, String jsh) throws Exception;
}
