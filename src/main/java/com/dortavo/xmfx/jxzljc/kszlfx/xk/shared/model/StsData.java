/*
 * Carries one set of statistics values, mostly doubles, along with Fddef, Pmddef and Kgxzl lists
 * and a trio of fields for each of eight numbered qy groups. Identity comes from stsid0 alone in
 * hashCode and equals. Callers can read or write a few values by string key through set, get and
 * getValue. getQycjl derives a relative difference for one qy group from that group's average, pjf
 * and cjl. getPjf hands back NumberFormat.round(pjf, 2), while toString2 and getQycjl use the raw
 * field.
 */
package com.dortavo.xmfx.jxzljc.kszlfx.xk.shared.model;

import com.dortavo.znfx.rkjs.shared.model.Kgxzl;
import com.dortavo.znfx.rkjs.shared.model.Pmddef;
import eb.pub.NumberFormat;

import eb.io.Serializable;

import java.util.List;

public class StsData implements Serializable{
	/**
	 * sknum is printed by toString2 but takes no part in get, set or getValue.
	 */
	private int sknum;
	private static final long serialVersionUID = 1L;
	private String stsid0;
	private double pjf; // 平均分
	private double zs;
	private double zws;
    
	private double qj; // 全距
	private double yxl; // 优秀率
	private double jgl; // 及格率
	private double dfl; // 得分率
	private double zf; // 总分
	private double bzc; // 标准差
	private double byxs;
	private double cjl; // 差距率
	private double jlz;
	private double qfd; // 区分度
	private double pz;
	private double ddl;//低档率
    private double mfl;
    /**
     * Segment definitions whose equality rests on xh only.
     */
    private List<Fddef> listFsd;
    private List<Pmddef> listPmd;
    
    private int mfrs;
    private int dfrs;
    
    
    
    
    
    private double maxval;// 最大值
    private double minval;// 最小值
    
    
    
    private int mingci;
    private double nd;
    private double xd;
    private String kcmc;
    private double xiaodu;
    /**
     * Each qy number N in 2, 4, 5, 7, 8, 9, 10 and 11 has a qyNavg, qyNbl and qyNnum field. Only
     * the avg field is read, by getQycjl.
     */
    private double qy2avg;
    private double qy2bl;
    private int qy2num;
    private double qy4avg;
    private double qy4bl;
    private int qy4num;
    private double qy5avg;
    private double qy5bl;
    private int qy5num;
    private double qy7avg;
    private double qy7bl;
    private int qy7num;
    private double qy8avg;
    private double qy8bl;
    private int qy8num;
    private double qy9avg;
    private double qy9bl;
    private int qy9num;
    private double qy10avg;
    private double qy10bl;
    private int qy10num;
    private double qy11avg;
    private double qy11bl;
    private int qy11num;
    private List<Kgxzl> listKgxzl;
    
    /**
     * Only the keys avgval and dfl write anything, and any other key is silently ignored. A null
     * field throws NullPointerException, and so does a null d when the key matches, from unboxing.
     */
    public void set(String field,Double d){
    	if(field.equals("avgval")){
    		this.setPjf(d.doubleValue());
    	}else if(field.equals("dfl")){
    		this.setDfl(d.doubleValue());
    	}
    }
    /**
     * Returns the value boxed as a Double. avgval goes through getPjf and so comes back as
     * NumberFormat.round(pjf, 2). Unknown keys give null, and a null field throws
     * NullPointerException.
     */
    public Object get(String field){
    	if(field.equals("avgval")){
    		return this.getPjf();
    	}else if(field.equals("dfl")){
    		return this.getDfl();
    	}
    	return null;
    }
	/**
	 * The getter returns NumberFormat.round(pjf, 2) rather than the field. Code that needs the
	 * stored pjf, as getQycjl does, reads the field directly.
	 */
	public double getPjf() {
		return NumberFormat.round(pjf,2);
	}

	public double getDfl() {
		return dfl;
	}

	public void setDfl(double dfl) {
		this.dfl = dfl;
	}

	public double getQfd() {
		return qfd;
	}

	public void setQfd(double qfd) {
		this.qfd = qfd;
	}

	public int getSknum() {
		return sknum;
	}

	public void setSknum(int sknum) {
		this.sknum = sknum;
	}

	public double getMfl() {
		return mfl;
	}

	public void setMfl(double mfl) {
		this.mfl = mfl;
	}

	public void setPjf(double pjf) {
		this.pjf = pjf;
	}

	public double getZs() {
		return zs;
	}

	public void setZs(double zs) {
		this.zs = zs;
	}

	public double getZws() {
		return zws;
	}

	public void setZws(double zws) {
		this.zws = zws;
	}

	public double getQj() {
		return qj;
	}

	public void setQj(double qj) {
		this.qj = qj;
	}

	public double getYxl() {
		return yxl;
	}

	public void setYxl(double yxl) {
		this.yxl = yxl;
	}

