/*
 * Declares calls a client makes through eb.gwt's GWTService: five lookups taking string and short
 * filters and two save methods returning a boolean.
 */
package com.dortavo.znts.txzs.client.service;

import com.dortavo.znts.txzs.shared.model.Tx_Jckw;
import com.dortavo.znts.txzs.shared.model.Tx_kwsc;
import com.dortavo.znts.txzs.shared.model.Tx_sz;
import com.dortavo.znts.txzs.shared.model.Tx_xsccj;
import com.dortavo.znts.txzs.shared.model.Tx_xstxjg;

import eb.gwt.GWTService;

import java.util.List;

public interface Tx_kwscService extends GWTService{
	 List<Tx_kwsc>  getKwsc (String sxh)  throws Exception;
	 /**
	  * This is the only method that declares no checked exception, so implementations cannot throw
	  * Exception from it. Its nd is a short, while getSz takes nd as a String.
	  */
	 List<Tx_Jckw>  getJckw(String jch, short zsdlb, short nd, short njh, short xq) ;
	 List<Tx_xsccj> getXsccj (String dlbs, String ly, short zsdlb, short njh,short xq) throws Exception;
	 boolean saveXsccj (Tx_xsccj tx_xsccj) throws Exception;
	 List<Tx_xstxjg> getTx_xstxjg (String sxh, String ly,short zsdlb, short xq) throws Exception;
	 Tx_sz  getSz(String nd,short zsdlb,short njh,short xq)throws Exception;
	 boolean saveTx_xstxjg(Tx_xstxjg tx_xstxjg) throws Exception;
}
