/*
 * Formats and parses dates with shared SimpleDateFormat instances chosen by a TIME_TYPE_ constant
 * and, for types with a time of day, by 12- or 24-hour mode. That mode comes from the system
 * TIME_12_24 setting through a Context, or from a boolean. Also maps a date to a part of day,
 * gives a Monday-first weekday number and tests leap years.
 */
package com.calrovia.tools;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTool {

	/**
	 * Type codes for the format methods; 0, 5 and 6 are date-only and ignore the hour mode.
	 */
	public static final int TIME_TYPE_YMD = 0;
	public static final int TIME_TYPE_YMDHMS = 1;
	public static final int TIME_TYPE_HMS = 2;
	public static final int TIME_TYPE_HM = 3;
	public static final int TIME_TYPE_MDHM = 4;
	public static final int TIME_TYPE_YM = 5;
	public static final int TIME_TYPE_MD = 6;
	public static final String TimeFormat24 = "24";
	public static final String TimeFormat12 = "12";
	

	/**
	 * The formatters are static and reused by every call, with the default locale read once at
	 * class load.
	 */
	private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM",Locale.getDefault());
	private static SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd",Locale.getDefault());
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	private static SimpleDateFormat timeFormat24h = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	private static SimpleDateFormat timeFormat12h = new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss",Locale.getDefault());
	private static SimpleDateFormat timeFormat24hms = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
	private static SimpleDateFormat timeFormat12hms = new SimpleDateFormat("a hh:mm:ss",Locale.getDefault());
	private static SimpleDateFormat timeFormat24hm = new SimpleDateFormat("HH:mm",Locale.getDefault());
	private static SimpleDateFormat timeFormat12hm = new SimpleDateFormat("a hh:mm",Locale.getDefault());
	private static SimpleDateFormat timeFormat24mdhm = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
	private static SimpleDateFormat timeFormat12mdhm = new SimpleDateFormat("MM-dd a hh:mm",Locale.getDefault());
	
	/**
	 * 得到时期字符串
	 * @param date
	 * 			原始数据
	 * @param t
	 * 			YMHMS或YMD类型
	 * @return
	 */
	public static String DateToString(Date date,int t,Context context){
		// Only the exact string "12" selects 12-hour patterns; a null context means "24", and a
		// null or other setting value also gives 24-hour.
		if(date == null)throw new RuntimeException("传入时间为空");
		// t must be one of the seven type constants; any other value leaves sdf null when format
		// is reached.
		SimpleDateFormat sdf = null;
		if(t==TIME_TYPE_YMD){
			sdf = format;
		}else if(t == TIME_TYPE_YM){
			sdf = monthFormat;
		}else if(t == TIME_TYPE_MD){
			sdf = dayFormat;
		}else {
			String s;
			if(context == null){
				s="24";
			}else{
				s=getTimeFormat(context);
			}
			if(t == TIME_TYPE_YMDHMS){
				sdf = TimeFormat12.equals(s)?timeFormat12h:timeFormat24h;
			}else if(t == TIME_TYPE_HMS){
				sdf = TimeFormat12.equals(s)?timeFormat12hms:timeFormat24hms;
			}else if(t == TIME_TYPE_HM){
				sdf = TimeFormat12.equals(s)?timeFormat12hm:timeFormat24hm;
			}else if(t == TIME_TYPE_MDHM){
				sdf = TimeFormat12.equals(s)?timeFormat12mdhm:timeFormat24mdhm;
			}
		}
		return sdf.format(date);
	}
	/**
	 * Same selection as the Context overload, with true meaning 24-hour and false 12-hour.
	 */
	public static String DateToString(Date date,int t,boolean s){
		if(date == null)throw new RuntimeException("传入时间为空");
		SimpleDateFormat sdf = null;
		if(t==TIME_TYPE_YMD){
			sdf = format;
		}else if(t == TIME_TYPE_YM){
			sdf = monthFormat;
		}else if(t == TIME_TYPE_MD){
			sdf = dayFormat;
		}else {
			String ff=null;
			if(s){
				ff="24";
			}else{
				ff="12";
			}
			if(t == TIME_TYPE_YMDHMS){
				sdf = TimeFormat12.equals(ff)?timeFormat12h:timeFormat24h;
			}else if(t == TIME_TYPE_HMS){
				sdf = TimeFormat12.equals(ff)?timeFormat12hms:timeFormat24hms;
			}else if(t == TIME_TYPE_HM){
				sdf = TimeFormat12.equals(ff)?timeFormat12hm:timeFormat24hm;
			}else if(t == TIME_TYPE_MDHM){
				sdf = TimeFormat12.equals(ff)?timeFormat12mdhm:timeFormat24mdhm;
			}
		}
		return sdf.format(date);
	}
	/**
	 * 返回当天的时间段，1早上，2下午，3晚上
	 * @param date
	 * @return
	 */
	public static int DateTohourPeriod(Date date){
		// Hours 7 to 11 give 1, 18 to 23 give 3, and 0 to 6 and 12 to 17 give 2; getHours reads
		// the default time zone.
		if(date == null)return 0;
		int hour = date.getHours();
		if(hour > 6 && hour < 12){
			return 1;
		}else if(hour >= 18){
			return 3;
		}else {
			return 2;
		}
	}
	/**
	 * 将传入的字符串转化成对应的日期
	 * @param str 
	 * 			日期字符串
	 * @param t
	 * 			YMHMS或YMD类型
	 * @return
	 */
	public static Date StringToDate(String str,int t,Context context){
		if(str == null)throw new RuntimeException("传入时间为空");
		Date date = null;
		try {
			SimpleDateFormat sdf = null;
			if(t==TIME_TYPE_YMD){
				sdf = format;
			}else if(t == TIME_TYPE_YM){
				sdf = monthFormat;
			}else if(t == TIME_TYPE_MD){
				sdf = dayFormat;
			}else {
				String s;
				if(context == null){
					s="24";
				}else{
					s=getTimeFormat(context);
				}
				if(t == TIME_TYPE_YMDHMS){
					sdf = TimeFormat12.equals(s)?timeFormat12h:timeFormat24h;
				}else if(t == TIME_TYPE_HMS){
					sdf = TimeFormat12.equals(s)?timeFormat12hms:timeFormat24hms;
				}else if(t == TIME_TYPE_HM){
					sdf = TimeFormat12.equals(s)?timeFormat12hm:timeFormat24hm;
				}else if(t == TIME_TYPE_MDHM){
					sdf = TimeFormat12.equals(s)?timeFormat12mdhm:timeFormat24mdhm;
				}
			}
			// If parsing fails the exception is printed and the Date created here, the current
			// time, is returned instead of null.
			date = new Date();
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static final int getCurrentDayOfWeek(){
		Calendar c = Calendar.getInstance();
		// Calendar counts Sunday as 1, so subtracting 1 and mapping 0 to 7 gives Monday 1 through
		// Sunday 7.
		int day = c.get(Calendar.DAY_OF_WEEK)-1;
		return day == 0 ?7:day;
	}


	/**
	 * 是否为闰年
	 * @param year 					年
	 * @return 						true,闰年,false平年
	 */
	public static boolean isLeapYear(int year){
		// && binds before ||: 100 is not leap, while 400 and 8 are.
		return year % 4 == 0 && year % 100 !=0 || year %400 == 0;
	}
	/**
	 * 获取时间格式
	 * @param context
	 * @return
	 */
	public static String getTimeFormat(Context context){
		// Settings.System.getString returns null when the setting is unset, which the format
		// methods treat as 24-hour.
		String tiemstr = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		return tiemstr;
	}

}
