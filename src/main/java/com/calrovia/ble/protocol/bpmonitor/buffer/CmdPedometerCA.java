package com.calrovia.ble.protocol.bpmonitor.buffer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parses a pedometer record with no command or count header: steps come first at position 0,
 * followed by time, exercise amount, calories, duration, distance, status and a battery byte. CMD
 * is left unset here. Any exception marks IsError and prints the trace.
 */
public class CmdPedometerCA extends CmdPedometerBase {

	private String msg = null;
	private DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

	public CmdPedometerCA(String msg) {
		try {
			this.msg = msg;

			this.Step = Integer.parseInt(
					DataTools.getByteHexCode(this.msg, 0, 2).toLowerCase(), 16);

			this.UTC = DataTools.getByteHexCode(this.msg, 3, 6);
			Date date = DataTools.parseUTCCode(this.UTC, false);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Adds 8 hours to the parsed device time, as in the C9 record.
			calendar.add(Calendar.HOUR_OF_DAY, 8);
			calendar.add(Calendar.MINUTE, 0);
			this.MeasurementDate = calendar.getTime();

			String p = DataTools.getByteHexCode(this.msg, 7, 8);
			int a = Integer.parseInt(p.substring(1, 4), 16);
			int b = Integer.parseInt(p.substring(0, 1), 16);
			// Sign-extends the 4-bit exponent, so 0x9 becomes -7.
			if (b >= 8) {
				b = b - 16;
			}
			this.Examount = a * Math.pow(10, b);
			Examount = Double.parseDouble(df.format(Examount));

		int  calories=Integer.parseInt(DataTools.getByteHexCode(this.msg, 10,12),16);
		int  aa=Integer.parseInt(DataTools.getByteHexCode(this.msg, 9,9),16);
		// The exponent byte is offset by 256, so 0xFD with 1500 yields 1.5.
		this.Calories =calories * Math.pow(10,aa-256);
		 Calories=Double.parseDouble(df.format(Calories));

			DataTools.getByteHexCode(this.msg, 13, 14);
			this.Exercise_time = Integer.parseInt(DataTools.getByteHexCode(
					this.msg, 13, 14), 16);
			this.Distance = Integer.parseInt(DataTools.getByteHexCode(this.msg,
					15, 16), 16);
			this.Status = Integer.parseInt(DataTools.getByteHexCode(this.msg,
					17, 17), 16);
			int value = Integer.parseInt(DataTools.getByteHexCode(msg, 18, 18),16);
			BigDecimal rate =new BigDecimal(value+"");  
			BigDecimal hundred =new BigDecimal("100");  
			BigDecimal point =new BigDecimal("1.6");  
			// The battery byte is divided by 100, rounded half-up to two places, and 1.6 is added:
			// 0x64 (100) gives 2.6 volts.
			rate=rate.divide(hundred,2,BigDecimal.ROUND_HALF_UP);  
			this.BatteryVoltage = rate.add(point).doubleValue();
		} catch (Exception e) {
			// Fields set before the failing parse keep their values.
			this.IsError = true;
			e.printStackTrace();
		}
	}
}
