package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.ReceiveDataCallback;
import com.calrovia.ble.bean.HourSystem;
import com.calrovia.ble.bean.LengthUnit;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.SexType;
import com.calrovia.ble.bean.UnitType;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.login.AccountLoginManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.storage.SignupCallBack;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.AccessSharedPreferences;
import java.util.List;

/**
 * Keeps the logged-in account state and the server sync queue, pushes member settings to paired
 * BLE devices, and maintains day, week and month statistics for height, weight and blood pressure
 * records.
 */
@SuppressLint("SimpleDateFormat")
public class BasisLocalData {

	/**
	 * 将成员信息写入绑定的蓝牙设备（手环或体重秤）
	 * @param baseMeasureData
	 */
	public boolean setUserMsg2BLE(DeviceBinding baseMeasureData){
		// Returns false for a missing or deleted binding, a missing device, a device type other
		// than "04" or "02", or any exception. Otherwise it returns the result of the BLE manager
		// call.
		try {
			if (baseMeasureData == null || baseMeasureData.deleted == 1) {
				return false;
			}
		Device mDevice = (Device) DataFactory.getInstance(myContext).getEntity(Device.class, " id ='?' and deleted = ?", new String[]{baseMeasureData.deviceId,"0"});
		// Only communication types 4, 5 and 6 receive user info. Every other type returns false
		// before the member is looked up.
		if (mDevice == null || (mDevice.communicationType!=4 && mDevice.communicationType!=5 && mDevice.communicationType!=6)){
			return false;
		}
		Member mMemeber = (Member) DataFactory.getInstance(myContext).getEntity(Member.class, " id = '?' and deleted = ?", new String[]{baseMeasureData.memberId,"0"});
		if(mDevice != null && mMemeber != null && mDevice.deviceType.equals("04")){// 04 is 運動手環

			MemberGoal goal = getLastMemberGoalBeforTime(mMemeber.id,System.currentTimeMillis(),1,1);
			PedometerUserInfo pedometerUserInfo = new PedometerUserInfo();
			pedometerUserInfo.setProductUserNumber((byte)1);
			pedometerUserInfo.setMemberId(mMemeber.id);
			pedometerUserInfo.setDeviceId(mDevice.id);
			pedometerUserInfo.setWeight((float)mMemeber.weight);
			// Height is stored in centimetres and sent in metres: 175 becomes 1.75.
			pedometerUserInfo.setHeight((float)mMemeber.height/100.f);
			pedometerUserInfo.setAge(mMemeber.getAgeFromBirthday(mMemeber.birthday));
			// On this path the athlete flag comes from a non-zero waist. The scale path below uses
			// athleteActivityLevel instead.
			pedometerUserInfo.setAthlete((mMemeber.waist!=0));
			pedometerUserInfo.setAthleteActivityLevel(0);
			pedometerUserInfo.setUserGender(mMemeber.sex==1 ? SexType.MALE: SexType.FEMALE);
			if (goal != null){
				// The device takes a weekly target, so the daily goal is multiplied by 7: 8000
				// becomes 56000. With no goal the default is 10000 × 7 = 70000.
				pedometerUserInfo.setWeekTargetSteps(goal.goal*7);
			}else{
				//没有配置拿默认值
				pedometerUserInfo.setWeekTargetSteps(10000*7);
			}
			int setting_24hour_to_setting = 1;
			// The preference defaults to true, so the clock is 24-hour unless the user switched it
			// off. The initial value of 1 is always overwritten.
			setting_24hour_to_setting = AccessSharedPreferences.readProperty(myContext,"setting_24hour",true) ? 1 :0;

			if (setting_24hour_to_setting == 1){
				pedometerUserInfo.setHourSystem(HourSystem.HOUR_24);
			}else{
				pedometerUserInfo.setHourSystem(HourSystem.HOUR_12);
			}
			// Any distance unit other than "mile", including null, falls back to kilometres.
			if ("mile".equals(getAccount().distanceUnit)){
				pedometerUserInfo.setLengthUnit(LengthUnit.MILE);
			}else{
				pedometerUserInfo.setLengthUnit(LengthUnit.KILOMETER);
			}
			pedometerUserInfo.setWeekStart(1);
			return LsBleManager.newInstance().setPedometerUserInfo(pedometerUserInfo);
		}else if(mDevice != null && mMemeber != null && mDevice.deviceType.equals("02")) { //02 is 體重秤

			int mage = 0;
			// A missing birthday sends age 0.
			if(mMemeber.birthday == null){
				mage = 0;
			}else{
				mage = mMemeber.getAgeFromBirthday(mMemeber.birthday);
			}

			WeightUserInfo weightUserInfo = new WeightUserInfo();
			weightUserInfo.setMemberId(mMemeber.id);
			weightUserInfo.setDeviceId(mDevice.id);
			weightUserInfo.setProductUserNumber((short)baseMeasureData.userNo);
			if(mMemeber.sex==1){
				weightUserInfo.setSex(SexType.MALE);
			}else{
				weightUserInfo.setSex(SexType.FEMALE);
			}
			// Age is narrowed to a byte, so only values up to 127 arrive unchanged.
			weightUserInfo.setAge((byte)mage);
			weightUserInfo.setHeight((float)(mMemeber.height/100.0));
			weightUserInfo.setAthleteActivityLevel(mMemeber.athleteActivityLevel);
			// The flag is only ever set to true. A zero level leaves the WeightUserInfo default in
			// place.
			if(mMemeber.athleteActivityLevel!=0){
				weightUserInfo.setAthlete(true);
			}
			// A weight unit other than "kg" or "lb" leaves the unit unset.
			if(mMemeber.weightUnit.equals("kg")){
				weightUserInfo.setUnit(UnitType.UNIT_KG);
			}else if(mMemeber.weightUnit.equals("lb")){
				weightUserInfo.setUnit(UnitType.UNIT_LB);
			}
			// The goal weight is sent multiplied by ten: 65.5 becomes 655.
			weightUserInfo.setGoalWeight((float)mMemeber.weightGoal*10);
			weightUserInfo.setWaistline((float)(mMemeber.waist));
			return LsBleManager.newInstance().setProductUserInfo(weightUserInfo);
		}else{
			return false;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public Context myContext;
	
	/**
	 * Saves the unit locally first and queues the server job only after that succeeds. Returns
	 * false with nothing queued when the database is unavailable, there is no account, or the save
	 * throws.
	 */
	public boolean setWeightUnit(String weightUnit)
	{
		if(!DBcompetence()||this.accountId == null)
		{
			return false;
		}
		Account account = getAccount();
		account.weightUnit = weightUnit;
		try {
			DataFactory.getInstance(myContext).replace(account);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		AsynParameter ap = new AsynParameter();
		ap.weightUnit = account.weightUnit;
		ap.key = 46;
		queue.enqueue(ap);//online
		// serverThread must already exist here, which means signup or login has run.
		serverThread.interrupt();
		return true;
	}

	int WorkMode = 0;
	
	private int InitStatus = 0;
	
	/**
	 * Rejects a null account, a null or empty member list, or InitStatus 0. Outside WorkMode 2,
	 * true only means the request was handed to the login manager. The outcome arrives through the
	 * callback.
	 */
	public boolean signup(Account account,List optionalRecords, List members,SignupCallBack callBack)
	{
		if(account == null || members == null || members.size() == 0)
			return false;
		
		if (InitStatus == 0) {
			return false;
		}
		signupCallBack=callBack;
		// A new queue replaces any earlier one, so jobs that were still pending are dropped.
		queue = new BlockingQueue(1000);
		localDateHandler.account=account;
		localDateHandler.optionalRecords=optionalRecords;
		localDateHandler.records=members;
		if (WorkMode == 2) {
			//離綫模式
			try {
				// In offline mode the callback must not be null. An existing database for this
				// username counts as a failed signup.
				if (isExistDb(account.username)) {
					signupCallBack.onFail();
					return false;
				}
				// The database name must be set before the adds so that the records land in the
				// new user's database.
				DataFactory.getInstance(myContext).setDbname(account.username);
				DataFactory.getInstance(myContext).add(account);	
				if (optionalRecords!=null&&optionalRecords.size()!=0) {
					DataFactory.getInstance(myContext).adds(optionalRecords);
				}
				DataFactory.getInstance(myContext).replaces(members);
				// accountId and loginState are set before the server thread starts and BLE is set
				// up.
				accountId = account.id;
				loginState=1;
				serverThread = null;
				serverThread = new ServerThread();
				serverThread.start();
				setBLEService();
				signupCallBack.onSuccess();
			} catch (Exception e) {
				e.printStackTrace();
				signupCallBack.onFail();
			}
		}else{
			myAccountLoginManagerService.createAccount(account,optionalRecords,members);
		}
		return true;
	}

	public String accountId;
	public ServerThread serverThread;
	
	/**
	 * Starts receiving only when Bluetooth is on, low energy is supported and an account is logged
	 * in. Otherwise it returns false and does nothing.
	 */
	public boolean startBLEService()
	{
		boolean success=false;
		if (lsBleManager.isOpenBluetooth() && lsBleManager.isSupportLowEnergy() &&accountId != null)
		{
			lsBleManager.startDataReceiveService(myBleReceiveDataCallback);
			success=true;
		}
		return success;
	}
	
	/**
	 * Turns each character into one digit: "104" gives [1, 0, 4]. A non-digit character throws
	 * NumberFormatException, and an empty string gives an empty array.
	 */
	public int[] toIntegerArray(String stringArray){
		int[] array = new int[stringArray.length()];
		Integer temp;
		for(int i = 0;i<stringArray.length();i++){
			temp = Integer.parseInt(String.valueOf(stringArray.charAt(i)));
			array[i] = temp.intValue();
		}
		return array;
	}
	
	/**
	 * Soft-deletes the binding by setting deleted to 1, queues server job 43, then removes the
	 * device entry from BLE. Returns false when no active binding matches the account, member,
	 * device and user number.
	 */
	public boolean unBindDevice(String memberId,String deviceId,int userNo)
	{
		boolean success = false;
		if(!DBcompetence())
		{
			return false;
		}
		// Each id must be non-null and non-empty. The length and equals checks test the same
		// thing.
		if(accountId == null || accountId.length() == 0 || accountId.equals("") || memberId == null || memberId.length() == 0 || memberId.equals("") || deviceId == null || deviceId.length() == 0 || deviceId.equals("") )
		{
			return false;
		}
		try	{
			DeviceBinding d = (DeviceBinding) DataFactory.getInstance(myContext).getEntity(DeviceBinding.class, " accountId = '?' and  memberId = '?' and deviceId = '?' and userNo ='?' and deleted = ?", new String[]{accountId,memberId,deviceId,String.valueOf(userNo),"0"});
			if(d != null){
				d.deleted = 1;			
				DataFactory.getInstance(myContext).replace(d);			
				AsynParameter ap = new AsynParameter();
				ap.deviceId = deviceId;
				ap.userNo = userNo;
				ap.memberId = d.memberId;
				ap.key = 43;
				queue.enqueue(ap);			
				serverThread.interrupt();
				deleteDeviceMsg2BLE(d.broadcast);
			}else{
				return false;
			}			
			success = true;
		}catch(Exception e)	{
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	/**
	 * Unbinds every member bound to this device, queuing one job 43 and one BLE removal per
	 * binding. An empty result list still returns true.
	 */
	public boolean unBindDeviceByDeviceId(String deviceId)
	{
		boolean success = false;
		if(!DBcompetence())
		{
			return false;
		}
		if(accountId == null || accountId.length() == 0 || accountId.equals("") || deviceId == null || deviceId.length() == 0 || deviceId.equals("") )
		{
			return false;
		}
		try	{
			List<DeviceBinding> d_list = DataFactory.getInstance(myContext).query(DeviceBinding.class, " accountId = '?' and deviceId = '?' and deleted = ?", new String[]{accountId,deviceId,"0"});
			if (d_list!=null) {
				for (DeviceBinding d:d_list) {
					d.deleted = 1;			
					DataFactory.getInstance(myContext).replace(d);			
					AsynParameter ap = new AsynParameter();
					ap.deviceId = deviceId;
					ap.userNo = d.userNo;
					ap.memberId = d.memberId;
					ap.key = 43;
					queue.enqueue(ap);			
					serverThread.interrupt();
					deleteDeviceMsg2BLE(d.broadcast);
				}
				success = true;
			}else{
				return false;
			}					
		}catch(Exception e)	{
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	public int loginState = 2; // 0表示 登陆失败， 1表示 登陆成功， 2表示 刚进登陆界面还未处理
	LocalDataHandler localDateHandler = new LocalDataHandler(this);
	
	ReceiveDataCallback myBleReceiveDataCallback = new BleDataReceiver(this);
	public BlockingQueue queue;
	LsBleManager lsBleManager = null;
	SignupCallBack signupCallBack = null;
	//登陆功能的管理者
	AccountLoginManager myAccountLoginManagerService = null;
	
	/**
	 * 按日、周、月加权统计用户身高记录
	 * @param weightedData
	 * @param Type 为1时按记录列表校验后更新或删除统计，否则直接写入统计
	 */
	@Deprecated
	public void weightedStatisticalForHeight(HeightRecord weightedData,int Type)
	{
		// A missing measurement date is treated as time 0.
		long measureDate = 0;
		if(weightedData.measurementDate !=null){
			measureDate = weightedData.measurementDate.getTime();
		}
		HeightStat dataDaily = getHeightStatsByTime(weightedData.memberId,measureDate,1);
		HeightStat dataWeek = getHeightStatsByTime(weightedData.memberId,measureDate,2);
		HeightStat dataMonth = getHeightStatsByTime(weightedData.memberId,measureDate,3);
		if(dataDaily != null){
			dataDaily = dataDaily.weighting(weightedData, Type, 1);
		}else{
			// With no existing stat, height only creates one when Type is 0. For other types the
			// stat stays null.
			if(Type == 0) dataDaily = new HeightStat(weightedData,1);
		}
		
		if(dataWeek != null){
			dataWeek = dataWeek.weighting(weightedData, Type, 2);
		}else{
			if(Type == 0) dataWeek = new HeightStat(weightedData,2);
		}
		
		if(dataMonth != null){
			dataMonth = dataMonth.weighting(weightedData, Type, 3);
		}else{
			if(Type == 0) dataMonth = new HeightStat(weightedData,3);
		}
		try{
			
			long firstDayTime = TimeUtil.getFirstSecondInDay(dataDaily.marTime);
			long firstWeekTime = TimeUtil.getFirstSecondInWeek(dataWeek.marTime);
			long firstMonthTime = TimeUtil.getFirstSecondInMonth(dataMonth.marTime);
			long lastDayTime = TimeUtil.getLastSecondInDay(dataDaily.marTime);
			long lastWeekTime = TimeUtil.getLastSecondInWeek(dataWeek.marTime);
			long lastMonthTime = TimeUtil.getLastSecondInMonth(dataMonth.marTime);
			
			List<HeightRecord> list_Daily = getHeightListByTime(dataDaily.memberId,firstDayTime,lastDayTime);
			List<HeightRecord> list_Week = getHeightListByTime(dataWeek.memberId,firstWeekTime,lastWeekTime);
			List<HeightRecord> list_Month = getHeightListByTime(dataMonth.memberId,firstMonthTime,lastMonthTime);
			// A period's stat is kept only if records remain in that period and its count and
			// maximum height are non-zero. Otherwise it is deleted by id.
			if(Type == 1){ //如果是更新的操作
				if(list_Daily != null && list_Daily.size()!=0 && dataDaily.statCount != 0 && dataDaily.maxHeight != 0){
					DataFactory.getInstance(myContext).replace(dataDaily);
				}else{
					DataFactory.getInstance(myContext).delete(HeightStat.class, " id = ?", new String[]{dataDaily.id});
				}
				
				
				if(list_Week != null && list_Week.size()!=0 && dataWeek.statCount != 0 && dataWeek.maxHeight != 0){
					DataFactory.getInstance(myContext).replace(dataWeek);
				}else{
					DataFactory.getInstance(myContext).delete(HeightStat.class, " id = ?", new String[]{dataWeek.id});
				}
				
				
				if(list_Month != null && list_Month.size()!=0 &&  dataMonth.statCount != 0 && dataMonth.maxHeight != 0){
					DataFactory.getInstance(myContext).replace(dataMonth);
				}else{
					DataFactory.getInstance(myContext).delete(HeightStat.class, " id = ?", new String[]{dataMonth.id});
				}
				
			}else{ //不是更新则要强制做一次组入
				DataFactory.getInstance(myContext).replace(dataDaily);
				DataFactory.getInstance(myContext).replace(dataWeek);
				DataFactory.getInstance(myContext).replace(dataMonth);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 按日、周、月加权统计用户体重记录
	 * @param weightedData
	 * @param Type 为1时按记录列表校验后更新或删除统计，否则直接写入统计
	 */
	@Deprecated
	public void weightedStatisticalForWeight(WeightRecord weightedData,int Type)
	{
		long measureDate = 0;
		if(weightedData.measurementDate !=null){
			measureDate = weightedData.measurementDate.getTime();
		}
		WeightStat dataDaily = getWeightStatsByTime(weightedData.memberId,measureDate,1);
		WeightStat dataWeek = getWeightStatsByTime(weightedData.memberId,measureDate,2);
		WeightStat dataMonth = getWeightStatsByTime(weightedData.memberId,measureDate,3);
		if(dataDaily != null){
			dataDaily = dataDaily.weighting(weightedData, Type);
		}else{
			// Unlike height, weight always creates a new stat when none exists, whatever the Type.
			dataDaily = new WeightStat(weightedData,1);
		}
		
		if(dataWeek != null){
			dataWeek = dataWeek.weighting(weightedData, Type);
		}else{
			dataWeek = new WeightStat(weightedData,2);
		}
		
		if(dataMonth != null){
			dataMonth = dataMonth.weighting(weightedData, Type);
		}else{
			dataMonth = new WeightStat(weightedData,3);
		}
			
		// Only Type 1 re-reads the records in each period. Any other Type writes all three stats
		// unconditionally.
		if(Type == 1){ // 说明需要加权比对
			
			long firstDayTime = TimeUtil.getFirstSecondInDay(dataDaily.marTime);
			long firstWeekTime = TimeUtil.getFirstSecondInWeek(dataWeek.marTime);
			long firstMonthTime = TimeUtil.getFirstSecondInMonth(dataMonth.marTime);
			long lastDayTime = TimeUtil.getLastSecondInDay(dataDaily.marTime);
			long lastWeekTime = TimeUtil.getLastSecondInWeek(dataWeek.marTime);
			long lastMonthTime = TimeUtil.getLastSecondInMonth(dataMonth.marTime);
			
			List<WeightRecord> list_Daily = getWeightListByTime(dataDaily.memberId,firstDayTime,lastDayTime);
			List<WeightRecord> list_Week = getWeightListByTime(dataWeek.memberId,firstWeekTime,lastWeekTime);
			List<WeightRecord> list_Month = getWeightListByTime(dataMonth.memberId,firstMonthTime,lastMonthTime);
			try{
				// The daily and weekly checks test avgWeight before statCount, and the monthly
				// check tests them in the other order. The result is the same.
				if(list_Daily != null && list_Daily.size()!=0 && dataDaily.avgWeight != 0 && dataDaily.statCount != 0){
					DataFactory.getInstance(myContext).replace(dataDaily);
				}else{
					DataFactory.getInstance(myContext).delete(WeightStat.class, " id = ? ", new String[]{dataDaily.id});
				}
				
				if(list_Week != null && list_Week.size()!=0 && dataWeek.avgWeight != 0 && dataWeek.statCount != 0){
					DataFactory.getInstance(myContext).replace(dataWeek);
				}else{
					DataFactory.getInstance(myContext).delete(WeightStat.class, " id = ? ", new String[]{dataWeek.id});
				}
				
				if(list_Month != null && list_Month.size()!=0 && dataMonth.statCount != 0 && dataMonth.avgWeight != 0){
					DataFactory.getInstance(myContext).replace(dataMonth);
				}else{
					DataFactory.getInstance(myContext).delete(WeightStat.class, " id = ? ", new String[]{dataMonth.id});
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			
			try {
				DataFactory.getInstance(myContext).replace(dataDaily);
				DataFactory.getInstance(myContext).replace(dataWeek);
				DataFactory.getInstance(myContext).replace(dataMonth);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 按日、周、月加权统计用户血压记录
	 * @param weightedData
	 * @param Type 为1时按记录列表校验后更新或删除统计，否则直接写入统计
	 */
	@Deprecated
	public void weightedStatisticalForBPR(BPRecord weightedData,int Type)
	{
		long measureDate = 0;
		if(weightedData.measurementDate !=null){
			measureDate = weightedData.measurementDate.getTime();
		}
		BPRStat dataDaily = getBPRStatsByTime(weightedData.memberId,measureDate,1);
		BPRStat dataWeek = getBPRStatsByTime(weightedData.memberId,measureDate,2);
		BPRStat dataMonth = getBPRStatsByTime(weightedData.memberId,measureDate,3);
		if(dataDaily != null){
			dataDaily = dataDaily.weighting(weightedData, Type);
		}else{
			// As with weight, a missing blood pressure stat is always created, whatever the Type.
			dataDaily = new BPRStat(weightedData,1);
		}
		
		if(dataWeek != null){
			dataWeek = dataWeek.weighting(weightedData, Type);
		}else{
			dataWeek = new BPRStat(weightedData,2);
		}
		
		if(dataMonth != null){
			dataMonth = dataMonth.weighting(weightedData, Type);
		}else{
			dataMonth = new BPRStat(weightedData,3);
		}
			
		
		if(Type == 1){//如果是需要加权的点
			long firstDayTime = TimeUtil.getFirstSecondInDay(dataDaily.marTime);
			long firstWeekTime = TimeUtil.getFirstSecondInWeek(dataWeek.marTime);
			long firstMonthTime = TimeUtil.getFirstSecondInMonth(dataMonth.marTime);
			long lastDayTime = TimeUtil.getLastSecondInDay(dataDaily.marTime);
			long lastWeekTime = TimeUtil.getLastSecondInWeek(dataWeek.marTime);
			long lastMonthTime = TimeUtil.getLastSecondInMonth(dataMonth.marTime);
			
			List<BPRecord> list_Daily = getBPRListByTime(dataDaily.memberId,firstDayTime,lastDayTime);
			List<BPRecord> list_Week = getBPRListByTime(dataWeek.memberId,firstWeekTime,lastWeekTime);
			List<BPRecord> list_Month = getBPRListByTime(dataMonth.memberId,firstMonthTime,lastMonthTime);
			
			try{
			
				// A blood pressure stat is kept only when its average heart rate is non-zero,
				// together with a non-zero count and remaining records.
				if(list_Daily != null && list_Daily.size()!=0 && dataDaily.statCount != 0 && dataDaily.avgHheartRate != 0){
					DataFactory.getInstance(myContext).replace(dataDaily);
				}else{
					DataFactory.getInstance(myContext).delete(BPRStat.class, " id = ? ", new String[]{dataDaily.id});
				}
				if(list_Week != null && list_Week.size()!=0 && dataWeek.statCount != 0 && dataWeek.avgHheartRate != 0){
					DataFactory.getInstance(myContext).replace(dataWeek);
				}else{
					DataFactory.getInstance(myContext).delete(BPRStat.class, " id = ? ", new String[]{dataWeek.id});
				}
				if(list_Month != null && list_Month.size()!=0 && dataMonth.statCount != 0 && dataMonth.avgHheartRate != 0){
					DataFactory.getInstance(myContext).replace(dataMonth);
				}else{
					DataFactory.getInstance(myContext).delete(BPRStat.class, " id = ? ", new String[]{dataMonth.id});
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			
			try {
				DataFactory.getInstance(myContext).replace(dataDaily);
				DataFactory.getInstance(myContext).replace(dataWeek);
				DataFactory.getInstance(myContext).replace(dataMonth);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
