/*
 * Models an application command as a content object with id APP. Its href holds the application
 * id, and its parameters hold the command and numbered options. Each option has text, type, url
 * and open-by entries that share one index suffix. copyFrom turns a generic object with id APP
 * back into this type, and listOps reads the option texts back in index order.
 */
package com.dortavo.jsxx.imc.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * Application command
 * 
 * href: AppId, desc: command description
 *       
 *<pre>
 *@cmd=command
 *@op_i=option text
 *@opt_i=option type
 *@opu_i=option url
 *@opo_i=open by
 *</pre> 
 * 
 */
public class NrAppCommand extends NrObject {
	public static final String ID = "APP";

	private static final String CMD = "cmd";
	
	private static final String OP_X = "op_";
	private static final String OP_X_TYPE = "opt_";
	private static final String OP_X_URL = "opu_";
	private static final String OP_X_OPEN = "opo_";
	
	public static final String OP_TYPE_RPC = "rpc";
	public static final String OP_TYPE_SSO = "sso";
	public static final String OP_TYPE_WEB = "web";
	public static final String OP_TYPE_SELF = "self";
	public static final String OP_TYPE_TOKEN = "token";
	
	//open by
	public static final String OP_OPEN_RPC="rpc";
	public static final String OP_OPEN_WEB="web";

	public NrAppCommand(String appid, String cmd, String desc) {
		super(ID, appid, desc);
		addParam(CMD, cmd);
	}
	
	/**
	 * Joins the two with a tilde, so app zb and command dm give zb~dm.
	 */
	public static String genCommandKey(String appid,String cmd){
		return appid+"~"+ cmd;
	}

	public String getCommandKey(){
		return genCommandKey(getAppId(),getCommand());
	}

	public String getAppId(){
		return getHref();
	}
	
	/**
	 * Sets only the text; type, url and open-by for index i stay unset.
	 */
	public void addOp(int i, String txt) {
		addParam(OP_X + i, txt);
	}

	public void addOp(int i,String txt, String type, String url,String open) {
		addParam(OP_X + i, txt);
		addParam(OP_X_TYPE + i, type);
		addParam(OP_X_URL + i, url);
		addParam(OP_X_OPEN+i,open);
	}

	public String getOpType(int i) {
		return getParam(OP_X_TYPE + i);
	}

	public String getOpUrl(int i) {
		return getParam(OP_X_URL + i);
	}
	
	public String getOpOpen(int i){
		return getParam(OP_X_OPEN+i);
	}

	public boolean isWeb(int i){
		return false;
	}
	
	/**
	 * Indexing may start at 0 or 1 and stops at the first gap. With op_1, op_2 and op_4 set, the
	 * result holds only the texts of op_1 and op_2.
	 */
	public List<String> listOps() {
		List<String> vOp = new ArrayList<String>();
		int i = 0;
		String op = getParam(OP_X + i);
		if (op == null) {
			op = getParam(OP_X + (++i));
		}
		while (op != null) {
			vOp.add(op);
			op = getParam(OP_X + (++i));
		}
		return vOp;
	}

	public String getCommand() {
		return getParam(CMD);
	}

	public static boolean isMe(String id) {
		return ID.equals(id);
	}

	/**
	 * Returns null unless nr has id APP. The app id, command and desc go through the constructor,
	 * and then nr.copyTo is applied to the new object.
	 */
	public static NrAppCommand copyFrom(NrObject nr) {
		NrAppCommand n = null;
		if (nr != null && isMe(nr.getId())) {
			String appid=nr.getHref();
			String cmd = nr.getParam(CMD);
			n = new NrAppCommand(appid,cmd,nr.getDesc());
			nr.copyTo(n);
		}
		return n;
	}

}
