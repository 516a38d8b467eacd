/*
 * SAX handler that turns each standard element into a HealthStandard and keeps those matching
 * optional sex and standard filters. setFilters must run before parsing, because it creates the
 * result list that startElement appends to. getStandards then returns the matches in document
 * order. The other overrides only delegate to DefaultHandler.
 */
package com.calrovia.tools;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class HealthStandardHandler extends DefaultHandler {
	private List    standards;
	private String  sexFilter, standardFilter;

	public HealthStandardHandler() {
	}
	
	/**
	 * Returns null until setFilters has been called.
	 */
	public List getStandards() {
		return standards;
	}
	
	/**
	 * Each call starts a new empty list, so call it before every parse to avoid mixing results. A
	 * null filter means "match any".
	 */
	public void setFilters(String sex, String standard) {
		this.sexFilter = sex;
		this.standardFilter = standard;
		standards = new ArrayList();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if ("standard".equals(localName)) {
			HealthStandard std = new HealthStandard();
			std.standard = attributes.getValue("standard");
			std.sex = attributes.getValue("sex");
			// Every numeric attribute is required: a missing one throws NullPointerException and a
			// non-numeric one throws NumberFormatException, which aborts the parse.
			std.bmi = Double.valueOf(attributes.getValue("bmi"));
			std.fat = Double.valueOf(attributes.getValue("fat"));
			std.muscle = Double.valueOf(attributes.getValue("muscle"));
			std.water = Double.valueOf(attributes.getValue("water"));
			std.minWeightScale = Double.valueOf(attributes.getValue("minWeightScale"));
			std.maxWeightScale = Double.valueOf(attributes.getValue("maxWeightScale"));
			std.minFatScale = Double.valueOf(attributes.getValue("minFatScale"));
			std.maxFatScale = Double.valueOf(attributes.getValue("maxFatScale"));
			std.minMuscleScale = Double.valueOf(attributes.getValue("minMuscleScale"));
			std.maxMuscleScale = Double.valueOf(attributes.getValue("maxMuscleScale"));
			std.minWaterScale = Double.valueOf(attributes.getValue("minWaterScale"));
			std.maxWaterScale = Double.valueOf(attributes.getValue("maxWaterScale"));
			std.minBMIScale = Double.valueOf(attributes.getValue("minBMIScale"));
			std.maxBMIScale = Double.valueOf(attributes.getValue("maxBMIScale"));
			std.minFatPercentage = Double.valueOf(attributes.getValue("minFatPercentage"));
			std.maxFatPercentage = Double.valueOf(attributes.getValue("maxFatPercentage"));
			std.minWHR = Double.valueOf(attributes.getValue("minWHR"));
			std.maxWHR = Double.valueOf(attributes.getValue("maxWHR"));
			std.minMetabolismScale = Double.valueOf(attributes.getValue("minMetabolismScale"));
			std.maxMetabolismScale = Double.valueOf(attributes.getValue("maxMetabolismScale"));
			// Only non-null filters are compared, and the comparison is exact and case-sensitive.
			// For example, with sexFilter "male" and standardFilter null, only the third-to-last
			// branch's sibling applies: any standard whose sex equals "male" is kept, whatever its
			// standard attribute. With both filters null, every standard is kept.
			if (sexFilter != null && standardFilter != null) {
				if (sexFilter.equals(std.sex) && standardFilter.equals(std.standard)) {
					standards.add(std);
				}				
			}
			else if (sexFilter != null && standardFilter == null) {
				if (sexFilter.equals(std.sex)) {
					standards.add(std);
				}
			}
			else if (sexFilter == null && standardFilter != null) {
				if (standardFilter.equals(std.standard)) {
					standards.add(std);
				}
			}
			else
				standards.add(std);
		}
		super.startElement(uri, localName, name, attributes);
	}	
}
