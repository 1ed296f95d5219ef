/*
 * Produces a one-line preview of a message body. getSimpleContent parses the body with MsgParse,
 * picks one representative item through getNr, and maps its type to a bracketed label, a text
 * rendering or a chain of resolved @mentions. Mention names come from the friend cache and the
 * logged-in user. The TxtType table turns emoticon codes inside text into their names.
 */
package com.dortavo.jsxx.imc.msg;

import com.dortavo.jsxx.imp.bean.IMMsg;
import com.dortavo.yxx.android.cache.IMFriendCache;

import eb.client.LoginUser;

import java.util.List;

public class NrHelper
{
   /**
    * Prepended to an @ summary once for each mention whose href equals the passed userId, ignoring
    * case.
    */
   public static String ATFLAG="[有人@我]";
	/**
	 * Returns an empty string when the body yields no items. Input that is not JSON still yields
	 * one text item, because MsgParse.setBody falls back to plain text.
	 */
	public static String getSimpleContent(String content,String userId)
	{
		String simpleContent = "";
		MsgParse parse = new MsgParse();
		parse.setBody(content);
		List<NrObject> vNr = parse.list();// get nr
		if (vNr == null || vNr.isEmpty())
		{
			return simpleContent;
		}
		NrObject nr = getNr(parse);
		String id = nr.getId();
		if (NrImage.isMe(id))
		{
			simpleContent = "[图片]";
		}
		else if (NrSound.isMe(id))
		{
			simpleContent = "[语音]";
		}
		else if (NrFeel.isMe(id))
		{
			simpleContent = "[表情]";
		}
		else if (NrFile.isMe(id))
		{
			simpleContent = "[文件]";
		}
		 else if (NrVideo.isMe(id))
		{
			 simpleContent = "[视频]";
		}
		 else if (NrSys.isMe(id))
		{
			 // A system item is summarised by its desc only when IMMsg.isJsz holds for the
			 // logged-in user; otherwise it shows the file label.
			 IMMsg msg = new IMMsg();
			 msg.setContent(content);
			 if (!msg.isJsz(LoginUser.getUserid()))
			 {
				 simpleContent = "[文件]";
			 }
			 else
			 {
				 simpleContent = nr.getDesc();
			 }
		}
		else if (NrAt.isMe(id))
		{
			StringBuilder contentStringBuffer = new StringBuilder("");
			// Every item is rendered in order: mentions become @name, and each other item
			// contributes its desc.
			for (NrObject nro : vNr)
			{
				if (NrAt.isMe(nro.getId()))
				{
					String friendName="";
					// Names resolve by friend-cache lookup on href as an id, then as a name, then
					// the three spellings of all as they stand. After that the raw href is used
					// unless it is 32 characters long. At that length, only the logged-in user's
					// own id, compared ignoring case, maps to their user name, and anything else
					// becomes 未知.
					if(IMFriendCache.cache.getFriend(nro.getHref())!=null){
						friendName=IMFriendCache.cache.getFriend(nro.getHref()).getXm();
					}
					else if(IMFriendCache.cache.getFriendByName(nro.getHref())!=null){
						friendName=IMFriendCache.cache.getFriendByName(nro.getHref()).getXm();
					}
					else if(nro.getHref().equals("all") || nro.getHref().equals("ALL") || nro.getHref().equals("All")){
						friendName=nro.getHref();
					}
					else
					{
						if(nro.getHref().length()!=32)
						{
							friendName = nro.getHref();
						}else
						{
							if(LoginUser.getUserid()!=null && nro.getHref()!=null && nro.getHref().toUpperCase().equals(LoginUser.getUserid().toUpperCase()))
							{
								friendName=LoginUser.user.getUserName();
							}
							else
							{
							 friendName="未知";
							}
						}
						
					}
					 
					contentStringBuffer.append("@"+friendName);
					if(userId!=null && nro.getHref()!=null && userId.equalsIgnoreCase(nro.getHref())){
						contentStringBuffer.insert(0, ATFLAG);
					}
				}
				else
					contentStringBuffer.append(nro.getDesc());
			}
			simpleContent = contentStringBuffer.toString();
		}
		else if(NrText.isMe(id))
		{
			String textContent="";
			if(nr!=null&&nr.getDesc()!=null)
			{
				textContent=nr.getDesc();
				// Emoticon codes such as f044 inside the text are replaced by their names.
				textContent=TxtType.translateTxt(textContent);
			}
			simpleContent=textContent;
		}
		else
		{
			simpleContent = "[其他]";
		}
		return simpleContent;
	}

