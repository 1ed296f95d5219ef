/*
 * Splits a message body into an ordered list of embedded {<...>} objects and plain-text runs, and
 * rebuilds it. setBody refills the shared list, add appends to it, and getBody and getText walk it
 * in order, so the pieces keep their original sequence.
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Message content parse
 * 
 * content = a sequence of {<...>} objects and plain text
 */
public class MsgNrParse
{
	private List<NrObject> vNr;
	
	public MsgNrParse()
	{
		vNr=new ArrayList<NrObject>();
	}
	public List<NrObject> list()
	{
		return vNr;
	}
		
	public void setBody(String body)
	{
		vNr.clear();
		// Splitting on {< drops the marker, so it is put back on each object piece. A body
		// starting with {< yields a leading empty piece, which is skipped below. For example,
		// hi{<X>}yo splits into hi and X>}yo.
		String[] ss=body.split("[{][<]");
		if(ss==null){return;}
		for(String s:ss)
		{
			if(s==null || "".equals(s)){continue;}
			// A piece ending in >} is taken whole as one object, even when it holds an earlier >}.
			if(s.endsWith(">}"))
			{
				s=s.trim();
				s="{<"+s;
				NrObject nr=new NrObject();
				nr.setBody(s);
				vNr.add(nr);
			}
			else
			{
				int idx=s.indexOf(">}");
				// idx>0 means the piece starts with an object, and whatever follows >} becomes
				// text. With no >} at all, the whole piece is text.
				if(idx>0)
				{
					String s0=s.substring(0,idx+2);
					s0=s0.trim();
					s0="{<"+s0;
					NrObject nr=new NrObject();
					nr.setBody(s0);
					vNr.add(nr);
					s=s.substring(idx+2);
				}
				NrText nr = new NrText(s);
				vNr.add(nr);
			}
		}
	}
	public String getBody()
	{
		StringBuilder sb=new StringBuilder();
		for(NrObject nr:vNr)
		{
			sb.append(nr.getBody());
		}
		return sb.toString();
	}
	
	/**
	 * Get the text version of message
	 * 
	 * @return
	 */
	public String getText()
	{
		StringBuilder sb=new StringBuilder();
		for(NrObject nr:vNr)
		{
			if(nr instanceof NrText)
			{
				sb.append(nr.getBody());
				continue;
			}
			// Non-text items render as [id], or as [id:desc] when a desc is present.
			sb.append("[").append(nr.getId());
			if(nr.getDesc()!=null)
			{
				sb.append(":").append(nr.getDesc());
			}
			sb.append("]");
		}
		return sb.toString();
	}

	public void add(String str)
	{
		vNr.add(new NrText(str));
	}
	
	public void add(NrObject obj)
	{
		vNr.add(obj);
	}
	
	public static void main(String[] args)
	{
		MsgNrParse nr=new MsgNrParse();
		nr.add("你好吗?");
		nr.add(new NrFeel("坏笑"));
		nr.add("非常好");
		nr.add(new NrSound("1.wav"));
		String str=nr.getBody();
		String text=nr.getText();
		DialogUtils.showELog("", str+"\n"+text);
		nr.setBody(str);
		DialogUtils.showELog("", str+"\n"+text);
	}
}
