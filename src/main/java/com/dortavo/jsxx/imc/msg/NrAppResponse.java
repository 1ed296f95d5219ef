/*
 * Models the reply to an application command as a content object with id RAPP. Its href holds the
 * application id, named parameters hold the command, result code, message, title and show type,
 * and the data payload is kept in desc. The show-type helpers write or test one of four fixed
 * values under the st key, and copyFrom rebuilds a typed instance from a generic object.
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;

/**
 * Response of an application command
 * 
 *<pre>
 *@cmd=command
 *@code=result code
 *@msg=message
 *@title=title
 *@st=show type
 *$data=data (stored as desc)
 *</pre>
 */
public class NrAppResponse extends NrObject {
	public static final String ID = "RAPP";

	private static final String CMD = "cmd";
	private static final String CODE = "code";
	private static final String MESSAGE = "msg";
	private static final String TITLE = "title";

	private static final String SHOW = "st";
	public static final String SHOW_TEXT="txt";
	public static final String SHOW_TABLE="table";
	public static final String SHOW_FORM="form";
	public static final String SHOW_SELF="self";
	
	/**
	 * Command and title are added as parameters at once; code, message, show type and data start
	 * unset.
	 */
	public NrAppResponse(String hrel, String cmd, String title) {
		super(ID, hrel, null);
		addParam(CMD, cmd);
		addParam(TITLE, title);
	}
	public String getCommand() {
		return getParam(CMD);
	}

	public void setCode(String code) {
		addParam(CODE, code);
	}

	public String getCode() {
		return getParam(CODE);
	}

	/**
	 * Data shares the desc slot, so setData and setDesc overwrite each other.
	 */
	public void setData(String data) {
		setDesc(data);
	}

	public String getData() {
		return getDesc();
	}

	public void setMessage(String msg) {
		addParam(MESSAGE, msg);
	}

	public String getMessage() {
		return getParam(MESSAGE);
	}

	public void setTitle(String title) {
		addParam(TITLE, title);
	}

	public String getTitle(){
		return getParam(TITLE);
	}
	public String getAppId(){
		return getHref();
	}
	/**
	 * Returns null until a show type is set, and each isShowAs test then returns false.
	 */
	public String getShowType(){
		return getParam(SHOW);
	}
	
	public void setShowType(String type){
		addParam(SHOW, type);
	}
	
	public void setShowAsText(){
		setShowType(SHOW_TEXT);
	}
	public boolean isShowAsText(){
		return SHOW_TEXT.equals(getShowType());
	}
	
	public void setShowAsTable(){
		setShowType(SHOW_TABLE);
	}
	public boolean isShowAsTable(){
		return SHOW_TABLE.equals(getShowType());
	}
	
	public void setShowAsForm(){
		setShowType(SHOW_FORM);
	}
	public boolean isShowAsForm(){
		return SHOW_FORM.equals(getShowType());
	}
	
	public void setShowAsSelf(){
		setShowType(SHOW_SELF);
	}
	public boolean isShowAsSelf(){
		return SHOW_SELF.equals(getShowType());
	}
	
	public static boolean isMe(String id) {
		return ID.equals(id);
	}

	/**
	 * Returns null unless nr has id RAPP. It starts from null href, command and title, then
	 * applies nr.copyTo to the new object.
	 */
	public static NrAppResponse copyFrom(NrObject nr) {
		NrAppResponse n = null;
		if (nr != null && isMe(nr.getId())) {
			n = new NrAppResponse(null,null,null);
			nr.copyTo(n);
		}
		return n;
	}
	
	/**
	 * Serialises a sample response, parses the result back into the same object and serialises it
	 * again, logging both strings for comparison.
	 */
	public static void main(String[] args){
		NrAppResponse nar=new NrAppResponse("zb","dm","点名结果");
		nar.setShowAsForm();
		nar.setCode("-1111");
		nar.setMessage("失败");
		nar.setData("{\"a\":\"BB;BB\"}");
		String str=nar.getBody();
		DialogUtils.showELog("", str);
		nar.setBody(str);
		str=nar.getBody();
		DialogUtils.showELog("", str);
	}
}
