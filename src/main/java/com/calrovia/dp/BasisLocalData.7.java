package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import com.calrovia.login.AccountLoginManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.PedometerForOneDay;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.dp.storage.LoginCallBack;
import com.calrovia.dp.storage.ModifyPassWordCallBack;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.SleepAndStep;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
public class BasisLocalData {
	/** 登陆后的账号id */
	public String accountId;
	public Context myContext;// 从外面传进来的，不再重复创建，为上下文
	public BlockingQueue queue;// 队列
	public ServerThread serverThread;// 服务器线程
	int WorkMode = 0;// 默认为非单机模式；2为单机模式。
	private int InitStatus = 0;
	public TipCallBack myNewTips;

	public int loginState = 2;

	LocalDataHandler localDateHandler = new LocalDataHandler(this);
	AccountLoginManager myAccountLoginManagerService = null;
	LoginCallBack myLoginCallBack;

	public void handleBPRStat(List<BPRecord> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		BPRecord temp = null;
		for (BPRecord bpRecord : list) {
			temp = null;
			try {
				temp = (BPRecord) DataFactory.getInstance(myContext)
						.getEntity(
								BPRecord.class,
								" id = '?' and deleted = ? ",
								new String[] { bpRecord.id,
										"0" });
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (temp != null) {
				weightedStatisticalForBPR(temp, 1);
			}
		}
		if (list.size() == 1) {
			weightedStatisticalForBPR(list.get(0), 0);
			return;
		}

		List<BPRecord> tempRecord1 = new ArrayList<BPRecord>();
		List<BPRecord> tempRecord2 = new ArrayList<BPRecord>();
		List<BPRecord> tempRecord3 = new ArrayList<BPRecord>();
		tempRecord1.addAll(list);
		tempRecord2.addAll(list);
		tempRecord3.addAll(list);
		List<BPRStat> dayList = BPRecordToBPRStatListByDay(tempRecord1);
		List<BPRStat> weekList = BPRecordToBPRStatListByWeek(tempRecord2);
		List<BPRStat> monthList = BPRecordToBPRStatListByMonth(tempRecord3);
		List<BPRStat> statList = new ArrayList<BPRStat>();
		BPRStat bPRStat;
		for (BPRStat bp : dayList) {
			bPRStat = getBPRStatsByTime(bp.memberId, bp.marTime, bp.category);
			if (bPRStat != null) {
				statList.add(bPRStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		for (BPRStat bp : weekList) {
			bPRStat = getBPRStatsByTime(bp.memberId, bp.marTime, bp.category);
			if (bPRStat != null) {
				statList.add(bPRStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		for (BPRStat bp : monthList) {
			bPRStat = getBPRStatsByTime(bp.memberId, bp.marTime, bp.category);
			if (bPRStat != null) {
				statList.add(bPRStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}

		try {
			DataFactory.getInstance(myContext).replaces(statList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleHeightStat(List<HeightRecord> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		HeightRecord temp = null;
		// 判断是否新纪录

		for (HeightRecord heightRecord : list) {
			temp = null;
			// 判断是否历史记录
			try {
				temp = (HeightRecord) DataFactory.getInstance(myContext)
						.getEntity(HeightRecord.class,
								" id = '?' and deleted = ? ",
								new String[] { heightRecord.id,
										"0" });
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (temp != null) {
				weightedStatisticalForHeight(temp, 1);
			}
		}
		if (list.size() == 1) {
			weightedStatisticalForHeight(list.get(0), 0);
			return;
		}

		// 先求得会变更的记录
		List<HeightRecord> tempRecord1 = new ArrayList<HeightRecord>();
		List<HeightRecord> tempRecord2 = new ArrayList<HeightRecord>();
		List<HeightRecord> tempRecord3 = new ArrayList<HeightRecord>();
		tempRecord1.addAll(list);
		tempRecord2.addAll(list);
		tempRecord3.addAll(list);
		List<HeightStat> dayList = HeightRecordToWeightStatListByDay(tempRecord1);
		List<HeightStat> weekList = HeightRecordToWeightStatListByWeek(tempRecord2);
		List<HeightStat> monthList = HeightRecordToWeightStatListByMonth(tempRecord3);
		List<HeightStat> statList = new ArrayList<HeightStat>();
		HeightStat heightStat;
		for (HeightStat bp : dayList) {
			heightStat = getHeightStatsByTime(bp.memberId, bp.marTime,
					bp.category);
			if (heightStat != null) {
				statList.add(heightStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		for (HeightStat bp : weekList) {
			heightStat = getHeightStatsByTime(bp.memberId, bp.marTime,
					bp.category);
			if (heightStat != null) {
				statList.add(heightStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		for (HeightStat bp : monthList) {
			heightStat = getHeightStatsByTime(bp.memberId, bp.marTime,
					bp.category);
			if (heightStat != null) {
				statList.add(heightStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		try {
			DataFactory.getInstance(myContext).replaces(statList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 按天汇总计步记录，并更新日、周、月的步数和睡眠统计
	public void handlePedometerForOneDay(List<PedometerRecord> list,
			boolean needSyn) {
		if (list == null || list.size() == 0)
			return;
		Set<Long> timeSet = new HashSet<Long>();
		Set<Long> timeOfWeekSet = new HashSet<Long>();
		Set<Long> timeOfMonthSet = new HashSet<Long>();
		Set<String> memberIds = new HashSet<String>();
		Calendar cal = Calendar.getInstance();
		for (PedometerRecord pedometerRecord : list) {
			cal.setTime(pedometerRecord.measurementDate);
			timeSet.add(TimeUtil.getFirstSecondInDay(pedometerRecord.measurementDate
					.getTime()));
			memberIds.add(pedometerRecord.memberId);
		}

		for (String memberId : memberIds) {
			for (long time : timeSet) {
				long t1 = TimeUtil.getLastSecondInDay(time);
				timeOfWeekSet.add(TimeUtil.getFirstSecondInWeek(time));
				timeOfMonthSet.add(TimeUtil.getFirstSecondInMonth(time));
				List psList = null;
				psList = SleepAndStep.fillPedometerRecord(
						getPEDListByTime(memberId, time, t1),
						getLastDoubleSleepTime(memberId, t1));
				if (psList != null) {
					PedometerForOneDay pedometerForOneDay = new PedometerForOneDay(
							psList);
					if (pedometerForOneDay != null)
						try {
							DataFactory.getInstance(myContext).replace(
									pedometerForOneDay);
						} catch (Exception e) {
							e.printStackTrace();
						}

					List<DBSleepInfoDetail> dBSleepInfoDetailsMin = SleepAndStep
							.getSleepInfoForDay(pedometerForOneDay);
					DBStepInfoDetail dBStepInfoDetailOur = SleepAndStep
							.analysisStepInfo(pedometerForOneDay);

					if (needSyn) {
						updateStepsToGoogleFit(dBStepInfoDetailOur);
					}

					try {
						if (dBSleepInfoDetailsMin != null
								&& dBSleepInfoDetailsMin.size() > 0) {
							DataFactory.getInstance(myContext).replaces(
									dBSleepInfoDetailsMin);
							// 得到再分析的一天睡眠记录
							DBSleepInfoDetail dBSleepInfoDetailDay = SleepAndStep
									.analysisSleepInfoDay(getSleepInfoDetail(
											time, memberId, 1));
							if (dBSleepInfoDetailDay != null)
								DataFactory.getInstance(myContext).replace(
										dBSleepInfoDetailDay);
						}

						if (dBStepInfoDetailOur != null)
							DataFactory.getInstance(myContext).replace(
									dBStepInfoDetailOur);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			for (Long timeOfWeek : timeOfWeekSet) {
				long t1 = TimeUtil.getLastSecondInWeek(timeOfWeek);
				// 得一周的步数记录
				List<DBStepInfoDetail> stepInfoDetails = getDbStepInfoDetails(
						memberId, timeOfWeek, t1, 1);
				if (stepInfoDetails != null && stepInfoDetails.size() > 0) {
					addDBStepInfoDetail(SleepAndStep
							.analysisStepInfoWeek(stepInfoDetails));
				}

				// 得到一周的睡眠记录
				List<DBSleepInfoDetail> sleepInfoDetailsWeek = getSleepInfoDetail(
						timeOfWeek,
						TimeUtil.getLastSecondInWeek(timeOfWeek), memberId,
						2);
				if (sleepInfoDetailsWeek != null
						&& sleepInfoDetailsWeek.size() > 0) {
					DBSleepInfoDetail dBSleepInfoDetailWeek = SleepAndStep
							.analysisSleepInfoWeek(sleepInfoDetailsWeek);
					if (dBSleepInfoDetailWeek != null) {
						try {
							DataFactory.getInstance(myContext).replace(
									dBSleepInfoDetailWeek);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			for (Long timeOfMonth : timeOfMonthSet) {
				long t1 = TimeUtil.getLastSecondInMonth(timeOfMonth);
				// 得到一个月的步数记录
				List<DBStepInfoDetail> stepInfoDetails = getDbStepInfoDetails(
						memberId, timeOfMonth, t1, 1);
				if (stepInfoDetails != null && stepInfoDetails.size() > 0) {
					addDBStepInfoDetail(SleepAndStep
							.analysisStepInfoMonth(stepInfoDetails));
				}

				// 得到一个月的睡眠记录
				List<DBSleepInfoDetail> sleepInfoDetailsMonth = getSleepInfoDetail(
						timeOfMonth,
						TimeUtil.getLastSecondInMonth(timeOfMonth), memberId,
						2);
				if (sleepInfoDetailsMonth != null
						&& sleepInfoDetailsMonth.size() > 0) {
					DBSleepInfoDetail dBSleepInfoDetailMonth = SleepAndStep
							.analysisSleepInfoMonth(sleepInfoDetailsMonth);
					if (dBSleepInfoDetailMonth != null) {
						try {
							DataFactory.getInstance(myContext).replace(
									dBSleepInfoDetailMonth);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public void handleWeightStat(List<WeightRecord> list) {
		WeightRecord temp = null;
		// 判断是否新纪录

		for (WeightRecord weightRecord : list) {
			temp = null;
			try {
				temp = (WeightRecord) DataFactory.getInstance(myContext)
						.getEntity(WeightRecord.class,
								" id = '?' and deleted = ? ",
								new String[] { weightRecord.id,
										"0" });
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (temp != null) {
				weightedStatisticalForWeight(temp, 1);
			}
		}
		if (list == null || list.size() == 0) {
			return;
		}
		if (list.size() == 1) {
			weightedStatisticalForWeight(list.get(0), 0);
			return;
		}
		List<WeightStat> statList = new ArrayList<WeightStat>();
		// 先求得会变更的记录
		List<WeightRecord> tempRecord1 = new ArrayList<WeightRecord>();
		List<WeightRecord> tempRecord2 = new ArrayList<WeightRecord>();
		List<WeightRecord> tempRecord3 = new ArrayList<WeightRecord>();
		tempRecord1.addAll(list);
		tempRecord2.addAll(list);
		tempRecord3.addAll(list);
		List<WeightStat> dayList = WeightRecordToWeightStatListByDay(tempRecord1);
		List<WeightStat> weekList = WeightRecordToWeightStatListByWeek(tempRecord2);
		List<WeightStat> monthList = WeightRecordToWeightStatListByMonth(tempRecord3);
		WeightStat weightStat;
		for (WeightStat bp : dayList) {
			weightStat = getWeightStatsByTime(bp.memberId, bp.marTime,
					bp.category);
			if (weightStat != null) {
				statList.add(weightStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		for (WeightStat bp : weekList) {
			weightStat = getWeightStatsByTime(bp.memberId, bp.marTime,
					bp.category);
			if (weightStat != null) {
				statList.add(weightStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		for (WeightStat bp : monthList) {
			weightStat = getWeightStatsByTime(bp.memberId, bp.marTime,
					bp.category);
			if (weightStat != null) {
				statList.add(weightStat.weighting(bp));
			} else {
				statList.add(bp);
			}
		}
		try {
			DataFactory.getInstance(myContext).replaces(statList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void init(Context context) {
		if (context == null || InitStatus == 1) {
			return;
		}
		myContext = context;
		WorkMode = 0;
		if (WorkMode != 2) {
			initService();
		}

		checkPropertiesFile();
		loadPropertiesFile();
		initBleAdapter();
		initIntentFilter();
		/* 初始化数据库版本号 */
		DataFactory.getInstance(myContext).setDateDBversion(3);
		LSLog.e(3, "init : 初始化");
		InitStatus = 1;
	}

	/** 初始化接收新消息通知接口 */
	public void initTipCallBack(TipCallBack tipCallBack) {
		myNewTips = tipCallBack;
	}

	/**
	 * 登陆。单机模式下在本地数据库校验账号，否则交给账号登陆服务。
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param in
	 *            传给登陆服务的参数
	 * @param status
	 *            传给登陆服务的参数
	 * @param myLoginCallBack
	 *            登陆结果回调
	 * @return 是否已完成或已开始登陆
	 */
	public boolean login(String username, String password, String in, int status,
			LoginCallBack myLoginCallBack) {
		/* step 0. 参数检验 */
		if (username == null || username.equals("") || username.length() == 0
				|| password == null || password.equals("")
				|| password.length() == 0) {
			return false;
		}
		if (InitStatus == 0) {
			// 需要提示先初始化
			return false;
		}
		this.myLoginCallBack = myLoginCallBack;

		// 登陆时强行启动数据队列
		queue = null;
		queue = new BlockingQueue(1000);
		if (WorkMode == 2) {
			// 单机模式登陆部分，调用对象;通过查找数据库，如果数据库中存在信息，直接完成登陆时调用
			if (isExistDb(username) && isAccountExist(username, password)) {
				// 从数据库中提取账号信息
				Account account = null;
				try {
					account = (Account) DataFactory.getInstance(myContext)
							.getEntity(Account.class, "username = '?'",
									new String[] { username });
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 设置成登陆状态
				accountId = account.id;
				loginState = 1;
				setBLEService();
				serverThread = null;
				serverThread = new ServerThread();
				serverThread.start();
				myLoginCallBack.backResult(1, 0, 0);
				return true;
			}
			// 用户、密码不匹配
			myLoginCallBack.backResult(2, 0, 0);
			return false;
		} else {
			// 开放服务器模式对象,传递过去
			if (myAccountLoginManagerService == null) {
				return false;
			}
			myAccountLoginManagerService.loginConnection(username, password,
					status, in);
			localDateHandler.userName = username;
			localDateHandler.password = password;
			return true;

		}
	}

	/**
	 * 登出：关闭ble，状态改为未上线，并停止服务器线程。
	 * 
	 * @param myLogOutCallBack
	 *            登出结果回调
	 */
	public void logout(LogOutCallBack myLogOutCallBack) {
		if (myLogOutCallBack == null) {
			return;
		}
		/* 处理ble的关闭 */
		closeBleModular();
		/* 登出,状态改变为未上线时 */
		loginState = 2;
		if (WorkMode == 2) {
			// 单机模式
			if (serverThread != null) {
				serverThread.stopProcess(new LogOutNotifier(this,
						myLogOutCallBack));
			}
		} else {
			// 同步服务器模式
			myAccountLoginManagerService.logout();
			serverThread.stopProcess(new LogOutSaveNotifier(this,
					myLogOutCallBack));
		}
		return;
	}

	/**
	 * 修改成员资料。参数为Member对象，或带有id的HashMap。
	 * 
	 * @param member
	 *            成员资料
	 * @return 是否修改成功
	 */
	public boolean modifyMember(Object member) {
		if (!DBcompetence() || accountId == null || member == null) {
			return false;
		}
		if (member instanceof Member) {
			Member memberInfo = (Member) member;
			if (memberInfo.accountId == null
					|| memberInfo.accountId.length() == 0
					|| memberInfo.accountId.equals("") || memberInfo.id == null
					|| memberInfo.id.length() == 0 || memberInfo.id.equals("")) {
				return false;
			}
			try {
				DataFactory.getInstance(myContext).replace(memberInfo);
				// 准备更新数据队列
				AsynParameter asynParameter = new AsynParameter();
				asynParameter.memberInfo = memberInfo;
				asynParameter.key = 1;
				queue.enqueue(asynParameter);
				serverThread.interrupt();
				// 给这个用户的设备通知用户信息;广播给相关硬件
				List<DeviceBinding> deviceBindings = DataFactory.getInstance(
						myContext).query(
						DeviceBinding.class,
						" memberId = '?' and deleted = ?",
						new String[] { memberInfo.id, "0" });

				if (deviceBindings == null || deviceBindings.size() == 0) {
					return true;
				}
				for (DeviceBinding device : deviceBindings) {
					setUserMsg2BLE(device);
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;

		} else if (member instanceof HashMap) {
			HashMap map = (HashMap) member;
			Iterator it = map.entrySet().iterator();
			Member memberInfo = null;
			try {
				String id = (String) map.get("id");
				if (id == null) {
					throw new RuntimeException("map需要赋值id");
				}
				memberInfo = (Member) DataFactory.getInstance(myContext)
						.getEntity(Member.class, " id = '?'", new String[] { id });
			} catch (Exception e) {
				e.printStackTrace();
			}
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				Object x = pairs.getKey();
				Object y = pairs.getValue();
				if (memberInfo != null) {
					if (x.equals("weight")) {
						memberInfo.weight = (Double) y;
					} else if (x.equals("height")) {
						memberInfo.height = (Double) y;
					} else if (x.equals("waist")) {
						memberInfo.waist = (Double) y;
					} else if (x.equals("picture")) {
						memberInfo.picture = (String) y;
					} else if (x.equals("pictureBytes")) {
						memberInfo.pictureBytes = (String) y;
					} else if (x.equals("weightOfBirth")) {
						memberInfo.weightOfBirth = (Double) y;
					} else if (x.equals("heightOfBirth")) {
						memberInfo.heightOfBirth = (Double) y;
					} else if (x.equals("fatherHeight")) {
						memberInfo.fatherHeight = (Double) y;
					} else if (x.equals("motherHeight")) {
						memberInfo.motherHeight = (Double) y;
					} else if (x.equals("enableWeightGoal")) {
						memberInfo.enableWeightGoal = (Boolean) y;
					} else if (x.equals("weightGoal")) {
						memberInfo.weightGoal = (Double) y;
					} else if (x.equals("weightGoalOfExpireDate")) {
						memberInfo.weightGoalOfExpireDate = (Date) y;
					}
				}
			}
			try {
				DataFactory.getInstance(myContext).replace(memberInfo);
				// 准备更新数据队列
				AsynParameter asynParameter = new AsynParameter();
				asynParameter.memberProfile = map;
				asynParameter.key = 1;
				queue.enqueue(asynParameter);
				serverThread.interrupt();
				// 给这个用户的设备通知用户信息;广播给相关硬件
				List<DeviceBinding> deviceBindings = DataFactory.getInstance(
						myContext).query(
						DeviceBinding.class,
						" memberId = '?' and deleted = ?",
						new String[] { memberInfo.id, "0" });

				if (deviceBindings == null || deviceBindings.size() == 0) {
					return true;
				}
				for (DeviceBinding device : deviceBindings) {
					setUserMsg2BLE(device);
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 修改密码。
	 * 
	 * @param oldpw
	 *            旧密码
	 * @param newpw
	 *            新密码
	 * @param MDCallBack
	 *            修改结果回调
	 * @return 是否修改成功或已提交服务器
	 */
	public boolean modifyPassWord(String oldpw, String newpw,
			ModifyPassWordCallBack MDCallBack) {
		if (loginState == 2 || accountId == null
				|| accountId.length() == 0 || accountId.equals("")
				|| oldpw == null || oldpw.length() == 0 || oldpw.equals("")
				|| newpw == null || newpw.length() == 0 || newpw.equals("")
				|| MDCallBack == null) {
			return false;
		}
		if (WorkMode == 2 && loginState == 1) {
			// 获得本地当前登陆者信息
			Account account = null;
			boolean check = false;
			try {
				account = (Account) DataFactory.getInstance(myContext)
						.getEntity(Account.class, null, null);
				if (account.password.equals(oldpw)) {
					check = true;
				} else {
					MDCallBack.modifyResult(2);
					return false;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
			// 确认身份无误后，保存最新的该用户的密码
			if (check) {
				try {
					account.password = newpw;
					DataFactory.getInstance(myContext).replace(account);
					MDCallBack.modifyResult(0);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
			return false;
		} else if (WorkMode != 2 && loginState != 1) {
			// 与服务器交互
			ServerAPI.changePassword(myContext, oldpw, newpw,
					new PasswordModifyResponseHandler(this, MDCallBack, newpw),
					false);
			return true;
		}
		MDCallBack.modifyResult(1);
		return false;
	}

}
