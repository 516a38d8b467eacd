/*
 * Converts Bluetooth measurement beans (blood pressure, height, two weight variants, pedometer,
 * sleep) into storage records, converts stored pedometer and sleep records back, and builds device
 * and scale-user beans from stored device, binding and member entities. Date strings pass through
 * TimeTool with format code 1, "yyyy-MM-dd HH:mm:ss", and most decimal readings are rounded to two
 * places by getInterceptValue before they are stored. Each record built from a bean gets a fresh
 * id from generateId, while the sleep and pedometer record-to-record conversions keep the existing
 * id. The file also holds standalone body-composition estimates and an age calculation; the public
 * methods are static and share no state.
 */
package com.calrovia.dp.storage;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SexType;
import com.calrovia.ble.bean.SleepInfo_A4;
import com.calrovia.ble.bean.UnitType;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.WeightRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * FileName: DataTools.java
 * Purpose:数据转化工具
 */
public class DataTools {
    

	/**
	 * 数据类型转变，BloodPressure实体转换成BPRecord实体
	 * @param data bloodPressureData实体
	 * @return bpRecord实体
	 */
	public static BPRecord bpData2bpRecord(BloodPressureData data) {
		// Builds a new BPRecord with a fresh id; measurementDate is parsed from the bean's date
		// string while utc keeps that same string unparsed, so both fields describe one moment in
		// two forms.
		BPRecord mBPRecord = new BPRecord();
		mBPRecord.id = com.calrovia.tools.Tools.generateId();
		mBPRecord.deviceId = data.getDeviceId();
		mBPRecord.deviceSn = data.getDeviceSn();
		mBPRecord.measurementDate = TimeTool.StringToDate(data.getDate(), 1);
		mBPRecord.systolicPressure = data.getSystolic();
		mBPRecord.diastolicPressure = data.getDiastolic();
		mBPRecord.heartRate = data.getPulseRate();
		// Any non-null flag text other than the exact string shown counts as an irregular
		// heartbeat; a null flag means none.
		mBPRecord.irregularHeartbeat = data.getIrregularPulseDetectionFlag() != null
				&& !"NO IRREGULAR PULSE DETECTED".equals(data.getIrregularPulseDetectionFlag());
		// movementError comes from the mean arterial pressure value: exactly 1 gives true, any
		// other value false.
		mBPRecord.movementError = data.getMeanArterialPressure() == 1 ? true
				: false;
		mBPRecord.utc = data.getDate();
		mBPRecord.userNo = data.getUserId();
		mBPRecord.battery = data.getBattery();
		return mBPRecord;
	}

	public static HeightRecord heightData2HightRecord(HeightData data){
		// Same pattern as the blood pressure conversion, with a fresh id, the parsed
		// measurementDate and the raw date string in utc; height is copied without rounding.
		HeightRecord record = new HeightRecord();
		record.id = com.calrovia.tools.Tools.generateId();
		record.deviceId = data.getDeviceId();
		record.deviceSn = data.getDeviceSn();
		record.measurementDate = TimeTool.StringToDate(data.getDate(), 1);
		record.utc = data.getDate();
		record.height = data.getHeight();
		record.battery = data.getBattery();
		return record;
	}
	/**
	 * 数据类型转变，WeightData_A2实体转换成WeightRecord实体
	 * @param data WeightData_A2实体
	 * @return WeightRecord实体
	 */
	public static WeightRecord weightData2WeightRecord(WeightData_A2 data){
		// Weight, body fat, body water, muscle and bone are each rounded to two decimals, e.g.
		// 68.456 becomes 68.46; resistance is copied as is from getResistance_2, and created is
		// stamped with the current time, not the measurement time.
		WeightRecord mWeightRecord =new WeightRecord();
		mWeightRecord.id = com.calrovia.tools.Tools.generateId();
		mWeightRecord.deviceId = data.getDeviceId();
		mWeightRecord.deviceSn = data.getDeviceSn();
		mWeightRecord.measurementDate = TimeTool.StringToDate(data.getDate(), 1);
		mWeightRecord.weight = DataTools.getInterceptValue(data.getWeight())  ;
		mWeightRecord.utc = data.getDate();
		mWeightRecord.pbf =  DataTools.getInterceptValue(data.getBodyFatRatio()) ;
		mWeightRecord.resistance = data.getResistance_2() ;
		mWeightRecord.bodyWater =  DataTools.getInterceptValue(data.getBodyWaterRatio());
		mWeightRecord.muscle =DataTools.getInterceptValue( data.getMuscleMassRatio());
		mWeightRecord.bone =DataTools.getInterceptValue( data.getBoneDensity());
		mWeightRecord.battery = data.getBattery();
		mWeightRecord.created=new Date();
		return mWeightRecord;
	}
	
