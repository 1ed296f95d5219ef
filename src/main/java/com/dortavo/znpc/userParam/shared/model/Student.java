/*
 * Serializable student record holding a list of Xsbj entries, each carrying an xdh code. One
 * getCurrXsbj overload picks the entry whose Txdcode from XdcodeCache has the latest jssj, and the
 * other picks the entry matching a given xdh. Both fall back to the last list entry.
 */
package com.dortavo.znpc.userParam.shared.model;

import com.dortavo.znfx.xscx.client.cache.XdcodeCache;
import com.dortavo.znfx.xscx.shared.model.Txdcode;

import eb.io.Serializable;

import java.util.List;

public class Student implements Serializable {

	private static final long serialVersionUID = -5823697266106105716L;
	private String id;
	private String ksh0;
	private String name;
	private String mobile;
	private Integer xxh;
	private List<Xsbj> xsbjList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKsh0() {
		return ksh0;
	}

	public void setKsh0(String ksh0) {
		this.ksh0 = ksh0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getXxh() {
		return xxh;
	}

	public void setXxh(Integer xxh) {
		this.xxh = xxh;
	}
	public List<Xsbj> getXsbjList() {
		return xsbjList;
	}

	public void setXsbjList(List<Xsbj> xsbjList) {
		this.xsbjList = xsbjList;
	}

	/**
	 * The first entry is always taken and is then replaced by any later entry whose jssj compares
	 * greater, so ties keep the earlier entry. If the cache holds no values, the loop is skipped
	 * and the last entry is returned. Returns null for a null or empty list.
	 */
	public Xsbj getCurrXsbj(){
		Xsbj ret = null;
		if(xsbjList!=null&&!xsbjList.isEmpty()){
			List<Txdcode> xdList = XdcodeCache.cache.sequenceValues();
			if(xdList!=null&&!xdList.isEmpty()){
				Txdcode maxXd = null;
				for(Xsbj bj:xsbjList){
					Txdcode xd = XdcodeCache.cache.get(bj.getXdh());
					if(ret==null||xd.getJssj().compareTo(maxXd.getJssj())>0){
						ret = bj;
						maxXd = xd;
					}
				}
			}
			if(ret==null){
				ret = xsbjList.get(xsbjList.size()-1);
			}
		}
		return ret;
	}
	/**
	 * Returns the first entry whose xdh equals the argument, otherwise the last entry, or null
	 * when the list is null or empty.
	 */
	public Xsbj getCurrXsbj(short xdh){
		if(xsbjList!=null&&!xsbjList.isEmpty()){
			for(Xsbj bj:xsbjList){
				if(xdh==bj.getXdh())
					return bj;
			}
			return xsbjList.get(xsbjList.size()-1);
		}
		return null;
	}
}
