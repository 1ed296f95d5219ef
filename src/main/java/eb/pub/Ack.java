/*
 * Result envelope for a call: an error code where 0 means success, plus message, level, location
 * and an optional payload, all in public fields.
 */
package eb.pub;

import eb.io.Serializable;

public class Ack implements Serializable{
	private static final long serialVersionUID = 1L;
	public int errcode;	//错误码，0表示没有错误
	public String errmsg;	//错误信息
	public java.io.Serializable obj;	//返回的对象
	public String errlevel;	//错误级别
	public String where;		//哪些地方出错

	public Ack(){
		this.errcode=0;
	}
	public Ack(int ec,String em){
		this.errcode=ec;
		this.errmsg=em;
	}
	public Ack(int ec,String el,String w,String em){
		this.errcode=ec;
		this.errmsg=em;
		this.errlevel=el;
		this.where=w;
	}
	
	public Ack(int ec,String em,Object obj){
		this.errcode=ec;
		this.errmsg=em;
		// A non-null obj that is not java.io.Serializable makes this cast throw
		// ClassCastException; null passes.
		this.obj=(java.io.Serializable)obj;
	}
	
}