	/**
	 * 数据类型转变，WeightData_A3实体转换成WeightRecord实体
	 * @param data WeightData_A3实体
	 * @return WeightRecord实体
	 */
	public static WeightRecord weightData2WeightRecord(WeightData_A3 data){
		// Mirrors the WeightData_A2 overload field for field, except that resistance is taken from
		// getImpedance.
		WeightRecord mWeightRecord =new WeightRecord();
		mWeightRecord.id = com.calrovia.tools.Tools.generateId();
		mWeightRecord.deviceId = data.getDeviceId();
		mWeightRecord.deviceSn = data.getDeviceSn();
		mWeightRecord.measurementDate = TimeTool.StringToDate(data.getDate(), 1);
		mWeightRecord.weight = DataTools.getInterceptValue(data.getWeight())  ;
		mWeightRecord.utc = data.getDate();
		mWeightRecord.pbf =  DataTools.getInterceptValue(data.getBodyFatRatio()) ;
		mWeightRecord.resistance = data.getImpedance() ;
		mWeightRecord.bodyWater = DataTools.getInterceptValue( data.getBodyWaterRatio());
		mWeightRecord.muscle = DataTools.getInterceptValue(data.getMuscleMassRatio());
		mWeightRecord.bone = DataTools.getInterceptValue(data.getBoneDensity());
		mWeightRecord.battery = data.getBattery();
		mWeightRecord.created=new Date();
		return mWeightRecord;
	}
	
