/*
 * Turns an XML form definition into a column count, a title, an ordered list of fields and an
 * ordered list of steps, where each step holds the fields declared inside it. Setting the XML,
 * through the constructor or setXml, runs fill, which lower-cases the whole text and streams it
 * through a SAX parser with the inner XmlHandler. The handler writes straight into the enclosing
 * Form's cols, title, stepList and fieldList as start tags arrive, so both lists keep document
 * order. Parse failures are only logged, and whatever was read before the failure stays in place.
 */
package com.dortavo.oa.im.entity;

import eb.android.DialogUtils;
import eb.io.Serializable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Getters hand out the live lists, so a caller that changes them changes this form.
 */
public class Form implements Serializable {

	private static final long serialVersionUID = 1L;

	protected static final Logger L = Logger.getLogger(Form.class.getName());

	/**
	 * Steps in document order; each Field inside a step is the same object that also sits in
	 * fieldList.
	 */
	private final List<FormStep> stepList = new ArrayList<FormStep>();

	/**
	 * Every parsed field in document order, whether or not it sits inside a step.
	 */
	private final List<Field> fieldList = new ArrayList<Field>();

	/**
	 * Raw text as given, kept in its original case; only the parser input is lower-cased.
	 */
	private String xml;

	/**
	 * Set from the form tag: it stays 0 when no form tag is parsed, and becomes 2 when that tag's
	 * cols is missing or not a number.
	 */
	private int cols;
	
	private String title;

	/**
	 * Leaves everything empty; setXml must be called before anything is parsed.
	 */
	public Form() {
	}

	/**
	 * A null xml skips parsing, leaving cols 0, title null and both lists empty.
	 */
	public Form(String xml) {
		this.xml = xml;
		if (xml != null) {
			this.fill();
		}
	}

