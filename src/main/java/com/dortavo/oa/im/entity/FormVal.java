/*
 * Reads an XML document of field values into a map from field code to the text inside each field
 * element. Setting the XML, through the constructor or setXml, streams it through a SAX parser.
 * Its inner handler tracks the current tag and code between callbacks and appends the text chunks
 * to the map. Parse errors are logged, and whatever was read before the error stays.
 */
package com.dortavo.oa.im.entity;

import eb.android.DialogUtils;
import eb.io.Serializable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FormVal implements Serializable {

	private static final long serialVersionUID = 1L;

	protected static final Logger L = Logger.getLogger(FormVal.class.getName());

	private String xml;

	/**
	 * Keys are lower-cased; values keep their original case.
	 */
	private final Map<String, String> map = new HashMap<String, String>();

	public FormVal() {
	}

	public FormVal(String xml) {
		this.xml = xml;
		if (xml != null) {
			this.fill();
		}
	}

	/**
	 * Entries are added or overwritten, never removed, so parsing again keeps codes that came from
	 * earlier text.
	 */
	private void fill() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// form values never need external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
				// parser does not support these features
			}
			SAXParser saxParser = factory.newSAXParser();
			// Tag names and codes are lower-cased by the handler; field values keep their case.
			InputStream stream = new ByteArrayInputStream(this.xml.getBytes("utf-8"));
			saxParser.parse(stream, new XmlHandler());
		} catch (ParserConfigurationException ex) {
			L.log(Level.SEVERE, null, ex);
		} catch (SAXException ex) {
			L.log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			L.log(Level.SEVERE, null, ex);
		}
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
		if (xml != null) {
			this.fill();
		}
	}

	public Map<String, String> getMap() {
		return map;
	}

	private class XmlHandler extends DefaultHandler {

		/**
		 * Lower-cased name of the open element, or null after any end tag.
		 */
		private String currentTag;
		
		/**
		 * Holds the code of the latest field that had a non-empty code. It is not reset, so a
		 * field without a code sends its text to the previous field's entry, or to the null key
		 * when no such field came before.
		 */
		private String currentCode;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
			// currentTag is reset at end tags, so text that follows a closing field tag is ignored.
			currentTag = qName.toLowerCase();
			if ("field".equals(currentTag)) {
				String code = null;
				// Attribute names are matched ignoring case; when both Code and code are present,
				// the later one wins.
				for (int i = 0; i < attrs.getLength(); i++) {
					if ("code".equalsIgnoreCase(attrs.getQName(i))) {
						code = attrs.getValue(i).toLowerCase();
					}
				}
				if (code != null && !code.isEmpty()) {
					currentCode = code;
					// Storing an empty string first means a field with no text still appears with
					// the value "", and a repeated code starts over instead of adding to the
					// earlier value.
					map.put(code, "");
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			currentTag = null;
		}

		/**
		 * SAX may deliver one element's text in several chunks, so each chunk is appended rather
		 * than stored; chunks "ab" and "cd" end up as "abcd".
		 */
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			if ("field".equals(currentTag)) {
				String val = map.get(currentCode);
				// Covers a currentCode that has no entry yet, such as the null key.
				if (val == null){
					val = "";
				}
				map.put(currentCode, val + new String(ch, start, length));
			}
		}
	}

	/**
	 * Demo that parses a sample value document and prints the map; the newline inside one value is
	 * kept in the stored text.
	 */
	public static void main(String[] args) {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><form><field code=\"byzj\">这首诗写诗人在登高望远中表现出来的不凡的胸襟抱负，反映了盛唐时期人们积极向上的进取精神。</field><field code=\"xyjh\">鹿柴（王维）</field><field code=\"bygz\">白日依山尽，黄河入海流。\n欲穷千里目，更上一层楼。</field><field code=\"byjh\">登鹳雀楼（王之涣）</field><field code=\"szny\">2015-04</field></form>";
		FormVal formVal = new FormVal(xml);
		DialogUtils.showSysOutln("----- map: -----" + formVal.getMap());
	}
}