	/**
	 * Returns null for no items. With several items the first mention wins, so an @ anywhere
	 * decides the preview; otherwise the first item is used. For example, text, AT, image yields
	 * the AT item.
	 */
	public static NrObject getNr(MsgParse msg)
	{
		List<NrObject> v = msg.list();
		NrObject nr = null;
		if (v == null || v.isEmpty())
		{
			return nr;
		}
		else if (v.size() > 1)
		{// @me
			for (NrObject nr0 : v)
			{
				if (NrAt.isMe(nr0.getId()))
				{
					return nr0;
				}
			}
		}
		nr = v.get(0);// @all/group
		return nr;
	}
	
	/**
	 * Fixed table of 72 emoticon codes, f000 to f071, with their names; value is the code and desc
	 * the name.
	 */
	public enum TxtType {
		f000("f000", "微笑"), f001("f001", "撇嘴"), f002("f002", "色"), f003("f003", "发呆"), f004("f004", "得意"), f005("f005", "流泪"), f006("f006", "害羞"), f007(
				"f007", "闭嘴"),
		f008("f008", "好困"), f009("f009", "大哭"), f010("f010", "尴尬"), f011("f011", "发怒"), f012("f012", "调皮"), f013("f013", "龇牙"), f014("f014",
				"惊讶"), f015("f015", "难过"),
		f016("f016", "酷"), f017("f017", "冷汗"), f018("f018", "抓狂"), f019("f019", "吐"), f020("f020", "偷笑"), f021("f021", "可爱"), f022("f022", "白眼"), f023("f023",
				"傲慢"), f024("f024", "饥饿"), 
		f025("f025", "困"), f026("f026", "惊恐"), f027("f027", "流汗"), f028("f028", "憨笑"), f029("f029", "大兵"), f030("f030", "奋斗"), f031("f031", "咒骂"), f032("f032",
				"疑问"), f033("f033", "嘘"), f034("f034", "晕"), 
		f035("f035", "折磨"), f036("f036", "衰"), f037("f037", "骷髅"), f038("f038", "敲打"), f039("f039", "拜拜"), f040("f040", "无语"), f041("f041", "挖鼻屎"), f042(
				"f042", "鼓掌"), f043("f043", "糗大了"), f044("f044", "坏笑"), 
		f045("f045", "左哼哼"), f046("f046", "右哼哼"), f047("f047", "打呵欠"), f048("f048", "鄙视"), f049("f049", "委屈"), f050("f050", "要哭了"), f051("f051", "奸笑"), f052(
				"f052", "亲亲"), f053("f053", "吓到"), f054("f054", "可怜"), 
		f055("f055", "杀人"), f056("f056", "西瓜"), f057("f057", "啤酒"), f058("f058", "篮球"), f059("f059", "乒乓球"), f060("f060", "咖啡"), f061("f061", "吃饭"), f062(
				"f062", "猪头"), f063("f063", "玫瑰花"), f064("f064", "枯萎"), 
		f065("f065", "啵啵"), f066("f066", "爱心"), f067("f067", "心碎了"), f068("f068", "蛋糕"), f069("f069", "闪电"), f070("f070", "炸弹"), f071("f071", "刀");

		public final String value;
		private final String desc;

		public String getDesc(Object type) {
			return getDesc(type.toString());
		}

		TxtType(String value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		/**
		 * Searches all codes in turn. An unknown code comes back unchanged, and null comes back as
		 * the text null.
		 */
		public static String getDesc(String type) {
			for (TxtType enumtype : TxtType.values()) {
				if (enumtype.value.equals(type)) {
					return enumtype.desc;
				}
			}
			return "" + type;
		}
		/**
		 * txt must not be null. Only text containing [f is scanned, and each known code is then
		 * replaced everywhere with the brackets left in place, so [f044] becomes [坏笑].
		 */
		public static String translateTxt(String txt)
		{
			if(txt.indexOf("[f")==-1)
			{
				return txt;
			}
			else
			{
				for (TxtType enumtype : TxtType.values()) {
					String f0 = enumtype.value;
					if (txt.indexOf(f0)!=-1)
					txt = txt.replace(f0,getDesc(f0));
				}
			  return txt;
			}
		}
	}
	
	
	
	
	
}
