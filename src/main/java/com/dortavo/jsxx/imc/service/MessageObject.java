/*
 * Records one stored file object: its local path, size, and separate upload and download states
 * with flags. toBytes and init write and read a fixed field order, and MessageObjectFile stores
 * the result keyed by objid. The objid itself is not part of the bytes; it is the storage key, and
 * read sets it afterwards.
 */
package com.dortavo.jsxx.imc.service;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;

import java.io.IOException;

/**
 * 文件对象存储
 */
public class MessageObject {
    /**
     * The three states go in uploadZt and downloadZt. The is* methods test for ZT_FINISH and
     * ZT_PROCESS only.
     */
    public static final short ZT_INIT = 0;// 初始状态
    public static final short ZT_PROCESS = 1;// 正在进行
    public static final short ZT_FINISH = 2;// 完成

    private String objid;//文件服务器文件ID
    private short uploadZt=ZT_INIT;// 状态0初始状态,1正在进行,2完成
    /**
     * uploadFlag and downloadFlag are serialized with the states but never read by any shown
     * method.
     */
    private int uploadFlag=0;
    private short downloadZt=ZT_INIT;
    private int downloadFlag=0;

    private String localPath;
    private int len;// 文件大小

    public boolean isUpload(){
    	return uploadZt == ZT_FINISH;
    }
    
    public boolean isUploading(){
    	return uploadZt == ZT_PROCESS;
    }

    public boolean isDownload() {
    	return downloadZt == ZT_FINISH;
    }
    
    public boolean isDownloading() {
    	return downloadZt == ZT_PROCESS;
    }
    
	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localFileName) {
		this.localPath = localFileName;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public short getUploadZt() {
		return uploadZt;
	}

	public void setUploadZt(short uploadZt) {
		this.uploadZt = uploadZt;
	}

	public short getDownloadZt() {
		return downloadZt;
	}

	public void setDownloadZt(short downloadZt) {
		this.downloadZt = downloadZt;
	}

	public int getUploadFlag() {
		return uploadFlag;
	}

	public void setUploadFlag(int uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	public int getDownloadFlag() {
		return downloadFlag;
	}

	public void setDownloadFlag(int downloadFlag) {
		this.downloadFlag = downloadFlag;
	}
	
	/**
	 * Writes len, uploadZt, uploadFlag, downloadZt, downloadFlag and localPath in this order. init
	 * must read the same order, so any added field has to go into both methods at the same place.
	 */
	public byte[] toBytes() throws IOException{
		BasicSerializer bs=new BasicSerializer();

		bs.writeInt(this.len);
		bs.writeShort(this.uploadZt);
		bs.writeInt(this.uploadFlag);
		bs.writeShort(this.downloadZt);
		bs.writeInt(this.downloadFlag);
		bs.writeString(this.localPath);

		// Pads so that the path and the spaces span 128 characters. A 40-character path gets 88
		// spaces, and a null path gets 128. A path longer than 128 makes len0 negative, so the
		// loop adds nothing.
		int len0 = 128;
		if(this.localPath != null)
			len0 = len0 - this.localPath.length();

		StringBuilder sb = new StringBuilder();
		for(int i=0; i < len0 ; i++)
			sb.append(" ");

		bs.writeString(sb.toString());

		return bs.toByteArray();
	}
	
	/**
	 * Reads fields in the order toBytes wrote them. The objid is left unset here and must be set
	 * by the caller.
	 */
	public void init(byte[] datas) throws IOException {
		BasicDeserializer bd = new BasicDeserializer(datas);

		this.len = bd.readInt();
		this.uploadZt = bd.readShort();
		this.uploadFlag = bd.readInt();
		this.downloadZt = bd.readShort();
		this.downloadFlag = bd.readInt();
		this.localPath = bd.readString();

		// The padding string must still be consumed so that the read matches what toBytes wrote.
		bd.readString(); //donothing for useless size
	}
}