	/**
	 * 数据类型转变，PedomterData实体转换成PedomterRecord实体
	 * @param data PedometerData实体
	 * @return PedomterRecord实体
	 */
	public static PedometerRecord pedometerData2PedometerData(PedometerData data){
	
		// Builds a record with dataType 0; numeric exerciseTime, distance and sleepStatus are
		// stored as decimal strings (a distance of 1.5 becomes "1.5"), which
		// pedometerRecord2PedometerData parses back later.
		PedometerRecord mPedometerRecord=new PedometerRecord();

		mPedometerRecord.id=com.calrovia.tools.Tools.generateId();
		mPedometerRecord.deviceId=data.getDeviceId();
		mPedometerRecord.deviceSn=data.getDeviceSn();

		mPedometerRecord.measurementDate=TimeTool.StringToDate(data.getDate(), 1);

		mPedometerRecord.userNo = data.getUserNo();
		mPedometerRecord.utc=data.getDate();
		mPedometerRecord.runSteps=data.getRunSteps();


		mPedometerRecord.walkSteps = data.getWalkSteps();
		// Examount and calories are rounded to two decimals; the step counts above are copied
		// unchanged.
		mPedometerRecord.examount=DataTools.getInterceptValue(data.getExamount())  ;
		mPedometerRecord.calories=DataTools.getInterceptValue(data.getCalories());
		mPedometerRecord.exerciseTime = data.getExerciseTime()+"";

		mPedometerRecord.distance=data.getDistance()+"";
		mPedometerRecord.battery=data.getBattery();
		mPedometerRecord.sleepStatus=data.getSleepStatus()+"";

		mPedometerRecord.dataType=0;
		mPedometerRecord.intensityLevel=data.getIntensityLevel();
		

		return mPedometerRecord;

	}
	/**
	 * 数据类型转变，PedomterData实体转换成PedomterRecord实体
	 * @param data PedometerData实体
	 * @return PedomterRecord实体
	 */
	public static PedometerRecord pedometerData2PedometerData_A4(PedometerData data){
	
		PedometerRecord mPedometerRecord=new PedometerRecord();
		mPedometerRecord.id=com.calrovia.tools.Tools.generateId();
		mPedometerRecord.deviceId=data.getDeviceId();
		mPedometerRecord.deviceSn=data.getDeviceSn();

		mPedometerRecord.measurementDate=TimeTool.StringToDate(data.getDate(), 1);

		mPedometerRecord.userNo = data.getUserNo();
		// utc holds the parsed measurement time in milliseconds as a decimal string, unlike the
		// other conversions, which store the raw date text; a null date string leaves
		// measurementDate null and this line then throws NullPointerException.
		mPedometerRecord.utc=Long.toString(mPedometerRecord.measurementDate.getTime());
		mPedometerRecord.runSteps=data.getRunSteps();


		mPedometerRecord.walkSteps = data.getWalkSteps();
		mPedometerRecord.examount=DataTools.getInterceptValue(data.getExamount())  ;
		mPedometerRecord.calories=DataTools.getInterceptValue(data.getCalories());
		mPedometerRecord.exerciseTime = data.getExerciseTime()+"";

		mPedometerRecord.distance=data.getDistance()+"";
		mPedometerRecord.battery=data.getBattery();
		
		// In this variant sleepStatus is fixed at "0" and dataType at 1 whatever the bean holds.
		mPedometerRecord.sleepStatus="0";

		mPedometerRecord.dataType=1;
		mPedometerRecord.intensityLevel=data.getIntensityLevel();
		

		return mPedometerRecord;

	}
	

	/**
	 * 数据类型转变，将保存数据时的计步数据实体转换成上传数据实体
	 * @param mPedometerRecord
	 * @return PedometerData
	 */
	public static PedometerData pedometerRecord2PedometerData(PedometerRecord mPedometerRecord){
		// A null record returns null; the Date is formatted back to "yyyy-MM-dd HH:mm:ss", and
		// userNo and broadcastId are left unset in this overload.
		if(mPedometerRecord == null) return null;

		PedometerData data = new PedometerData();
		data.setDeviceSn(mPedometerRecord.deviceSn);
		data.setDate(TimeTool.DateToString(mPedometerRecord.measurementDate,1));
		data.setDeviceId(mPedometerRecord.deviceId);
		data.setWalkSteps(mPedometerRecord.walkSteps);
		data.setRunSteps(mPedometerRecord.runSteps);
		data.setExamount(mPedometerRecord.examount);
		data.setCalories(mPedometerRecord.calories);
		// Each string field is parsed only when non-null and non-empty, so an absent value leaves
		// the bean's default; a non-numeric string throws NumberFormatException.
		if(mPedometerRecord.exerciseTime !=null && !mPedometerRecord.exerciseTime.equals("") && !(mPedometerRecord.exerciseTime.length() ==0)){
			data.setExerciseTime(Integer.parseInt(mPedometerRecord.exerciseTime));
		}
		
		if(mPedometerRecord.distance !=null && !mPedometerRecord.distance.equals("") && !(mPedometerRecord.distance.length() ==0)){
			// Distance is parsed as a double, so a value stored as "1.5" comes back as 1.5.
			data.setDistance(Double.parseDouble(mPedometerRecord.distance));
		}

		if(mPedometerRecord.sleepStatus !=null && !mPedometerRecord.sleepStatus.equals("") && !(mPedometerRecord.sleepStatus.length() ==0)){
			data.setSleepStatus(Integer.parseInt(mPedometerRecord.sleepStatus));
		}

		data.setBattery(mPedometerRecord.battery);
		data.setIntensityLevel(mPedometerRecord.intensityLevel);
		return data;
	}

