/*
 * Persists MessageObject records in a per-user DataFile under the user directory in msgobj/mof,
 * keyed by objid. Each save or read opens a new file instance and closes it in a finally block.
 */
package com.dortavo.jsxx.imc.service;

import eb.client.ClientLoginUser;
import eb.file.DataFile;
import eb.io.IOUtils;

import java.io.File;
import java.io.IOException;

public class MessageObjectFile extends DataFile {
    public MessageObjectFile() {
        // The path comes from a static method because it is needed before the instance exists.
        super(getUserMessageObjectFilePath());
    }

    /**
     * Synchronized on the class, so saves never overlap each other; read takes no lock.
     */
    public synchronized static boolean save(MessageObject mo) throws IOException{
    	MessageObjectFile mof = new MessageObjectFile();
    	try{
    		return mof.write(mo.getObjid(), mo.toBytes());
    	}finally{
    		IOUtils.close(mof);
    	}
    }
    
    public static MessageObject read(String objid) throws IOException{
    	MessageObjectFile mof = new MessageObjectFile();
    	try{
    		byte[] datas = mof.find(objid);
    		// A missing objid yields null, not an exception.
    		if(datas == null)
    			return null;
    		
    		MessageObject mo = new MessageObject();
    		mo.init(datas);
    		mo.setObjid(objid);
    		return mo;
    	}finally{
    		IOUtils.close(mof);
    	}
    }
    
    private static String getUserMessageObjectFilePath(){
    	return ClientLoginUser.getUserDir() + File.separator + "msgobj" + File.separator + "mof";
    }
}
