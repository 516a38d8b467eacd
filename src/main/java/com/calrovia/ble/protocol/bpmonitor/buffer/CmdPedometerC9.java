package com.calrovia.ble.protocol.bpmonitor.buffer;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parses a pedometer record whose hex string starts with two counts, followed by step, time,
 * exercise and calorie fields and a battery byte. It uses the same positional scheme as the other
 * record classes but has no command prefix, and CMD is fixed to "C9". Failures set IsError and
 * print the stack trace, keeping any fields parsed earlier.
 */
public class CmdPedometerC9 extends CmdPedometerBase {

	private String msg = null;
	private DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

	public CmdPedometerC9(String msg) {
		try {
			this.msg = msg;
			this.CMD = "C9";
			this.ProductDataCount = Integer.parseInt(
					DataTools.getByteHexCode(this.msg, 0, 1), 16);
			this.NotUploadDataCount = Integer.parseInt(
					DataTools.getByteHexCode(this.msg, 2, 3), 16);
			// 步数
			this.Step = Integer.parseInt(DataTools.getByteHexCode(this.msg, 4, 6).toLowerCase(), 16);
			// UTC时间,加8个小时
			this.UTC = DataTools.getByteHexCode(this.msg, 7, 10);
			// The device time is parsed and then moved 8 hours forward in a default-zone Calendar.
			Date date = DataTools.parseUTCCode(this.UTC, false);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			 calendar.add(Calendar.HOUR_OF_DAY, 8);
			 calendar.add(Calendar.MINUTE, 0);
			 this.MeasurementDate =calendar.getTime();
			String p = DataTools.getByteHexCode(this.msg, 11, 12);
			int a = Integer.parseInt(p.substring(1, 4), 16);
			int b = Integer.parseInt(p.substring(0, 1), 16);
			// Values 8..F in the top digit become negative exponents; for example, a top digit of
			// 0xE gives 10^-2.
			if (b >= 8) {
				b = b - 16;
			}
			this.Examount = a * Math.pow(10, b);
			this.Examount=Double.parseDouble(df.format(Examount));
			
			int  calories=Integer.parseInt(DataTools.getByteHexCode(this.msg, 14, 16),16);
			int  aa=Integer.parseInt(DataTools.getByteHexCode(this.msg, 13, 13),16);
			// Byte 13 minus 256 is the power of ten, so 0xFF scales the value by 0.1.
			this.Calories =calories * Math.pow(10,aa-256);
			 Calories=Double.parseDouble(df.format(Calories));
			
			// 时间和距离
			this.Exercise_time = Integer.parseInt(DataTools.getByteHexCode(
					this.msg, 17, 18), 16);
			this.Distance = Integer.parseInt(DataTools.getByteHexCode(this.msg,
					19, 20), 16);
			this.Status = Integer.parseInt(DataTools.getByteHexCode(this.msg,
					21, 21), 16);

			// 电池电压
			int value= Integer.parseInt(DataTools.getByteHexCode(msg, 22, 22), 16);
			
			Log.i("TPedometerRecord", "value=="+value);

			BigDecimal rate =new BigDecimal(value+"");  
			BigDecimal hundred =new BigDecimal("100");  
			BigDecimal point =new BigDecimal("1.6");  
			// Divides to two decimals with HALF_UP: a raw value of 140 gives 1.40, and adding 1.6
			// gives a voltage of 3.0.
			rate=rate.divide(hundred,2,BigDecimal.ROUND_HALF_UP);  
			// 电压=1.6+电池bit值/100
			BatteryVoltage = rate.add(point).doubleValue();
		} catch (Exception e) {
			this.IsError = true;
			e.printStackTrace();
		}
	}

}