	public double getJgl() {
		return jgl;
	}

	public void setJgl(double jgl) {
		this.jgl = jgl;
	}

	public double getBzc() {
		return bzc;
	}

	public void setBzc(double bzc) {
		this.bzc = bzc;
	}

	public double getByxs() {
		return byxs;
	}

	public void setByxs(double byxs) {
		this.byxs = byxs;
	}

	public double getCjl() {
		return cjl;
	}

	public void setCjl(double cjl) {
		this.cjl = cjl;
	}

	public double getJlz() {
		return jlz;
	}

	public void setJlz(double jlz) {
		this.jlz = jlz;
	}

	public double getPz() {
		return pz;
	}

	public void setPz(double pz) {
		this.pz = pz;
	}

	public double getDdl() {
		return ddl;
	}

	public void setDdl(double ddl) {
		this.ddl = ddl;
	}

	public List<Fddef> getListFsd() {
		return listFsd;
	}

	public void setListFsd(List<Fddef> listFsd) {
		this.listFsd = listFsd;
	}
	public List<Pmddef> getListPmd() {
		return listPmd;
	}

	public void setListPmd(List<Pmddef> listPmd) {
		this.listPmd = listPmd;
	}
	

	public String getStsid0() {
		return stsid0;
	}

	public void setStsid0(String stsid0) {
		this.stsid0 = stsid0;
	}

	public int getMfrs() {
		return mfrs;
	}

	public void setMfrs(int mfrs) {
		this.mfrs = mfrs;
	}

	public int getDfrs() {
		return dfrs;
	}

	public void setDfrs(int dfrs) {
		this.dfrs = dfrs;
	}

	public double getMaxval() {
		return maxval;
	}

	public void setMaxval(double maxval) {
		this.maxval = maxval;
	}

	   public double getMinval() {
		return minval;
	}