	//数据类型转变，将PedometerRecord类转换成这PedometerData类
	public static PedometerData pedometerRecord2PedometerData(PedometerRecord mPedometerRecord,DeviceBinding binding){
		// Same conversion as the one-argument overload, but broadcastId and userNo are also taken
		// from the binding; a null record or a null binding returns null.
		if(mPedometerRecord == null || binding == null) return null;

		PedometerData data = new PedometerData();
		data.setDeviceSn(mPedometerRecord.deviceSn);
		data.setBroadcastId(binding.broadcast);
		data.setDate(TimeTool.DateToString(mPedometerRecord.measurementDate,1));
		data.setDeviceId(mPedometerRecord.deviceId);
		data.setUserNo(binding.userNo);
		data.setWalkSteps(mPedometerRecord.walkSteps);
		data.setRunSteps(mPedometerRecord.runSteps);
		data.setExamount(mPedometerRecord.examount);
		data.setCalories(mPedometerRecord.calories);
		if(mPedometerRecord.exerciseTime !=null && !mPedometerRecord.exerciseTime.equals("") && !(mPedometerRecord.exerciseTime.length() ==0)){
			data.setExerciseTime(Integer.parseInt(mPedometerRecord.exerciseTime));
		}
		
		if(mPedometerRecord.distance !=null && !mPedometerRecord.distance.equals("") && !(mPedometerRecord.distance.length() ==0)){
			data.setDistance(Double.parseDouble(mPedometerRecord.distance));
		}

		if(mPedometerRecord.sleepStatus !=null && !mPedometerRecord.sleepStatus.equals("") && !(mPedometerRecord.sleepStatus.length() ==0)){
			data.setSleepStatus(Integer.parseInt(mPedometerRecord.sleepStatus));
		}

		data.setBattery(mPedometerRecord.battery);
		data.setIntensityLevel(mPedometerRecord.intensityLevel);
		return data;
	}
	
	private PedometerData pedometerRecord2PedometerDataBySleep(PedometerRecord mPedometerRecord){
		if(mPedometerRecord == null) return null;

		PedometerData data = new PedometerData();
		data.setDeviceSn(mPedometerRecord.deviceSn);
		
		data.setDate(TimeTool.DateToString(mPedometerRecord.measurementDate,1));
		data.setDeviceId(mPedometerRecord.deviceId);
		
		data.setWalkSteps(mPedometerRecord.walkSteps);
		data.setRunSteps(mPedometerRecord.runSteps);
		data.setExamount(mPedometerRecord.examount);
		data.setCalories(mPedometerRecord.calories);
		if(mPedometerRecord.exerciseTime !=null && !mPedometerRecord.exerciseTime.equals("") && !(mPedometerRecord.exerciseTime.length() ==0)){
			data.setExerciseTime(Integer.parseInt(mPedometerRecord.exerciseTime));
		}
		
		if(mPedometerRecord.distance !=null && !mPedometerRecord.distance.equals("") && !(mPedometerRecord.distance.length() ==0)){
			data.setDistance(Integer.parseInt(mPedometerRecord.distance));
		}

		if(mPedometerRecord.sleepStatus !=null && !mPedometerRecord.sleepStatus.equals("") && !(mPedometerRecord.sleepStatus.length() ==0)){
			data.setSleepStatus(Integer.parseInt(mPedometerRecord.sleepStatus));
		}

		data.setBattery(mPedometerRecord.battery);
		data.setIntensityLevel(mPedometerRecord.intensityLevel);
		return data;
	}
	
