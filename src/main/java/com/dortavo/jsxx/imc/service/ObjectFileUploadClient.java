/*
 * Extends ResumeUploadClient and takes the upload position for its objid from the server.
 */
package com.dortavo.jsxx.imc.service;

import eb.client.ClientFactory;
import eb.service.multipart.ResumeUploadClient;

import java.io.IOException;

public class ObjectFileUploadClient extends ResumeUploadClient{
	private static final long serialVersionUID = 1L;

	private String objid;
	
	public ObjectFileUploadClient(String objid, String path) throws IOException {
		super(path);
		this.objid = objid;
	}

	@Override
	protected long getUploadPos() throws IOException {
		MessageObjectService srv = ClientFactory.createService(MessageObjectService.class);
		// Creates a new service proxy on each call and returns the server's position for objid, so
		// no local state affects the offset.
		return srv.getUploadPos(this.objid);
	}
}
