/*
 * Parses one pedometer record from a hex string into the inherited CmdPedometerBase fields, with
 * "C4" put in front so that the data fields start at position 1. Each field is read by position
 * through DataTools.getByteHexCode, and the timestamp is shifted by 8 hours. Any parse failure
 * sets IsError and leaves earlier fields filled.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CmdPedometerC4 extends CmdPedometerBase{
	
	private String msg=null;
	/**
	 * US symbols keep '.' as the decimal separator, so Double.parseDouble can read the two-decimal
	 * text back.
	 */
	private DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

	public CmdPedometerC4(String msg) {
		try{
			this.msg ="C4"+ msg;
			this.CMD = DataTools.getByteHexCode(this.msg, 0, 0).toLowerCase();;
			this.Step = Integer.parseInt( DataTools.getByteHexCode(this.msg, 1, 3).toLowerCase(),16);
			
			this.UTC =DataTools.getByteHexCode(this.msg, 4,  7);
			 Date date = DataTools.parseUTCCode(this.UTC,false);
			 Calendar calendar = Calendar.getInstance();
		        calendar.setTime(date);
		        calendar.add(Calendar.HOUR_OF_DAY, 8);
		        calendar.add(Calendar.MINUTE, 0);
			this.MeasurementDate =calendar.getTime();
			String  p =DataTools.getByteHexCode(this.msg, 8, 9);
			 int a=Integer.parseInt(p.substring(1, 4),16);
			 int  b=Integer.parseInt(p.substring(0, 1),16);
			 // The top hex digit is a signed 4-bit exponent: p "F0C8" gives b -1 and a 200, so
			 // Examount is 20.0.
			 if(b>=8)
			 {
				 b=b-16;
			 }
			 this.Examount =a * Math.pow(10,b);
			 Examount=Double.parseDouble(df.format(Examount));
			 
			 int  exp =Integer.parseInt(DataTools.getByteHexCode(this.msg, 11, 13),16);
			 int  mantissa =Integer.parseInt(DataTools.getByteHexCode(this.msg, 10, 10),16);
			 // The single byte at position 10 is an exponent offset by 256: 0xFE with 0x000123
			 // gives 291 × 10^-2 = 2.91.
			 this.Calories =exp * Math.pow(10,mantissa-256);
			 Calories=Double.parseDouble(df.format(Calories));
			 
			DataTools.getByteHexCode(this.msg, 14, 15);
			this.Exercise_time = Integer.parseInt( DataTools.getByteHexCode(this.msg, 14, 15),16);
			this.Distance = Integer.parseInt( DataTools.getByteHexCode(this.msg, 16, 17),16);
			this.Status = Integer.parseInt( DataTools.getByteHexCode(this.msg, 18, 18),16);
		}catch(Exception e){
			this.IsError = true;
		}
	
	}

	public static void main(String[] args) {
		CmdPedometerC4 c4 = new CmdPedometerC4("C400079753D78400F00CFF0002460010062C47");
	
		System.out.println(c4.Step);
	}
}
