/*
 * Converts raw measurement packets from weight scales, blood-pressure monitors, height gauges,
 * kitchen scales and pedometers, given as byte arrays or hex strings, into bean objects, and
 * derives body-composition estimates and step or sleep summaries from them. The byte parsers read
 * a flags byte first and then consume each optional field it announces, in a fixed order, through
 * a moving cursor, decoding with the little-endian, FLOAT and SFLOAT helpers defined alongside
 * them. Pedometer records carry "yyyy-MM-dd HH:mm:ss" strings; the summary methods sort them by
 * repeatedly removing the earliest element, keep only slot-end times, fill five-minute gaps and
 * group them by hour, day, week or month. Because that sort empties the list it is given, every
 * method that sorts consumes its caller's list. There is no shared state, and dates use the
 * default time zone unless a method sets one.
 */
package com.calrovia.ble.commom;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.KitchenScaleData;
import com.calrovia.ble.bean.KitchenScaleMeasureStatus;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.PersonalUserInfo;
import com.calrovia.ble.bean.SexType;
import com.calrovia.ble.bean.SleepAndExerciseInfo;
import com.calrovia.ble.bean.SleepInfoDetail;
import com.calrovia.ble.bean.SleepInfo_A4;
import com.calrovia.ble.bean.StepInfo;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.log.BleDebugLogger;
import com.calrovia.ble.protocol.bpmonitor.buffer.DataTools;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * All members are static and the class holds no fields, so no call depends on an earlier one;
 * results depend only on the arguments, the clock and the default locale and time zone.
 */
public class DataTranslateUtil {

	/**
	 * Estimates a body-fat percentage from h, weight, height (in metres, since BMI is weight
	 * divided by height squared), age, sex (0 or 1) and impedance, using one of two formula sets
	 * chosen by version. A sex value other than 0 or 1 leaves r at 0.
	 */
	public static double BodyFatRatioCompute(double h,double weight,double height,int age,int sex,double imp,int version){
		double r=0;
		double c = 0;
		double b = 0;
		// A zero in any measured input returns 0 before any rounding; sex and version are not
		// checked here.
		if(h==0||weight==0||height==0||age==0||imp==0)return r;
		// Inputs are rounded to one decimal, half-up; for a height in metres only tenths survive,
		// so 1.75 is used as 1.8.
		h=new BigDecimal(h).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
		weight=new BigDecimal(weight).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
		height=new BigDecimal(height).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
		// BMI is computed from the rounded values and then rounded to one decimal itself: weight
		// 70 and height 1.8 give 21.6049, which is used as 21.6.
		double bmi=weight/(height*height);
		bmi=new BigDecimal(bmi).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		// Version 0 picks a coefficient c from sex, the BMI band (below 18, 18 to under 25, 25 and
		// up) and an impedance band whose thresholds differ per sex and per band. An impedance of
		// 860 or more leaves c at 0.
		if(version==0){
			if(sex==0){
				if(bmi<18.0){
					if(imp<550)c=1.5;
					if(imp>=550&&imp<600)c=2;
					if(imp>=600&&imp<860)c=2.3;		
				}
				if(bmi>=18.0&&bmi<25.0){
					if(imp<430){c=1.5;}
					if(imp>=430&&imp<580)c=2;
					if(imp>=580&&imp<860)c=2.3;		
				}
				if(bmi>=25){
					if(imp<400)c=1.5;
					if(imp>=400&&imp<500)c=2;	
					if(imp>=500&&imp<860)c=2.3;				
				}	

				}else if(sex==1){
					if(bmi<18.0){
					if(imp<500)c=1.5;
					if(imp>=500&&imp<700)c=2;
					if(imp>=700&&imp<860)c=2.3;		
					}
			    	if(bmi>=18.0&&bmi<25.0){
					if(imp<480)c=1.5;	
					if(imp>=480&&imp<650)c=2;			
					if(imp>=650&&imp<860)c=2.3;		
					}
					if(bmi>=25){
					if(imp<450)c=1.5;
					if(imp>=450&&imp<550)c=2;	
				    if(imp>=550&&imp<860)c=2.3;			
					}	
			}

			// b rescales impedance by c: at imp 500 with c = 2, b = 500/500·2 − 2 = 0. From 860
			// upward b is fixed at 1.96, so c is not used there.
			if(imp>=860){ b=1.96;}else{if(imp<860)b=(imp/500*c)-2;}

			// Worked case with sex 0, h 175, weight 70, height 1.75 (used as 1.8), age 30 and imp
			// 500: BMI is 21.6, c is 2 and b is 0, so r = −22.883 + 1.409 + 34.582 + 3.6 ≈ 16.71.
			if(sex==0){
				r = (-22.883+0.008049*h+1.601*bmi+0.12*age+b*3.479);	
			}else if(sex==1){
				r = (-11.876-0.004*h+1.754*bmi+0.06739*age+b*0.842);	
			}
		}else{

			// Any version other than 0 uses a linear model. An impedance below 410 is replaced by
			// the constant 3; otherwise imped = 0.3·(imp − 400), so imp 500 gives 30.
			double imped=0;
			if(imp<410) {
				imped=3;
			}else if(imp>=410) {
				imped=0.3*(imp-400);
			}

			// With imped 30, BMI 21.6 and age 30, sex 0 gives (1.479 + 0.0132)·21.6 + 3 − 21.764 ≈
			// 13.47.
			if(sex==0){

				r=(1.479+0.00044*imped)*bmi+0.1*age-21.764;
			}if(sex==1){
				r=(1.506+0.0003908*imped)*bmi+0.1*age-12.834;
			}
		}
		return r;
	}
	
	/**
	 * Splits time-ordered slots into runs of back-to-back entries; an entry continues the run only
	 * if its start equals the previous entry's end. Runs are stored under keys 0, 1, 2 in order,
	 * so slots 0–5, 5–10 and 15–20 give {0: the first two, 1: the third}. The list must not be
	 * empty, because element 0 seeds the first run.
	 */
	public static Map SleepAndExerciseInfoListByTimes(List<SleepAndExerciseInfo> list){
		Map map=new HashMap();
		List<SleepAndExerciseInfo> listContinue=new ArrayList<SleepAndExerciseInfo>();
		listContinue.add(list.get(0));
		int i=0;
		// Each element after the first either extends the open run or closes it and starts a new
		// one.
		for(SleepAndExerciseInfo info:list.subList(1, list.size())){
			if(info.getStartTimeMillis()==listContinue.get(listContinue.size()-1).getEndTimeMillis()&&listContinue.size()!=0){
				listContinue.add(info);
			}else{
				map.put(i, listContinue);
				i++;
				listContinue=new ArrayList<SleepAndExerciseInfo>();
				listContinue.add(info);
			}
		}
		// The run still open after the loop is stored last, so the map holds one entry more than
		// the number of breaks found.
		map.put(i, listContinue);
		
		return map;
	}
	
	/**
	 * Serializes details as the first detail's start time T followed by
	 * ",{deepSleep,somnolence,avgLevel}" for each detail, for example "T,{40,15,2},{30,20,3}".
	 * Element 0 is read first, so an empty list throws IndexOutOfBoundsException.
	 */
	public static String SleepInfoDetailListToString(List<SleepInfoDetail> list){
		StringBuilder s=new StringBuilder();
		s.append(list.get(0).getStartTime());
		for(SleepInfoDetail detail:list){
			s.append(",");
			s.append("{");
			s.append(detail.getDeepSleep());
			s.append(",");
			s.append(detail.getSomnolence());
			s.append(",");
			s.append(detail.getAvgLevel());
			s.append("}");
		}
		return s.toString();
	}
	