	public void setMinval(double minval) {
		this.minval = minval;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes stsid0 only, matching equals; with a null stsid0 the result is 31 * 1 + 0 = 31.
		result = prime * result
				+ ((stsid0 == null) ? 0 : stsid0.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means a StsData never equals a BjStsData or SxStsData, even with
		// the same stsid0.
		if (getClass() != obj.getClass())
			return false;
		StsData other = (StsData) obj;
		if (stsid0 == null) {
			if (other.stsid0 != null)
				return false;
		} else if (!stsid0.equals(other.stsid0))
			return false;
		return true;
	}
	/**
	 * Lists only part of the fields and prints the raw pjf, not the rounded getter value. A
	 * standard list prints each Fddef in listFsd through its toString, which is the fdm label.
	 */
	public String toString2() {
		return "StsData [stsid0=" + stsid0 + ", pjf=" + pjf + ", zs=" + zs
				+ ", zws=" + zws + ", qj=" + qj + ", yxl=" + yxl + ", jgl="
				+ jgl + ", bzc=" + bzc + ", byxs=" + byxs + ", cjl=" + cjl
				+ ", dfl=" + dfl + ", qfd=" + qfd + ", sknum=" + sknum
				+ ", mfrs=" + mfrs + ", dfrs=" + dfrs + ", maxval=" + maxval
				+ ", minval=" + minval
				+ ", listFsd=" + listFsd + "]";
	}
	public double getZf() {
		return zf;
	}

	public void setZf(double zf) {
		this.zf = zf;
	}
	public int getMingci() {
		return mingci;
	}

	public void setMingci(int mingci) {
		this.mingci = mingci;
	}

	public double getNd() {
		return nd;
	}

	public void setNd(double nd) {
		this.nd = nd;
	}

	public double getXd() {
		return xd;
	}

	public void setXd(double xd) {
		this.xd = xd;
	}

	public double getXiaodu() {
		return xiaodu;
	}

	public void setXiaodu(double xiaodu) {
		this.xiaodu = xiaodu;
	}
	public String getKcmc() {
		return kcmc;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}
	
	
	
	
	public double getQy2avg() {
		return qy2avg;
	}
	public void setQy2avg(double qy2avg) {
		this.qy2avg = qy2avg;
	}
	
	
	public List<Kgxzl> getListKgxzl() {
		return listKgxzl;
	}
	public void setListKgxzl(List<Kgxzl> listKgxzl) {
		this.listKgxzl = listKgxzl;
	}
	public String getValue(String key) {
		// Maps dfl, avgval, passrate (jgl), maxval and cjl to their values as strings, and any
		// other key, including null, to "0". The equals calls sit on the literals, so a null key
		// reaches the default rather than throwing. avgval rounds getPjf again, and getPjf has
		// already rounded.
		return "dfl".equals(key)?String.valueOf(this.getDfl()):"avgval".equals(key)?String.valueOf(NumberFormat.round(this.getPjf(),2)):"passrate".equals(key)?String.valueOf(this.getJgl()):"maxval".equals(key)?String.valueOf(this.getMaxval()):"cjl".equals(key)?String.valueOf(this.getCjl()):"0";
	}
	public double getQy2bl() {
		return qy2bl;
	}
	public void setQy2bl(double qy2bl) {
		this.qy2bl = qy2bl;
	}
	public int getQy2num() {
		return qy2num;
	}
	public void setQy2num(int qy2num) {
		this.qy2num = qy2num;
	}
	public double getQy4avg() {
		return qy4avg;
	}
	public void setQy4avg(double qy4avg) {
		this.qy4avg = qy4avg;
	}
	public double getQy4bl() {
		return qy4bl;
	}
	public void setQy4bl(double qy4bl) {
		this.qy4bl = qy4bl;
	}
	public int getQy4num() {
		return qy4num;
	}
	public void setQy4num(int qy4num) {
		this.qy4num = qy4num;
	}
	public double getQy5avg() {
		return qy5avg;
	}
	public void setQy5avg(double qy5avg) {
		this.qy5avg = qy5avg;
	}
	public double getQy5bl() {
		return qy5bl;
	}
	public void setQy5bl(double qy5bl) {
		this.qy5bl = qy5bl;
	}
	public int getQy5num() {
		return qy5num;
	}
	public void setQy5num(int qy5num) {
		this.qy5num = qy5num;
	}
	public double getQy7avg() {
		return qy7avg;
	}
	public void setQy7avg(double qy7avg) {
		this.qy7avg = qy7avg;
	}
	public double getQy7bl() {
		return qy7bl;
	}
	public void setQy7bl(double qy7bl) {
		this.qy7bl = qy7bl;
	}
	public int getQy7num() {
		return qy7num;
	}
	public void setQy7num(int qy7num) {
		this.qy7num = qy7num;
	}
	public double getQy8avg() {
		return qy8avg;
	}
	public void setQy8avg(double qy8avg) {
		this.qy8avg = qy8avg;
	}
	public double getQy8bl() {
		return qy8bl;
	}
	public void setQy8bl(double qy8bl) {
		this.qy8bl = qy8bl;
	}
	public int getQy8num() {
		return qy8num;
	}
	public void setQy8num(int qy8num) {
		this.qy8num = qy8num;
	}
	public double getQy9avg() {
		return qy9avg;
	}
	public void setQy9avg(double qy9avg) {
		this.qy9avg = qy9avg;
	}
	public double getQy9bl() {
		return qy9bl;
	}
	public void setQy9bl(double qy9bl) {
		this.qy9bl = qy9bl;
	}
	public int getQy9num() {
		return qy9num;
	}
	public void setQy9num(int qy9num) {
		this.qy9num = qy9num;
	}
	public double getQy10avg() {
		return qy10avg;
	}
	public void setQy10avg(double qy10avg) {
		this.qy10avg = qy10avg;
	}
	public double getQy10bl() {
		return qy10bl;
	}
	public void setQy10bl(double qy10bl) {
		this.qy10bl = qy10bl;
	}
	public int getQy10num() {
		return qy10num;
	}
	public void setQy10num(int qy10num) {
		this.qy10num = qy10num;
	}
	public double getQy11avg() {
		return qy11avg;
	}
	public void setQy11avg(double qy11avg) {
		this.qy11avg = qy11avg;
	}
	public double getQy11bl() {
		return qy11bl;
	}
	public void setQy11bl(double qy11bl) {
		this.qy11bl = qy11bl;
	}
	public int getQy11num() {
		return qy11num;
	}
	public void setQy11num(int qy11num) {
		this.qy11num = qy11num;
	}
	/**
	 * Picks the qyNavg field for qy in 2, 4, 5, 7, 8, 9, 10 or 11; any other qy leaves qyavg at 0,
	 * which gives -1 whenever spjf is non-zero. It then computes spjf = pjf / (cjl + 1) from the
	 * raw pjf and returns (qyavg - spjf) / spjf. Example: pjf 90 and cjl 0.5 give spjf 60, and
	 * qyavg 66 gives (66 - 60) / 60 = 0.1.
	 */
	public double getQycjl(int qy) {
		double qyavg = 0.00;
		if(qy==2){
			qyavg = this.getQy2avg();
		}else if(qy==4){
			qyavg = this.getQy4avg();
		}else if(qy==5){
			qyavg = this.getQy5avg();
		}else if(qy==7){
			qyavg = this.getQy7avg();
		}else if(qy==8){
			qyavg = this.getQy8avg();
		}else if(qy==9){
			qyavg = this.getQy9avg();
		}else if(qy==10){
			qyavg = this.getQy10avg();
		}else if(qy==11){
			qyavg = this.getQy11avg();
		}
		// Both guards avoid division by zero: cjl of exactly -1, or pjf of 0, makes the method
		// return 0.
		if(this.cjl+1!=0){
			double spjf = this.pjf/(this.cjl+1);
			if(spjf!=0){
				return (qyavg-spjf)/spjf;
			}
		}
		return 0;
	}

}
