/*
 * Static date helpers: converting between Date and strings in one of two fixed patterns chosen by
 * code 1 or 2, sorting an hour of day into periods, and testing for leap years.
 */
package com.calrovia.dp.storage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * FileName: TimeTool.java
 * Purpose:时间转化工具
 */
public class TimeTool {
	 /**
	  * 通过时间（小时）判断是否属于白天还是夜晚
	  * @param date
	  * @return 白天返回1，夜晚返回2
	  */
	 public static int DateTohourPeriod(Date date) {
		// A null date returns 0; otherwise hours 7 to 11 return 1, hours 12 to 18 return 3, and
		// hours 0 to 6 or 19 to 23 return 2.
		if(date==null){
			return 0;
		}else{
			int hour = date.getHours();
			if(hour>6 && hour<12){
				return 1;
			 }else if(hour>=12 && hour<=18){
				 return 3;
			 }else{
				return 2; 
			 }
		}
		
	 }
	/**
	 * 时间转换字符串
	 * @param date
	 * @param dateFormat
	 * @return 年-月-日 时：分：秒
	 */
	 public static String DateToString(Date date,int dateFormat) {
		 // Code 1 gives "yyyy-MM-dd HH:mm:ss" and code 2 gives "yyyy-MM-dd"; a null date returns
		 // null.
		 String strDate = null;
		 SimpleDateFormat format = null;
		 if(date != null){
		 if(dateFormat == 1){
			  format= new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		 }else if(dateFormat == 2){
			 format = new SimpleDateFormat(
				"yyyy-MM-dd");
		 }
		  strDate = format.format(date);
		 }
		 return strDate; 
		 
	 }
	 
	 /**
	  * 字符串转换成时间类型
	  * @param dateStr
	  * @param dateFormat
	  * @return  
	  */
	  public static Date StringToDate(String dateStr, int dateFormat) {
		  SimpleDateFormat fromat = null;
		  Date date = null;
		  if(dateStr!=null){
		  try{
		   if(dateFormat == 1){
			  fromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		   }else if(dateFormat == 2){
			  fromat = new SimpleDateFormat("yyyy-MM-dd");  
		   }
		   // A null string returns null, but an unparsable one keeps the Date created here, so the
		   // caller gets the current time while the error is only printed.
		   date=new Date();
		   date = fromat.parse(dateStr);  
		  }catch(ParseException e){
		  e.printStackTrace();
		 }
		  }
		 return date; 
		}
	  
	 /**   
	  *   判断是否为闰年   
	  *    
	  *   @param   year   int   
	  *   @return   boolean   
	  */    
	  public static boolean isLeapYear(int year){   
	  	//能被4整除且不能被100整除，或能被400整除的是闰年
	  	if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0){     
	  		// Example: 300 is divisible by 100 but not by 400, so it is not a leap year, while 400
	  		// and 8 are.
	  		return   true;     
	  	}else{     
	  		return   false;     
	  	}     
	  }   
	
}