	/**
	 * 数据类型转变，将Device实体转换成LsDeviceInfo实体，其中重要字段为deviceType,password,broadcastId
	 * @param device Device实体
	 * @param binding DeviceBinding实体
	 * @return LsDeviceInfo实体
	 */
	public static LsDeviceInfo device2lsDevice(Device device,DeviceBinding binding){
		// Returns null unless communicationType is 4, 5 or 6; for those it copies device identity,
		// model and version fields and takes password and broadcast ID from the binding, which
		// must then be non-null. A null device throws NullPointerException.
		LsDeviceInfo mLsDeviceInfo =null;
		if(device.communicationType==5||device.communicationType==6||device.communicationType==4){
			mLsDeviceInfo=new LsDeviceInfo();
			mLsDeviceInfo.setDeviceType(device.deviceType);
			mLsDeviceInfo.setPassword(binding.password);
			mLsDeviceInfo.setBroadcastID(binding.broadcast);
			mLsDeviceInfo.setDeviceName(device.deviceName);
			mLsDeviceInfo.setDeviceId(device.id);
			mLsDeviceInfo.setDeviceSn(device.sn);
			mLsDeviceInfo.setModelNumber(device.modelNum);
			mLsDeviceInfo.setSoftwareVersion(device.softwareVersion);
			mLsDeviceInfo.setHardwareVersion(device.hardwareVersion);
		}
		return mLsDeviceInfo;
	}
	

	
	/**
	 * 将Member类的信息转换成WeightUserInfo
	 * @param member   member实体
	 * @param device   device实体
	 * @param binding  bingding实体
	 * @return WeightUserInfo 体重秤体脂秤专用实体
	 */
	public static WeightUserInfo beWeightUserInfo(DeviceBinding binding,Device device ,Member member){
		// Returns null when any input is null. Sex is set only for member.sex 1 (male) or 2
		// (female) and the unit only for weightUnit "kg" or "lb"; other values leave those fields
		// unset, and a null weightUnit throws NullPointerException.
		WeightUserInfo mUserInfo = null;
		if(binding == null || device == null || member == null){
		return null;
		}
		mUserInfo = new WeightUserInfo();

		mUserInfo.setDeviceId(device.id);
		// binding.userNo is narrowed to short for the product user number.
		mUserInfo.setProductUserNumber((short)binding.userNo);

		if(member.sex == 1){
		mUserInfo.setSex(SexType.MALE);
		}else if(member.sex == 2){
			mUserInfo.setSex(SexType.FEMALE);
		}
		mUserInfo.setAge(member.age);
		mUserInfo.setHeight((float) member.height);
		mUserInfo.setAthleteActivityLevel(member.athleteActivityLevel);
		if(member.weightUnit.equals("kg")){
			mUserInfo.setUnit(UnitType.UNIT_KG);
		}else if(member.weightUnit.equals("lb")){
			mUserInfo.setUnit(UnitType.UNIT_LB);
		}
		mUserInfo.setGoalWeight((float)member.weightGoal);
		mUserInfo.setWaistline((float)member.waist);

		return mUserInfo;
	
	}

	public static List listCopy(List oldList){
		// Copies each element, which must be a PedometerRecord, into a new record. Only the fields
		// below are carried, so id, utc, battery, dataType and userNo stay at their defaults.
		// Strings are duplicated, but measurementDate refers to the same Date object, so changing
		// that Date affects both copies.
		List newList = new ArrayList();
		PedometerRecord pRecord;
		for (int i = 0; i < oldList.size(); i++) {
			 pRecord = (PedometerRecord) oldList.get(i);
			 PedometerRecord newPedometerRecord=new PedometerRecord();
			// memberId, deviceId, deviceSn, distance and sleepStatus must be non-null because new
			// String(null) throws; only exerciseTime is guarded.
			newPedometerRecord.memberId=new String(pRecord.memberId);
			newPedometerRecord.calories = pRecord.calories;
			newPedometerRecord.deviceId=new String(pRecord.deviceId);
			newPedometerRecord.deviceSn= new String(pRecord.deviceSn);
			newPedometerRecord.examount= pRecord.examount;
			newPedometerRecord.distance= new String(pRecord.distance);
			if(pRecord.exerciseTime!=null){
			newPedometerRecord.exerciseTime=new String(pRecord.exerciseTime);
			}
			newPedometerRecord.runSteps=pRecord.runSteps;
			newPedometerRecord.walkSteps=pRecord.walkSteps;
			newPedometerRecord.sleepStatus=new String(pRecord.sleepStatus);
			newPedometerRecord.measurementDate=pRecord.measurementDate;
			newPedometerRecord.intensityLevel=pRecord.intensityLevel;
			newList.add(newPedometerRecord);
		}
		return newList;
	}
	
