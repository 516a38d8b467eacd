/*
 * Reads health-standard ranges from the healthstandard.xml asset through one shared instance.
 * getInstance creates the instance on its first call, and initial keeps that call's Context and
 * builds a namespace-aware SAX parser. getHealthStandards then sets the sex and standard filters
 * on the shared handler, parses the whole asset and returns the handler's list. Every later query
 * reuses the same parser, handler and Context.
 */
package com.calrovia.tools;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AnalysisBodyData {

	private static AnalysisBodyData bodyData;
	/**
	 * One handler serves every query, so its filters and collected list are those of the latest
	 * getHealthStandards call.
	 */
	private HealthStandardHandler XMLhandler = new HealthStandardHandler();
	private static SAXParser saxParser;
	private static Context context;

	public static final String SEX_WOMAN = "woman";
	public static final String SEX_MAN = "man";

	public static final String MAXWEIGHTSCALE = "maxWeightScale";
	public static final String MINWEIGHTSCALE = "minWeightScale";
	public static final String MAXBMISCALE = "maxBMIScale";
	public static final String MINBMISCALE = "minBMIScale";
	public static final String MAXFATPERCENTAGE = "maxFatPercentage";
	public static final String MINFATPERCENTAGE = "minFatPercentage";
	public static final String MAXFATSCALE = "maxFatScale";
	public static final String MINFATSCALE = "minFatScale";
	public static final String MAXWATERSCALE = "maxWaterScale";
	public static final String MINWATERSCALE = "minWaterScale";
	public static final String MAXMUSCLESCALE = "maxMuscleScale";
	public static final String MINMUSCLESCALE = "minMuscleScale";
	public static final String MAXMETABOLISMSCALE = "maxMetabolismScale";
	public static final String MINMETABOLISMSCALE = "minMetabolismScale";
	public static final String MAXWHR = "maxWHR";
	public static final String MINWHR = "minWHR";

	public static final String BMI = "bmi";
	public static final String FAT = "fat";
	public static final String WATER = "water";
	public static final String MUSCLE = "muscle";
	public static final String STANDARD = "standard";
	public static final String SEX = "sex";

	private static final String PROPERTIES_FILE = "healthstandard.xml";

	private AnalysisBodyData() {

	}

	/**
	 * Only the first call's Context is stored, because initial runs only while bodyData is null;
	 * contexts passed later are ignored.
	 */
	public static AnalysisBodyData getInstance(Context context) {
		if (bodyData == null) {
			bodyData = new AnalysisBodyData();
			initial(context);
		}
		return bodyData;
	}

	/**
	 * Returns whether the parser was built, but getInstance does not read the result; on failure
	 * saxParser stays null.
	 */
	private static boolean initial(Context context) {
		boolean flag = false;
		AnalysisBodyData.context = context;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// HealthStandardHandler matches elements by their local name, which only a
		// namespace-aware parser reports.
		factory.setNamespaceAware(true);
		try {
			saxParser = factory.newSAXParser();
			flag = true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Filters must be set before parse because the handler applies them while reading elements.
	 * Returns null when the asset cannot be opened or the XML fails to parse.
	 */
	public List getHealthStandards(String sex, String standard) {
		List list = null;
		XMLhandler.setFilters(sex, standard);

		InputStream inputStream;

		try {
			inputStream = context.getAssets().open(PROPERTIES_FILE);
			saxParser.parse(inputStream, XMLhandler);
			list = XMLhandler.getStandards();
		} catch (IOException | SAXException e) {

		}

		return list;
	}

}
