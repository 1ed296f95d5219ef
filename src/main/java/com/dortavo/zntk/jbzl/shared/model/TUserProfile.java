/*
 * Holds one user's question-bank preferences as typed fields and converts them to and from generic
 * key/value preference rows of type eb.user.model.TUserProfile. parserTkUpf folds a list of rows
 * into one instance, picking the target field from each row's pty, pitem and pkey. parserUpfs
 * turns an instance back into rows and leaves out most null, zero or empty values. parserUpf
 * builds a single row for it. The class also acts as a cache value keyed by the user id.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.ArrayList;
import java.util.List;

public class TUserProfile implements Serializable, CacheValue {

	private static final long serialVersionUID = 1L;

	public TUserProfile() {
	}

	/**
	 * = userId
	 */
	private String userid;

	// ///////////////////////// 智能题库自建 /////////////////
	public final static String UPF_PTY = "zntk";

	/**
	 * Rows of the first group are the ones whose pty equals UPF_PTY and whose pitem equals this
	 * value; parserTkUpf reads only these rows for the fields from sxh1 to kgnf, and parserUpfs
	 * writes them.
	 */
	public final static String UPF_PITEM = "tkUpf";

	/**
	 * The pkey constants from here to UPF_KEY_KGNF each pick the field of the same name within the
	 * first group.
	 */
	public final static String UPF_KEY_SXH1 = "sxh1";

	public final static String UPF_KEY_SXH2 = "sxh2";

	public final static String UPF_KEY_SXH3 = "sxh3";

	public final static String UPF_KEY_BBH = "bbh";

	public final static String UPF_KEY_KMH = "kmh";

	public final static String UPF_KEY_XD = "xd";

	public final static String UPF_KEY_JCH = "jch";

	public final static String UPF_KEY_XXH = "xxh";

	public final static String UPF_KEY_STSJKID = "stsjk_id";

	public final static String UPF_KEY_KGNF = "kgnf";

	// ///////////////////////// 智能题库自建学生作业 /////////////////
	public final static String UPF_XS_PTY = "znzy";

	/**
	 * Together with UPF_XS_PTY this marks the second group, whose two keys map to xs_kmh and
	 * xs_xdh.
	 */
	public final static String UPF_XS_PITEM = "xszy";

	/**
	 * This is the same string as UPF_KEY_KMH, so the two are told apart only by pty and pitem,
	 * never by key.
	 */
	public final static String UPF_XS_KEY_KMH = "kmh";

	public final static String UPF_XS_KEY_XDH = "xdh";

	/**
	 * 四级属性编号1
	 */
	private Integer sxh1;

	/**
	 * 四级属性编号2 ，如年度，知识点层次
	 */
	private Integer sxh2;

	/**
	 * 四级属性编号3 ， 城市，知识点能级
	 */
	private Integer sxh3;

	/**
	 * 版本号
	 */
	private String bbh;

	/**
	 * 科目号
	 */
	private String kmh;

	/**
	 * 学段
	 */
	private Short xd;

	/**
	 * 课程年份
	 */
	private String kgnf;

	/**
	 * None of the three status fields is read or written by the parse methods, and toString leaves
	 * them out.
	 */
	private String imgStatus;

	private String voiceStatus;

	private String fileStatus;

	private Short jch;

	/** 小项号 */
	private Integer xxh;

	/**
	 * 上次选的自建题集
	 */
	private String stsjk_id;

	/**
	 * Returns null for a null or empty list; any other list yields a new instance, even when no
	 * row matches either group. If two rows share a key, the later one wins. A numeric field whose
	 * value is not a valid number throws NumberFormatException out of this method.
	 */
	public static TUserProfile parserTkUpf(List<eb.user.model.TUserProfile> upfs) {
		TUserProfile tkUpf = null;
		if (upfs == null || upfs.isEmpty()) {
			return null;
		}
		tkUpf = new TUserProfile();
		for (eb.user.model.TUserProfile upf : upfs) {
			if (TUserProfile.UPF_PTY.equals(upf.getPty())
					&& TUserProfile.UPF_PITEM.equals(upf.getPitem())) {
				// 智能题库自建
				if (TUserProfile.UPF_KEY_SXH1.equals(upf.getPkey())) {
					// A null value clears the field. Otherwise the text is parsed, so "12" becomes
					// 12.
					tkUpf
							.setSxh1(upf.getPvalue() == null ? null : Integer
									.parseInt(upf.getPvalue()));
				} else if (TUserProfile.UPF_KEY_SXH2.equals(upf.getPkey())) {
					tkUpf
							.setSxh2(upf.getPvalue() == null ? null : Integer
									.parseInt(upf.getPvalue()));
				} else if (TUserProfile.UPF_KEY_SXH3.equals(upf.getPkey())) {
					tkUpf
							.setSxh3(upf.getPvalue() == null ? null : Integer
									.parseInt(upf.getPvalue()));
				} else if (TUserProfile.UPF_KEY_BBH.equals(upf.getPkey())) {
					tkUpf.setBbh(upf.getPvalue());
				} else if (TUserProfile.UPF_KEY_KMH.equals(upf.getPkey())) {
					tkUpf.setKmh(upf.getPvalue());
				} else if (TUserProfile.UPF_KEY_XD.equals(upf.getPkey())) {
					// Short.parseShort accepts only -32768 to 32767; for example "40000" throws
					// NumberFormatException.
					tkUpf.setXd(upf.getPvalue() == null ? null : Short
							.parseShort(upf.getPvalue()));
				} else if (TUserProfile.UPF_KEY_JCH.equals(upf.getPkey())) {
					tkUpf.setJch(upf.getPvalue() == null ? null : Short
							.parseShort(upf.getPvalue()));
				} else if (TUserProfile.UPF_KEY_XXH.equals(upf.getPkey())) {
					// Unlike the other keys, a null value here leaves any xxh already set in
					// place.
					if (upf.getPvalue() != null) {
						tkUpf.setXxh(Integer.valueOf(upf.getPvalue()));
					}
				} else if (TUserProfile.UPF_KEY_STSJKID.equals(upf.getPkey())) {
					tkUpf.setStsjk_id(upf.getPvalue());
				} else if (TUserProfile.UPF_KEY_KGNF.equals(upf.getPkey())) {
					tkUpf.setKgnf(upf.getPvalue());
				}
			} else if (TUserProfile.UPF_XS_PTY.equals(upf.getPty())
					&& TUserProfile.UPF_XS_PITEM.equals(upf.getPitem())) {
				// 智能题库自建学生作业
				if (TUserProfile.UPF_XS_KEY_KMH.equals(upf.getPkey())) {
					tkUpf.setXs_kmh(upf.getPvalue());
				} else if (TUserProfile.UPF_XS_KEY_XDH.equals(upf.getPkey())) {
					tkUpf.setXs_xdh(upf.getPvalue());
				}
			}
			// This runs for every row, matched or not, so the instance takes the userid of the
			// last row in the list.
			tkUpf.setUserid(upf.getUserid());
		}

		return tkUpf;
	}

	/**
	 * Copies the five arguments into a new row without checking them.
	 */
	public static eb.user.model.TUserProfile parserUpf(String userid,
			String pty, String pItem, String pkey, String pvalue) {
		eb.user.model.TUserProfile ebUpf = new eb.user.model.TUserProfile();
		ebUpf.setUserid(userid);
		ebUpf.setPty(pty);
		ebUpf.setPitem(pItem);
		ebUpf.setPkey(pkey);
		ebUpf.setPvalue(pvalue);
		return ebUpf;
	}

	/**
	 * upf must not be null, because its getters are called directly. Rows come out in a fixed
	 * order. Zero numbers are left out, so they do not survive a round trip: sxh1 = 0 writes no
	 * row, and parserTkUpf then leaves sxh1 null.
	 */
	public static List<eb.user.model.TUserProfile> parserUpfs(TUserProfile upf) {
		List<eb.user.model.TUserProfile> upfs = new ArrayList<eb.user.model.TUserProfile>();
		// 存储到用户偏好设置
		// 智能题库自建偏好
		if (upf.getSxh1() != null && upf.getSxh1() != 0) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_SXH1,
					upf.getSxh1().toString()));
		}
		if (upf.getSxh2() != null && upf.getSxh2() != 0) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_SXH2,
					upf.getSxh2().toString()));
		}
		if (upf.getSxh3() != null && upf.getSxh3() != 0) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_SXH3,
					upf.getSxh3().toString()));
		}
		if (upf.getBbh() != null && !"".equals(upf.getBbh())) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_BBH, upf
							.getBbh()));
		}
		if (upf.getKmh() != null && !"".equals(upf.getKmh())) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_KMH, upf
							.getKmh()));
		}
		if (upf.getXd() != null && upf.getXd() != 0) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_XD, upf
							.getXd().toString()));
		}
		if (upf.getJch() != null && upf.getJch() != 0) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_JCH, upf
							.getJch().toString()));
		}
		// Only null is skipped here, so an xxh of 0 is written as "0".
		if (upf.getXxh() != null) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_XXH, upf
							.getXxh().toString()));
		}
		if (upf.getStsjk_id() != null && !"".equals(upf.getStsjk_id())) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_STSJKID, upf
							.getStsjk_id().toString()));
		}

		if (upf.getKgnf() != null && !"".equals(upf.getKgnf())) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_PTY,
					TUserProfile.UPF_PITEM, TUserProfile.UPF_KEY_KGNF, upf
							.getKgnf().toString()));
		}

		// 组卷学生作业偏好
		if (upf.getXs_kmh() != null && !"".equals(upf.getXs_kmh())) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_XS_PTY,
					TUserProfile.UPF_XS_PITEM, TUserProfile.UPF_XS_KEY_KMH,
					upf.getXs_kmh()));
		}

		if (upf.getXs_xdh() != null && !"".equals(upf.getXs_xdh())) {
			upfs.add(parserUpf(upf.getUserid(), TUserProfile.UPF_XS_PTY,
					TUserProfile.UPF_XS_PITEM, TUserProfile.UPF_XS_KEY_XDH,
					upf.getXs_xdh()));
		}
		return upfs;
	}

	/**
	 * = userId
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * = userId
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Integer getSxh1() {
		return sxh1;
	}

	public void setSxh1(Integer sxh1) {
		this.sxh1 = sxh1;
	}

	public Integer getSxh2() {
		return sxh2;
	}

	public void setSxh2(Integer sxh2) {
		this.sxh2 = sxh2;
	}

	public Integer getSxh3() {
		return sxh3;
	}

	public void setSxh3(Integer sxh3) {
		this.sxh3 = sxh3;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	/**
	 * Joins kmh and bbh with an underscore; kmh "01" and bbh "2" give "01_2". A null part appears
	 * as the text "null".
	 */
	public String getKmbbh() {
		return kmh + "_" + getBbh();
	}

	/**
	 * Only bbh is set, from the second underscore segment: "01_2" sets bbh to "2" and leaves kmh
	 * as it was. A value with no underscore throws ArrayIndexOutOfBoundsException.
	 */
	public void setKmbbh(String kmbbh) {
		this.bbh = kmbbh.split("_")[1];
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}

	/**
	 * The key is built by B_Jc.generValueKey from kmh, xd, jch and bbh.
	 */
	public String getKmxdjc() {
		return B_Jc.generValueKey(kmh, xd, jch, bbh);
	}

	/**
	 * Only jch is set, parsed from the third underscore segment: "a_b_3" sets jch to 3. Fewer than
	 * three segments throw ArrayIndexOutOfBoundsException, and a segment that is not a number
	 * throws NumberFormatException.
	 */
	public void setKmxdjc(String kmjc) {
		this.jch = Short.parseShort(kmjc.split("_")[2]);
	}

	public Short getJch() {
		return jch;
	}

	public void setJch(Short jch) {
		this.jch = jch;
	}

	public Integer getXxh() {
		return xxh;
	}

	public void setXxh(Integer xxh) {
		this.xxh = xxh;
	}

	public String getStsjk_id() {
		return stsjk_id;
	}

	public void setStsjk_id(String stsjk_id) {
		this.stsjk_id = stsjk_id;
	}

	/**
	 * Cache entries are keyed by userid.
	 */
	public Object getValueKey() {
		return userid;
	}

	public String getValueName() {
		return this.toString();
	}

	public boolean isDefaultValue() {
		return false;
	}

	/**
	 * These three display fields are never set by the parse methods, and the only other member
	 * that reads them is toString.
	 */
	private String sxh1Cn;
	private String sxh2Cn;
	private String sxh3Cn;

	public String getSxh1Cn() {
		return sxh1Cn;
	}

	public void setSxh1Cn(String sxh1Cn) {
		this.sxh1Cn = sxh1Cn;
	}

	public String getSxh2Cn() {
		return sxh2Cn;
	}

	public void setSxh2Cn(String sxh2Cn) {
		this.sxh2Cn = sxh2Cn;
	}

	public String getSxh3Cn() {
		return sxh3Cn;
	}

	public void setSxh3Cn(String sxh3Cn) {
		this.sxh3Cn = sxh3Cn;
	}

	public String getKgnf() {
		return kgnf;
	}

	public void setKgnf(String kgnf) {
		this.kgnf = kgnf;
	}

	private String xs_kmh;
	private String xs_xdh;

	public String getXs_kmh() {
		return xs_kmh;
	}

	public void setXs_kmh(String xs_kmh) {
		this.xs_kmh = xs_kmh;
	}

	public String getXs_xdh() {
		return xs_xdh;
	}

	public void setXs_xdh(String xs_xdh) {
		this.xs_xdh = xs_xdh;
	}

	public String getImgStatus() {
		return imgStatus;
	}

	public void setImgStatus(String imgStatus) {
		this.imgStatus = imgStatus;
	}

	public String getVoiceStatus() {
		return voiceStatus;
	}

	public void setVoiceStatus(String voiceStatus) {
		this.voiceStatus = voiceStatus;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	/**
	 * The three status fields are left out of this text.
	 */
	public String toString() {
		return "TUserProfile [userid=" + userid + ", sxh1=" + sxh1 + ", sxh2="
				+ sxh2 + ", sxh3=" + sxh3 + ", bbh=" + bbh + ", kmh=" + kmh
				+ ", xd=" + xd + ", jch=" + jch + ", xxh=" + xxh
				+ ", stsjk_id=" + stsjk_id + ", kgnf=" + kgnf + ", xs_kmh="
				+ xs_kmh + ", xs_xdh=" + xs_xdh + ", sxh1Cn=" + sxh1Cn
				+ ", sxh2Cn=" + sxh2Cn + ", sxh3Cn=" + sxh3Cn + "]";
	}
}