	public static Double getInterceptValue(double beforeValue) {
		// Rounds half up to two decimals through BigDecimal and returns the boxed double, e.g.
		// 68.456 gives 68.46 and 68.454 gives 68.45.
		Double afterValue = 0.0;
		
		BigDecimal mBigDecimal = new BigDecimal(beforeValue);
		//2为小数点位数，4为舍弃的方法
		afterValue = mBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
		return afterValue;
	}
	
	public static Double getInterceptValue(double beforeValue,int dp) {
		// Like the two-place overload but with dp decimal places; a negative dp rounds left of the
		// point, e.g. dp -1 turns 1234.5 into 1230.0.
		Double afterValue = 0.0;
		
		BigDecimal mBigDecimal = new BigDecimal(beforeValue);
		//dp为小数点位数，4为舍弃的方法
		afterValue = mBigDecimal.setScale(dp, BigDecimal.ROUND_HALF_UP).doubleValue(); 
		return afterValue;
	}

   
    

	
	
	
	public static int getAgeByBirthday(Date birthDay) {
		
		 // Computes completed years: the year difference is reduced by one when the current month
		 // is earlier than the birth month, or the same month with an earlier day. For example, a
		 // birthday on month 5 day 20 checked on month 5 day 10 yields the year difference minus
		 // one.
		 Calendar cal = Calendar.getInstance();  
	       
	        if (cal.before(birthDay)) {  
	            throw new IllegalArgumentException(  
	                    "The birthDay is before Now.It's unbelievable!");  
	        }  
	          
	        int yearNow = cal.get(Calendar.YEAR);  
	        int monthNow = cal.get(Calendar.MONTH)+1;  
	        int dayOfMonthNow = cal.get(Calendar.DATE);  
	          
	        // The same Calendar is reused, so the current date fields must be read before setTime
	        // replaces them with the birthday.
	        cal.setTime(birthDay);  
	        int yearBirth = cal.get(Calendar.YEAR);  
	        int monthBirth = cal.get(Calendar.MONTH)+1;  
	        int dayOfMonthBirth = cal.get(Calendar.DATE);  
	          
	        int age = yearNow - yearBirth;   
	        
	        if (monthNow <= monthBirth) {  
	            if (monthNow == monthBirth) {  
	                if (dayOfMonthNow < dayOfMonthBirth) age--;  
	            }else{  
	                age--;  
	            }  
	        }  
	        return age; 
		
		
		
		}

	/**
	 * 
	 * @param weightLiabs   称量重量
	 * @param age	      年龄
	 * @param height	      身高
	 * @param sex	      0为女，1为男
	 * @return	           返回基础代谢
	 * 	
	 */

	public static double getBasalMetabolism(double weightLiabs,int age,double height,int sex){
		// sex 0 and sex 1 select different linear formulas in weight, age and height; any other
		// sex value returns 0.
		double basalMetabolism = 0;
		if(sex == 0){
			basalMetabolism=-72.421+30.809*height+1.795*weightLiabs-2.444*age;
		}else if(sex ==1){
			basalMetabolism=-40.135+25.669*height+6.067*weightLiabs-1.964*age;
		}
		return basalMetabolism;

	}
	
