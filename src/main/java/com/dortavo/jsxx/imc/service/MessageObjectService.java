/*
 * Declares the server calls for a file object identified by objid, covering creation, status,
 * deletion and multipart transfer. It supports resuming both ways: ObjectFileUploadClient asks
 * getUploadPos for its upload offset, and resumeDownload takes an explicit start offset.
 */
package com.dortavo.jsxx.imc.service;

import eb.service.multipart.DownloadClient;
import eb.service.multipart.MultipartRequest;
import eb.service.multipart.MultipartResponse;
import eb.service.multipart.UploadClient;

import java.io.IOException;

public interface MessageObjectService extends MultipartRequest, MultipartResponse{

	public String create(String extName, int len) throws Exception;
	
	public boolean isUploadFinish(String objid) throws Exception;
	
	/**
	 * Unlike the other methods, this declares only IOException, which matches
	 * ObjectFileUploadClient.getUploadPos.
	 */
	public long getUploadPos(String objid) throws IOException;
	
	public void delete(String objid) throws Exception;
	
	public void upload(String objid, UploadClient client) throws Exception;
	
	/**
	 * Needs an ObjectFileUploadClient, unlike upload, which takes any UploadClient.
	 */
	public void resumeUpload(String objid, ObjectFileUploadClient client) throws Exception;
	
	public void download(String objid, DownloadClient client) throws Exception;
	
	public void resumeDownload(String objid, long start, DownloadClient client) throws Exception;
}
