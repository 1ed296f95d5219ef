/*
 * Holds one record of per-subject score figures, almost all kept as strings, plus a name in mc and
 * the int testh. Objects are filled through the setters and read through the getters, and nothing
 * is derived inside the class. Equality and hashing rest on kmh, testh and tzh alone. Two records
 * that agree on those three but differ in every score field therefore count as the same key in
 * hash-based collections.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

public class DataKmZsk implements Serializable{

	private static final long serialVersionUID = 1L;
	private int testh;
    private String kmh;
    private String cj;
    private String mf;
    private String bpjf;
    private String xpjf;
    private String spjf;
    private String grdfl;
    private String bdfl;
    private String xdfl;
    private String sdfl;
    private String zwqk;
    private String sth;
    private String tzh;


    public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	private String mc;
   
    public int getTesth() {
		return testh;
	}

	public void setTesth(int testh) {
		this.testh = testh;
	}

	public String getKmh() {
        return kmh;
    }

    public void setKmh(String kmh) {
        this.kmh = kmh;
    }

    public String getCj() {
		return cj;
	}

	public void setCj(String cj) {
		this.cj = cj;
	}

	public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public String getBpjf() {
        return bpjf;
    }

    public void setBpjf(String bpjf) {
        this.bpjf = bpjf;
    }

    public String getXpjf() {
        return xpjf;
    }

    public void setXpjf(String xpjf) {
        this.xpjf = xpjf;
    }

    public String getSpjf() {
        return spjf;
    }

    public void setSpjf(String spjf) {
        this.spjf = spjf;
    }

    public String getGrdfl() {
        return grdfl;
    }

    public void setGrdfl(String grdfl) {
        this.grdfl = grdfl;
    }

    public String getBdfl() {
        return bdfl;
    }

    public void setBdfl(String bdfl) {
        this.bdfl = bdfl;
    }

    public String getXdfl() {
        return xdfl;
    }

    public void setXdfl(String xdfl) {
        this.xdfl = xdfl;
    }

    public String getSdfl() {
        return sdfl;
    }

    public void setSdfl(String sdfl) {
        this.sdfl = sdfl;
    }

 
    public String getZwqk() {
		return zwqk;
	}

	public void setZwqk(String zwqk) {
		this.zwqk = zwqk;
	}

	public String getSth() {
		return sth;
	}

	public void setSth(String sth) {
		this.sth = sth;
	}

	public String getTzh() {
		return tzh;
	}

	public void setTzh(String tzh) {
		this.tzh = tzh;
	}

	/**
	 * Folds kmh, testh and tzh in that order with multiplier 31, and a null string adds 0.
	 * Example: with kmh and tzh null and testh 5, the steps give 31, then 31*31+5 = 966, then
	 * 966*31 = 29946. Int overflow wraps around silently, which only spreads the hash value.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + testh;
		result = prime * result + ((tzh == null) ? 0 : tzh.hashCode());
		return result;
	}

	/**
	 * Compares exactly the three fields that hashCode uses, so equal objects always hash alike.
	 * The getClass test makes an instance of a subclass unequal even when the key fields match. A
	 * null kmh or tzh equals only another null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DataKmZsk other = (DataKmZsk) obj;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (testh != other.testh)
			return false;
		if (tzh == null) {
			if (other.tzh != null)
				return false;
		} else if (!tzh.equals(other.tzh))
			return false;
		return true;
	}
    
   
	/**
	 * This field and the eight after it are not read by equals or hashCode, so changing them
	 * leaves an object's key unchanged. Any of them that must count has to be added to both
	 * methods together.
	 */
	private String jgl;
	private String mfrs;
	private String dfrs;
	private String maxval;
	private String sknum;
	private String ctrs;
	private String ddl;
	private String qpjf;
	private String qdfl;
	public String getJgl() {
		return jgl;
	}

	public void setJgl(String jgl) {
		this.jgl = jgl;
	}

	public String getMfrs() {
		return mfrs;
	}

	public void setMfrs(String mfrs) {
		this.mfrs = mfrs;
	}

	public String getDfrs() {
		return dfrs;
	}

	public void setDfrs(String dfrs) {
		this.dfrs = dfrs;
	}

	public String getMaxval() {
		return maxval;
	}

	public void setMaxval(String maxval) {
		this.maxval = maxval;
	}

	public String getSknum() {
		return sknum;
	}

	public void setSknum(String sknum) {
		this.sknum = sknum;
	}

	public String getCtrs() {
		return ctrs;
	}

	public void setCtrs(String ctrs) {
		this.ctrs = ctrs;
	}

	public String getDdl() {
		return ddl;
	}

	public void setDdl(String ddl) {
		this.ddl = ddl;
	}

	public String getQpjf() {
		return qpjf;
	}

	public void setQpjf(String qpjf) {
		this.qpjf = qpjf;
	}

	public String getQdfl() {
		return qdfl;
	}

	public void setQdfl(String qdfl) {
		this.qdfl = qdfl;
	}
}