	/**
	 * 
	 * @param weightLiabs   称量重量
	 * @param age	      年龄
	 * @param height	      身高
	 * @param sex	      0为女，1为男
	 * @return	           身体水分含量
	 * 	
	 */
	public static double getBodyWater(double weightLiabs,int age,double height,int sex){
		
		double bodyWater =0;
		// Height is divided by 100 and age reduced by 10 before use; a non-positive age returns 0,
		// a result below 30 is raised to 30, and a sex other than 0 or 1 returns 0.
		int newAge = age-10;
		int minBodyWater=30;
		double newHeight = height/100;
		if(age<=0){
			return 0;
		}
		 switch(sex){
		  case 0:
			  bodyWater =30.849+259672.5*newHeight*newHeight/weightLiabs/newAge+0.372*newAge/newHeight/weightLiabs
					  -newHeight*2.581*weightLiabs/newAge;
			  if(bodyWater<minBodyWater){
				  bodyWater=minBodyWater;
			  }
			  break;
		  case 1:
			  bodyWater =23.018+201468.7*newHeight*newHeight/weightLiabs/newAge+160.445*newHeight/weightLiabs
					  +421.543/weightLiabs/newHeight;
			  if(bodyWater<minBodyWater){
				  bodyWater=minBodyWater;
			  }
			  
			  break;
		 }
		 
		return bodyWater;
	}
	/**
	 * 
	 * @param weightLiabs   称量重量
	 * @param sex	      0为女，1为男
	 * @return	    骨骼含量
	 * 
	 */

	public static double getBone(double weightLiabs,int sex){
	   
		// Weight 0 returns 0, as does a sex other than 0 or 1. Example with weight 60: 0.116 +
		// 0.0525 × 60 = 3.266 for sex 0, and -1.22 + 0.0944 × 60 = 4.444 for sex 1.
		double bone=0;
		if(weightLiabs==0){
			return 0;
		}
		 
		 switch(sex){
		  case 0:
			  bone	= 0.116+0.0525*weightLiabs;
			  break;
		  case 1:
			  bone	=-1.22+0.0944*weightLiabs;
			  break;
		  }
		
	
	    return bone;	    	
	}
	/**
	 * 
	 * @param weightLiabs   称量重量
	 * @param age	      年龄
	 * @param height	      身高
	 * @param sex	      0为女，1为男
	 * @return	           返回体脂肪率
	 * 	
	 */

	public static double getFAT(double weightLiabs,double age,double height,int Resistance,int sex){
	 // Same scaling as getBodyWater (height / 100, age - 10); Resistance is a divisor in both
	 // formulas and also a linear term for sex 0. Non-positive age returns 0, results under 5 are
	 // raised to 5, and a sex other than 0 or 1 returns 0.
	 double bodyFAT =0;
	 double newAge = age-10;
	 double newHeight = height/100;
	 double fatConstant;
	 double minBodyFat=5;
	 if(age<=0){
		 return 0;
	 }
	 switch(sex){
	  case 0:
		  fatConstant = 0.05975;
		  bodyFAT =  60.300 - 486583.0*newHeight*newHeight/weightLiabs/newAge + 9.146*weightLiabs/newHeight/newHeight/newAge
				  -newHeight*(251.193*newHeight)/weightLiabs/Resistance+1625303/newAge/newAge-newAge*0.0139
				  +fatConstant* Resistance;
		  if(bodyFAT < minBodyFat){
			  bodyFAT = minBodyFat;
		  } 
		  break;
	  case 1:
		  bodyFAT = 7816.359/newHeight/newAge+(57.621 - 186.422*newHeight*newHeight/weightLiabs- 382280.0*newHeight*newHeight/weightLiabs/newAge
				  +128.005*weightLiabs/newHeight/newAge- 0.0728*weightLiabs/newHeight)-3.333*weightLiabs/newHeight/newHeight
				  /Resistance;
		  if(bodyFAT <5){
			  bodyFAT =minBodyFat;
		  }
		  break;
	 }
		
	return bodyFAT ;
}
	/**
	 * 
	 * @param weightLiabs    体重
	 * @param BF	      体脂肪
	 * @param sex	      0为女，1为男
	 * @return	           返回肌肉含量
	 * 
	 */
	  
