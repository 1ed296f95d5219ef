/*
 * Builds relative file paths for question and paper files from their IDs, and adds small helpers
 * for display and number formatting. Each path builder cuts fixed-width pieces out of the ID into
 * nested folders, then appends the whole ID plus a suffix chosen by an int type code. Question IDs
 * give five folder levels; paper and rwID values give four. A null or empty ID returns null, while
 * an unknown type code returns "". The remaining methods map small numbers to Chinese labels, pass
 * objective-type checks on to Tk_St, round doubles to two decimals and read the screen size from
 * an Activity.
 */
package com.dortavo.zntk.main.shared;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.dortavo.zntk.stgl.shared.model.Tk_St;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppUtil {
	public static final String SHOWHTM_TYPE_ST = "ST";
	public static final String SHOWHTM_TYPE_SJ = "SJ";
	/**
	 * Type codes for getHtmUrl and getWordUrl; getWordUrl handles only codes 0 to 3 and returns ""
	 * for DAJX and the picture codes.
	 */
	public static final int URL_TYPE_NR=0;
	public static final int URL_TYPE_TM=1;
	public static final int URL_TYPE_DA=2;
	public static final int URL_TYPE_JX=3;	
	public static final int URL_TYPE_DAJX=4;
	public static final int URL_TYPE_NR_PIC=5;
	public static final int URL_TYPE_TM_PIC=6;
	public static final int URL_TYPE_DA_PIC=7;
	
	/**
	 * Type codes for getSjHtmUrl and getSjWordUrl; getSjWordUrl handles only codes 0 to 3, so
	 * TMVIEW and ZY give "".
	 */
	public static final int SJ_TYPE_TM=0;
	public static final int SJ_TYPE_DA=1;
	public static final int SJ_TYPE_PFBZ=2;
	public static final int SJ_TYPE_DTK=3;
	public static final int SJ_TYPE_TMVIEW=4;
	public static final int SJ_TYPE_ZY=5;
	
	public static final String WORD_URL_SUFFIX_NR="_nr.doc";
	public static final String WORD_URL_SUFFIX_TM="_tm.doc";
	public static final String WORD_URL_SUFFIX_DA="_da.doc";
	public static final String WORD_URL_SUFFIX_JX="_jx.doc";
	
	/**
	 * getHtmUrl writes these suffixes as string literals rather than reading these constants, so
	 * editing a constant here does not change the paths it builds.
	 */
	public static final String HTM_URL_SUFFIX_NR="_nr.htm";
	public static final String HTM_URL_SUFFIX_TM="_tm.htm";
	public static final String HTM_URL_SUFFIX_DA="_da.htm";
	public static final String HTM_URL_SUFFIX_JX="_jx.htm";
	public static final String HTM_URL_SUFFIX_DAJX="_dajx.htm";
	public static final String HTM_URL_SUFFIX_NR_PIC="_nr.jpg";
	public static final String HTM_URL_SUFFIX_TM_PIC="_tm.jpg";
	public static final String HTM_URL_SUFFIX_DA_PIC="_da.jpg";
	
	/**
	 * Paper suffixes are upper case, unlike the lower-case question suffixes, so the two families
	 * of names are kept apart by case.
	 */
	public static final String SJ_HTM_URL_SUFFIX_TM="_TM.htm";
	public static final String SJ_HTM_URL_SUFFIX_DA="_DA.htm";
	public static final String SJ_HTM_URL_SUFFIX_PFBZ="_PFBZ.htm";
	public static final String SJ_HTM_URL_SUFFIX_DTK="_DTK.htm";
	public static final String SJ_HTM_URL_SUFFIX_TMVIEW="_TMVIEW.htm";
	public static final String SJ_HTM_URL_SUFFIX_ZY="_ZY.htm";
	public static final String SJ_WORD_URL_SUFFIX_TM="_TM.doc";
	public static final String SJ_WORD_URL_SUFFIX_DA="_DA.doc";
	public static final String SJ_WORD_URL_SUFFIX_PFBZ="_PFBZ.doc";
	public static final String SJ_WORD_URL_SUFFIX_DTK="_DTK.doc";
	
	static boolean isTimeout=false;
	
	/**
	 * 根据试题ID和类型得到对应文件的相对地址，ID为空时返回null
	 */
	
	public static String getHtmUrl(String stID,int type) {
		// The ID must have at least 19 characters, or substring throws
		// StringIndexOutOfBoundsException. For ID "0123456789abcdefghi" with URL_TYPE_NR the
		// result is "/01/2345/6789/abcdef/ghi/0123456789abcdefghi_nr.htm". Characters past index
		// 19 appear only in the file name.
		String url=null;
		if(stID==null||"".equals(stID))
			return url;		
		// Resetting to "" lets a caller tell an unknown type code ("") from a missing ID (null).
		url="";
		if(type==URL_TYPE_NR){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_nr.htm";				
		}else if(type==URL_TYPE_TM){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_tm.htm";				
		}else if(type==URL_TYPE_DAJX){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_dajx.htm";				
		}else if(type==URL_TYPE_DA){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_da.htm";				
		}else if(type==URL_TYPE_JX){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_jx.htm";				
		}else if(type==URL_TYPE_NR_PIC){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_nr.jpg";				
		}else if(type==URL_TYPE_TM_PIC){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_tm.jpg";				
		}else if(type==URL_TYPE_DA_PIC){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+"_da.jpg";				
		} 			
		return url;
	}
	public static String getStUrl(String stID) {
		String url=null;
		if(stID==null||"".equals(stID))
			return url;		
		// Gives the same five folder levels that getHtmUrl puts in front of the file name, with no
		// trailing slash, so the ID also needs at least 19 characters.
		url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19);
		return url;
	}
	/**
	 * 由rwID得到对应文件夹地址
	 */
	public static String getStrwUrl(String rwID){
		String url=null;
		if(rwID==null||"".equals(rwID))
			return url;		
		// Needs at least 16 characters and yields the first four folder levels of the question
		// layout; for "0123456789abcdef" it gives "/01/2345/6789/abcdef".
		url="/"+rwID.substring(0, 2)+"/"+rwID.substring(2, 6)+"/"+rwID.substring(6, 10)+"/"+rwID.substring(10, 16);
		return url;
	}

	public static String getWordUrl(String stID,int type){
		String url=null;
		if(stID==null||"".equals(stID))
			return url;		
		url="";
		if(type==URL_TYPE_NR){
			// Uses the same folder layout as getHtmUrl but with the .doc suffix constants, so a
			// question's Word and HTML files sit in the same folder.
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+WORD_URL_SUFFIX_NR;				
		}else if(type==URL_TYPE_TM){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+WORD_URL_SUFFIX_TM;				
		}else if(type==URL_TYPE_DA){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+WORD_URL_SUFFIX_DA;				
		}else if(type==URL_TYPE_JX){
			url="/"+stID.substring(0, 2)+"/"+stID.substring(2, 6)+"/"+stID.substring(6, 10)+"/"+stID.substring(10, 16)+"/"+stID.substring(16, 19)+"/"+stID+WORD_URL_SUFFIX_JX;				
		} 	
		return url;
	}	
	
	public static String getSjHtmUrl(String sjID,int type) {
		String url=null;
		if(sjID==null||"".equals(sjID))
			return url;		
		url="";
		if(type==SJ_TYPE_TM){
			// Paper IDs need at least 16 characters and get four folder levels; "0123456789abcdef"
			// with SJ_TYPE_DA becomes "/01/2345/6789/abcdef/0123456789abcdef_DA.htm".
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_HTM_URL_SUFFIX_TM;				
		}else if(type==SJ_TYPE_DA){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_HTM_URL_SUFFIX_DA;				
		}else if(type==SJ_TYPE_PFBZ){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_HTM_URL_SUFFIX_PFBZ;				
		}else if(type==SJ_TYPE_DTK){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_HTM_URL_SUFFIX_DTK;				
		}else if(type==SJ_TYPE_TMVIEW){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_HTM_URL_SUFFIX_TMVIEW;				
		}else if(type==SJ_TYPE_ZY){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_HTM_URL_SUFFIX_ZY;				
		} 	
		return url;
	}

	public static String getSjWordUrl(String sjID,int type) {
		String url=null;
		if(sjID==null||"".equals(sjID))
			return url;		
		url="";
		if(type==SJ_TYPE_TM){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_WORD_URL_SUFFIX_TM;				
		}else if(type==SJ_TYPE_DA){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_WORD_URL_SUFFIX_DA;				
		}else if(type==SJ_TYPE_PFBZ){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_WORD_URL_SUFFIX_PFBZ;				
		}else if(type==SJ_TYPE_DTK){
			url="/"+sjID.substring(0, 2)+"/"+sjID.substring(2, 6)+"/"+sjID.substring(6, 10)+"/"+sjID.substring(10, 16)+"/"+sjID+SJ_WORD_URL_SUFFIX_DTK;				
		} 	
		return url;
	}

	public static String getDcwjUrl(String wjid) {		
		// There is no null check here; by Java string concatenation a null wjid produces
		// "/dcwj/null_dcwj.doc".
		return "/dcwj/"+wjid+"_dcwj.doc";
	}

	/**
	 * 得到试题的是否子母题
	 */
	public static String getSfzmtCn(Short sfzmt) {
		// Maps 0, 1 and 2 to their labels; null and any other value give "".
		if (sfzmt == null)
			return "";
		if (sfzmt == 0) {
			return "否";
		} else if (sfzmt == 1) {
			return "母题";
		} else if (sfzmt == 2) {
			return "子题";
		} else {
			return "";
		}
	}

	/**
	 * Covers only 0 through 49. Note that 0 returns "日" rather than a zero numeral, and negatives
	 * or values of 50 and up return "".
	 */
	public static String getChineseNum(int jch) {
		switch (jch) {
		case 0:
			return "日";
		case 1:
			return "一";
		case 2:
			return "二";
		case 3:
			return "三";
		case 4:
			return "四";
		case 5:
			return "五";
		case 6:
			return "六";
		case 7:
			return "七";
		case 8:
			return "八";
		case 9:
			return "九";
		case 10:
			return "十";
		case 11:
			return "十一";
		case 12:
			return "十二";
		case 13:
			return "十三";
		case 14:
			return "十四";
		case 15:
			return "十五";
		case 16:
			return "十六";
		case 17:
			return "十七";
		case 18:
			return "十八";
		case 19:
			return "十九";
		case 20:
			return "二十";
		case 21:
			return "二十一";
		case 22:
			return "二十二";
		case 23:
			return "二十三";
		case 24:
			return "二十四";
		case 25:
			return "二十五";
		case 26:
			return "二十六";
		case 27:
			return "二十七";
		case 28:
			return "二十八";
		case 29:
			return "二十九";
		case 30:
			return "三十";
		case 31:
			return "三十一";
		case 32:
			return "三十二";
		case 33:
			return "三十三";
		case 34:
			return "三十四";
		case 35:
			return "三十五";
		case 36:
			return "三十六";
		case 37:
			return "三十七";
		case 38:
			return "三十八";
		case 39:
			return "三十九";
		case 40:
			return "四十";
		case 41:
			return "四十一";
		case 42:
			return "四十二";
		case 43:
			return "四十三";
		case 44:
			return "四十四";
		case 45:
			return "四十五";
		case 46:
			return "四十六";
		case 47:
			return "四十七";
		case 48:
			return "四十八";
		case 49:
			return "四十九";
		default:
			return "";
		}
	}

	public static boolean isKgt(String type) throws Exception {
		// Any exception from Tk_St propagates unchanged to the caller.
		return Tk_St.isKgt(type);
	}
	
	public static boolean isKgtSingle(String type) throws Exception {
		return Tk_St.isKgtSingle(type);
	}
	public static boolean isKgtYesNo(String type) throws Exception {
		return Tk_St.isKgtYesNo(type);
	}
	public static boolean isKg(Short jch){
		// Unboxing means a null jch throws NullPointerException; values of 100 and above return
		// true, so 99 gives false and 100 gives true.
		if (jch>=100) return true;
		else return false;
	}
		/*double型保留两位小数*/
		public static double decimalDouble(double d) {
		        // "#.00" rounds with DecimalFormat's default HALF_EVEN mode, so 2.345 becomes 2.34
		        // rather than 2.35. Zero formats as ".00", which Double.valueOf still parses to
		        // 0.0. The dot is always the decimal separator, whatever the default locale.
		        DecimalFormat df = new DecimalFormat( "#.00", new DecimalFormatSymbols(Locale.US) );
		        return  Double.valueOf( df.format(d));
		}
		/*double型保留两位小数*/
        public static double decimalDouble(String d) {
                // Parses the string, then rounds it with the same pattern as the double overload,
                // so "3.14159" becomes 3.14.
                DecimalFormat df = new DecimalFormat( "#.00", new DecimalFormatSymbols(Locale.US) );
                double result=0;
                try {
                    // Any failure, such as a null or non-numeric string, is caught and leaves
                    // result at 0, which a caller cannot tell apart from a genuine zero.
                    result= Double.valueOf( df.format(Double.valueOf( d)));
                }catch(Exception e) {	
                }
                return result;
    }
    public static int[] getWidthandHeight(Activity activity){
		// Index 0 holds the width and index 1 the height, both in pixels, taken from the default
		// display's metrics.
		int[] wh = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int width=dm.widthPixels;
	    int height=dm.heightPixels;
	    wh[0] =  width;
	    wh[1] =  height;
	    return wh;
    }
	    
	    
}