	/**
	 * Nothing is cleared first, so steps and fields from each call are appended after those from
	 * earlier calls.
	 */
	private void fill() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// form definitions never need external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
				// parser does not support these features
			}
			SAXParser saxParser = factory.newSAXParser();
			// Lower-casing the whole document lets the handler look up isnull and match the isNull
			// attribute in any case. It also lower-cases every attribute value, including titles,
			// names and codes, so a code of XMmc is stored as xmmc.
			InputStream stream = new ByteArrayInputStream(this.xml.toLowerCase().getBytes("utf-8"));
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

	/**
	 * Replacing the text parses it again; a null only clears the text and keeps the earlier
	 * results.
	 */
	public void setXml(String xml) {
		this.xml = xml;
		if (xml != null) {
			this.fill();
		}
	}

	public int getCols() {
		return cols;
	}

	/**
	 * Changes only the stored value; xml is left as it is.
	 */
	public void setCols(int cols) {
		this.cols = cols;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<Field> getFieldList() {
		return fieldList;
	}

	public List<FormStep> getStepList() {
		return stepList;
	}

	/**
	 * Being a non-static inner class lets the handler write the enclosing form's fields directly;
	 * tags other than form, step and field are ignored.
	 */
	private class XmlHandler extends DefaultHandler {

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
			// qName is already lower-case because fill lower-cased the document, so an exact
			// comparison is enough.
			if ("form".equals(qName)){
				try{
					// Integer.parseInt throws NumberFormatException for null as well as for text
					// like abc, so a missing cols also falls back to 2.
					cols = Integer.parseInt(attrs.getValue("cols"));
				}catch(NumberFormatException err){
					cols = 2;
				}
				title = attrs.getValue("title");
			}else if ("step".equals(qName)){
				// These locals shadow the Form fields, so a step's name and cols never overwrite
				// the form's title and cols.
				String title = attrs.getValue("name");
				// Default step width: cols="3" gives 3, while cols="x" or no cols at all leaves 2.
				int cols = 2;
				try{
					cols = Integer.parseInt(attrs.getValue("cols"));
				}catch(NumberFormatException err){}
				stepList.add(new FormStep(title, cols));
			}else if ("field".equals(qName)) {
				Field item = new Field();
				item.setCode(attrs.getValue("code"));
				item.setName(attrs.getValue("name"));
				item.setTy(attrs.getValue("ty"));
				String isNull = attrs.getValue("isnull");
				// Only the text false, after lower-casing, sets isNull to false. A missing
				// attribute, true, or any other text gives true, so isNull="FALSE" becomes false
				// and isNull="no" stays true.
				item.setIsNull(isNull == null || (!"false".equals(isNull)));
				String len = attrs.getValue("len");
				if (len != null) {
					// Like cols, a non-numeric len is caught; the field keeps its default len.
					try{
						item.setLen(Integer.parseInt(len));
					}catch(NumberFormatException err){}
				}
				item.setCtrl(attrs.getValue("ctrl"));
				item.setSearch(attrs.getValue("search"));
				item.setCbstr(attrs.getValue("cbstr"));
				item.setMin(attrs.getValue("min"));
				item.setMax(attrs.getValue("max"));
				fieldList.add(item);
				// A field joins the latest step opened so far, because SAX delivers start tags in
				// order. Fields that come before any step belong only to fieldList. No end tag
				// closes a step, so a field after a closing step tag still joins that step.
				if (!stepList.isEmpty()) {
					stepList.get(stepList.size() - 1).getFieldList().add(item);
				}
			}
		}
	}

	/**
	 * Demo that parses a sample request definition and prints the form's cols and title, then
	 * every field, then each step and its fields.
	 */
	public static void main(String[] args) {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
						+ "<form cols=\"2\" title=\"技术支持申请\">\n"
						+ "    <step name=\"项目信息\" cols=\"2\">\n"
						+ "\t\t<field name=\"项目名称\" code=\"xmmc\"  ty=\"c\"  isNull=\"false\" len=\"64\"></field>\n"
						+ "\t\t<field name=\"项目重要等级\" code=\"xmzydj\"  ty=\"c\" isNull=\"false\" ctrl=\"select\" cbstr=\"很重要,重要,普通\"></field>\n"
						+ "\t\t<field name=\"项目性质\" code=\"xmxz\"  ty=\"c\" isNull=\"false\" ctrl=\"select\" cbstr=\"考试类（试用）,考试类（正式使用）,考试类（考试PK）,考试类（其他（请说明））,非考试类（演示）,非考试类（安装）,非考试类（培训）,非考试类（其他（请说明））\"></field>\n"
						+ "\t\t<field name=\"项目性质备注\" code=\"xmxzbz\"  ty=\"c\"  isNull=\"true\" len=\"64\"></field>\n"
						+ "\t\t<field name=\"项目背景\" code=\"gznr\"  ty=\"c\" isNull=\"false\" ctrl=\"select\" cbstr=\"通过代理做的项目,直接用户\"></field>\n"
						+ "\t\t<field name=\"业务员同往\" code=\"ywytw\"  ty=\"c\"  isNull=\"false\" ctrl=\"select\" cbstr=\"是,否\"></field>\n"
						+ "\t\t<field name=\"客户总负责人\" code=\"khzfzr\"  ty=\"c\"  isNull=\"true\" len=\"32\"></field>\n"
						+ "\t\t<field name=\"总负责人电话\" code=\"zfzrdh\"  ty=\"c\"  isNull=\"true\" len=\"32\"></field>\n"
						+ "\t\t<field name=\"客户技术负责人\" code=\"jsfzr\"  ty=\"c\"  isNull=\"false\" len=\"32\"></field>\n"
						+ "\t\t<field name=\"技术负责人电话\" code=\"jsfzrdh\"  ty=\"c\"  isNull=\"false\" len=\"32\"></field>\n"
						+ "\t\t<field name=\"客户联系地址\" code=\"khlxdz\"  ty=\"c\"  isNull=\"true\" len=\"64\"></field>\n"
						+ "\t\t<field name=\"考试性质\" code=\"ksxz\"  ty=\"c\" isNull=\"false\" ctrl=\"select\" cbstr=\"区,联考,学校\"></field>\n"
						+ "\t\t<field name=\"考试年级\" code=\"ksnj\"  ty=\"c\"  isNull=\"false\" len=\"32\"></field>\n"
						+ "\t\t<field name=\"考试科目\" code=\"kskm\"  ty=\"c\"  isNull=\"false\" len=\"32\"></field>\n"
						+ "\t\t<field name=\"考生人数\" code=\"ksrs\"  ty=\"c\"  isNull=\"false\" len=\"32\"></field>\n"
						+ "\t\t<field name=\"答题卡情况（谁的卡/版式/张数）\" code=\"dtkqk\"  ty=\"c\"  isNull=\"false\" len=\"64\"></field>\n"
						+ "\t\t<field name=\"具体考试时间\" code=\"kssj\"  ty=\"d\"  isNull=\"false\"></field>\n"
						+ "\t\t<field name=\"具体阅卷时间\" code=\"yjsj\"  ty=\"d\"  isNull=\"false\"></field>\n"
						+ "\t\t<field name=\"最大阅卷教师量\" code=\"zdyjjsl\"  ty=\"n\"  isNull=\"false\"></field>\n"
						+ "\t\t<field name=\"服务器情况（是否有/配置）\" code=\"fwqqk\"  ty=\"c\"  isNull=\"false\" len=\"64\"></field>\n"
						+ "\t\t<field name=\"其他情况说明\" code=\"qtqksm\"  ty=\"c\"  isNull=\"false\" len=\"512\"></field>\n"
						+ "\t</step>\n"
						+ "    <step name=\"申请公司资源\" cols=\"2\">\n"
						+ "\t\t<field name=\"技术支持人数\" code=\"jszcrs\"  ty=\"n\" isNull=\"false\" ctrl=\"select\" cbstr=\"0,1,2,3,4,5,6,7,8,9,10\"></field>\n"
						+ "\t\t<field name=\"支持人员到场时间\" code=\"zcrydcsj\"  ty=\"d\"  isNull=\"false\"></field>\n"
						+ "\t\t<field name=\"扫描仪数量\" code=\"smysl\"  ty=\"n\" isNull=\"false\" ctrl=\"select\" cbstr=\"0,1,2,3,4,5,6,7,8,9,10\"></field>\n"
						+ "\t\t<field name=\"扫描仪到场时间\" code=\"smydcsj\"  ty=\"d\"  isNull=\"false\"></field>\n"
						+ "\t</step>\n"
						+ "    <step name=\"工作内容及注意问题\" cols=\"2\">\n"
						+ "\t\t<field name=\"工作内容\" code=\"gznr\"  ty=\"c\" isNull=\"false\" ctrl=\"multi-select\" cbstr=\"项目实施,制作答题卡,考试实施（阅卷及出成绩整个过程）,扫描培训,前台阅卷培训,后台管理培训,演示扫描识别,演示前台阅卷,演示数据报表\"></field>\n"
						+ "\t\t<field name=\"工作内容备注\" code=\"gznrbz\"  ty=\"c\"  isNull=\"true\" len=\"64\"></field>\n"
						+ "\t\t<field name=\"工作注意问题\" code=\"gzzywt\"  ty=\"c\"  isNull=\"true\" len=\"512\"></field>\n"
						+ "\t</step>\n" + "</form>";
		// The sample's isNull attributes are found under isnull once the text is lower-cased.
		Form form = new Form(xml);
		DialogUtils.showSysOutln("cols: " + form.getCols());
		DialogUtils.showSysOutln("title: " + form.getTitle());
		DialogUtils.showSysOutln("----- Fields: -----");
		for (Field field : form.getFieldList()){
			DialogUtils.showSysOut(" name=" + field.getName());
			DialogUtils.showSysOut(" code=" + field.getCode());
			DialogUtils.showSysOut(" ty=" + field.getTy());
			DialogUtils.showSysOut(" len=" + field.getLen());
			DialogUtils.showSysOut(" ctrl=" + field.getCtrl());
			DialogUtils.showSysOut(" search=" + field.getSearch());
			DialogUtils.showSysOut(" cbstr=" + field.getCbstr());
			DialogUtils.showSysOutln("");
		}
		for (FormStep step : form.getStepList()){
			DialogUtils.showSysOutln("step=" + step.getTitle());
			DialogUtils.showSysOutln("cols: " + form.getCols());
			for (Field field : step.getFieldList()){
				DialogUtils.showSysOut("name=" + field.getName());
				DialogUtils.showSysOut(" code=" + field.getCode());
				DialogUtils.showSysOut(" ty=" + field.getTy());
				DialogUtils.showSysOut(" len=" + field.getLen());
				DialogUtils.showSysOut(" ctrl=" + field.getCtrl());
				DialogUtils.showSysOut(" search=" + field.getSearch());
				DialogUtils.showSysOut(" cbstr=" + field.getCbstr());
				DialogUtils.showSysOutln("");
			}
		}
	}
}