	public static double getMuscle(double weightLiabs,double BF,int sex){
		// A body fat value of exactly 0 returns 0, as does a sex other than 0 or 1. Example for
		// sex 1, weight 70, BF 20: 1.13 + 63.98 - 12.796 = 52.314.
		double muscle=0;
		if(BF==0){
			return 0;
		}
		switch(sex){
		  case 0:
			  muscle = 0.95*weightLiabs - 0.0095*BF * weightLiabs- 0.13 ;
			break;
		  case 1:
			  muscle =1.13+0.914*weightLiabs- 0.00914*BF*weightLiabs;
			  break;
		}
		return muscle;
	}
 
	public static LsDeviceInfo getLsDeviceInfoByDevice(Device device,DeviceBinding binding){
		// Unlike device2lsDevice, builds the info for any communicationType and copies only name,
		// id, serial number, type, password and broadcast ID; both arguments must be non-null.
		LsDeviceInfo info = new LsDeviceInfo();
		info.setDeviceName(device.deviceName);
		info.setDeviceId(device.id);
		info.setDeviceSn(device.sn);
		info.setPassword(binding.password);
		info.setDeviceType(device.deviceType);
		info.setBroadcastID(binding.broadcast);
		return info;
		
	}
	
	public static SleepInfoA4 pedometerRecord2SleepInfoA4(PedometerRecord mPedometerRecord){
		// Maps a pedometer record onto a sleep record, keeping its id and carrying intensityLevel
		// over as sleepLevel; the record must be non-null.
		SleepInfoA4 sinfo = new SleepInfoA4();
		sinfo.id=mPedometerRecord.id;
		sinfo.accountId=mPedometerRecord.accountId;
		sinfo.memberId=mPedometerRecord.memberId;
		sinfo.deviceId=mPedometerRecord.deviceId;
		sinfo.measurementDate=mPedometerRecord.measurementDate;
		sinfo.sleepLevel=mPedometerRecord.intensityLevel;
		sinfo.deleted=mPedometerRecord.deleted;
		sinfo.remark=mPedometerRecord.remark;
		
		return sinfo;
		
	}
	public static List sleepInfoA42PedometerRecord(List sleepInfoA4List){
		// A null or empty input returns null rather than an empty list; each element must be a
		// SleepInfoA4 and becomes a record with the same id, dataType 2 and sleepLevel copied into
		// intensityLevel.
		List<PedometerRecord> list = null;
		if(sleepInfoA4List!=null&&sleepInfoA4List.size()>0){
			list=new ArrayList();
		for (int i = 0; i < sleepInfoA4List.size(); i++) {
			 SleepInfoA4 sleepInfoA4=(SleepInfoA4) sleepInfoA4List.get(i);
			 PedometerRecord mPedometerRecord=new PedometerRecord();
			mPedometerRecord.id=sleepInfoA4.id;
			mPedometerRecord.accountId=sleepInfoA4.accountId;
			mPedometerRecord.memberId=sleepInfoA4.memberId;
			mPedometerRecord.deviceId=sleepInfoA4.deviceId;
			mPedometerRecord.measurementDate=sleepInfoA4.measurementDate;
			mPedometerRecord.intensityLevel=sleepInfoA4.sleepLevel;
			mPedometerRecord.dataType=2;
			mPedometerRecord.deleted=sleepInfoA4.deleted;
			mPedometerRecord.remark=sleepInfoA4.remark;
			list.add(mPedometerRecord);
		}
		
	}
		return list;
		
	}
	public static SleepInfoA4 sleepInfo_A42SleepInfoA4(SleepInfo_A4 sleep_A4) {
		// Gives the sleep record a fresh id, parses the date string with format code 1 and keeps
		// the bean's own utc value alongside it; sleepStatus becomes sleepLevel.
		SleepInfoA4 mSleepInfo = new SleepInfoA4();
		mSleepInfo.id = com.calrovia.tools.Tools.generateId();
		mSleepInfo.deviceId = sleep_A4.getDeviceId();
		mSleepInfo.measurementDate = TimeTool.StringToDate(sleep_A4.getDate(), 1);
		mSleepInfo.sleepLevel = sleep_A4.getSleepStatus();
		mSleepInfo.utc = sleep_A4.getUtc();
		return mSleepInfo;
	}
	
	
	
	
}
