/*
 * Shared code tables held only in static fields: plain short codes compared against stored values,
 * boxed Short codes for the UTY group, and ConstantEntity pairs that join a numeric code to a
 * display label for the TEST_LX, TEST_JB and CWLX groups.
 */
package com.dortavo.znpc.userParam.shared;

import eb.entity.ConstantEntity;

public class Constants {
	/**
	 * A string key, unlike the numeric codes in the rest of the class.
	 */
	public static final String USERPROFILE_XQH = "xqh";
	
	/**
	 * UTY codes are boxed Short, so comparing them with == against another Short compares
	 * references; use equals or unbox first.
	 */
	public static final Short UTY_PJY = (short)0;
	public static final Short UTY_SMY = (short)1;
	public static final Short UTY_ADM = (short)2;
	public static final Short UTY_JS = (short)3;
	public static final Short UTY_XXADM = (short)4;
	public static final Short UTY_XS = (short)5;
	public static final Short UTY_JZ = (short)6;
	public static final Short UTY_JYJ = (short)7;
	
	public static final short KFZT_KF = 1;//已开放
	public static final short KFZT_WKF = 0;//未开放
	
	/*机构类型*/
	public static final short DW_TYPE_DS = 1;//地市
	/**
	 * Together with DW_TYPE_DS = 1 above, these codes run 1 to 5 with 9 for the custom type,
	 * leaving 6 to 8 undefined.
	 */
	public static final short DW_TYPE_QX = 2;//区县
	public static final short DW_TYPE_XX = 3;//学校
	public static final short DW_TYPE_JS = 4;//教师
	public static final short DW_TYPE_BJ = 5;//班级
	public static final short DW_TYPE_ZDY = 9;//自定义
	/*教师类型*/ 
	public static final short JS_TYPE_JDZR  = 0;
	/**
	 * With JS_TYPE_JDZR = 0 above, the teacher type codes are 0 to 4, 6 and 9; 5, 7 and 8 are not
	 * defined.
	 */
	public static final short JS_TYPE_NJZ  = 1;//年级组长
	public static final short JS_TYPE_BKZZ  = 2;//备课组长
	public static final short JS_TYPE_BZR  = 3;
	public static final short JS_TYPE_RK = 4;
	public static final short JS_TYPE_HQ = 6;

	public static final short JS_TYPE_XZ = 9;//校长

	/*课程特移  0 非特移课程，1 特移课程*/
	public static final short KCTY_T = 0;
	public static final short KCTY_T_K = 1;
	
	public static final short UI_YXX = 0;
	public static final short UI_YXX1 = 1;
	public static final short UI_YXX2 = 2;

	public static final short KMZT_WSC = 0;//未试测
	/**
	 * The only negative code in the class; the other KMZT codes run 0 to 3.
	 */
	public static final short KMZT_WSZ = -1;//未设置
	public static final short KMZT_SCCJ = 1;//试测成绩
	public static final short KMZT_KMTJ = 2;//科目统计
	public static final short KMZT_XTTJ = 3;//系统统计

	
	/**
	 * Control type codes 1 to 5 form one range, with the subject state control set apart at 10.
	 */
	public static final short JXHDKZ_TY_XSKSCX = 1;
	public static final short JXHDKZ_TY_XSSTJX = 2;
	public static final short JXHDKZ_TY_XSDTK = 3;
	public static final short JXHDKZ_TY_JSCX = 4;
	public static final short JXHDKZ_TY_JYJCX = 5;

	public static final short JXHDKZ_TY_KMZT = 10;//学科状态控制
	
	/**
	 * Each ConstantEntity is built from a numeric code and a label; the test kind codes are 0 to
	 * 6, then 11 and 12, so they are not contiguous and cannot serve as list indexes.
	 */
	public static final ConstantEntity TEST_LX_DYK = new ConstantEntity(0,"单元考");//单元考
	public static final ConstantEntity TEST_LX_YK = new ConstantEntity(1,"月考");//月考
	public static final ConstantEntity TEST_LX_QZK = new ConstantEntity(2,"期中考");//期中考
	public static final ConstantEntity TEST_LX_QMK = new ConstantEntity(3,"期末考");//期末考
	public static final ConstantEntity TEST_LX_LK = new ConstantEntity(4,"联考");//联考
	public static final ConstantEntity TEST_LX_HK = new ConstantEntity(5,"会考");//会考
	public static final ConstantEntity TEST_LX_CC = new ConstantEntity(6,"抽测");//抽测
	public static final ConstantEntity TEST_LX_CZMNK = new ConstantEntity(11,"初中模拟考");//初中模拟考
	public static final ConstantEntity TEST_LX_GZMNK = new ConstantEntity(12,"高考模拟考");//高考模拟考	
	
	/**
	 * Test level codes are 0 to 5 for single levels, 11 to 13 for the joint levels, and 99 for
	 * other.
	 */
	public static final ConstantEntity TEST_JB_BJ = new ConstantEntity(0,"班");//班级
	public static final ConstantEntity TEST_JB_NJ = new ConstantEntity(1,"级");//年级
	public static final ConstantEntity TEST_JB_XX = new ConstantEntity(2,"校");//学校
	public static final ConstantEntity TEST_JB_QX = new ConstantEntity(3,"区");//区县
	public static final ConstantEntity TEST_JB_DS = new ConstantEntity(4,"市");//地市
	public static final ConstantEntity TEST_JB_S = new ConstantEntity(5,"省");//省
	public static final ConstantEntity TEST_JB_XLH = new ConstantEntity(11,"校联合");
	public static final ConstantEntity TEST_JB_QLH = new ConstantEntity(12,"区联合");
	public static final ConstantEntity TEST_JB_SLH = new ConstantEntity(13,"市联合");
	public static final ConstantEntity TEST_JB_OTHER = new ConstantEntity(99,"其他");//其他
	
	//错误类型
	public static final ConstantEntity CWLX_GNMH = new ConstantEntity(0,"概念模糊类");
	public static final ConstantEntity CWLX_CXDY = new ConstantEntity(1,"粗心大意类");
	public static final ConstantEntity CWLX_GCSB = new ConstantEntity(2,"顾此失彼类");
	public static final ConstantEntity CWLX_TX = new ConstantEntity(3,"图形类");
	public static final ConstantEntity CWLX_JQ = new ConstantEntity(4,"技巧类");
	public static final ConstantEntity CWLX_XGN = new ConstantEntity(5,"新概念类");
	public static final ConstantEntity CWLX_SXSX = new ConstantEntity(6,"数学思想类");
	public static final ConstantEntity CWLX_DIY = new ConstantEntity(9,"自定义");
}
