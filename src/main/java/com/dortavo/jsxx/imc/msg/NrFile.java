/*
 * File object with id W whose href locates the file and whose optional ty parameter records its
 * type. copyFrom returns a typed copy of a generic object with id W, or null.
 */
package com.dortavo.jsxx.imc.msg;

/**
 * File
 */
public class NrFile extends NrObject
{
	public static final String ID="W";
	
	//文件类型
	private static final String FILE_TYPE="ty";
	
	public NrFile(String hrel)
	{
		super(ID,hrel,null);
	}

	public void setFileType(String type){
		addParam(FILE_TYPE, type);
	}
	
	public String getFileType(){
		return getParam(FILE_TYPE);
	}
	
	public static boolean isMe(String id)
	{
		return ID.equals(id);
	}
	
	public static NrFile copyFrom(NrObject nr)
	{
		NrFile n=null;
		if(nr!=null && isMe(nr.getId()))
		{
			n=new NrFile(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
}
