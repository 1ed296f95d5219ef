/*
 * Base class for Smack IQ packets whose child element is built with the standard DOM API and not
 * as a hand-written string. On each call, getChildElementXML creates a fresh empty Document and
 * asks the subclass's createChildElement to build the element in it. It then serialises just that
 * element with a Transformer into an indented string with no XML declaration. Parser or
 * transformer failures are logged at SEVERE and turn into a null result.
 */
package com.dortavo.jsxx.imc.packet;

import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jivesoftware.smack.packet.IQ;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class IQBase extends IQ {
	protected static final Logger log=Logger.getLogger(IQBase.class.getName());
	public IQBase() {
	}
	
	@Override
	public CharSequence getChildElementXML() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			builder = factory.newDocumentBuilder();
			Document dc = builder.newDocument();
			Element elem=createChildElement(dc);
            TransformerFactory transfac=TransformerFactory.newInstance(); 
            Transformer trans=transfac.newTransformer(); 
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");
            trans.setOutputProperty(OutputKeys.INDENT,"yes"); 
            StringWriter sw=new StringWriter(); 
            trans.transform(new DOMSource(elem), new StreamResult(sw)); 
            return sw.toString();			
		} catch (ParserConfigurationException e) {
			log.log(Level.SEVERE, "", e);
		} catch (TransformerConfigurationException e) {
			log.log(Level.SEVERE, "", e);
		} catch (TransformerException e) {
			log.log(Level.SEVERE, "", e);
		}
		// Reached only after one of the caught exceptions. A DOMException is unchecked and not
		// caught here, so it propagates to the caller.
		return null;
	}

	/**
	 * Subclasses should create their element with the given document, since the transformer
	 * serialises that element and its subtree.
	 */
	protected abstract Element createChildElement(Document dc) throws DOMException;
}
