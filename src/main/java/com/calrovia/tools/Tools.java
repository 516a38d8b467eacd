/*
 * Static helpers for ids, comma-joined lists, weight and pressure conversions and date strings
 * built from the system date-format setting.
 */
package com.calrovia.tools;

import android.content.Context;
import android.provider.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Tools {
	
    public static String generateId() {
        // A random UUID without its hyphens, 32 hex characters.
        String id = UUID.randomUUID().toString().replace("-", "");
        return id;
    }
    /**
     * 把string 类转成 list类
     * @param text
     * @return
     */
    public static List DateStringToList(String text){
    	// split drops trailing empty pieces but keeps leading ones, so ",a,b" from
    	// DateListToString gives "", "a", "b".
    	String[] tmp = text.split(","); 
    	List list = new ArrayList();
    	for(String item: tmp){
    		list.add(item);
    	}
    	return list;
    }
    /**
     * list类转成string 类
     * @param text
     * @return
     */
    public static String DateListToString(List text){
    	// Each item is prefixed with a comma, so ["a","b"] gives ",a,b" and an empty list gives
    	// "".
    	String item = "";
    	for(Iterator<String> it = text.iterator(); it.hasNext();){
    		item += ("," + it.next() );
    	}
    	return item;
    }
    /**
     * 公斤到磅
     * @param gender
     * @param kg
     * @return
     */
    public static double KgToLb(byte gender,double kg)
    {
        // Gender 0 and 1 use different factors and any other value gives 0; 70 kg gives 155 for 0
        // and 154 for 1, truncated to whole pounds.
        int lb = 0;
        if (gender == 0)
        {
            lb = (int) (2 * ((11023 * kg + 5000) / 10000));
        }
        else if (gender == 1)
        {
            lb = (int) ((22046 * kg + 5000) / 10000);
        }
        return lb;
    }
    /**
     * 公斤到英石（stone）
     * @param gender
     * @param kg
     * @return
     */
    public static double KgToSt(byte gender, double kg)
    {
    	int st = 0;
        // gender is not used; 70 gives 11.
        st = (int) (kg * 2.2046 / 14);
        return st;
    }
    /**
     * 获取采用哪种日期格式
     * @param context
     * @return
     */
    public static String getSystemDateFormat(Context context){
    	String dataformat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
    	// A null or blank setting falls back to "yyyy-MM-dd " with its trailing space.
    	dataformat = dataformat == null ? "" : dataformat.trim();
    	if("".equals(dataformat)){
    		dataformat = "yyyy-MM-dd ";
    	} 
    	return dataformat;
    }
	/**
	 * 根据区域获得日期字符串
	 * @param context
	 * @param time
	 * @return
	 */
    public static String getDateSting(Context context,Date time){
    	String dataformat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
    	dataformat = dataformat == null ? "" : dataformat.trim();
    	String data = "";
    	// A blank setting uses the locale's medium date style; otherwise the setting string itself
    	// is the pattern.
    	if("".equals(dataformat)){
    		DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM,Locale.getDefault());
    		data =  f.format(time);
    	}else {
    		SimpleDateFormat f = new SimpleDateFormat(dataformat,Locale.getDefault());
        	data = f.format(time);
		}
    	return data;
    }
    /**
     * mmHg到Kpa
     * @param gender
     * @param mmgh
     * @return
     */
    public static double mmHgToKpa(byte gender,double mmgh)
    {
    	// gender is ignored; 120 gives (983040 + 3069) / 6138 ≈ 160.7, truncated to 160.
    	double kpa = 0;
    	kpa =(int) ((8192 * mmgh + 3069) / 6138);
        return kpa;
    }
    /**
     * 长度换算成英尺
     * @param m
     * @return
     */
    public static double meterToFt(double m){
    	double ft = 0;
    	// 1000 gives about 3280.8.
    	ft = m*1000 /25.4  / 12;
    	return ft;
    }
    
}
