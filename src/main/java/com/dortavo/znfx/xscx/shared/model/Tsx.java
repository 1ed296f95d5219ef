/*
 * Treats sxh as a level code whose hundreds carry the level: 0 is the top, exact multiples of 100
 * form the middle level, and other values above 100 sit under the multiple below them. Identity is
 * sxh alone. The level tests, belong and getDsSxh all work by arithmetic on it. parent is a
 * separate link set by callers.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Tsx  implements Serializable,CacheValue
{
	
	private static final long serialVersionUID = 1L;
	
	//名称
	private String mc;
	private int sxh;
	private int dsh;
	private short sxlb;

	public Tsx(){
		
	}
	
	public Tsx(int sxh){
		this.sxh = sxh;
	}
	
	public String getMc() 
	{
		return this.mc;
	}
	public int getSxh() 
	{
		return this.sxh;
	}
	
	public int getDsh() 
	{
		return this.dsh;
	}
	
	public short getSxlb() 
	{
		return this.sxlb;
	}
	
	public void setMc( String mc ) 
	{
		this.mc = mc;
	}
	
	public void setSxh( int sxh ) 
	{
		this.sxh = sxh;
	}
	
	public void setDsh( int dsh ) 
	{
		this.dsh = dsh;
	}
	
	public void setSxlb( short sxlb ) 
	{
		this.sxlb = sxlb;
	}
	
	public String toString()
	{
		return mc;
	}
	
	public boolean equals(Object obj)
	{
		if (obj instanceof Tsx){
			Tsx sx = (Tsx)obj;			
			return sx.sxh == sxh;
		}
		return false;
	}
	
	public boolean isS(){
		//省一定是0
		return sxh==0;
	}
	
	public boolean isDs(){
		//看是否在100 200 300这个序列
		return sxh!=0&&sxh>=100&&sxh%100==0;
	}
	
	public boolean isSx(){
		//大于100且不是100的整倍数
		return sxh!=0&&sxh>100&&sxh%100!=0;
	}
	
	/**
	 * Any sx with code 0 contains everything. Otherwise this code must lie 0 to 99 above sx's, so
	 * 305 belongs to 300 but 405 does not. A null sx gives false.
	 */
	public boolean belong( Tsx sx )
	{
		boolean b = false;		
		if(sx!=null){
			if(sx.getSxh()==0){
				b = true;
			}else{
				if(sxh-sx.getSxh()>=0){
					int t = (sxh-sx.getSxh())/100;
					if(t>=0&&t<1){
						b = true;
					}
				}
			}
		}
		return b;
	}
	
	
	/**
	 * 305 gives 300; codes that fail isSx, such as 0, 200 or 50, give -1.
	 */
	public short getDsSxh(){
		if(isSx()){
			return (short)(sxh-sxh%100);
		}else{
			return -1;
		}
	}
	
	/**
	 * Depends on sxh alone, matching equals, so equal codes always share a hash.
	 */
	public int hashCode(){
		return sxh+203;
	}
	
	public boolean isDsXx(){
		return "市属学校".equals(mc);
	}
	public boolean isSsXx(){
		return "省属学校".equals(mc);
	}
	@Override
	public Object getValueKey()
	{
		return this;
	}

	@Override
	public String getValueName()
	{
		return mc;
	}

	@Override
	public boolean isDefaultValue()
	{
		return false;
	}
	
	public Tsx getParent() {
		return parent;
	}

	public void setParent(Tsx parent) {
		this.parent = parent;
	}

	/**
	 * Package-private, so code in the same package can set it without setParent; nothing here
	 * checks it against belong.
	 */
	Tsx parent;

}
