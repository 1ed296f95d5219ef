/*
 * Reads device and carrier details from the TelephonyManager fetched in the constructor. Each
 * telephony call catches SecurityException and falls back to null. getDeviceId falls back further
 * to an ID kept in a file, and the three carrier checks all rely on getProviderName.
 */
package eb.android;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import eb.io.FileUtils;
import eb.pub.UIDUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * <br>
 * 
 * 设备及运营商信息
 * 
 *
 */
public class DeviceInfo{


	 private Context context;
    private TelephonyManager tm; 
    /**
     * Static, so it needs no Context; returns "genericdev" when Build.MODEL is null.
     */
    public static String getModel(){
    	String model =android.os.Build.MODEL ;
    	if(model==null){
    		model="genericdev";
    	}
    	return model;
    }
    
    public DeviceInfo(Context context) {   
        this.context = context;
        this.tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
    }  
       
    
    public TelephonyManager getTelephonyManager(){
    	return tm;
    }
    
    public String getDeviceId(){
    	String deviceId;
    	try{
    		deviceId = tm.getDeviceId();
    	}catch(SecurityException e){ // API 29+ 普通应用不能读取设备号，改用本地生成的标识
    		deviceId = null;
    	}
    	// With no system ID, reads device.eb from the temp directory; if that fails, it generates
    	// a UID and saves it so later calls return the same value, and if saving fails too, it
    	// returns a fixed string of zeros.
    	if(deviceId==null || "".equals(deviceId)){
    		String dir = AndroidUtils.getTempDir();
        	FileUtils.makeDir(dir);
    		String fn = dir+"device.eb";
    		try{
    			FileInputStream fis = new FileInputStream(fn);
    			byte[] data = new byte[fis.available()];
    			fis.read(data);
    			deviceId = new String(data,"UTF-8");
    			fis.close();
    		}catch(Exception e){
    			deviceId = UIDUtils.genUID();
    			try{
    				FileOutputStream fos = new FileOutputStream(fn);
    				fos.write(deviceId.getBytes("UTF-8"));
    				fos.flush();
    				fos.close();
    			}catch(Exception e1){
    				deviceId = "000000000000000000000000";
    			} 
    		}
    	}
    	return deviceId;
    }
    public String getSimId(){
    	try{
    		return tm.getSimSerialNumber();
    	}catch(SecurityException e){
    		return null;
    	}
    }
    public String getPhone(){
    	try{
    		return tm.getLine1Number();
    	}catch(SecurityException e){
    		return null;
    	}
    }
    
    public String getProviderName(){
    	 String IMSI;
    	 try{
    		 IMSI = tm.getSubscriberId();
    	 }catch(SecurityException e){
    		 IMSI = null;
    	 }

        // Matches on the subscriber ID's leading five characters, e.g. one starting "46001" gives
        // 中国联通; null or any other prefix gives 未知运营商.
        if (IMSI == null) {
        	//找不出
        	return "未知运营商";
        }
        else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
        	return "中国移动";
        }
        else if (IMSI.startsWith("46001")) {
        	return "中国联通";
        }
        else if (IMSI.startsWith("46003")) {
        	return "中国电信";
        }else{
        	return "未知运营商";
        }
    }
    /**
     * Each check queries the subscriber ID again through getProviderName.
     */
    public boolean isYd(){
		return "中国移动".equals(getProviderName());
	}
	public boolean isDx(){
		return "中国电信".equals(getProviderName());
	}
	public boolean isLt(){
		return "中国联通".equals(getProviderName());
	}
	
	
	 
	
	@Override
	public int hashCode() {
		// Joins model and device ID with "_" before hashing, so the first call may create
		// device.eb as a side effect of getDeviceId.
		return (getModel()+"_"+ getDeviceId()).hashCode();
	}  
    
 
}
