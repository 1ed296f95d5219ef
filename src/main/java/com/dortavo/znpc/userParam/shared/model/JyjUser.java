/*
 * Serializable bean for a user with an sxh number and a list of JyjUserKm entries. Equality and
 * hashing use userid alone, so two instances with the same userid count as one in sets and maps
 * whatever their other fields.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.io.Serializable;

import java.util.List;

public class JyjUser implements Serializable {

	private static final long serialVersionUID = 1854482271647964254L;
	private String userid;
	private int sxh;
	private String sxmc;
	private short ty;//教研角色（0教研员、1年级组长、2备课组长、3班主任、9学长）
	private List<JyjUserKm> listNjkm;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((userid == null) ? 0 : userid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		JyjUser other = (JyjUser) obj;
		if (userid == null) {
			if (other.userid != null)
				return false;
		} else if (!userid.equals(other.userid))
			return false;
		return true;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public short getTy() {
		return ty;
	}

	public void setTy(short ty) {
		this.ty = ty;
	}

	public List<JyjUserKm> getListNjkm() {
		return listNjkm;
	}

	public void setListNjkm(List<JyjUserKm> listNjkm) {
		this.listNjkm = listNjkm;
	}
	public int getSxh() {
		return sxh;
	}
	public void setSxh(int sxh) {
		this.sxh = sxh;
	}
	public String getSxmc() {
		return sxmc;
	}
	public void setSxmc(String sxmc) {
		this.sxmc = sxmc;
	}
	/**
	 * True only for an sxh that is at least 100 and a multiple of 100: 3200 gives true, while
	 * 3201, 50 and 0 give false.
	 */
	public boolean isDs(){
		return sxh !=0&&sxh>=100&&sxh%100 == 0;
	}
}
