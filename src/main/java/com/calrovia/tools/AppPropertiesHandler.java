/*
 * SAX handler that copies the appname and carrier attributes of the first properties element into
 * the shared Properties object it was built with, then ignores every later properties element.
 */
package com.calrovia.tools;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class AppPropertiesHandler extends DefaultHandler {
	private boolean  propertiesFound = false;

	final Properties properties;

	public AppPropertiesHandler(Properties properties) {
		this.properties = properties;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		// The flag keeps the first match; if the parser does not report local names, localName is
		// empty and nothing is copied.
		if (!propertiesFound && "properties".equals(localName)) {

			properties.appname = attributes.getValue("appname");
			properties.carrier = attributes.getValue("carrier");
			
			propertiesFound = true;
		}
	}
}
