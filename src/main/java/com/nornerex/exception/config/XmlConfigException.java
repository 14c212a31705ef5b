/*
 * Unchecked error that names an XML configuration file and the bean it lacks; both names are kept
 * as fields and built into the message.
 */
package com.nornerex.exception.config;

import com.nornerex.exception.SystemException;

/**
 * An XML configuration file lacks a bean definition.
 */
public class XmlConfigException extends SystemException {

	private static final long serialVersionUID = -1269442335178823496L;

	private final String xmlName;

	private final String beanName;

	public XmlConfigException(String xmlName, String beanName) {
		// No cause is ever attached, so getCause returns null.
		super("The " + xmlName + " xml File hasn't " + beanName + " Bean configration.");
		this.xmlName = xmlName;
		this.beanName = beanName;
	}

	public String getXmlName() {
		return xmlName;
	}

	public String getBeanName() {
		return beanName;
	}
}
