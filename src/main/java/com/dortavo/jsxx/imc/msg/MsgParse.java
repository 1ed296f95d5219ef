/*
 * Converts a message between its wire form and its parts: version, action and a MsgNrParse for the
 * content. The wire form is the members of a JSON object without the outer braces. getBody builds
 * the object and strips the braces, while setBody adds them back before parsing and treats input
 * that is not valid JSON as plain text. The add methods create the content parser on first use,
 * and list, getText, findObject and limitedJsz read through it.
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;
import eb.pub.Utils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message parse
 * 
 * message = "V" : ver, "A" : action, "N" : content (a JSON object without the outer braces)
 */
public class MsgParse {
	public final static int VER_INIT = 0;

	private static final String KEY_VER = "V";
	private static final String KEY_ACTION = "A";
	private static final String KEY_NR = "N";

	public final static int TYPE_SYS = 0;
	public final static int TYPE_MSG = 1;
	public final static int TYPE_PUSHMSG = 2;

	public final static String ACTION_NONE = "N";// no action

	private int ver;
	private String action;
	/**
	 * Held only in memory; getBody and setBody never read or write it.
	 */
	private String id;
	private MsgNrParse nr;

	public MsgParse() {
		ver = VER_INIT;
		action = null;
		id = null;
	}

	public String getBody() {
		String str = null;
		JSONObject jo = new JSONObject();
		try {
			// A version of zero or less, a null action and null content are all left out. Content
			// made only of the text hi gives {"N":"hi"}, so the result is "N":"hi"; with nothing
			// set the result is an empty string.
			if (ver > 0) {
				jo.put(KEY_VER, ver);
			}
			if (action != null) {
				jo.put(KEY_ACTION, action);
			}
			if (nr != null) {
				String ss = nr.getBody();
				jo.put(KEY_NR, ss);
			}

			str = jo.toString();
			// Turns each escaped \/ written by the JSON encoder back into a plain slash.
			str = str.replaceAll("\\\\/", "/");
			str = str.substring(1, str.length() - 1);
		} catch (JSONException ne) {
			ne.printStackTrace();
			str = null;
		}
		return str;
	}

	public void setBody(String body) {
		try {
			// A field whose key is absent keeps its current value.
			JSONObject jo = new JSONObject("{" + body + "}");
			if (jo.has(KEY_VER)) {
				ver = jo.getInt(KEY_VER);
			}
			if (jo.has(KEY_ACTION)) {
				action = jo.getString(KEY_ACTION);
			}
			if (jo.has(KEY_NR)) {
				String str = jo.getString(KEY_NR);
				nr = new MsgNrParse();
				nr.setBody(str);
			}
		} catch (JSONException e) {
			// not JSON: treat the whole body as plain text
			nr = new MsgNrParse();
			// Replaces any previous content, while ver and action keep their values.
			nr.add(body);
		}
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Creates the content parser on first use, so adding works on a fresh instance.
	 */
	public void add(String str) {
		if (nr == null) {
			nr = new MsgNrParse();
		}
		nr.add(str);
	}

	public void add(NrObject obj) {
		if (nr == null) {
			nr = new MsgNrParse();
		}
		nr.add(obj);
	}

	public List<NrObject> list() {
		// Returns null, not an empty list, when no content was ever set.
		return nr == null ? null : nr.list();
	}

	public String getNr() {
		return nr == null ? null : nr.getBody();
	}

	public void setNr(String str) {
		nr = new MsgNrParse();
		nr.setBody(str);
	}

	public void setNr(MsgNrParse nr) {
		this.nr = nr;
	}
	public MsgNrParse getNrParse(){
		return nr;
	}
	
	public String getText() {
		// Returns an empty string rather than null when there is no content.
		return nr == null ? "" : nr.getText();
	}

	/**
	 * Returns the first item whose id equals the argument, or null when the id or the content list
	 * is empty as judged by Utils.isEmpty.
	 */
	public NrObject findObject(String id) {
		if (Utils.isEmpty(id)) {
			return null;
		}
		List<NrObject> list = list();
		if (Utils.isEmpty(list)) {
			return null;
		}
		Iterator<NrObject> iterator = list.iterator();
		while (iterator.hasNext()) {
			NrObject object = iterator.next();
			if (id.equals(object.getId())) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Whether any content object is limited for the given user
	 * 
	 * @param userid
	 * @return
	 */
	public boolean limitedJsz(String userid)
	{
		List<NrObject> list=list();
		if(Utils.isEmpty(list))
		{
			return false;
		}
		// Stops at the first item that reports a limit for userid.
		for(NrObject n:list)
		{
			if(n.limitedJsz(userid))
			{
				return true;
			}
		}
		return false;
	}
	
	public static void main(String[] args) {
		MsgParse msg = new MsgParse();
		NrFile nf = new NrFile("test.file");
		nf.setDesc("文件测试");
		msg.add(nf);
		String str = msg.getBody();
		DialogUtils.showELog("", str);
		msg.setBody(str);
		DialogUtils.showELog("", msg.getBody());
		DialogUtils.showELog("", msg.getText());

		msg.setBody("\"N\":\"test\"");
		DialogUtils.showELog("", msg.getText());
	}
}