	/**
	 * Uses the same layout for steps: the first start time, then
	 * ",{steps,calories,distance,exerciseTime}" for each entry. An empty list throws as above.
	 */
	public static String StepInfoListToString(List<StepInfo> list){
		StringBuilder s=new StringBuilder();
		s.append(list.get(0).getStartTime());
		for(StepInfo info:list){
			s.append(",");
			s.append("{");
			s.append(info.getSteps());
			s.append(",");
			s.append(info.getCalories());
			s.append(",");
			s.append(info.getDistance());
			s.append(",");
			s.append(info.getExerciseTime());
			s.append("}");
		}
		return s.toString();
	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string leniently (the SimpleDateFormat default) in the
	 * default time zone. On a parse failure the stack trace is printed and null is returned, so
	 * callers that dereference the result, such as StringToUTC and checkTimeFormat, throw
	 * NullPointerException for malformed input.
	 */
	public static Date StringToDate(String s){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns the epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" string read in the default time
	 * zone.
	 */
	public static long StringToUTC(String s){
		return StringToDate(s).getTime();
	}


	/**
	 * Reads four little-endian bytes as a count of seconds after the reference time parsed below.
	 * The reference is parsed in the Asia/Shanghai zone and the sum is formatted in that same
	 * zone, so the result is the reference wall-clock time plus that many seconds; a count of 60
	 * gives one minute after the reference midnight. Because bytes2long keeps the sign of byte 3,
	 * counts of 2^31 and above come out negative.
	 */
	public static String UTCtoDateString(byte[] t1){
		TimeZone zone= TimeZone.getTimeZone("Asia/Shanghai");
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(zone);

		Date standTime1=null;
		try {
			standTime1=df.parse("2010-01-01 00:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal= Calendar.getInstance(zone);
		// Seconds are scaled to milliseconds before they are added to the reference instant.
		cal.setTimeInMillis(standTime1.getTime()+bytes2long(t1)*1000);
		return df.format(cal.getTime());
	}

    /**
     * Performs the same conversion as UTCtoDateString, but the reference is parsed and the result
     * formatted in the default zone. The output is therefore the reference wall-clock time plus
     * the byte count in seconds wherever the code runs, apart from daylight-saving shifts.
     */
    public static String UTCtoDateStringCurrTzone(byte[] data) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone currZone = TimeZone.getDefault();
        formater.setTimeZone(currZone);
        Date standardTime = null;
        try {
            standardTime = formater.parse("2010-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendard = Calendar.getInstance(currZone);
        calendard.setTimeInMillis(standardTime.getTime() + DataTranslateUtil.bytes2long(data) * 1000);
        return formater.format(calendard.getTime());
    }

	/**
	 * Adds five minutes (300000 ms) to a "yyyy-MM-dd HH:mm:ss" string in the default zone, rolling
	 * over hours and days, so 23:58:00 becomes the next day's 00:03:00. Malformed input throws
	 * NullPointerException because StringToDate returns null.
	 */
	public static String addFiveMinute(String old){
		Date d=DataTranslateUtil.StringToDate(old);
		long l=d.getTime()+5*60000;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String t = sdf.format( new Date(l));
		return t;
	}

	private static String asciiCodeBytes2String(byte[] bytes) {
		char[] power = new char[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			power[i] = (char) bytes[i];
		}
		String Binary = "";
		for (int i = 0; i < power.length; i++) {
			Binary += power[i];
		}
		return Binary;
	}

	/**
	 * Renders a byte as exactly eight '0'/'1' characters, most significant bit first, so 5 gives
	 * "00000101" and −1 gives "11111111". Bits are collected least significant first into power
	 * and then read back in reverse.
	 */
	public static String byte2BinaryString(byte data)
	{
		char[] power = new char[8];
		for (int i = 0; i < 8; i++)
		{
			// data is promoted with sign extension, but only shifts 0–7 are tested, so the
			// extended bits never reach the result.
			if (((data >>> i) & 1) == 1)
			{
				power[i] = '1';

			}
			else
			{
				power[i] = '0';
			}
		}
		String Binary = "";
		for (int i = power.length-1; i>=0; i--)
		{
			Binary += power[i];
		}

		return Binary;
	}
	
	
	/**
	 * Decodes a 4-byte FLOAT: bytes 0–2 are an unsigned little-endian 24-bit mantissa and byte 3
	 * is a signed power of ten. For {0x34, 0x12, 0x00, 0xFE} the mantissa is 0x1234 = 4660 and the
	 * exponent is −2, giving 46.6. The product is computed in double and narrowed to float.
	 */
	public static float byte2float(byte[] t)
	{
		byte[] a = new byte[4];
		a[0] = t[0];
		a[1] = t[1];
		a[2] = t[2];
		// Zeroing the top byte keeps bytes2long from seeing the exponent or sign-extending, so the
		// mantissa stays in 0..16777215.
		a[3] = 0;
		int q = (int)bytes2long(a);
		// The byte keeps its sign, so 0xFE is −2 and 0x01 is +1.
		int p = (int)t[3];
		return (float) (q * Math.pow(10, p));
	}
	
	/**
	 * Returns an unsigned little-endian 24-bit value, so {0x01, 0x02, 0x03} gives 0x030201 =
	 * 197121. Each byte is masked after shifting, which clears the sign extension from negative
	 * bytes; only indexes 0–2 are read.
	 */
	public static int byte2int24(byte[] res)
	{

		int targets = (res[2] << 16) & 0xff0000 | 0x00 | (res[1] << 8) & 0xff00 | 0x00 | (res[0] & 0xff);
		return targets;
	}
	
	/**
	 * Widens a byte to its unsigned value 0–255, so −1 becomes 255 and 0x7F stays 127.
	 */
	public static short byte2short(byte data)
	{
		short s = (short) data;
		s = (short) (s & 0xFF);
		return s;
	}

	/**
	 * Concatenates Integer.toBinaryString of each byte with no padding or separator, so {1, 2}
	 * gives "110". A negative byte contributes 32 digits because it is sign-extended to int first.
	 */
	public static String bytes2BinaryString(byte[] bytes)
	{
		String BinaryString = "";
		for (byte b : bytes)
		{
			BinaryString += Integer.toBinaryString(b);
		}
		return BinaryString;
	}

	/**
	 * Returns an unsigned little-endian 16-bit value from indexes 0 and 1, so {0x10, 0x27} gives
	 * 10000.
	 */
	public static int bytes2int(byte[] res)
	{

		int targets = (res[1] << 8) & 0xff00 | 0x00 | (res[0] & 0xff);
		return targets;
	}

	/**
	 * Returns a little-endian 32-bit value from indexes 0–3. The lower three bytes are masked to
	 * their unsigned value, but the top byte is shifted with its sign kept, because the mask
	 * clears only bits 0–23. So {0, 0, 0, 0x80} gives −2147483648, while any byte 3 from 0x00 to
	 * 0x7F gives the plain unsigned value.
	 */
	public static long bytes2long(byte[] t)
	{
		return ((long) t[3]<< 24 & ~0xFFFFFF)+((long) t[2] << 16 & 0xFF0000)+((long) t[1] << 8 & 0xff00)+(t[0]&0xFFL);
	}
	
	/**
	 * Decodes UTF-8 bytes; null would come back only if the runtime lacked UTF-8, which every Java
	 * runtime must provide.
	 */
	public static String bytes2utf8String(byte[] bytes){
		String s=null;
		try {
			s= new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Returns true when a time falls on the last second of a five-minute slot, that is, when the
	 * minute ends in 4 or 9 and the second is 59. So 10:14:59 passes, while 10:15:00 and 10:14:58
	 * do not. removeIllegalData uses this test to keep only slot-end records. An unparseable
	 * string throws NullPointerException at setTime.
	 */
	public static boolean checkTimeFormat(String s){
		Date date=StringToDate(s);
		 Calendar ca = Calendar.getInstance();  
	        ca.setTime(date); 
	        int minute=ca.get(Calendar.MINUTE);
	        int second=ca.get(Calendar.SECOND);

	        if((minute%10==4||minute%10==9)&&second==59){
	        	return true;
	        }else{
	        	return false;
	        }
	}
	
	/**
	 * Subtracts five minutes, mirroring addFiveMinute with the same rollover and the same failure
	 * on malformed input.
	 */
	public static String decreaseFiveMinute(String old){
		Date d=DataTranslateUtil.StringToDate(old);
		long l=d.getTime()-5*60000;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String t = sdf.format( new Date(l));
		return t;
	}
	/**
	 * Finds the element with the earliest date by a linear scan, removes it from p and returns it.
	 * On equal times the lowest index wins because the comparison is strict. Dates are re-parsed
	 * on every comparison, and an empty list throws at get(0).
	 */
	public static PedometerData earlyPedometerDataInlist(List<PedometerData> p){
		int index=0;
		PedometerData indexData=p.get(0);
		for(int i=1;i<p.size();i++){
			if(StringToUTC(p.get(i).getDate())<StringToUTC(indexData.getDate())){
				indexData=p.get(i);
				index=i;
			}
		}
		p.remove(index);
		return indexData;
	}
	
	/**
	 * Returns a list from a time-ordered input with synthetic records inserted so that consecutive
	 * entries are five minutes apart. For each neighbour pair the gap is counted in whole
	 * five-minute steps: a gap of 1 keeps the earlier record, a gap above 1 keeps it and adds
	 * gap−1 copies stepped by five minutes, and a gap of 0 or less drops the earlier record.
	 * Records are set to sleep status 0 in place as they are compared. The last record is appended
	 * unconditionally, so an empty list throws.
	 */
	public static List<PedometerData> fillData(List<PedometerData> list) {
		List<PedometerData> fillList = new ArrayList<PedometerData>();
		PedometerData old;
		PedometerData old1;
		for (int i = 0; i < list.size() - 1; i++) {
			old = new PedometerData();
			old1 = new PedometerData();
			old = list.get(i);
			old.setSleepStatus(0);
			old1 = list.get(i + 1);
			old1.setSleepStatus(0);
			long oldSecond = StringToUTC(old.getDate());
			long old1Second = StringToUTC(old1.getDate());
			// Integer division truncates. From 10:04:59 to 10:19:59 is 15 minutes, a gap of 3, so
			// the earlier record plus fillers at 10:09:59 and 10:14:59 are emitted; a 7-minute
			// difference gives a gap of 1 and no filler.
			long gap = (old1Second - oldSecond) / 60 / 1000 / 5;
			if (gap == 1) {
				fillList.add(old);
			} else if (gap > 1) {
				fillList.add(old);
				for (int j = 0; j < gap-1; j++) {
					old = generatePedometerData(old);
					// A filler whose time equals the next real record's time is skipped, so that
					// time is not listed twice.
					if (!old.getDate().equals(old1.getDate())) {
						fillList.add(old);
					}
				}

			}
		}
		fillList.add(list.get(list.size() - 1));
		return fillList;
	}

	/**
	 * Fills gaps in sleep records the same way as fillData, with three differences: an empty list
	 * is returned as given, sleep status is not changed, and no fillers follow a record with sleep
	 * status 3. Such a record is kept even when its gap is 0. Fillers carry sleep status 2 from
	 * generatePedometerData.
	 */
	private static List<PedometerData> fillSleepData(List<PedometerData> list) {
		List<PedometerData> fillList = new ArrayList<PedometerData>();
		PedometerData old;
		PedometerData old1;
		int size = list.size();
		if(size==0)
		{
			return list;
		}
		for (int i = 0; i < size - 1; i++) {
			old = new PedometerData();
			old1 = new PedometerData();
			old = list.get(i);
			old1 = list.get(i + 1);
			long oldSecond = StringToUTC(old.getDate());
			long old1Second = StringToUTC(old1.getDate());
			long gap = (old1Second - oldSecond) / 60 / 1000 / 5;
			if (gap == 1 || old.getSleepStatus() == 3) {
				fillList.add(old);
			} else if (gap > 1 && old.getSleepStatus() != 3) {
				fillList.add(old);
				for (int j = 0; j < gap-1; j++) {
					old = generatePedometerData(old);
					if (!old.getDate().equals(old1.getDate())) {
						fillList.add(old);
					}
				}
			}
		}
		fillList.add(list.get(list.size() - 1));
		return fillList;
	}

	/**
	 * Returns the IEEE-754 single-precision bits of f in little-endian order, so 1.0f (0x3F800000)
	 * gives {0x00, 0x00, 0x80, 0x3F}.
	 */
	public static byte[] float2bytes(float f)
	{
		int fbit = Float.floatToIntBits(f);

		byte[] b = new byte[4];
		b[0] = (byte) (fbit & 0xff);
		b[1] = (byte) ((fbit >> 8) & 0xff);
		b[2] = (byte) ((fbit >> 16) & 0xff);
		b[3] = (byte) ((fbit >> 24) & 0xff);

		return b;
	}
	
	
	/**
	 * Encodes a float in the FLOAT layout that byte2float reads, working from its decimal text.
	 * The digits without the point form the 24-bit mantissa, and the count of digits after the
	 * point becomes the negative exponent. For 46.6f the text is "46.6", the mantissa 466 (0x01D2)
	 * and the exponent −1, giving bytes {0xD2, 0x01, 0x00, 0xFF}. Values that Float.toString
	 * prints in E notation make parseInt throw NumberFormatException.
	 */
	public static byte[] floatToFLOATBytes(float data)
	{
		byte[] b = new byte[4];
		String temp = Float.toString(data);

		int first = Integer.parseInt(temp.replace(".", ""));
		int second = temp.length() - 1 - temp.indexOf(".");
		second = -second;
		// Only the low three bytes of the mantissa are used; the fourth byte is replaced by the
		// exponent.
		b[0] = long2FourBytes(first)[0];
		b[1] = long2FourBytes(first)[1];
		b[2] = long2FourBytes(first)[2];
		b[3] = (byte) second;
		return b;
	}

	/**
	 * Builds a 32-bit value from a serial string. The first six characters are dropped, and the
	 * next eight are read as four hex byte pairs in reverse order, so a remainder beginning
	 * "11223344" becomes "44332211", that is, 0x44332211. The serial needs at least 14 characters,
	 * or substring throws.
	 */
	public static int generatePairSignature(String deviceSn)
	{
		deviceSn = deviceSn.substring(6);
		String s = deviceSn.substring(6, 8) + deviceSn.substring(4, 6) + deviceSn.substring(2, 4) + deviceSn.substring(0, 2);
		return (int) stringToUnit32(s);
	}

	/**
	 * Clones a record five minutes later and marks the clone with sleep status 2. Counters,
	 * calories, distance and identifiers are copied; the intensity level is not among the copied
	 * fields.
	 */
	public static PedometerData generatePedometerData(PedometerData old) {
		PedometerData newData = new PedometerData();
		newData.setBattery(old.getBattery());
		newData.setBroadcastId(old.getBroadcastId());
		newData.setCalories(old.getCalories());
		newData.setDeviceId(old.getDeviceId());
		newData.setDeviceSn(old.getDeviceSn());	
		newData.setExamount(old.getExamount());
		newData.setDistance(old.getDistance());
		newData.setExerciseTime(old.getExerciseTime());
		newData.setRunSteps(old.getRunSteps());
		newData.setWalkSteps(old.getWalkSteps());
		newData.setUserNo(old.getUserNo());
		newData.setSleepStatus(2);
		newData.setDate(addFiveMinute(old.getDate()));
		newData.setDistance(old.getDistance());
		return newData;
	}

	/**
	 * Computes basal metabolism from weight, age and muscle mass, with separate coefficients for
	 * sex 0 and sex 1; other sex values give 0. For sex 0, weight 70, age 30 and muscle 50:
	 * −72.421 + 1540.45 + 125.65 − 73.32 ≈ 1520.4.
	 */
	public static double getBasalMetabolism(double weight, int age, double muscle, int sex) {
        if (sex == 0) {
            return (-72.421 + 30.809 * muscle + 1.795 * weight - 2.444 * age);
        } else if (sex == 1) {
            return (-40.135 + 25.669 * muscle + 6.067 * weight - 1.964 * age);
        }
        return 0.0;
    }
	
	/**
	 * Computes a body-water percentage from weight, impedance, height in centimetres (divided by
	 * 100 to get metres) and sex, with a floor of 30; other sex values give 0. Impedance enters as
	 * imp − 10, so an impedance of exactly 10 divides by zero and yields an infinite or NaN
	 * double.
	 */
	public static double getBodyWater(double weight, int imp, double height, int sex) {
        if (sex == 0) {
            double h = 30.849 + 259672.5 * (height/100)*(height/100)/weight/(imp-10)+0.372*(imp-10)/(height/100)/weight-(height/100)*2.581*weight/(imp-10);
            if(h<30){
                h=30.0;
            }
            return h;
        } else if (sex == 1) {
            double h1 = 23.018 + 201468.7 *(height/100)*(height/100)/weight/(imp-10)+421.543/weight/(height/100)+ 160.445*(height/100)/weight;
            if(h1<30){
                h1=30.0;
            }
            return h1;
        }
        return 0.0;
    }
	
	/**
	 * Computes bone mass as a linear function of muscle mass for each sex, so sex 0 with muscle 50
	 * gives 0.116 + 2.625 = 2.741. Other sex values give 0.
	 */
	public static double getBone(double muscle, int sex) {
        if (sex == 0) {
            return (0.116 + 0.0525 * muscle);
        } else if (sex == 1) {
            return (-1.2200 + 0.0944 * muscle);
        }
        return 0.0;
    }

	/**
	 * Summarizes one run of sleep slots, ordered by start with one slot per five minutes, into a
	 * SleepInfoDetail. A gap between a slot's start and the previous slot's end counts as a
	 * wake-up, except for a gap before the last slot. Levels 0–2 count as deep sleep and 3–5 as
	 * light, five minutes per slot, and the average level uses integer division: levels 1, 1 and 4
	 * give deep 10, somnolence 5 and average 2. An empty list throws at get(0).
	 */
	public static SleepInfoDetail getDetailByInfoList(List<SleepAndExerciseInfo >keepSleepData) {
		SleepInfoDetail detail=new SleepInfoDetail();
		detail.setStartTime(keepSleepData.get(0).getStartTimeMillis());
		detail.setEndTime(keepSleepData.get(keepSleepData.size()-1).getEndTimeMillis());
		int wakeUp=0;
		String s=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(keepSleepData.get(0).getStartTimeMillis()));
		// Sleep start times accumulate as a comma-separated string appended to the value the
		// detail already holds.
		detail.setStartSleepTime(detail.getStartSleepTime()+","+s);
		for(int i=1;i<keepSleepData.size();i++){
			long lastTime=keepSleepData.get(i-1).getEndTimeMillis();
			long thisTime=keepSleepData.get(i).getStartTimeMillis();
			if((thisTime-lastTime)!=0&&i!=keepSleepData.size()-1){
				wakeUp++;
				s=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(thisTime));
				detail.setStartSleepTime(detail.getStartSleepTime()+","+s);
				// The wake time is the previous slot's end minus five minutes, which is that
				// slot's own start when slots are five minutes long.
				String wakeUpTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastTime-(60*5*1000)));
				detail.setWakeUpTime(detail.getWakeUpTime()+","+wakeUpTime);
			}
		}
		// The closing wake time is taken from the last slot in the same way, so the wake string
		// has one more entry than the gaps counted.
		String wakeUpTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(keepSleepData.get(keepSleepData.size()-1).getEndTimeMillis()-(60*5*1000)));
		detail.setWakeUpTime(detail.getWakeUpTime()+","+wakeUpTime);
		detail.setTimeWakeUp(wakeUp);
		int deepSleep=0;
		int somnolence=0;
		for(SleepAndExerciseInfo info:keepSleepData){
			if(info.getLevel()==0||info.getLevel()==1||info.getLevel()==2){
				deepSleep++;
			}
			if(info.getLevel()==3||info.getLevel()==4||info.getLevel()==5){
				somnolence++;
			}
		}
		detail.setDeepSleep(deepSleep*5);
		detail.setSomnolence(somnolence*5);
		// This replaces the counter set above with the number of comma-separated wake entries
		// minus one, so the stored count comes from the accumulated string.
		detail.setTimeWakeUp(detail.getWakeUpTime().split(",").length-1);
		int totoalLevel=0;
		for(SleepAndExerciseInfo info:keepSleepData){
			totoalLevel+=info.getLevel();
		}
		detail.setAvgLevel((int)totoalLevel/keepSleepData.size());
		return detail;
	}

	/**
	 * Returns the first 12 characters of the serial, or the whole serial when it has 12 characters
	 * or fewer; a null serial throws.
	 */
	public static String getDeviceIDfromSerialNumber(String serialNumber)
	{
		String deviceId = "";
		if (serialNumber.length() > 12)
		{

			deviceId = serialNumber.substring(0, 12);
		} else
		{
			deviceId = serialNumber;
		}

		return deviceId;
	}
	/**
	 * Removes and returns the slot with the earliest start; the strict comparison keeps the lowest
	 * index on ties. An empty list throws.
	 */
	public static SleepAndExerciseInfo getEarlySleepAndExerciseInfo(List<SleepAndExerciseInfo> p){
		SleepAndExerciseInfo indexData=p.get(0);
		int index=0;
		for(int i=0;i<p.size();i++){
			if(p.get(i).getStartTimeMillis()<indexData.getStartTimeMillis()){
				indexData=p.get(i);
				index=i;
			}
		}
		p.remove(index);
		return indexData;
	}

    /**
     * Estimates body fat from weight, impedance, height in centimetres, age and sex, using
     * impedance as imp − 10 throughout; results below 5 are raised to 5. A non-positive impedance,
     * or a sex value other than 0 or 1, returns 0.
     */
    public static double getFAT(double weight, double imp, double height, int age, int sex) {
        if (imp <= 0) {
            return 0.0;
        }
        double height2m = height / 100;
        double x;
        if (sex == 0) {
            x = 60.3 - 486583 * height2m * height2m / weight / (imp - 10) + 9.146 * weight / height2m / height2m
                    / (imp - 10) - height2m * (251.193 * height2m) / weight / age + 1625303.0 / (imp - 10)
                    / (imp - 10) - (0.0139 * (imp - 10)) + 0.05975 * age;
            if (x < 5) {
                x = 5;
            }
            return x;
        } else if (sex == 1) {
            x = 7816.359 / height2m / (imp - 10) + (57.621 - 186.422 * height2m * height2m / weight - 382280.0 * height2m * height2m / weight
                    / (imp - 10) + 128.005 * weight / height2m / (imp - 10) - 0.0728 * weight / height2m) - 3.333 * weight / height2m
                    / height2m / age;
            if (x < 5) {
                x = 5;
            }
            return x;
        } else {
            return 0.0;
        }
    }
	
	/**
	 * Counts the characters after the decimal point in Float.toString. So 12.5f gives 1, and 3.0f
	 * also gives 1 because whole floats print with ".0". E-notation output counts the exponent
	 * suffix too, so "1.0E10" gives 4.
	 */
	public static int getFloatLengthAfterDot(float d)
	{
		String a = String.valueOf(d);
		int index = 0;
		if (a.contains("."))
		{
			index = a.length() - a.indexOf(".") - 1;
		}
		return index;
	}

	/**
	 * Counts the characters before the decimal point in Float.toString, including a minus sign, so
	 * 123.45f gives 3 and −1.5f gives 2.
	 */
	public static int getFloatLengthBeforeDot(float d)
	{
		String a = String.valueOf(d);
		int index = 0;
		if (a.contains("."))
		{
			index = a.indexOf(".");
		}
		return index;
	}

	/**
	 * Returns midnight at the start of the record's day in the default time zone, as epoch
	 * milliseconds; each time field's minimum is 0.
	 */
	public static long getFristMillisecondInDay(PedometerData day){
		long utc=StringToUTC(day.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}
	/**
	 * Returns the same midnight from a date string. A string that does not parse leaves date null,
	 * and setTime then throws NullPointerException.
	 */
	public static long getFristMillisecondInDay(String days) {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(days);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Returns the epoch milliseconds of midnight on day 1 of the record's month in the default
	 * time zone.
	 */
	public static long getFristMillisecondInMonth(final PedometerData month){
		long utc=StringToUTC(month.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.DAY_OF_MONTH, cal.getMinimum(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Returns the same first instant of the month from a date string.
	 */
	public static long getFristMillisecondInMonth(String months){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(months);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Setting DAY_OF_WEEK to its minimum, Calendar.SUNDAY, moves the date to the Sunday of the
	 * week Calendar assigns it to, which depends on the locale's first day of the week. The time
	 * is then cleared to midnight.
	 */
	public static long getFristMillisecondInWeek(final PedometerData week){
		long utc=StringToUTC(week.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.DAY_OF_WEEK, cal.getMinimum(Calendar.DAY_OF_WEEK));
		cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}


	/**
	 * Only the time fields are cleared, so unlike the PedometerData overload this returns midnight
	 * of the given day itself.
	 */
	public static long getFristMillisecondInWeek(String time){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Returns the start of the record's hour, with minutes, seconds and milliseconds set to 0.
	 */
	public static long getFristMillisecondInhour(final PedometerData time){
		long utc=StringToUTC(time.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
		return  cal.getTimeInMillis();
	}

	/**
	 * Returns the last millisecond of the record's day, 23:59:59.999 in the default zone.
	 */
	public static long getLastMillisecondInDay(PedometerData day){
		long utc=StringToUTC(day.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}
	/**
	 * Returns the same last millisecond from a date string; malformed input throws
	 * NullPointerException at setTime.
	 */
	public static long getLastMillisecondInDay(String day)
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Returns the last millisecond of the record's month. getActualMaximum gives the real month
	 * length, such as day 30 in a 30-day month, before the time is set to 23:59:59.999.
	 */
	private static long getLastMillisecondInMonth(PedometerData months){
		long utc=StringToUTC(months.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Returns the same end of month from a date string.
	 */
	public static long getLastMillisecondInMonth(String months){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(months);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Setting DAY_OF_WEEK to its maximum, Calendar.SATURDAY, and then the time to 23:59:59.999
	 * gives the end of the Saturday in the week Calendar assigns the date to. isInSameWeek
	 * compares week starts and does not use this end.
	 */
	private static long getLastMillisecondInWeek(final PedometerData week){
		long utc=StringToUTC(week.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.DAY_OF_WEEK, cal.getMaximum(Calendar.DAY_OF_WEEK));
		cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * In this string variant, getActualMaximum of DAY_OF_WEEK is also Saturday, so it moves to the
	 * same day as the PedometerData overload.
	 */
	public static long getLastMillisecondInWeek(String time){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_WEEK,cal.getActualMaximum(Calendar.DAY_OF_WEEK));
		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND));

		return  cal.getTimeInMillis();
	}

	/**
	 * Returns the last millisecond of the record's hour, mm:59:59.999.
	 */
	public static long getLastMillisecondInhour(final PedometerData time){
		long utc=StringToUTC(time.getDate());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(utc);
		cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));
		return  cal.getTimeInMillis();
	}
	

	/**
	 * Returns the largest calories value in the list. A null list gives 0, while an empty list
	 * throws at get(0). The loop visits index 0 again, which does not change the result.
	 */
	public static double getMaxCaloriesInPedometerDataList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		double max=list.get(0).getCalories();
		for (int i=0;i<list.size();i++){
			double min=list.get(i).getCalories();
			if (min>max){
				max=min;
			}
		}
		return max;
	}
	/**
	 * Returns the largest distance; distances are ints widened to double. A null list gives 0, and
	 * an empty list throws.
	 */
	public static double getMaxDistancePedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		double max=list.get(0).getDistance();
		for (int i=0;i<list.size();i++){
			int min=list.get(i).getDistance();
			if (min>max){
				max=min;
			}
		}
		return max;
	}

	/**
	 * Returns the largest exercise time. A null list gives 0, and an empty list throws.
	 */
	public static int getMaxExTimePedometerDataInList(List<PedometerData> list)
	{
		if (list==null){
			return 0;
		}
		int max=list.get(0).getExerciseTime();
		for (int i=0;i<list.size();i++){
			int min=list.get(i).getExerciseTime();
			if (min>max){
				max=min;
			}
		}
		return max;
	}
	/**
	 * Returns the largest run-step count. A null list gives 0, and an empty list throws.
	 */
	public static int getMaxRunStepPedometerDataInList(List<PedometerData> list) {
		if (list==null){
			return 0;
		}
		int max=list.get(0).getRunSteps();
		for (int i=0;i<list.size();i++){
			int min=list.get(i).getRunSteps();
			if (min>max){
				max=min;
			}
		}
		return max;
	}
	/**
	 * Returns the largest walk-plus-run total of any single record, not the sum over the list. A
	 * null list gives 0, and an empty list throws.
	 */
	public static int getMaxStepPedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		int max=list.get(0).getWalkSteps()+list.get(0).getRunSteps();
		for (int i=0;i<list.size();i++){
			int min=list.get(i).getWalkSteps()+list.get(i).getRunSteps();
			if (min>max){
				max=min;
			}
		}
		return max;
	}
	/**
	 * Returns the largest walk-step count. A null list gives 0, and an empty list throws.
	 */
	public static int getMaxWalkStepPedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		int max=list.get(0).getWalkSteps();
		for (int i=0;i<list.size();i++){
			int min=list.get(i).getWalkSteps();
			if (min>max){
				max=min;
			}
		}
		return max;
	}
	
	/**
	 * For code "C9", parses base 16 the hex text DataTools.getByteHexCode returns for positions 0
	 * to 1. Null or empty data and a null code give 0; any other command code is logged and also
	 * gives 0.
	 */
	public static int getMeasuredDataSumFromPedometerDataA4(String measuredData, String commandCode)
	{
		int count = 0;
		if (measuredData == null || measuredData.length() <= 0 || commandCode == null)
		{
			return 0;
		}

		if (commandCode.equals("C9"))
		{
			{

				count = Integer.parseInt(DataTools.getByteHexCode(measuredData, 0, 1), 16);

			}
		} else
		{
			BleDebugLogger.printMessage(DataTranslateUtil.class, "Failed to parse pedometer data for unknown command code..." + commandCode,
					1);
		}

		return count;
	}
	
	/**
	 * Returns the smallest calories value. A null list gives 0, and an empty list throws.
	 */
	public static double getMinCaloriesInPedometerDataList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		double min=list.get(0).getCalories();
		for (int i=0;i<list.size();i++){
			double max=list.get(i).getCalories();
			if (max<min){
				min=max;
			}
		}
		return min;
	}
	/**
	 * Returns the smallest distance, widened to double. A null list gives 0, and an empty list
	 * throws.
	 */
	public static double getMinDistancePedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		double min=list.get(0).getDistance();
		for (int i=0;i<list.size();i++){
			int max=list.get(i).getDistance();
			if (max<min){
				min=max;
			}
		}
		return min;
	}

	/**
	 * Returns the smallest exercise time. A null list gives 0, and an empty list throws.
	 */
	public static int getMinExTimePedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		int min=list.get(0).getExerciseTime();
		for (int i=0;i<list.size();i++){
			int max=list.get(i).getExerciseTime();
			if (max<min){
				min=max;
			}
		}
		return min;
	}
	/**
	 * Returns the smallest run-step count. A null list gives 0, and an empty list throws.
	 */
	public static int getMinRunStepPedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		int min=list.get(0).getRunSteps();
		for (int i=0;i<list.size();i++){
			int max=list.get(i).getRunSteps();
			if (max<min){
				min=max;
			}
		}
		return min;
	}
	/**
	 * Returns the smallest walk-plus-run total of any single record. A null list gives 0, and an
	 * empty list throws.
	 */
	public static int getMinStepPedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		int min=list.get(0).getWalkSteps()+list.get(0).getRunSteps();
		for (int i=0;i<list.size();i++){
			int max=list.get(i).getWalkSteps()+list.get(i).getRunSteps();
			if (max<min){
				min=max;
			}
		}
		return min;
	}
	/**
	 * Returns the smallest walk-step count. A null list gives 0, and an empty list throws.
	 */
	public static int getMinWalkStepPedometerDataInList(List<PedometerData> list){
		if (list==null){
			return 0;
		}
		int min=list.get(0).getWalkSteps();
		for (int i=0;i<list.size();i++){
			int max=list.get(i).getWalkSteps();
			if (max<min){
				min=max;
			}
		}
		return min;
	}

	/**
	 * Computes muscle mass for each sex. The formulas factor as 0.95·height·(1 − fat/100) − 0.13
	 * for sex 0 and 0.914·height·(1 − fat/100) + 1.13 for sex 1, so a first argument of 70 with
	 * fat 20 gives 53.07 for sex 0. Other sex values give 0.
	 */
	public static double getMuscle(double height, double fat, int sex) {
        if (sex == 0) {
            return (0.95 * height - 0.00950 * fat * height - 0.13);
        } else if (sex == 1) {
            return (1.13 + 0.914 * height - 0.00914 * fat * height);
        }
        return 0.0;
    }

	/**
	 * Builds five-minute activity slots for the records strictly between startTime and endTime
	 * (epoch milliseconds). The list is sorted, which empties the caller's list, then reduced to
	 * slot-end times, filtered to the window, gap-filled and mapped to type-0 slots carrying each
	 * record's intensity level. A window with no records makes fillData throw on the empty list.
	 */
	public static List<SleepAndExerciseInfo> getSleepAndExerciseInfo(long startTime,long endTime,List<PedometerData> list) {
		List<SleepAndExerciseInfo> result=new ArrayList<SleepAndExerciseInfo>();
		list=sortPedometerDatasByTime(list);
		list = removeIllegalData(list);
		List<PedometerData> todayList=new ArrayList<PedometerData>();
		for(int i=0;i<list.size();i++){
			long l= StringToUTC(list.get(i).getDate());
			// Both bounds are exclusive, so a record exactly at startTime or endTime is left out.
			if(l>startTime&&l<endTime){
				todayList.add(list.get(i));
			}
		}
		List<PedometerData> todayList2=fillData(todayList);
		List<SleepAndExerciseInfo> resultList=new ArrayList<SleepAndExerciseInfo>();
		for(int i=0;i<todayList2.size();i++){
			SleepAndExerciseInfo info=new SleepAndExerciseInfo();
			info.setStartTimeMillis(StringToUTC(todayList2.get(i).getDate()));
			info.setType(0);
			info.setLevel(todayList2.get(i).getIntensityLevel());
			// Every slot spans five minutes from its record's time.
			info.setEndTimeMillis(info.getStartTimeMillis()+60*5*1000);
			resultList.add(info);
		}
		
		return resultList;
	}

	/**
	 * Builds slots by type. Type 0 gives gap-filled sleep slots from records with a non-zero sleep
	 * status, type 1 gives unfilled exercise slots from status-0 records, together with their
	 * exercise amount, and type 2 merges both, sorted by start time. Other types return an empty
	 * list. The sort empties the caller's list.
	 */
	public static List<SleepAndExerciseInfo> getSleepAndExerciseInfo(List<PedometerData> list, int type){
		List<SleepAndExerciseInfo> result=new ArrayList<SleepAndExerciseInfo>();
		List<SleepAndExerciseInfo> day=new ArrayList<SleepAndExerciseInfo>();
		List<SleepAndExerciseInfo> all=new ArrayList<SleepAndExerciseInfo>();
		list=sortPedometerDatasByTime(list);
		list = removeIllegalData(list);
		
		// Sleep slots are stored as type 1 and include the status-2 fillers produced by
		// fillSleepData.
		if(type==0){
			List<PedometerData> keepSleepData= keepSleepPedometerData(list);
			List<PedometerData> fillDate=fillSleepData(keepSleepData);
			for(int i=0;i<fillDate.size();i++){
				SleepAndExerciseInfo info=new SleepAndExerciseInfo();
				info.setStartTimeMillis(StringToUTC(fillDate.get(i).getDate()));
				info.setType(1);
				info.setLevel(fillDate.get(i).getIntensityLevel());
				info.setEndTimeMillis(info.getStartTimeMillis()+60*5*1000);
				result.add(info);
			}

			return result;
		}else if(type==1){
			// Exercise records are not gap-filled, so missing intervals stay missing.
			List<PedometerData> keepExercisePedometerData=keepExercisePedometerData(list);
			for(int i=0;i<keepExercisePedometerData.size();i++){
				SleepAndExerciseInfo info=new SleepAndExerciseInfo();
				info.setStartTimeMillis(StringToUTC(keepExercisePedometerData.get(i).getDate()));
				info.setType(0);
				info.setExamount(keepExercisePedometerData.get(i).getExamount());
				info.setLevel(keepExercisePedometerData.get(i).getIntensityLevel());
				info.setEndTimeMillis(info.getStartTimeMillis()+60*5*1000);
				day.add(info);
			}
			return day;
		}else if(type==2){
			// Each recursive call sorts its argument, which empties it, so the exercise pass needs
			// its own deep copy; passing list to both calls would leave the second call with an
			// empty list.
			List<PedometerData> temp=listCopy(list);
			List<SleepAndExerciseInfo> sleep=getSleepAndExerciseInfo(list, 0);
			List<SleepAndExerciseInfo> exercise=getSleepAndExerciseInfo(temp, 1);
			for(int i=0;i<sleep.size();i++){
				all.add(sleep.get(i));
			}
			for(int i=0;i<exercise.size();i++){
				all.add(exercise.get(i));
			}
			// Sleep and exercise slots are interleaved into one start-time order by repeatedly
			// extracting the earliest.
			return sortSleepAndExerciseInfoList(all);
		}
		
		return result;
	}
	/**
	 * Splits sorted records into calendar days and summarizes each day's sleep slots with
	 * getDetailByInfoList, stamping each summary with the day's first and last millisecond. Each
	 * record joins a group when its successor is examined, and the final record is handled when
	 * the loop reaches it, so a list with fewer than two records gives an empty result. A null
	 * list gives null.
	 */
	public static List<SleepInfoDetail> getSleepInfoDetailForDay(List<PedometerData> list){
		if(list!=null){
			list=sortPedometerDatasByTime(list);
			printPedometerDataList(list);	
			List<SleepInfoDetail> result=new ArrayList<SleepInfoDetail>();
			List<PedometerData> everyDay=new ArrayList<PedometerData>();
			for(int i=1;i<list.size();i++){
				// When the neighbour is in the same day, the previous record joins the open group;
				// at the last index the current record joins too, and the group is closed.
				if(isInSameDay(list.get(i-1), list.get(i))){
					everyDay.add(list.get(i-1));
					if(i==list.size()-1){
						everyDay.add(list.get(i));
						SleepInfoDetail map=new SleepInfoDetail();
						map=getDetailByInfoList(getSleepAndExerciseInfo(everyDay,0));
						map.setStartTime(getFristMillisecondInDay(list.get(i)));
						map.setEndTime(getLastMillisecondInDay(list.get(i)));
						result.add(map);
					}
				}else{
					// A day boundary closes the group with the previous record; a last record left
					// on its own forms a one-record day.
					everyDay.add(list.get(i-1));
					SleepInfoDetail map=new SleepInfoDetail();
					// A day whose records yield no sleep slots makes getDetailByInfoList throw on
					// its empty input.
					map=getDetailByInfoList(getSleepAndExerciseInfo(everyDay,0));
					map.setStartTime(getFristMillisecondInDay(list.get(i-1)));
					map.setEndTime(getLastMillisecondInDay(list.get(i-1)));
					result.add(map);
					everyDay=new ArrayList<PedometerData>();
					if(i==list.size()-1){
						everyDay.add(list.get(i));
						SleepInfoDetail map2=new SleepInfoDetail();
						map2=getDetailByInfoList(getSleepAndExerciseInfo(everyDay,0));
						map2.setStartTime(getFristMillisecondInDay(list.get(i)));
						map2.setEndTime(getLastMillisecondInDay(list.get(i)));
						result.add(map2);
					}
				}
			}
			return result;
		}
		return null;
	}
	
	
	/**
	 * Groups by calendar month in the same way, summarizing each month from its sleep slots and
	 * stamping it with the month's first and last millisecond.
	 */
	public static List<SleepInfoDetail> getSleepInfoDetailForMonth(List<PedometerData> list){
		if(list!=null){
			list=sortPedometerDatasByTime(list);
			printPedometerDataList(list);	
			List<SleepInfoDetail> result=new ArrayList<SleepInfoDetail>();
			List<PedometerData> everyMonth=new ArrayList<PedometerData>();
			for(int i=1;i<list.size();i++){
				if(isInSameMonth(list.get(i-1), list.get(i))){
					everyMonth.add(list.get(i-1));
					if(i==list.size()-1){
						everyMonth.add(list.get(i));
						SleepInfoDetail map=new SleepInfoDetail();
						map=getDetailByInfoList(getSleepAndExerciseInfo(everyMonth, 0));
						map.setStartTime(getFristMillisecondInMonth(list.get(i)));
						map.setEndTime(getLastMillisecondInMonth(list.get(i)));
						result.add(map);
					}
				}else{
					everyMonth.add(list.get(i-1));
					SleepInfoDetail map=new SleepInfoDetail();
					map=getDetailByInfoList(getSleepAndExerciseInfo(everyMonth, 0));
					map.setStartTime(getFristMillisecondInMonth(list.get(i-1)));
					map.setEndTime(getLastMillisecondInMonth(list.get(i-1)));
					result.add(map);
					everyMonth=new ArrayList<PedometerData>();
					if(i==list.size()-1){
						everyMonth.add(list.get(i));
						SleepInfoDetail map2=new SleepInfoDetail();
						map2=getDetailByInfoList(getSleepAndExerciseInfo(everyMonth, 0));
						map2.setStartTime(getFristMillisecondInMonth(list.get(i)));
						map2.setEndTime(getLastMillisecondInMonth(list.get(i)));
						result.add(map2);
					}
				}
			}
			return result;
		}
		return null;
	}
	

	
	/**
	 * Groups by week in the same way, using isInSameWeek's comparison of week starts and the week
	 * start and end helpers.
	 */
	public static List<SleepInfoDetail> getSleepInfoDetailForWeek(List<PedometerData> list){
		if(list!=null){
			list=sortPedometerDatasByTime(list);
			printPedometerDataList(list);	
			List<SleepInfoDetail> result=new ArrayList<SleepInfoDetail>();
			List<PedometerData> everyWeek=new ArrayList<PedometerData>();
			for(int i=1;i<list.size();i++){
				if(isInSameWeek(list.get(i-1), list.get(i))){
					everyWeek.add(list.get(i-1));
					if(i==list.size()-1){
						everyWeek.add(list.get(i));
						SleepInfoDetail map=new SleepInfoDetail();
						map= getDetailByInfoList(getSleepAndExerciseInfo(everyWeek,0));
						map.setStartTime(getFristMillisecondInWeek(list.get(i)));
						map.setEndTime(getLastMillisecondInWeek(list.get(i)));
						result.add(map);
					}
				}else{
					everyWeek.add(list.get(i-1));
					SleepInfoDetail map=new SleepInfoDetail();
					map=getDetailByInfoList(getSleepAndExerciseInfo(everyWeek, 0));
					map.setStartTime(getFristMillisecondInWeek(list.get(i-1)));
					map.setEndTime(getLastMillisecondInWeek(list.get(i-1)));
					result.add(map);
					everyWeek=new ArrayList<PedometerData>();
					if(i==list.size()-1){
						everyWeek.add(list.get(i));
						SleepInfoDetail map2=new SleepInfoDetail();
						map2=getDetailByInfoList(getSleepAndExerciseInfo(everyWeek,0));
						map2.setStartTime(getFristMillisecondInWeek(list.get(i)));
						map2.setEndTime(getLastMillisecondInWeek(list.get(i)));
						result.add(map2);
					}
				}
			}
			return result;
		}
		return null;
	}

    /**
     * Type 0 returns hourly summaries; any other type returns daily ones.
     */
    public static List<StepInfo> getStepInfos(List<PedometerData> list, int type) {
        if (type == 0)
            return getStepInfosForHour(list);
        return getStepInfosForDay(list);
    }


	/**
	 * Groups sorted records by day and reports, for each day, the values of its latest record as
	 * picked by getSumStepsInPedometerDataList, with steps as walk plus run. Grouping and the
	 * final record are handled as in getSleepInfoDetailForDay, so fewer than two records give an
	 * empty list. A null list gives null.
	 */
	public static List<StepInfo> getStepInfosForDay(List<PedometerData> list){
		if(list!=null){
			list=sortPedometerDatasByTime(list);
			printPedometerDataList(list);
			List<StepInfo> result=new ArrayList<StepInfo>();
			List<PedometerData> everyDay=new ArrayList<PedometerData>();
			for(int i=1;i<list.size();i++){
				if(isInAnDay(list.get(i-1), list.get(i))){
					everyDay.add(list.get(i-1));
					if(i==list.size()-1){
						everyDay.add(list.get(i));
						StepInfo info=new StepInfo();
						info.setStartTime(getFristMillisecondInDay(list.get(i)));
						info.setEndTime(getLastMillisecondInDay(list.get(i)));
						// The group is sorted inside this call, which empties everyDay; it is not
						// read again before it is replaced or the loop ends.
						PedometerData today=getSumStepsInPedometerDataList(everyDay);
						int step=today.getWalkSteps()+today.getRunSteps();
						info.setCalories(today.getCalories());
						info.setRunStep(today.getRunSteps());
						info.setWalkStep(today.getWalkSteps());
						info.setSteps(step);
						info.setDistance(today.getDistance());
						info.setExerciseTime(today.getExerciseTime());
						result.add(info);
					}
				}else{
					everyDay.add(list.get(i-1));
					StepInfo info=new StepInfo();
					info.setStartTime(getFristMillisecondInDay(list.get(i-1)));
					info.setEndTime(getLastMillisecondInDay(list.get(i-1)));
					PedometerData today=getSumStepsInPedometerDataList(everyDay);
					int step=today.getWalkSteps()+today.getRunSteps();
					info.setSteps(step);
					info.setWalkStep(today.getWalkSteps());
					info.setRunStep(today.getRunSteps());
					info.setCalories(today.getCalories());
					info.setDistance(today.getDistance());
					info.setExerciseTime(today.getExerciseTime());
					result.add(info);
					everyDay=new ArrayList<PedometerData>();
					if(i==list.size()-1){
						everyDay.add(list.get(i));
						StepInfo info2=new StepInfo();
						info2.setStartTime(getFristMillisecondInDay(list.get(i)));
						info2.setEndTime(getLastMillisecondInDay(list.get(i)));
						
						PedometerData today2=getSumStepsInPedometerDataList(everyDay);
						int step2=today2.getWalkSteps()+today2.getRunSteps();
						info2.setCalories(today2.getCalories());
						info2.setRunStep(today2.getRunSteps());
						info2.setWalkStep(today2.getWalkSteps());
						info2.setExerciseTime(today2.getExerciseTime());
						info2.setSteps(step2);
						info2.setDistance(today2.getDistance());
						result.add(info2);
					}
				}
			}
			return result;
		}
		return null;
	}

    /**
     * Groups sorted records by hour. A group with two or more records reports, for each field, the
     * maximum minus the minimum within the hour. A lone record reports its own values when it is
     * the first record of the list; otherwise it reports its values minus the maxima of the
     * previous group, with every field set to 0 if the step difference is negative. Device id,
     * battery and user number come from the group's first record. Fewer than two records give an
     * empty list, and a null list gives null.
     */
    public static List<StepInfo> getStepInfosForHour(List<PedometerData> list) {

        if (list != null) {
            list = sortPedometerDatasByTime(list);
            printPedometerDataList(list);
            List<StepInfo> result = new ArrayList<StepInfo>();
            List<PedometerData> everyDay = new ArrayList<PedometerData>();
            // These hold the maxima of the most recently closed hour, against which a lone record
            // in the next hour is measured. If the previous hour peaked at 250 steps and the next
            // hour has one record at 400, the entry shows 150; a record at 50 instead gives a
            // negative difference and an all-zero entry.
            int beforeSteps = 0;
            int beforeWalk = 0;
            double beforeCal = 0;
            double beforeDis = 0;
            int beforeExTime = 0;
            int beforeRun = 0;
            for (int i = 1; i < list.size(); i++) {
                if (isInAnHour(list.get(i - 1), list.get(i))) {
                    everyDay.add(list.get(i - 1));
                    if (i == list.size() - 1) {
                        everyDay.add(list.get(i));

                        StepInfo info = new StepInfo();
                        info.setStartTime(getFristMillisecondInhour(list.get(i)));
                        info.setEndTime(getLastMillisecondInhour(list.get(i)));
                        int nStep = 0;
                        int walkSteps = 0;
                        int runSteps = 0;
                        double cal = 0;
                        double dis = 0;
                        int exTime = 0;
                        if (everyDay.size() == 1) {
                            if (i == 1) {
                                nStep = everyDay.get(0).getWalkSteps() + everyDay.get(0).getRunSteps();
                                walkSteps = everyDay.get(0).getWalkSteps();
                                runSteps = everyDay.get(0).getRunSteps();
                                cal = everyDay.get(0).getCalories();
                                dis = everyDay.get(0).getDistance();
                                exTime = everyDay.get(0).getExerciseTime();

                            } else {

                                nStep = everyDay.get(0).getWalkSteps() + everyDay.get(0).getRunSteps() - beforeSteps;
                                walkSteps = everyDay.get(0).getWalkSteps() - beforeWalk;
                                runSteps = everyDay.get(0).getRunSteps() - beforeRun;
                                cal = everyDay.get(0).getCalories() - beforeCal;
                                dis = everyDay.get(0).getDistance() - beforeDis;
                                exTime = everyDay.get(0).getExerciseTime() - beforeExTime;
                                if (nStep < 0) {
                                    nStep = 0;
                                    walkSteps = 0;
                                    runSteps = 0;
                                    cal = 0;
                                    dis = 0;
                                    exTime = 0;
                                }

                            }
                        } else {
                            // Each field uses its own maximum and minimum, so walk, run and total
                            // need not come from the same records. Records (walk 100, run 50) and
                            // (walk 180, run 40) give walk 80 and run 10, but a total of 220 − 150
                            // = 70, not 90.
                            int maxTotalSteps = getMaxStepPedometerDataInList(everyDay);
                            int minTotalSteps = getMinStepPedometerDataInList(everyDay);

                            int maxWalkSteps = getMaxWalkStepPedometerDataInList(everyDay);
                            int minWalkSteps = getMinWalkStepPedometerDataInList(everyDay);
                            int maxRunSteps = getMaxRunStepPedometerDataInList(everyDay);
                            int minRunSteps = getMinRunStepPedometerDataInList(everyDay);
                            double maxCal = getMaxCaloriesInPedometerDataList(everyDay);
                            double minCal = getMinCaloriesInPedometerDataList(everyDay);
                            double maxDis = getMaxDistancePedometerDataInList(everyDay);
                            double minDis = getMinDistancePedometerDataInList(everyDay);
                            int maxExTime = getMaxExTimePedometerDataInList(everyDay);
                            int minExTime = getMinExTimePedometerDataInList(everyDay);

                            cal = maxCal - minCal;
                            dis = maxDis - minDis;
                            nStep = maxTotalSteps - minTotalSteps;
                            walkSteps = maxWalkSteps - minWalkSteps;
                            runSteps = maxRunSteps - minRunSteps;
                            exTime = maxExTime - minExTime;
                        }
                        info.setSteps(nStep);
                        info.setRunStep(runSteps);
                        info.setWalkStep(walkSteps);
                        info.setCalories(cal);
                        info.setDistance(dis);
                        info.setExerciseTime(exTime);
                        info.setDeviceId(everyDay.get(0).getDeviceId());
                        info.setBattery(everyDay.get(0).getBattery());
                        info.setUserNo((everyDay.get(0).getUserNo()));

                        result.add(info);
                    }

                } else {
                    everyDay.add(list.get(i - 1));
                    StepInfo info = new StepInfo();
                    info.setStartTime(getFristMillisecondInhour(list.get(i - 1)));
                    info.setEndTime(getLastMillisecondInhour(list.get(i - 1)));
                    int nStep = 0;
                    int walkSteps = 0;
                    int runSteps = 0;
                    double cal = 0;
                    double dis = 0;
                    int exTime = 0;

                    if (everyDay.size() == 1) {
                        if (i == 1) {
                            nStep = everyDay.get(0).getWalkSteps() + everyDay.get(0).getRunSteps();
                            walkSteps = everyDay.get(0).getWalkSteps();
                            runSteps = everyDay.get(0).getRunSteps();
                            cal = everyDay.get(0).getCalories();
                            dis = everyDay.get(0).getDistance();
                            exTime = everyDay.get(0).getExerciseTime();
                        } else {
                            nStep = everyDay.get(0).getWalkSteps() + everyDay.get(0).getRunSteps() - beforeSteps;
                            walkSteps = everyDay.get(0).getWalkSteps() - beforeWalk;
                            runSteps = everyDay.get(0).getRunSteps() - beforeRun;
                            cal = everyDay.get(0).getCalories() - beforeCal;
                            dis = everyDay.get(0).getDistance() - beforeDis;
                            exTime = everyDay.get(0).getExerciseTime() - beforeExTime;
                            if (nStep < 0) {
                                nStep = 0;
                                walkSteps = 0;
                                runSteps = 0;
                                cal = 0;
                                dis = 0;
                                exTime = 0;
                            }
                        }
                    } else {
                        int maxTotalSteps = getMaxStepPedometerDataInList(everyDay);
                        int minTotalSteps = getMinStepPedometerDataInList(everyDay);
                        int maxWalkSteps = getMaxWalkStepPedometerDataInList(everyDay);
                        int minWalkSteps = getMinWalkStepPedometerDataInList(everyDay);
                        int maxRunSteps = getMaxRunStepPedometerDataInList(everyDay);
                        int minRunSteps = getMinRunStepPedometerDataInList(everyDay);
                        double maxCal = getMaxCaloriesInPedometerDataList(everyDay);
                        double minCal = getMinCaloriesInPedometerDataList(everyDay);
                        double maxDis = getMaxDistancePedometerDataInList(everyDay);
                        double minDis = getMinDistancePedometerDataInList(everyDay);
                        int maxExTime = getMaxExTimePedometerDataInList(everyDay);
                        int minExTime = getMinExTimePedometerDataInList(everyDay);
                        cal = maxCal - minCal;
                        dis = maxDis - minDis;
                        nStep = maxTotalSteps - minTotalSteps;
                        walkSteps = maxWalkSteps - minWalkSteps;
                        runSteps = maxRunSteps - minRunSteps;
                        exTime = maxExTime - minExTime;
                    }

                    info.setSteps(nStep);
                    info.setRunStep(runSteps);
                    info.setWalkStep(walkSteps);

                    info.setCalories(cal);

                    info.setDistance(dis);
                    info.setExerciseTime(exTime);
                    info.setDeviceId(everyDay.get(0).getDeviceId());
                    info.setBattery(everyDay.get(0).getBattery());
                    info.setUserNo((everyDay.get(0).getUserNo()));

                    result.add(info);

                    // The before* values are taken from the group being closed, after its own
                    // entry is built.
                    beforeSteps = getMaxStepPedometerDataInList(everyDay);
                    beforeWalk = getMaxWalkStepPedometerDataInList(everyDay);
                    beforeRun = getMaxRunStepPedometerDataInList(everyDay);
                    beforeCal = getMaxCaloriesInPedometerDataList(everyDay);
                    beforeDis = getMaxDistancePedometerDataInList(everyDay);
                    beforeExTime = getMaxExTimePedometerDataInList(everyDay);
                    everyDay = new ArrayList<PedometerData>();
                    // When the last record starts a new hour, it becomes its own group and is
                    // compared against the group just closed.
                    if (i == list.size() - 1) {
                        everyDay.add(list.get(i));

                        StepInfo info2 = new StepInfo();
                        info2.setStartTime(getFristMillisecondInhour(list.get(i)));
                        info2.setEndTime(getLastMillisecondInhour(list.get(i)));

                        int nStep2 = 0;
                        int walkSteps2 = 0;
                        int runSteps2 = 0;
                        if (everyDay.size() == 1) {
                            if (i == 1) {
                                nStep2 = everyDay.get(0).getWalkSteps() + everyDay.get(0).getRunSteps();
                                walkSteps2 = everyDay.get(0).getWalkSteps();
                                runSteps2 = everyDay.get(0).getRunSteps();
                                cal = everyDay.get(0).getCalories();
                                dis = everyDay.get(0).getDistance();
                                exTime = everyDay.get(0).getExerciseTime();
                            } else {
                                nStep2 = everyDay.get(0).getWalkSteps() + everyDay.get(0).getRunSteps() - beforeSteps;
                                walkSteps2 = everyDay.get(0).getWalkSteps() - beforeWalk;
                                runSteps2 = everyDay.get(0).getRunSteps() - beforeRun;
                                cal = everyDay.get(0).getCalories() - beforeCal;
                                dis = everyDay.get(0).getDistance() - beforeDis;
                                exTime = everyDay.get(0).getExerciseTime() - beforeExTime;

                                if (nStep2 < 0) {
                                    nStep2 = 0;
                                    walkSteps2 = 0;
                                    runSteps2 = 0;
                                    cal = 0;
                                    dis = 0;
                                    exTime = 0;
                                }
                            }
                        } else {
                            int maxTotalSteps = getMaxStepPedometerDataInList(everyDay);
                            int minTotalSteps = getMinStepPedometerDataInList(everyDay);
                            int maxWalkSteps = getMaxWalkStepPedometerDataInList(everyDay);
                            int minWalkSteps = getMinWalkStepPedometerDataInList(everyDay);
                            int maxRunSteps = getMaxRunStepPedometerDataInList(everyDay);
                            int minRunSteps = getMinRunStepPedometerDataInList(everyDay);
                            double maxCal = getMaxCaloriesInPedometerDataList(everyDay);
                            double minCal = getMinCaloriesInPedometerDataList(everyDay);
                            double maxDis = getMaxDistancePedometerDataInList(everyDay);
                            double minDis = getMinDistancePedometerDataInList(everyDay);
                            int maxExTime = getMaxExTimePedometerDataInList(everyDay);
                            int minExTime = getMinExTimePedometerDataInList(everyDay);
                            nStep2 = maxTotalSteps - minTotalSteps;
                            walkSteps2 = maxWalkSteps - minWalkSteps;
                            runSteps2 = maxRunSteps - minRunSteps;
                            cal = maxCal - minCal;
                            dis = maxDis - minDis;
                            exTime = maxExTime - minExTime;
                        }

                        info2.setSteps(nStep2);
                        info2.setRunStep(runSteps2);
                        info2.setWalkStep(walkSteps2);
                        info2.setCalories(cal);
                        info2.setDistance(dis);
                        info2.setExerciseTime(exTime);
                        info2.setDeviceId(everyDay.get(0).getDeviceId());
                        info2.setBattery(everyDay.get(0).getBattery());
                        info2.setUserNo((everyDay.get(0).getUserNo()));
                        result.add(info2);

                    }
                }
            }

            return result;

        }
        return null;

    }

    /**
     * Groups sorted records by calendar month and sums each month through
     * getStepInfosForTimeInterval, which adds up the latest values of every day in the month.
     * Fewer than two records give an empty list, and a null list gives null.
     */
    public static List<StepInfo> getStepInfosForMonth(List<PedometerData> list) {
        if (list != null) {
            list = sortPedometerDatasByTime(list);
            List<StepInfo> result = new ArrayList<StepInfo>();
            List<PedometerData> everyMonth = new ArrayList<PedometerData>();
            for (int i = 1; i < list.size(); i++) {
                if (isInSameMonth(list.get(i - 1), list.get(i))) {
                    everyMonth.add(list.get(i - 1));
                    if (i == list.size() - 1) {
                        everyMonth.add(list.get(i));
                        StepInfo info = getStepInfosForTimeInterval(everyMonth);
                        info.setStartTime(getFristMillisecondInMonth(list.get(i)));
                        info.setEndTime(getLastMillisecondInMonth(list.get(i)));
                        result.add(info);
                    }
                } else {
                    everyMonth.add(list.get(i - 1));
                    StepInfo info = getStepInfosForTimeInterval(everyMonth);
                    info.setStartTime(getFristMillisecondInMonth(list.get(i - 1)));
                    info.setEndTime(getLastMillisecondInMonth(list.get(i - 1)));
                    result.add(info);
                    everyMonth = new ArrayList<PedometerData>();
                    if (i == list.size() - 1) {
                        everyMonth.add(list.get(i));
                        StepInfo info2 = getStepInfosForTimeInterval(everyMonth);
                        info2.setStartTime(getFristMillisecondInMonth(list.get(i)));
                        info2.setEndTime(getLastMillisecondInMonth(list.get(i)));
                        result.add(info2);
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Sums the per-day summaries of a group. The group is split by day, each day contributes its
     * latest record's values, and those values are added, so two days whose latest records show
     * 3000 and 5000 steps give 8000. The caller's list is changed in place and then emptied by the
     * sort inside getStepInfosForDay.
     */
    public static StepInfo getStepInfosForTimeInterval(List<PedometerData> list) {
        printPedometerDataList(list);
        // A lone record is paired with itself so that the day grouping reports its values.
        if (list.size() == 1)
            list.add(list.get(0));
        List<StepInfo> listStep = getStepInfosForDay(list);
        StepInfo info = new StepInfo();
        for (StepInfo step : listStep) {
            info.setWalkStep(info.getWalkStep() + step.getWalkStep());
            info.setRunStep(info.getRunStep() + step.getRunStep());
            info.setSteps(info.getSteps() + step.getSteps());
            info.setCalories(info.getCalories() + step.getCalories());
            info.setExerciseTime((int) (info.getExerciseTime() + step.getExerciseTime()));
            info.setDistance(info.getDistance() + step.getDistance());
        }
        return info;
    }

    /**
     * Works like getStepInfosForMonth, but groups by week with isInSameWeek.
     */
    public static List<StepInfo> getStepInfosForWeek(List<PedometerData> list) {
        if (list != null) {
            list = sortPedometerDatasByTime(list);
            printPedometerDataList(list);
            List<StepInfo> result = new ArrayList<StepInfo>();
            List<PedometerData> everyWeek = new ArrayList<PedometerData>();
            for (int i = 1; i < list.size(); i++) {
                if (isInSameWeek(list.get(i - 1), list.get(i))) {
                    everyWeek.add(list.get(i - 1));
                    if (i == list.size() - 1) {
                        everyWeek.add(list.get(i));
                        StepInfo info = getStepInfosForTimeInterval(everyWeek);
                        info.setStartTime(getFristMillisecondInWeek(list.get(i)));
                        info.setEndTime(getLastMillisecondInWeek(list.get(i)));
                        result.add(info);
                    }
                } else {
                    everyWeek.add(list.get(i - 1));
                    StepInfo info = getStepInfosForTimeInterval(everyWeek);
                    info.setStartTime(getFristMillisecondInWeek(list.get(i - 1)));
                    info.setEndTime(getLastMillisecondInWeek(list.get(i - 1)));

                    result.add(info);
                    everyWeek = new ArrayList<PedometerData>();
                    if (i == list.size() - 1) {
                        everyWeek.add(list.get(i));
                        StepInfo info2 = getStepInfosForTimeInterval(everyWeek);
                        info2.setStartTime(getFristMillisecondInWeek(list.get(i)));
                        info2.setEndTime(getLastMillisecondInWeek(list.get(i)));
                        result.add(info2);
                    }
                }
            }
            return result;
        }
        return null;
    }

	/**
	 * Returns the latest record by time. The sort empties the list, and an empty list throws.
	 */
	public static PedometerData getSumStepsInPedometerDataList(List<PedometerData> list){
		list=sortPedometerDatasByTime(list);
		return list.get(list.size()-1);
	}
	
	/**
	 * Encodes the current local wall-clock time as seconds after the reference time, in four
	 * little-endian bytes. The local fields are rebuilt as unpadded text (hour 9 as "9", not
	 * "09"), which SimpleDateFormat still accepts, and re-parsed in the Asia/Shanghai zone along
	 * with the reference, so the device receives the local wall-clock reading. A parse failure
	 * leaves k null and throws NullPointerException.
	 */
	public static byte[] getUTCbytes(){
		Date standTime1=null;
		
		Calendar cal1 = Calendar.getInstance();
		int year = cal1.get(Calendar.YEAR);

		// Calendar months start at 0, so 1 is added for the text form.
		int month = (cal1.get(Calendar.MONTH) + 1);

		int day = (cal1.get(Calendar.DATE));

		int hour = (cal1.get(Calendar.HOUR_OF_DAY));

		int minute = (cal1.get(Calendar.MINUTE));

		int second = (cal1.get(Calendar.SECOND));
		
		String s=""+year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		Date k = null;
		try {
			k=sdf.parse(s);
			standTime1=sdf.parse("2010-01-01 00:00:00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    // long2FourBytes keeps the low 32 bits of the second count.
		    return long2FourBytes((k.getTime()-standTime1.getTime())/1000);	
	}
	
	/**
	 * Returns the current Unix time in whole seconds, written as hex digits (most significant
	 * first) and turned into bytes by DataTools.decodeHex. Unlike getUTCbytes, this count starts
	 * at the Unix epoch and ignores the time zone.
	 */
	public static byte[] getUTCbytesForPedometer(){
		   long nowTime = Calendar.getInstance().getTimeInMillis();
		    char[] value = Long.toHexString(nowTime / 1000).toCharArray();
		    byte[] timeValue = DataTools.decodeHex(value);
		    return timeValue;
	}

	/**
	 * For code "C9", parses base 16 the hex text DataTools.getByteHexCode returns for positions 2
	 * to 3. Null or empty data and a null code give 0; any other command code is logged and also
	 * gives 0.
	 */
	public static int getUnUploadDataCountFromPedometerDataA4(String measuredData, String commandCode)
	{
		int count = 0;
		if (measuredData == null || measuredData.length() <= 0 || commandCode == null)
		{
			return 0;
		}

		if (commandCode.equals("C9"))
		{
			{

				int a = Integer.parseInt(DataTools.getByteHexCode(measuredData, 0, 1), 16);

				count = Integer.parseInt(DataTools.getByteHexCode(measuredData, 2, 3), 16);

			}
		} else
		{
			BleDebugLogger.printMessage(DataTranslateUtil.class, "Failed to parse pedometer data for unknown command code..." + commandCode,
					1);
		}

		return count;
	}

	/**
	 * Returns the second byte as a signed int, −128 to 127, with no unsigned conversion.
	 */
	public static int getUserId(byte[] data){
		int user_id = data[1];
		return user_id;
	}

	/**
	 * Builds a packet of the two header bytes 3 and 0xFF followed by the UTF-8 bytes of a fixed
	 * user name.
	 */
	public static byte[] getUserName() {
		byte[] head = new byte[]{(byte) 3, (byte) 255};
		byte[] userName = DataTranslateUtil.utf8String2bytes("sampleuser");
		byte[] send = new byte[head.length + userName.length];
		send[0] = head[0];
		send[1] = head[1];
		for (int i = 2; i < send.length; i++) {
			send[i] = userName[i - 2];
		}
		return send;
	}

	/**
	 * Drops the two header bytes, decodes the rest as UTF-8 and trims characters up to the space
	 * at both ends, which also strips zero padding. An array shorter than two bytes throws
	 * NegativeArraySizeException.
	 */
	public static String getUsername(byte[] t1){
		byte[] data = new byte[t1.length-2];
		for (int i = 0; i < data.length; i++) {
			data[i] = t1[i+2];
		}
		String name = "unknow";
		try {
			name = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return name.trim();
	}

	/**
	 * Returns the low 16 bits of res as two little-endian bytes, so 1000 gives {0xE8, 0x03}.
	 */
	public static byte[] int2bytes(int res)
	{
		byte[] targets = new byte[2];
		targets[0] = (byte) (res & 0xff);
		targets[1] = (byte) ((res >>> 8) & 0xff);
		return targets;
	}

	
	/**
	 * Returns true when both records are non-null and their day starts are less than 24 hours
	 * apart, which for days of exactly 24 hours means the same calendar day.
	 */
	public static boolean isInAnDay(PedometerData d1,PedometerData d2){
		if(d1!=null&&d2!=null){
			long l1=getFristMillisecondInDay(d1);
			long l2=getFristMillisecondInDay(d2);
			if(l2==l1){
			
			}else{
				// The difference is made absolute, so record order does not matter.
				if(l2<l1) l2=l1-l2;
				else if(l2>l1)l2=l2-l1;
				if(l2<3600*24*1000);else return false;
			}
		}else{
			return false;
		}
		return true;
	}

    /**
     * Applies the same test by hour: it returns true for non-null records whose hour starts are
     * less than an hour apart, that is, the same clock hour.
     */
    public static boolean isInAnHour(PedometerData d1, PedometerData d2) {

        if (d1 != null && d2 != null) {

            long l1 = getFristMillisecondInhour(d1);
            long l2 = getFristMillisecondInhour(d2);
            if (l2 == l1) {

            } else {
                if (l2 < l1)
                    l2 = l1 - l2;
                else if (l2 > l1)
                    l2 = l2 - l1;
                if (l2 < 3600 * 1000) ;
                else
                    return false;
            }

        } else {
            return false;
        }

        return true;
    }
	
	/**
	 * Returns true when both records share the same midnight; a null record throws.
	 */
	public static boolean isInSameDay(PedometerData d1,PedometerData d2){
		long l1=getFristMillisecondInDay(d1);
		long l2=getFristMillisecondInDay(d2);
		if(l2==l1){
			return true;
		}
		return false;
	}
	
	/**
	 * Tests for the same month by comparing month starts.
	 */
	public static boolean isInSameMonth(PedometerData m1,PedometerData m2){
		long l1=getFristMillisecondInMonth(m1);
		long l2=getFristMillisecondInMonth(m2);
			if(l1==l2){
			return true;
		}
		return false;
	}
		/**
		 * Tests for the same week by comparing the week starts from getFristMillisecondInWeek.
		 */
		public static boolean isInSameWeek(PedometerData m1,PedometerData m2){
			long l1=getFristMillisecondInWeek(m1);
			long l2=getFristMillisecondInWeek(m2);
		if(l1==l2){
				return true;
			}
			return false;
		}
	
	/**
	 * Keeps records whose sleep status is 0, preserving order; getSleepAndExerciseInfo turns these
	 * into type-0 slots.
	 */
	private static List<PedometerData> keepExercisePedometerData(List<PedometerData> list) {
		List<PedometerData> result=new ArrayList<PedometerData>();

		for(int i=0;i<list.size();i++){
			if(list.get(i).getSleepStatus()==0){
				result.add(list.get(i));
			}
		}
		return result;
	}
	
	/**
	 * Keeps records with a non-zero sleep status, including status-2 fillers, preserving order.
	 */
	private static List<PedometerData> keepSleepPedometerData(List<PedometerData> list) {
		List<PedometerData> result=new ArrayList<PedometerData>();

		for(int i=0;i<list.size();i++){
			if(list.get(i).getSleepStatus()!=0){
				result.add(list.get(i));
			}
		}
		return result;
	}
	/**
	 * Makes a deep copy of pedometer records with fresh String objects for the identifiers and the
	 * date, so sorting the copy, which empties it, leaves the original list intact. new String
	 * throws NullPointerException for a null broadcast id, device id, serial or date.
	 */
	public static List<PedometerData> listCopy(List<PedometerData> list1){
		
		List<PedometerData> list= new ArrayList<PedometerData>();

		for(  int i= 0 ; i < list1.size() ; i++)  
	    {  
		
			PedometerData data=new PedometerData();  
			data.setBattery(list1.get(i).getBattery());  
			data.setBroadcastId(new String(list1.get(i).getBroadcastId()));  
			data.setCalories(list1.get(i).getCalories()); 
			data.setDeviceId(new String(list1.get(i).getDeviceId()));
			data.setDeviceSn(new String(list1.get(i).getDeviceSn()));
			data.setExamount(list1.get(i).getExamount());
			data.setDistance(list1.get(i).getDistance());
			data.setExerciseTime(list1.get(i).getExerciseTime());
			data.setRunSteps(list1.get(i).getRunSteps());
			data.setWalkSteps(list1.get(i).getWalkSteps());
			data.setUserNo(list1.get(i).getUserNo());
			data.setSleepStatus(list1.get(i).getSleepStatus());  
			data.setDate(new String(list1.get(i).getDate()));
			data.setIntensityLevel(list1.get(i).getIntensityLevel());
		list.add(data);
	          	}  
	
	
	return list;
	}

	/**
	 * Returns the low 32 bits of res as four little-endian bytes, so 3600 gives {0x10, 0x0E, 0x00,
	 * 0x00}.
	 */
	public static byte[] long2FourBytes(long res)
	{
		byte[] targets = new byte[4];
		targets[0] = (byte) (res & 0xff);
		targets[1] = (byte) ((res & 0xff00) >>> 8);
		targets[2] = (byte) ((res & 0xff0000) >>> 16);
		targets[3] = (byte) ((res & 0xff000000) >>> 24);
		return targets;
	}
	/**
	 * Rounds a to a number of decimals equal to length minus its integer digits, so 12.345f with
	 * length 4 keeps 2 decimals and gives 12.35. BigDecimal is built from the float's exact binary
	 * value, which for 12.345f lies just above 12.345. A length smaller than the digit count gives
	 * a negative scale and rounds to tens or more.
	 */
	public static float matchFloatWithSpecificLength(float a,int length)
	{
		int lenghts=getFloatLengthBeforeDot(a);
		return new BigDecimal(a).setScale(length-lenghts,BigDecimal.ROUND_HALF_UP).floatValue();
	}
	/**
	 * Parses a blood-pressure packet. Byte 0 holds flags, and bytes 1–6 hold systolic, diastolic
	 * and mean arterial pressure as SFLOATs whatever the flags. The unit is set to "mmhg" without
	 * reading a flag.
	 */
	public static BloodPressureData parseA3BloodPressureMeasurementData(byte[] t)
	{
		BloodPressureData data = new BloodPressureData();
		byte flag = t[0];
		byte[] b01 = new byte[2];
		b01[0] = t[1];
		b01[1] = t[2];
		byte[] b23 = new byte[2];
		b23[0] = t[3];
		b23[1] = t[4];
		byte[] b45 = new byte[2];
		b45[0] = t[5];
		b45[1] = t[6];
		// Optional fields start at byte 7 and are packed with no gaps. The cursor advances only
		// for fields whose flag is set, so the flags decide every later offset.
		int start=7;
		data.setDeviceSelectedUnit("mmhg");
		data.setSystolic(sfloatBytestoFloat(b01));
		data.setDiastolic(sfloatBytestoFloat(b23));
		data.setMeanArterialPressure(sfloatBytestoFloat(b45));
		// Flag 0x02 adds a four-byte timestamp, converted with UTCtoDateString.
		if ((byte) (flag&0x02) == 0x02)
		{
			byte[] b69 = new byte[4];
			b69[0] = t[start++];
			b69[1] = t[start++];
			b69[2] = t[start++];
			b69[3] = t[start++];
			data.setDate(DataTranslateUtil.UTCtoDateString(b69));
		}
		// Flag 0x04 adds the pulse rate as an SFLOAT.
		if ((byte) (flag&0x04) == 0x04)
		{
			byte[] b1011 = new byte[2];
			b1011[0] = t[start++];
			b1011[1] = t[start++];
			data.setPulseRate(sfloatBytestoFloat(b1011));
		}
		// Flag 0x08 adds a one-byte user id, read unsigned.
		if ((byte) (flag&0x08) == 0x08)
		{

			data.setUserId(byte2short(t[start++]));
		}
		// Flag 0x10 adds a 16-bit status word: bit 0 is body movement, bit 1 cuff fit, bit 2
		// irregular pulse, bits 3–4 the pulse-rate range and bit 5 position. A range value of 3
		// matches no case and leaves that field unset.
		if ((byte) (flag&0x10) == 0x10)
		{
			byte[] b1213 = new byte[2];
			b1213[0] = t[start++];
			b1213[1] = t[start++];
			int measurementStatusFlag = DataTranslateUtil.bytes2int(b1213);
			byte BodyMovementDetectionFlag = (byte) (measurementStatusFlag & 0x01);
			switch (BodyMovementDetectionFlag) {
			case 0x00:
				data.setBodyMovementDetectionFlag("NO BODY MOVEMENT");
				break;
			case 0x01:
				data.setBodyMovementDetectionFlag("BODY MOVEMENT DURING MEASUREMENT");
				break;
			default:
				break;
			}
			 BodyMovementDetectionFlag = (byte) ((measurementStatusFlag >> 1) & 0x01);
			switch (BodyMovementDetectionFlag) {
			case 0x00:
				data.setCuffFitDetectionFlag("CUFF FITS PROPERLY");
				break;
			case 0x01:
				data.setCuffFitDetectionFlag("CUFF TOO LOOSE");
				break;
			default:
				break;
			}
			 BodyMovementDetectionFlag = (byte) ((measurementStatusFlag >> 2) & 0x01);
			switch (BodyMovementDetectionFlag) {
			case 0x00:
				data.setIrregularPulseDetectionFlag("NO IRREGULAR PULSE DETECTED");
				break;
			case 0x01:
				data.setIrregularPulseDetectionFlag("IRREGULAR PULSE DETECTED");
				break;
			default:
				break;
			}
			 BodyMovementDetectionFlag = (byte) ((measurementStatusFlag >> 3) & 0x03);
			switch (BodyMovementDetectionFlag) {
			case 0x00:
				data.setPulseRateRangeDetectionFlags("PULSE RATE IS WITHIN THE RANGE");
				break;
			case 0x01:
				data.setPulseRateRangeDetectionFlags("PULSE RATE EXCEEDS UPPER LIMIT");
				break;
			case 0x02:
				data.setPulseRateRangeDetectionFlags("PULSE RATE IS LESS THAN LOWER LIMIT");
				break;
			default:
				break;
			}
			 BodyMovementDetectionFlag = (byte) ((measurementStatusFlag >> 5) & 0x01);
			switch (BodyMovementDetectionFlag) {
			case 0x00:
				data.setMeasurementPositionDetectionFlag("PROPER MEASUREMENT POSITION");
				break;
			case 0x01:
				data.setMeasurementPositionDetectionFlag("IMPROPER MEASUREMENT POSITION");
				break;
			default:
				break;
			}
		}
		// Flag 0x20 adds one battery byte, stored as read.
		if ((byte) (flag&0x20) == 0x20)
		{
			data.setBattery(t[start++]);
		}
		return data;
	}

	/**
	 * Parses an appended weight-scale packet into the supplied data object, so a null argument
	 * throws. Byte 0 holds flags and bytes 1–4 a timestamp stored as a raw second count. Optional
	 * fields follow in bit order: user id, then basal metabolism, fat, water, visceral fat, muscle
	 * and bone as SFLOATs, and battery for bit 7.
	 */
	public static WeightData_A3 parseA3WeightScaleAppendMeasurementData(WeightData_A3 data, byte[] t)
	{
		byte flag = t[0];
		byte[] b1_4 = new byte[4];
		b1_4[0] = t[1];
		b1_4[1] = t[2];
		b1_4[2] = t[3];
		b1_4[3] = t[4];
		data.setUtc(bytes2long(b1_4));
		int start=5;
		if ((byte) (flag&0x01) == 0x01)
		{
			data.setUserId(byte2short(t[start++]));
		}
		if ((byte) (flag&0x02) == 0x02)
		{
			// The four-byte buffer is reused and only its first two bytes are refreshed, which is
			// enough because sfloatBytestoFloat reads only indexes 0 and 1.
			b1_4[0] = t[start++];
			b1_4[1] = t[start++];
			data.setBasalMetabolism(sfloatBytestoFloat(b1_4));
		}

		if ((byte) (flag&0x04) == 0x04)
		{
			b1_4[0] = t[start++];
			b1_4[1] = t[start++];
			data.setBodyFatRatio(sfloatBytestoFloat(b1_4));
		}
		if ((byte) (flag&0x08) == 0x08)
		{
			b1_4[0] = t[start++];
			b1_4[1] = t[start++];
			data.setBodyWaterRatio(sfloatBytestoFloat(b1_4));
		}
		if ((byte) (flag&0x10) == 0x10)
		{
			b1_4[0] = t[start++];
			b1_4[1] = t[start++];
			data.setVisceralFatLevel(sfloatBytestoFloat(b1_4));
		}
		if ((byte) (flag&0x20) == 0x20)
		{
			b1_4[0] = t[start++];
			b1_4[1] = t[start++];
			data.setMuscleMassRatio(sfloatBytestoFloat(b1_4));
		}
		if ((byte) (flag&0x40) == 0x40)
		{
			b1_4[0] = t[start++];
			b1_4[1] = t[start++];
			data.setBoneDensity(sfloatBytestoFloat(b1_4));
		}
		// Bit 7 is shifted down to 1 before comparing, because casting flag & 0x80 to byte would
		// give −128 and never equal 0x80.
		if ((byte)((flag&0x80)>>>7) == 0x01)
		{
			data.setBattery(byte2short(t[start++]));
		}

		return data;
	}

	/**
	 * Parses the A3 weight packet. Byte 0 holds flags and bytes 1–4 the weight as a FLOAT,
	 * followed by an optional timestamp, weight difference and impedance (all FLOATs), user id and
	 * a status byte. The unit comes from flag bits 5–6. Pound and stone values are then derived,
	 * and the weight is rounded to one decimal.
	 */
	public static WeightData_A3 parseA3WeightScaleMeasurementData(byte[] t)
	{
		WeightData_A3 data = new WeightData_A3();
		byte flag = t[0];
		byte measurementStatusFlag;
		byte[] b01 = new byte[4];
		b01[0] = t[1];
		b01[1] = t[2];
		b01[2] = t[3];
		b01[3] = t[4];
		data.setWeight(byte2float(b01));
		int start=5;
		if ((byte) (flag&0x01) == 0x01)
		{
			b01[0] = t[start++];
			b01[1] = t[start++];
			b01[2] = t[start++];
			b01[3] = t[start++];
			data.setUtc(bytes2long(b01));
			// Both the raw second count and its formatted date are stored.
			data.setDate(DataTranslateUtil.UTCtoDateString(b01));
		}
		if ((byte) (flag&0x02) == 0x02)
		{
			b01[0] = t[start++];
			b01[1] = t[start++];
			b01[2] = t[start++];
			b01[3] = t[start++];
			data.setWeightDifferenceValue(byte2float(b01));
		}
		if ((byte) (flag&0x04) == 0x04)
		{
			b01[0] = t[start++];
			b01[1] = t[start++];
			b01[2] = t[start++];
			b01[3] = t[start++];
			data.setImpedance(byte2float(b01));
		}
		if ((byte) (flag&0x08) == 0x08)
		{
			data.setUserId(byte2short(t[start++]));
		}
		if ((byte) (flag&0x10) == 0x10)
		{

			// The status byte is read without advancing start, since nothing later comes from the
			// payload. Bit 0 is stability, bits 1–3 the impedance state 0–5 (6 and 7 leave it
			// unset), bit 4 an appended measurement and bit 5 the accuracy.
			measurementStatusFlag = (byte) (t[start] & 0x01);
			if (measurementStatusFlag == 0x00)
			{
				data.setWeightStatus("WEIGHT UNSTABLE");
			}
			if (measurementStatusFlag == 0x01)
			{
				data.setWeightStatus("WEIGHT STABLE");
			}

			measurementStatusFlag = (byte) (t[start] & 0x0e);
			measurementStatusFlag = (byte) (measurementStatusFlag >>> 1);
			if (measurementStatusFlag == 0x00)
			{
				data.setImpedanceStatus("IDLE");
			}
			if (measurementStatusFlag == 0x01)
			{
				data.setImpedanceStatus("PROCESSING");
			}
			if (measurementStatusFlag == 0x02)
			{
				data.setImpedanceStatus("SHOES");
			}
			if (measurementStatusFlag == 0x03)
			{
				data.setImpedanceStatus("BAREFOOT");
			}
			if (measurementStatusFlag == 0x04)
			{
				data.setImpedanceStatus("FINISH");
			}
			if (measurementStatusFlag == 0x05)
			{
				data.setImpedanceStatus("ERROR");
			}

			measurementStatusFlag = (byte) (t[start] & 0x10);
			measurementStatusFlag = (byte) (measurementStatusFlag >>> 4);
			if (measurementStatusFlag == 0x00)
			{
				data.setAppendMeasurement(false);
			}
			if (measurementStatusFlag == 0x01)
			{
				data.setAppendMeasurement(true);
			}

			measurementStatusFlag = (byte) (t[start] & 0x20);
			measurementStatusFlag = (byte) (measurementStatusFlag >>> 5);
			if (measurementStatusFlag == 0x00)
			{
				data.setAccuracyStatus("0.2LB division");
			}
			if (measurementStatusFlag == 0x01)
			{
				data.setAccuracyStatus("0.1LB division");
			}
		}
		// Unit bits 0, 1 and 2 mean kg, lb and stone; 3 leaves the unit unset.
		measurementStatusFlag = (byte) (flag & 0x60);
		measurementStatusFlag = (byte) (measurementStatusFlag >>> 5);
		if (measurementStatusFlag == 0x00)
		{
			data.setDeviceSelectedUnit("Kg");
		}
		if (measurementStatusFlag == 0x01)
		{
			data.setDeviceSelectedUnit("lb");
		}
		if (measurementStatusFlag == 0x02)
		{
			data.setDeviceSelectedUnit("St");
		}
		data.isAppendMeasurement();
		double value = data.getWeight();
		double lb = parseLbWeightValue(value);
		data.setLbWeightValue(lb);
		// Stone is split into whole stones from the integer pounds plus the remainder, so 154.4 lb
		// gives 11 stones and 0.4 lb.
		data.setStSectionValue((int) lb / 14);
		data.setStWeightValue(parseStWeightValue(lb));
		// DecimalFormat follows the default locale, so a comma decimal separator is swapped for a
		// point before parsing; 70.26 becomes 70.3.
		String formatValue = new DecimalFormat("#.#").format(value);
		value = Double.parseDouble(formatValue != null && formatValue.indexOf(",") != -1 ? formatValue.replace(",", ".") : formatValue);
		data.setWeight(value);

		return data;
	}

	/**
	 * Decodes a sleep record hex string. Characters 2–9 give a start time in seconds, and every
	 * two hex characters from position 16 give one sleep status for consecutive five-minute slots.
	 * Strings shorter than 16 characters give null, and a single trailing character is ignored.
	 */
	public static List<SleepInfo_A4> parseA4SleepInfo(String data, String deviceId, String broadcastId)
	{
		if (data == null || data.length() < 16)
		{
			return null;
		}
		TimeZone zone = TimeZone.getDefault();
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(zone);
		// ZONE_OFFSET is the zone's standard offset; daylight saving is not included.
		int offset = cal.get(Calendar.ZONE_OFFSET);
		offset = offset / 1000;
		long startTime = Long.parseLong(data.substring(2, 10), 16);
		// The device count is rebased by a fixed constant and shifted by the local offset in
		// seconds before slot times are derived.
		startTime = startTime - 1262304000 + offset;
		String s1 = data.substring(16, data.length());
		data = s1;
		int i = 0;
		List<SleepInfo_A4> sleepInfos = new ArrayList<SleepInfo_A4>();
		while (i + 2 <= data.length())
		{
			SleepInfo_A4 sleep = new SleepInfo_A4();

			sleep.setDeviceId(deviceId);
			sleep.setBroadcastId(broadcastId);
			// Slot n, held in characters 2n and 2n+1, starts 300·n seconds after the start, so the
			// third status pair falls at start + 600.
			sleep.setUtc(startTime + i / 2 * 60 * 5);
			sleep.setSleepStatus(Integer.parseInt(data.substring(i, i + 2), 16));
            // The same second count goes through long2FourBytes and UTCtoDateStringCurrTzone,
            // which adds it to the reference time in the local zone.
            sleep.setDate(UTCtoDateStringCurrTzone(long2FourBytes(startTime + i / 2 * 60 * 5)));
			sleepInfos.add(sleep);
			i += 2;

		}
		return sleepInfos;
	}


	/**
	 * Parses a C4 pedometer payload. Any exception, such as a malformed hex field, yields null
	 * rather than a partly filled record.
	 */
	private static PedometerData parseDataFromCommandRequestC4(String hexData)
	{
		PedometerData pedometerData = null;
		try
		{
			pedometerData = new PedometerData();
			DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
			// Prefixing the command code makes the positions below count it as byte 0, so the step
			// count starts at position 1.
			hexData = "C4" + hexData;
			String walkSteps = DataTools.getByteHexCode(hexData, 1, 3);
			walkSteps = walkSteps.toLowerCase();
			int iWalkSteps = Integer.parseInt(walkSteps, 16);
			pedometerData.setWalkSteps(iWalkSteps);
			String utcCode = DataTools.getByteHexCode(hexData, 4, 7);
			Date d = DataTools.parseUTCCode(utcCode, false);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			// The zone's raw offset is added to the parsed instant before it is formatted in the
			// default zone; daylight saving is not part of that offset.
			calendar.add(Calendar.SECOND, calendar.getTimeZone().getRawOffset() / 1000);

			String convertTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
			pedometerData.setDate(convertTime);
			String amountString = DataTools.getByteHexCode(hexData, 8, 9);
			// The exercise amount is a 16-bit field. Its first hex digit is a signed power of ten
			// (8–15 mean −8 to −1) and the next three digits are the mantissa, so "F0C8" has
			// exponent −1, mantissa 200 and amount 20.0. The result is rounded to two decimals
			// through a US-locale "#.00" format.
			int ra = Integer.parseInt(amountString.substring(1, 4), 16);

			int c = Integer.parseInt(amountString.substring(0, 1), 16);
			if (c >= 8)
				c -= 16;
			double pw = Math.pow(10, c);
			double er = ra * pw;
			pedometerData.setExamount(Double.parseDouble(df.format(er)));
			String jl = DataTools.getByteHexCode(hexData, 11, 13);
			// The calorie exponent byte is read unsigned and 256 is subtracted, so 0xFE means −2;
			// with a 24-bit mantissa of 1000 the calories come out as 10.0.
			int i = Integer.parseInt(DataTools.getByteHexCode(hexData, 10, 10), 16);
			i=i-256;
			double p=Math.pow(10, i);
			double er2= Integer.parseInt(jl, 16)* p;
			pedometerData.setCalories(er2);
			String exTime = DataTools.getByteHexCode(hexData, 14, 15);
			int exerciseTime = Integer.parseInt(DataTools.getByteHexCode(hexData, 14, 15), 16);
			pedometerData.setExerciseTime(exerciseTime);
			int distance = Integer.parseInt(DataTools.getByteHexCode(hexData, 16, 17), 16);
			pedometerData.setDistance(distance);

			// The packed status byte holds battery in bits 0–2, sleep status in bits 3–4 and
			// intensity level in bits 5–7, so 0x4B gives battery 3, sleep status 1 and intensity
			// 2.
			int bat = Integer.parseInt(DataTools.getByteHexCode(hexData, 18, 18), 16);
			pedometerData.setBattery((bat & 0x07));
			pedometerData.setSleepStatus((bat & 0x18) >>> 3);
			pedometerData.setIntensityLevel((bat & 0xe0) >>> 5);
		} catch (Exception e)
		{
			pedometerData = null;
		}

		return pedometerData;
	}

	/**
	 * Parses a C9 payload at fixed positions: walk steps 4–6, time 7–10, exercise amount 11–12,
	 * calorie exponent 13 and mantissa 14–16, exercise time 17–18, distance 19–20 and status 21.
	 * Fields are decoded as in the C4 parser, and any exception yields null.
	 */
	private static PedometerData parseDataFromCommandRequestC9(String measuredData)
	{
		PedometerData data = null;

		try
		{
			data = new PedometerData();
			DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));


			int a = Integer.parseInt(DataTools.getByteHexCode(measuredData, 0, 1), 16);

			int b = Integer.parseInt(DataTools.getByteHexCode(measuredData, 2, 3), 16);

			String c = DataTools.getByteHexCode(measuredData, 4, 6);
			c = c.toLowerCase();
			int cc = Integer.parseInt(c, 16);
			data.setWalkSteps(cc);
			String d = DataTools.getByteHexCode(measuredData, 7, 10);

			Date dt = DataTools.parseUTCCode(d, false);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dt);
			calendar.add(Calendar.SECOND, calendar.getTimeZone().getRawOffset() / 1000);

			String convertTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
			data.setDate(convertTime);

			String e = DataTools.getByteHexCode(measuredData, 11, 12);
			int ra = Integer.parseInt(e.substring(1, 4), 16);

			int g = Integer.parseInt(e.substring(0, 1), 16);
			if (g >= 8)
				g -= 16;
			double pw =  Math.pow(10, g);
			double er = ra *pw;
			data.setExamount(Double.parseDouble(df.format(er)));
			String h = DataTools.getByteHexCode(measuredData, 14, 16);
			int i = Integer.parseInt(DataTools.getByteHexCode(measuredData, 13, 13), 16);
			i=i-256;
			double p=Math.pow(10, i);
			double er2=Integer.parseInt(h, 16)*p;
			data.setCalories(er2);

			String j = DataTools.getByteHexCode(measuredData, 17, 18);
			data.setExerciseTime(Integer.parseInt(j, 16));

			String k = DataTools.getByteHexCode(measuredData, 19, 20);
			data.setDistance(Integer.parseInt(k, 16));
			String l = DataTools.getByteHexCode(measuredData, 21, 21);
			int bat = Integer.parseInt(l, 16);
			data.setBattery((bat & 0x07));
			data.setSleepStatus((bat & 0x18) >>> 3);
			data.setIntensityLevel((bat & 0xe0) >>> 5);


			String m = DataTools.getByteHexCode(measuredData, 22, 22);
			int mm = Integer.parseInt(m, 16);
			BigDecimal bb = new BigDecimal(mm+"");
			BigDecimal b100 = new BigDecimal("100");
			BigDecimal b16 = new BigDecimal("1.6");
			BigDecimal bBigDecimal = bb.divide(b100,2,RoundingMode.HALF_UP);

		} catch (Exception e)
		{
			data = null;
		}
		return data;
	}

	/**
	 * Parses a CA payload, which has no command prefix: walk steps 0–2, time 3–6, exercise amount
	 * 7–8, calorie exponent 9 and mantissa 10–12, exercise time 13–14, distance 15–16 and status
	 * 17. Unlike C4 and C9, calories are also rounded to two decimals. Any exception yields null.
	 */
	private static PedometerData parseDataFromCommandRequestCA(String hexData)
	{

		PedometerData pedometerData = null;
		try
		{
			pedometerData = new PedometerData();
			DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
			String walkSteps = DataTools.getByteHexCode(hexData, 0, 2);
			walkSteps = walkSteps.toLowerCase();
            int iWalkSteps = Integer.parseInt(walkSteps, 16);
			pedometerData.setWalkSteps(iWalkSteps);
			String utcCode = DataTools.getByteHexCode(hexData, 3, 6);
			Date d = DataTools.parseUTCCode(utcCode, false);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			calendar.add(Calendar.SECOND, calendar.getTimeZone().getRawOffset() / 1000);

			String convertTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
			pedometerData.setDate(convertTime);
			String amountString = DataTools.getByteHexCode(hexData, 7, 8);
			int ra = Integer.parseInt(amountString.substring(1, 4), 16);

			int c = Integer.parseInt(amountString.substring(0, 1), 16);
			if (c >= 8)
				c -= 16;
			double pw = Math.pow(10, c);
			double er = ra * pw;
			pedometerData.setExamount(Double.parseDouble(df.format(er)));
			String jl = DataTools.getByteHexCode(hexData, 10, 12);
			String abString = DataTools.getByteHexCode(hexData, 9, 9);
			int i = Integer.parseInt(abString, 16);
			i = i - 256;
			double p = Math.pow(10, i);
			pedometerData.setCalories(Double.parseDouble(df.format(Integer.parseInt(jl, 16) * p)));
			String exTime = DataTools.getByteHexCode(hexData, 13, 14);
			int exerciseTime = Integer.parseInt(DataTools.getByteHexCode(hexData, 13, 14), 16);
			pedometerData.setExerciseTime(exerciseTime);
			int distance = Integer.parseInt(DataTools.getByteHexCode(hexData, 15, 16), 16);
			pedometerData.setDistance(distance);

			int bat = Integer.parseInt(DataTools.getByteHexCode(hexData, 17, 17), 16);
			pedometerData.setBattery((bat & 0x07));
			pedometerData.setSleepStatus((bat & 0x18) >>> 3);
			pedometerData.setIntensityLevel((bat & 0xe0) >>> 5);

			String heartRate = DataTools.getByteHexCode(hexData, 18, 18);
			int mm = Integer.parseInt(heartRate, 16);
			BigDecimal bb = new BigDecimal(mm+"");
			BigDecimal b100 = new BigDecimal("100");
			BigDecimal b16 = new BigDecimal("1.6");
			BigDecimal bBigDecimal = bb.divide(b100,2,RoundingMode.HALF_UP);

		} catch (Exception e)
		{
			pedometerData = null;
		}

		return pedometerData;
	}

	/**
	 * Parses an A2 weight packet and, when a user profile is given, fills in body composition from
	 * the profile's weight, height and age and the packet's second resistance. Sex code 1 is used
	 * only for FEMALE; any other value, including null, maps to 0. Without a user the parsed
	 * values are returned unchanged.
	 */
	public static WeightData_A2 parseGenericFatData(byte[] data, PersonalUserInfo user)
	{
		WeightData_A2 info = parseWeightScaleMeasurementData(data);
		if (user != null)
		{
			int sex = 0;
			if(user.getSex() == SexType.FEMALE)
			{
				sex = 1;
			}
			else
			{
				sex = 0;
			}
			double fat = getFAT(user.getWeight(), info.getResistance_2(), user.getHeight(), user.getAge(), sex);
			info.setBodyFatRatio((float) fat);

			// Body water uses the resistance truncated to an int.
			double h = getBodyWater(user.getWeight(), (int) info.getResistance_2(), user.getHeight(), sex);
			info.setBodyWaterRatio((float) h);

			// getMuscle receives the user's weight as its first argument, so the result is that
			// weight scaled by (1 − fat/100) and the sex coefficient; basal metabolism and bone
			// are then computed from it.
			double musle = getMuscle(user.getWeight(), fat, sex);
			info.setMuscleMassRatio((float) musle);
			double bmr = getBasalMetabolism(user.getWeight(), user.getAge(), musle, sex);
			info.setBasalMetabolism((float) bmr);

			double bone = getBone(musle, sex);
			info.setBoneDensity((float) bone);
		}

		return info;
	}

	/**
	 * Parses a height packet. Flag bit 0 selects metre or inch, and bytes 1–4 hold the height as a
	 * FLOAT. An optional timestamp, user number, lock state and battery follow in flag order.
	 */
	public static HeightData parseHeightMeasurementData(byte[] t)
	{
		HeightData data = new HeightData();
		byte flag = t[0];
		byte measurementStatusFlag = (byte) (flag & 0x01);
		switch (measurementStatusFlag)
		{
		case 0:
			data.setUnit("metre");
			break;
		case 1:
			data.setUnit("inch");
			break;
		default:
			break;
		}
		byte[] bs = new byte[4];
		bs[0] = t[1];
		bs[1] = t[2];
		bs[2] = t[3];
		bs[3] = t[4];
		// The FLOAT is multiplied by 100, so 1.75 is stored as 175.0.
		data.setHeight(DataTranslateUtil.byte2float(bs) * 100);
		int start=5;
		if ((byte) (flag & 0x02) == 0x02)
		{
			bs[0] = t[start++];
			bs[1] = t[start++];
			bs[2] = t[start++];
			bs[3] = t[start++];
			data.setDate(DataTranslateUtil.UTCtoDateString(bs));
		}
		if ((byte) (flag & 0x04) == 0x04)
		{
			data.setUserNo(byte2short(t[start++] ));
		}
		if ((byte) (flag & 0x08) == 0x08)
		{
			// A lock byte of 0 means unlocked and 1 locked; other values leave the status
			// unchanged but still consume the byte.
			switch (t[start++])
			{
			case 0:
				data.heightStatus = HeightData.HEIGHT_UNLOCKED;
				break;
			case 1:
				data.heightStatus = HeightData.HEIGHT_LOCKED;
				break;
			default:
				break;
			}
		}
		if ((byte) (flag & 0x10) == 0x10)
		{
			data.setBattery(byte2short(t[start++]));
		}
		return data;
	}

	/**
	 * Parses a kitchen-scale packet. The low two flag bits pick the unit and the weight encoding,
	 * and an optional countdown and status block follow.
	 */
	public static KitchenScaleData parseKitchenMeasureData(byte[] data)
	{

		KitchenScaleData ks = new KitchenScaleData();

		byte bt = (byte) (data[0] & 0x03);
		byte[] weight = new byte[4];
		float valueF;
		switch (bt)
		{
		case 0:
			ks.setUnit("g");
			break;
		case 1:
			ks.setUnit("LB OZ");
			break;
		case 2:
			ks.setUnit("FL OZ");
			break;
		case 3:
			ks.setUnit("ml");
			break;

		default:
			break;
		}

		int start = 1;
		// Gram and millilitre weights are unsigned 24-bit integers.
		if (bt == 0 || bt == 3)
		{
			weight[0] = data[start++];
			weight[1] = data[start++];
			weight[2] = data[start++];
			valueF=byte2int24(weight);

			ks.setWeight(valueF);
		}
		// Ounce units read a section byte and then a two-byte SFLOAT. The reused buffer's third
		// byte is stale, but SFLOAT decoding reads only indexes 0 and 1.
		if (bt == 1 || bt == 2)
		{
			weight[0] = data[start++];
			ks.setSectionWeight(weight[0]);
			weight[0] = data[start++];
			weight[1] = data[start++];
			valueF=sfloatBytestoFloat(weight);
			ks.setWeight(valueF);
		}
		if ((data[0] & 0x04) == 0x04)
		{
			weight[0] = data[start++];
			weight[1] = data[start++];
			// Countdown seconds are an unsigned 16-bit little-endian value.
			ks.setCountDownSeconds(bytes2int(weight));
		}
		if ((data[0] & 0x08) == 0x08)
		{
			// In the status byte, bits 0–2 hold the battery, followed by bit 3 for countdown
			// running, bit 4 for measuring, bit 5 for tare, bit 6 for a negative value and bit 7
			// for zero. The next byte is non-zero when the scale is overweight. One status entry
			// is added per bit, in that order.
			ks.setBattery(data[start] & 0x07);
			List<KitchenScaleMeasureStatus> status = new ArrayList<KitchenScaleMeasureStatus>();

			if ((data[start] & 0x08) == 0x08)
				status.add(KitchenScaleMeasureStatus.countdown_start);
			else
				status.add(KitchenScaleMeasureStatus.countdown_stop);

			if ((data[start] & 0x10) == 0x10)
				status.add(KitchenScaleMeasureStatus.measure_mode);
			else
				status.add(KitchenScaleMeasureStatus.unmeasure_mode);

			if ((data[start] & 0x20) == 0x20)
				status.add(KitchenScaleMeasureStatus.tare_mode);
			else
				status.add(KitchenScaleMeasureStatus.not_tare_mode);

			if ((data[start] & 0x40) == 0x40)
				status.add(KitchenScaleMeasureStatus.negtive_value_status);
			else
				status.add(KitchenScaleMeasureStatus.positive_value_status);

			// A negative byte means bit 7 is set.
			if (data[start] < 0)
				status.add(KitchenScaleMeasureStatus.zero_status);
			else
				status.add(KitchenScaleMeasureStatus.not_zero_status);

			if (data[++start] == 0)
				status.add(KitchenScaleMeasureStatus.not_overweight);
			else
				status.add(KitchenScaleMeasureStatus.overweight);

			ks.setMeasureStatus(status);
		}
		return ks;
	}

	/**
	 * Converts kilograms to pounds rounded to an even tenth. The value is rounded to one decimal
	 * and scaled by 10 to an int, then multiplied by 11023 with +5000 for half-up rounding,
	 * divided by 10000, doubled and scaled back. For 70.0 kg: 700 → (7716100 + 5000) / 10000 = 772
	 * → 1544 → 154.4 lb. Zero or negative input gives 0.
	 */
	public static double parseLbWeightValue(double value)
	{
		double valueD = 0d;
		if (value > 0)
		{
			DecimalFormat df = new DecimalFormat("#.#");
			String s = df.format(value);
			// Commas from a comma-decimal locale are turned into points before each parse.
			int iWeightToint = (Double.parseDouble(s != null && s.indexOf(",") != -1 ? s.replace(",", ".") : s)) * 10 > 0 ? (int) (10 * Double
					.parseDouble(s != null && s.indexOf(",") != -1 ? s.replace(",", ".") : s)) : (int) (10 * Double
					.parseDouble(s != null && s.indexOf(",") != -1 ? s.replace(",", ".") : s));
			String weight = df.format((int) ((iWeightToint * 11023 + 5000) / 10000 * 2) * 0.1);
			valueD = Double.parseDouble(weight != null && weight.indexOf(",") != -1 ? weight.replace(",", ".") : weight);

		}
		return valueD;
	}

	/**
	 * Dispatches a pedometer payload by command code to the CA, C9 or C4 parser. Null or empty
	 * data, a null code or an unknown code, which is logged, give null.
	 */
	public static PedometerData parsePedometerMeasuredDataForA4(String measuredData, String commandCode)
	{
		if (measuredData == null || measuredData.length() <= 0 || commandCode == null)
		{
			return null;
		}

		PedometerData data = null;
		if (commandCode.equals("CA"))
		{
			data = parseDataFromCommandRequestCA(measuredData);
		} else if (commandCode.equals("C9"))
		{
			data = parseDataFromCommandRequestC9(measuredData);
		} else if (commandCode.equals("C4"))
		{
			data = parseDataFromCommandRequestC4(measuredData);
		} else
		{
			BleDebugLogger.printMessage(DataTranslateUtil.class, "Failed to parse pedometer data for unknown command code..." + commandCode,
					1);
		}
		return data;
	}

	/**
	 * Parses a pedometer packet. Flag bit 0 decides whether the 24-bit count in bytes 1–3 is
	 * stored as walk steps or run steps. An optional timestamp, exercise amount (SFLOAT), calories
	 * (FLOAT), exercise time, distance and packed status byte follow in flag order.
	 */
	public static PedometerData parsePedometerScaleMeasurementData(byte[] t)
	{
		PedometerData data = new PedometerData();
		byte flag = t[0];
		byte measurementStatusFlag;
		byte[] b01 = new byte[3];
		b01[0] = t[1];
		b01[1] = t[2];
		b01[2] = t[3];
		measurementStatusFlag = (byte) (flag & 0x01);
		switch (measurementStatusFlag)
		{
		case 0x00:
			data.setWalkSteps(byte2int24(b01));
			break;
		case 0x01:
			data.setRunSteps(byte2int24(b01));
			break;
		default:
			break;
		}
		int start=4;
		if ((byte) (flag & 0x02) == 0x02)
		{
			byte[] b14 = new byte[4];
			b14[0] = t[start++];
			b14[1] = t[start++];
			b14[2] = t[start++];
			b14[3] = t[start++];
			data.setDate(DataTranslateUtil.UTCtoDateString(b14));
		}
		if ((byte) (flag & 0x04) == 0x04)
		{
			byte[] b58 = new byte[2];
			b58[0] = t[start++];
			b58[1] = t[start++];
			data.setExamount(DataTranslateUtil.sfloatBytestoFloat(b58));
		}
		if ((byte) (flag & 0x08) == 0x08)
		{
			byte[] b912 = new byte[4];
			b912[0] = t[start++];
			b912[1] = t[start++];
			b912[2] = t[start++];
			b912[3] = t[start++];
			data.setCalories(byte2float(b912));
		}
		if ((byte) (flag & 0x10) == 0x10)
		{
			byte[] bExerciseTime=new byte[2];
			bExerciseTime[0]=t[start++];
			bExerciseTime[1]=t[start++];
			data.setExerciseTime(DataTranslateUtil.bytes2int(bExerciseTime));
		}
		if ((byte) (flag & 0x20) == 0x20)
		{
			byte[] b01722 = new byte[2];
			b01722[0] = t[start++];
			b01722[1] = t[start++];
			data.setDistance(DataTranslateUtil.bytes2int(b01722));
		}
		if ((byte) (flag & 0x40) == 0x40)
		{
			// The status byte uses the same packed layout as the A4 parsers: battery in bits 0–2,
			// sleep status in 3–4 and intensity in 5–7.
			byte b = t[start++];
			data.setBattery((b & 0x07));

			data.setSleepStatus((b & 0x18) >>> 3);
			data.setIntensityLevel((b & 0xe0) >>> 5);
		}
		return data;
	}

	/**
	 * Returns the pounds left over after whole stones, rounded to two decimals, so 154.4 % 14
	 * leaves 0.4. Zero or negative input gives 0.
	 */
	public static double parseStWeightValue(double value)
	{
		double valueD = 0d;
		if (value > 0)
		{
			DecimalFormat df = new DecimalFormat("#.##");
			String s = df.format(value % 14);
			valueD = Double.parseDouble(s != null && s.indexOf(",") != -1 ? s.replace(",", ".") : s);
		}
		return valueD;
	}

	/**
	 * Parses an appended A2 packet into info, creating a new object when info is null. The fields
	 * follow in bit order: user number, then basal metabolism, fat, water, visceral fat, muscle
	 * and bone as SFLOATs, and a battery byte for bit 7.
	 */
	public static WeightData_A2 parseWeightScaleAppendMeasurementData(WeightData_A2 info, byte[] data)
	{
		if (info == null)
		{
			info = new WeightData_A2();
		}
		byte flag = data[0];
		byte[] bs = new byte[4];
		bs[0] = data[1];
		bs[1] = data[2];
		bs[2] = data[3];
		bs[3] = data[4];
		int start=5;
		if ((byte) (flag & 0x01) == 0x01)
		{
			info.setUserNo(DataTranslateUtil.byte2short(data[start++]));
		}
		if ((byte) (flag & 0x02) == 0x02)
		{
			byte[] b = new byte[2];
			b[0] = data[start++];
			b[1] = data[start++];
			info.setBasalMetabolism(DataTranslateUtil.sfloatBytestoFloat(b));
		}
		if ((byte) (flag & 0x04) == 0x04)
		{
			byte[] b = new byte[2];
			b[0] = data[start++];
			b[1] = data[start++];
			info.setBodyFatRatio(DataTranslateUtil.sfloatBytestoFloat(b));
		}
		if ((byte) (flag & 0x08) == 0x08)
		{
			byte[] b = new byte[2];
			b[0] = data[start++];
			b[1] = data[start++];
			info.setBodyWaterRatio(DataTranslateUtil.sfloatBytestoFloat(b));
		}
		if ((byte) (flag & 0x10) == 0x10)
		{
			byte[] b = new byte[2];
			b[0] = data[start++];
			b[1] = data[start++];
			info.setVisceralFatLevel(DataTranslateUtil.sfloatBytestoFloat(b));
		}
		if ((byte) (flag & 0x20) == 0x20)
		{
			byte[] b = new byte[2];
			b[0] = data[start++];
			b[1] = data[start++];
			info.setMuscleMassRatio(DataTranslateUtil.sfloatBytestoFloat(b));
		}
		if ((byte) (flag & 0x40) == 0x40)
		{
			byte[] b = new byte[2];
			b[0] = data[start++];
			b[1] = data[start++];
			info.setBoneDensity(DataTranslateUtil.sfloatBytestoFloat(b));
		}
		if ((byte) ((flag & 0x80) >>> 7) == 0x01)
		{

			info.setBattery((byte) (data[start] & 0x07));

			// Bit 3 of the battery byte marks a following voltage. Bit 7 adds 4096 and bit 6 adds
			// 256 to the next byte, and the sum is divided by 100, so battery byte 0xC8 and next
			// byte 0x20 give 4096 + 256 + 32 = 4384, stored as 43.84.
			if ((byte) (data[start] & 0x08) == 0x08)
			{
				// the high bits of the voltage sit in the battery byte, the low byte follows it
				int voltageHigh = ((data[start] & 0x80) >>> 7) * 16 * 16 * 16 + ((data[start] & 0x40) >>> 6) * 16 * 16;
				start++;
				info.setVoltageData(((data[start] & 0xff) + voltageHigh) / 100.0);
			}
		}

		return info;
	}

	/**
	 * Parses the A2 weight packet: flags, the weight as a FLOAT in bytes 1–4, then an optional
	 * timestamp (also kept raw in UTCbytes), two resistance FLOATs, user number and a status byte
	 * in flag order. The unit comes from flag bits 5–6, and pound and stone values are derived as
	 * in the A3 parser.
	 */
	public static WeightData_A2 parseWeightScaleMeasurementData(byte[] t)
	{
		WeightData_A2 data = new WeightData_A2();
		byte flag = t[0];
		byte measurementStatusFlag;
		byte[] b14 = new byte[4];
		b14[0] = t[1];
		b14[1] = t[2];
		b14[2] = t[3];
		b14[3] = t[4];
		data.setWeight(byte2float(b14));
		int start=5;
		if ((byte) (flag & 0x01) == 0x01)
		{
			int i = start++;
			b14[0] = t[i];
			data.UTCbytes[0] = t[i];
			int a = start++;
			b14[1] = t[a];
			data.UTCbytes[1] = t[a];
			int a1 = start++;
			b14[2] = t[a1];
			data.UTCbytes[2] = t[a1];
			int a2 = start++;
			b14[3] = t[a2];
			data.UTCbytes[3] = t[a2];
			data.setDate(DataTranslateUtil.UTCtoDateString(b14));
		}
		if ((byte) (flag & 0x02) == 0x02)
		{
			b14[0] = t[start++];
			b14[1] = t[start++];
			b14[2] = t[start++];
			b14[3] = t[start++];
			data.setResistance_1(byte2float(b14));
		}
		if ((byte) (flag & 0x04) == 0x04)
		{
			b14[0] = t[start++];
			b14[1] = t[start++];
			b14[2] = t[start++];
			b14[3] = t[start++];
			data.setResistance_2(byte2float(b14));
		}

		if ((byte) (flag & 0x08) == 0x08)
		{
			// The user number is stored as the signed byte.
			data.setUserNo(t[start++]);
		}
		// The status byte is read without advancing: bit 0 is stability, bits 1–3 the impedance
		// state, and bit 4 an appended packet, which also sets flag 1 on the data.
		if ((byte) (flag & 0x10) == 0x10)
		{
			measurementStatusFlag = (byte) (t[start] & 0x01);
			switch (measurementStatusFlag)
			{
			case 0x00:
				data.setWeightStatus(WeightData_A2.MEASUREMENT_STATUS_WEIGHT_STATUS_WEIGHT_UNSTABLE);
				break;
			case 0x01:
				data.setWeightStatus(WeightData_A2.MEASUREMENT_STATUS_WEIGHT_STATUS_WEIGHT_STABLE);
				break;
			default:
				break;
			}

			measurementStatusFlag = (byte) (t[start] & 0x0e);
			measurementStatusFlag = (byte) (measurementStatusFlag >>> 1);
			switch (measurementStatusFlag)
			{
			case 0x00:
				data.setImpedanceStatus(WeightData_A2.MEASUREMENT_STATUS_IMPEDANCE_STATUS_IDLE);
				break;
			case 0x01:
				data.setImpedanceStatus(WeightData_A2.MEASUREMENT_STATUS_IMPEDANCE_STATUS_PROCESSING);
				break;
			case 0x02:
				data.setImpedanceStatus(WeightData_A2.MEASUREMENT_STATUS_IMPEDANCE_STATUS_SHOES);
				break;
			case 0x03:
				data.setImpedanceStatus(WeightData_A2.MEASUREMENT_STATUS_IMPEDANCE_STATUS_BAREFOOT);
				break;
			case 0x04:
				data.setImpedanceStatus(WeightData_A2.MEASUREMENT_STATUS_IMPEDANCE_STATUS_FINISH);
				break;
			case 0x05:
				data.setImpedanceStatus(WeightData_A2.MEASUREMENT_STATUS_IMPEDANCE_STATUS_ERROR);
				break;
			default:
				break;
			}

			measurementStatusFlag = (byte) (t[start] & 0x10);
			measurementStatusFlag = (byte) (measurementStatusFlag >>> 4);
			switch (measurementStatusFlag)
			{
			case 0x00:
				data.hasAppendMeasurement = false;
				break;
			case 0x01:
				data.hasAppendMeasurement = true;
				data.setFlag(1);
				break;
			default:
				break;
			}
		}
		// The unit bits are compared unshifted: 0x20 means pounds and 0x40 stone, while both 0x00
		// and 0x60 give kilograms.
		measurementStatusFlag = (byte) (flag & 0x60);
		switch (measurementStatusFlag)
		{
		case 0x00:
			data.setDeviceSelectedUnit("Kg");
			break;
		case 0x20:
			data.setDeviceSelectedUnit("LB");
			break;
		case 0x40:
			data.setDeviceSelectedUnit("St");
			break;
		case 0x60:
			data.setDeviceSelectedUnit("Kg");
			break;
		default:
			data.setDeviceSelectedUnit("Kg");
			break;
		}
		double value = data.getWeight();
		double lb = parseLbWeightValue(value);
		data.setLbWeightValue(lb);
		data.setStSectionValue((int) lb / 14);
		data.setStWeightValue(parseStWeightValue(lb));
		String formatValue = new DecimalFormat("#.#").format(value);
		value = Double.parseDouble(formatValue != null && formatValue.indexOf(",") != -1 ? formatValue.replace(",", ".") : formatValue);

		data.setWeight(value);
		return data;
	}

	/**
	 * Parses a user-info packet. Byte 1 holds flags and byte 2 the user number, and byte 0 is not
	 * read. An optional sex/athlete code, age, height (SFLOAT), activity level, unit, goal weight
	 * (FLOAT) and waistline (SFLOAT) follow in flag order.
	 */
	public static WeightUserInfo parseWeightUserInfo(byte[] t)
	{
		WeightUserInfo data = new WeightUserInfo();
		byte flag = t[1];

		byte indexByte = t[2];

		data.setProductUserNumber(byte2short(indexByte));
		int start=3;
		if ((byte) (flag & 0x01) == 0x01)
		{
			// Codes 1–4 map to male, female, male athlete and female athlete; other codes leave
			// sex and athlete unset but still consume the byte.
			if (t[start] == 0x01)
			{
				data.setSex(SexType.MALE);
				data.setAthlete(false);
			} else if (t[start] == 0x02)
			{
				data.setSex(SexType.FEMALE);
				data.setAthlete(false);
			} else if (t[start] == 0x03)
			{
				data.setSex(SexType.MALE);
				data.setAthlete(true);
			} else if (t[start] == 0x04)
			{
				data.setSex(SexType.FEMALE);
				data.setAthlete(true);
			}
			start++;
		}
		
		if ((byte) (flag & 0x02) == 0x02)
		{
			// Age is stored as the signed byte.
			data.setAge(t[start++]);
		}

		if ((byte) (flag & 0x04) == 0x04)
		{
			byte[] bs = new byte[2];
			bs[0] = t[start++];
			bs[1] = t[start++];
			data.setHeight(DataTranslateUtil.sfloatBytestoFloat(bs));
		}

		if ((byte) (flag & 0x08) == 0x08)
		{
			byte b = t[start++];
			data.setAthleteActivityLevel(byte2short(b));

		}
		if ((byte) (flag & 0x10) == 0x10)
		{
			data.setUnit(WeightUserInfo.getUnitTypeByUnitValue(t[start++]));
		}

		// Bit 0x20 has no field here, so it does not move the cursor.
		if ((byte) ((flag & 0x40)) == 0x40)
		{
			byte[] bs = new byte[4];
			bs[0] = t[start++];
			bs[1] = t[start++];
			bs[2] = t[start++];
			bs[3] = t[start++];
			data.setGoalWeight(byte2float(bs));
		}
		if ((byte) ((flag & 0x80) >>> 7) == 0x01)
		{
			byte[] b1 = new byte[2];
			b1[0] = t[start++];
			b1[1] = t[start++];
			data.setWaistline(sfloatBytestoFloat(b1));
		}
		return data;
	}

	/**
	 * Returns the hex string of f scaled to an integer by its decimal count, so 12.5f has one
	 * decimal, becomes 125 and gives "7d". The cast to int truncates.
	 */
	public static String powerUpToHexString(float f)
	{
		String hexString = "";
		int i = getFloatLengthAfterDot(f);

		for (int j = 0; j < i; j++)
		{
			f *= 10;
		}
		hexString = Integer.toHexString((int) f);

		return hexString;
	}

	public static void printPedometerDataList(List<PedometerData> list)
	{
	}

	public static void printbyte(byte[] t)
	{

		for (byte b : t)
		{
		}
	}

	/**
	 * Keeps records whose time is the last second of a five-minute slot, preserving order. An
	 * unparseable date throws NullPointerException through checkTimeFormat.
	 */
	public static List<PedometerData> removeIllegalData(List<PedometerData> list)
	{
		List<PedometerData> result = new ArrayList<PedometerData>();
		for (int i = 0; i < list.size(); i++)
		{
			if (checkTimeFormat(list.get(i).getDate()))
			{
				result.add(list.get(i));
			}
		}
		return result;
	}

	/**
	 * Encodes a float as a 16-bit SFLOAT from its decimal text. The digits form the mantissa;
	 * trailing zeros are stripped into a positive exponent, and digits after the point make the
	 * exponent negative. 36.5f becomes 365 with exponent −1, that is 0xF16D or {0x6D, 0xF1}, and
	 * 100.0f becomes "1000", then mantissa 1 with exponent 2, giving {0x01, 0x20}. A mantissa
	 * outside −2048..2047 or an exponent outside −8..7 gives {0x01, 0x00}.
	 */
	public static byte[] sFloat2Bytes(float f)
	{
		byte[] b = new byte[2];
		String temp = Float.toString(f);
		int iv;
		int ef = 0;
		String iValue = temp.replace(".", "");
		// Re-parsing drops leading zeros and keeps the sign, so "0.5" becomes "05" and then "5".
		iValue = Integer.toString(Integer.parseInt(iValue));
		while (iValue.endsWith("0") && iValue.length() > 1)
		{
			iValue = iValue.substring(0, iValue.length() - 1);
			ef = ef + 1;
		}
		iv = Integer.parseInt(iValue);
		if (iv > 2047 || iv < -2048)
		{
			b[0] = 0x01;
		} else
		{
			int point = temp.length() - 1 - temp.indexOf(".");
			point = -point;
			point = point + ef;
			if (point > 7 || point < -8)
			{
				b[0] = 0x01;
			} else
			{
				int ii = 0;
				// Negative exponents are stored as 4-bit two's complement, from −1 as 15 down to
				// −8 as 8.
				switch (point)
				{
				case -8:
					ii = 8;
					break;
				case -7:
					ii = 9;
					break;
				case -6:
					ii = 10;
					break;
				case -5:
					ii = 11;
					break;
				case -4:
					ii = 12;
					break;
				case -3:
					ii = 13;
					break;
				case -2:
					ii = 14;
					break;
				case -1:
					ii = 15;
					break;
				default:
					ii = point;
					break;
				}
				int pf = 0;
				// A negative mantissa becomes its 12-bit two's complement, so −5 gives 0x7FB plus
				// the sign bit 0x800, that is 0xFFB.
				if (iv < 0)
				{
					iv = -iv - 1;
					iv = ~iv;
					iv = iv & 0x07ff;
					pf = 1;
				}
				b = int2bytes(iv + (ii << 12) + (pf << 11));
			}

		}

		return b;
	}

	/**
	 * Encodes f as an SFLOAT with the exponent fixed at −2. The mantissa is f·100 truncated to an
	 * int, so 5.25 gives 525 and bytes {0x0D, 0xE2}. Mantissas outside −2048..2047, which means
	 * values from 20.48 up, give {0x01, 0x00}; the exponent derived from f·100's text is used only
	 * for the range check.
	 */
	public static byte[] sFloat2BytesWithDecimalForamt(float f)
	{
		byte[] b = new byte[2];
		int expoValue = 0;
		int mantValue;
		int a;
		String temp = Float.toString(f * 100);

		a = f * 100 > 1 ? (int) (f * 100) : (int) (f * 100);
		mantValue = Integer.parseInt(Integer.toString(a));
		if (mantValue > 2047 || mantValue < -2048)
		{
			b[0] = 0x01;
		} else
		{

			expoValue += (0 - (temp.length() - 1 - temp.indexOf(".")));
			if (expoValue > 7 || expoValue < -8)
			{

				b[0] = 0x01;
			} else
			{
				int pf = 0;
				if (mantValue < 0)
				{
					mantValue = -mantValue - 1;
					mantValue = ~mantValue;
					mantValue = mantValue & 0x07ff;
					pf = 1;
				}
				// 0xE000 is the exponent -2 in the upper nibble
				b = int2bytes(57344 + mantValue + (pf << 11));
			}

		}

		return b;
	}

	/**
	 * Decodes a little-endian 16-bit SFLOAT: the top four bits are a signed power of ten and the
	 * low twelve a signed mantissa. 0xF16D ({0x6D, 0xF1}) has exponent −1 and mantissa 365, giving
	 * 36.5, and 0x2001 gives 100.
	 */
	public static float sfloatBytestoFloat(byte[] t)
	{
		int a = 0;
		// a starts at 0, so this yields the unsigned 16-bit value t[1]·256 + t[0].
		a += (t[1] << 8) & 0xff00 | a + (t[0] & 0xff);
		int power = a & 0xf000;
		power = power >>> 12;
		int num = a & 0x8000;
		num = num >>> 15;
		int mts = 0;
		mts = a & 0x07ff;
		int numb = a & 0x0800;
		numb = numb >>> 11;
		int mtsValue = 0;
		mtsValue = a & 0x07ff;
		int ps = a & 0x7000;
		ps = ps >>> 12;
		int v = 0;
		v = a & 0x0fff;
		int powerValue = 0;
		// A set top bit makes the exponent negative: ~(power − 1) & 0xF negates it within four
		// bits, so 15 becomes −1 and 8 becomes −8.
		if (num == 1)
		{
			powerValue = -(~(power - 1) & 0x000f);
		} else if (num != 0)
		{
			powerValue = 0;
		} else
		{
			powerValue = power;
		}
		// In the same way, bit 11 marks a negative mantissa, so 0xFFB becomes −5.
		if (numb == 1)
		{
			mtsValue = -((~mts & 0x07ff) + 1);
		} else if (numb != 0)
		{
			mtsValue = 0;
		} else
		{
			mtsValue = v;
		}

		float fv = (float) (mtsValue * Math.pow(10, powerValue));
		return fv;
	}

	/**
	 * Returns the low eight bits of i as a byte, so 300 gives 44.
	 */
	public static byte short2byte(int i)
	{
		byte b = (byte) (i & 0x00ff);
		return b;

	}

	/**
	 * Creates one detail per slot, copying its start, its end and its level as the average level.
	 */
	public static List<SleepInfoDetail> sleepInfoList2SleepInfoDetailList(List<SleepAndExerciseInfo> list){
		List<SleepInfoDetail> result=new ArrayList<SleepInfoDetail>();
		for(SleepAndExerciseInfo info:list){
			SleepInfoDetail s=new SleepInfoDetail();
			s.setStartTime(info.getStartTimeMillis());
			s.setEndTime(info.getEndTimeMillis());
			s.setAvgLevel(info.getLevel());
			result.add(s);
		}
		
		return result;
	}
	/**
	 * Sorts by date with a selection sort: the earliest record is removed from list and appended
	 * to a new list until list is empty. The caller's list ends up empty, and equal times keep
	 * their original order. Each pass re-parses every date, so the cost grows with the square of
	 * the size.
	 */
	public static List<PedometerData> sortPedometerDatasByTime(List<PedometerData> list){
		List<PedometerData> result=new ArrayList<PedometerData>(list.size());
		while(list.size()>0){
			result.add(earlyPedometerDataInlist(list));
		}
		return result;
	}

	/**
	 * Sorts slots by start time with the same extraction sort, which also empties its argument.
	 */
	public static List<SleepAndExerciseInfo> sortSleepAndExerciseInfoList(List<SleepAndExerciseInfo> list) {
		List<SleepAndExerciseInfo> result=new ArrayList<SleepAndExerciseInfo>();
		while(list.size()>0){
			result.add(getEarlySleepAndExerciseInfo(list));
		}
		return result;
	}

	/**
	 * Parses hex digits into a long through a 32-bit int accumulator, so "ff" gives 255.
	 * Characters outside 0–9 and a–f count as 0, and with more than eight digits only the last
	 * eight are kept. Eight digits with the top bit set give a negative value, because the int is
	 * sign-extended into hex.
	 */
	public static long stringToUnit32(String s){ 
		s = s.toLowerCase(); 
		char[] powerString = s.toCharArray(); 
		long hex = 0; 
		int Buiffer = 0; 
		for (int i = 0; i < s.length(); i++) 
			{ 
			Buiffer = Buiffer << 4; 
			short temp = 0; 
			if (powerString[i] >= '0' && powerString[i] <= '9') 
			temp = (short) (powerString[i] - 48); 

			if (powerString[i] >= 'a' && powerString[i] <= 'f') 
			temp = (short) (powerString[i] - 97 + 10); 
			Buiffer = Buiffer | temp; 
		} 
		hex = hex | Buiffer; 
		return hex; 
		} 

	/**
	 * Turns a 12-hex-digit id into a 16-digit serial: each 6-digit half is read as hex, written in
	 * decimal and left-padded with zeros to 8 digits. "00000A00000B" gives "00000010" followed by
	 * "00000011". Six hex digits are at most 16777215, so the padding always fits; fewer than 12
	 * characters throw.
	 */
	public static String translateDeviceIDtoDeviceSN(String advId)
	{

		String sn = "";

		String s1 = advId.substring(0, 6);
		String s2 = advId.substring(6, 12);
		long l1 = stringToUnit32(s1);
		long l2 = stringToUnit32(s2);
		StringBuilder sb1 = new StringBuilder(Long.toString(l1));
		StringBuilder sb2 = new StringBuilder(Long.toString(l2));
		for (int i = 0, n = 8 - sb1.length(); i < n; i++)
		{
			sb1 = sb1.insert(0, "0");
		}
		for (int i = 0, n = 8 - sb2.length(); i < n; i++)
		{
			sb2 = sb2.insert(0, "0");
		}

		sn = sb1.append(sb2).toString();
		return sn;
	}
	
	/**
	 * Returns the UTF-8 bytes of utf8; a null string throws NullPointerException.
	 */
	public static byte[] utf8String2bytes(String utf8){
		byte[] data = null;
		try {
			data = utf8.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}

}
