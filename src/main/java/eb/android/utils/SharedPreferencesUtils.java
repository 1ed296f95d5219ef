/*
 * Holds three lazily opened private SharedPreferences files in static fields and writes fixed
 * groups of keys into them. The accessors sp, zui and jx each open their file on the first call
 * and cache it for the whole process. The three write methods read those static fields directly,
 * so the matching accessor must already have run with a Context. Otherwise the field is still null
 * and the write throws NullPointerException.
 */
package eb.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String BAOCUN="BAOCUN";
    private static final String Z="ZUI";
    private static final String JBXY="JBXY";
    public  static SharedPreferences sp;
    public   static SharedPreferences ZUI;
    public  static SharedPreferences JX;

    public static SharedPreferences sp(Context con) {
        if (sp == null) {
            sp = con.getSharedPreferences(BAOCUN, Context.MODE_PRIVATE);
        }
        return sp;
    }
    public static SharedPreferences zui(Context con) {
        if (ZUI == null) {
            ZUI = con.getSharedPreferences(Z, Context.MODE_PRIVATE);
        }
        return ZUI;
    }
    public static SharedPreferences jx(Context con) {
        if (JX == null) {
            JX = con.getSharedPreferences(JBXY, Context.MODE_PRIVATE);
        }
        return JX;
    }

    private  static final String USERID="USERID";
    private  static final String PWD="PWD";
    private  static final String ISFIRST="ISFIRST";
    public static void getSharedPreferences(String userid, String pwd, Boolean isFirst){
        // Despite its name this method writes. All three values go into one editor, and commit()
        // stores them synchronously on the calling thread.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USERID,userid);
        edit.putString(PWD,pwd);
        edit.putBoolean(ISFIRST, isFirst);
        edit.commit();
    }
    private  static final String ZY="ZY";
    private  static final String URL="URL";
    private  static final String ID="ID";
    public static void getSharedPreferencesZUI(String zuiyu, String url,String id){
        // Needs zui(Context) to have run first, since ZUI is used as is.
        SharedPreferences.Editor edit = ZUI.edit();
        edit.putString(ZY,zuiyu);
        edit.putString(URL,url);
        edit.putString(ID,id);
        edit.commit();
    }


    private  static final String DEVIXEID="DEVIXEID";
    private  static final String MODEL="MODEL";
    private  static final String SIMID="SIMID";
    private  static final String PHONE="PHONE";
    /**
     * Needs jx(Context) to have run first. A null string passed to putString removes that key
     * instead of storing a value.
     */
    public static void getSharedPreferencesJX(String deviceid, String model,String simid, String phone){
        SharedPreferences.Editor edit = JX.edit();
        edit.putString(DEVIXEID,deviceid);
        edit.putString(MODEL,model);
        edit.putString(SIMID,simid);
        edit.putString(PHONE,phone);
        edit.commit();
    }

}
