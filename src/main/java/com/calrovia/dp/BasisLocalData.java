/*
 * Singleton data layer for an Android health app. It holds the login state, the current account
 * id, a blocking queue of pending server tasks, the server thread and the BLE manager, and its
 * methods read and write records through DataFactory. Most writes follow one path: check
 * DBcompetence and accountId, replace the entity locally, enqueue an AsynParameter with a numeric
 * key, then interrupt serverThread so it processes the queue. Weight, height and blood pressure
 * records feed day, week and month statistic rows (categories 1, 2 and 3); weightedStatisticalFor*
 * updates them one record at a time and refresh*Stat rebuilds them. init must run before login or
 * signup, and many writes assume a queue and a started server thread. Step and sleep handlers
 * condense raw device records into daily, weekly and monthly detail rows and can upload hourly
 * steps to Google Fit.
 */
package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.ReceiveDataCallback;
import com.calrovia.ble.commom.DataTranslateUtil;
import com.calrovia.login.AccountLoginManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.LoginCallBack;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.storage.SignupCallBack;
import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.UrlBuilder;
import com.calrovia.net.request.MessagesRequest;
import com.calrovia.tools.DevicePropertiesHandler;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.Properties;
import com.calrovia.tools.ServerPropertiesHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import android.util.Log;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.storage.DataTools;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimePointer;
import java.util.Collections;
import java.util.Locale;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.PedometerForOneDay;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.tools.Tools;
import com.calrovia.tools.SleepAndStep;
import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.dp.storage.ModifyPassWordCallBack;
import com.calrovia.ble.bean.HourSystem;
import com.calrovia.ble.bean.LengthUnit;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.SexType;
import com.calrovia.ble.bean.UnitType;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.tools.AccessSharedPreferences;

/**
 * 设备接入：唯一实例
 */
@SuppressLint("SimpleDateFormat")
public class BasisLocalData {
	/**
	 * These three values are the loginState codes. DBcompetence treats every state except 2 as
	 * logged in. NORMAL also serves as the starting competence value, which equals READ_WRITE.
	 */
	public static final int NORMAL = 0;// 非离线模式
	public static final int OFFLINE = 1;// 离线模式
	public static final int NOLOGIN = 2;// 未登录
	/**
	 * Created lazily by getInstance and then shared, so every caller sees one login session, one
	 * queue and one server thread.
	 */
	private static BasisLocalData localData;
	/**
	 * Stays null until init stores it. Every DataFactory, BLE and file call in this class passes
	 * it, so init must run first.
	 */
	public Context myContext;// 上下文

	@Deprecated
	private int BLEStatus = NORMAL;// 蓝牙服务状态
	public String agreement;// 接入协议
	/**
	 * Set to 1 by the local-mode branches of login and signup and to 2 by logout. DBcompetence and
	 * modifyPassWord read it to decide what is allowed.
	 */
	public int loginState = NOLOGIN;// 登录状态：正常模式/离线/未登录

	/**
	 * Filled by localProcess, login and signup. localProcess stores an empty string when no
	 * account row matches, and most write methods refuse to run when it is null or empty.
	 */
	public String accountId;// 用户唯一标识
	/**
	 * Compared with 0 in DBcompetence. Any other value blocks the database writes that check
	 * competence.
	 */
	public int competence = NORMAL;// 权限：读写/只读
	/**
	 * Collects the actions added by initIntentFilter before myBroad is registered with it.
	 */
	private IntentFilter filter = new IntentFilter();// 过滤器
	/**
	 * Supplied through setGoogleAPIClient. updateStepsToGoogleFit skips the upload without any
	 * error while it is null or not connected.
	 */
	GoogleApiClient mClient = null;
	/**
	 * Pending server tasks. login and signup each replace it with a new queue of capacity 1000, so
	 * anything left in the previous instance is not carried over unless saveUntreated already
	 * wrote it to a file.
	 */
	public BlockingQueue queue;
	public List myCachePedometerRecordList;// 计步器子线程存储数据
										
	/**
	 * login stores the typed credentials here, and signup stores the account and its record lists
	 * here, for use once the login service replies.
	 */
	LocalDataHandler localDateHandler = new LocalDataHandler(this);// 本地数据任务处理跟新数据的
																	

	/**
	 * Consumes the queue. Write methods call interrupt on it after enqueueing to wake it, so
	 * login, signup or localProcess must have started it before those methods run.
	 */
	public ServerThread serverThread;// 服务器通信线程<数据的异步存储>

	/**
	 * Registered in initIntentFilter for connectivity changes and for the package-scoped server
	 * status actions.
	 */
	private BroadcastReceiver myBroad = new ServerStatusReceiver(this);// 广播接收器

	/**
	 * Created in initBleAdapter. closeBleModular, setBLEService, deleteDeviceMsg2BLE and
	 * startBLEService use it without a null check, so they depend on init having run.
	 */
	LsBleManager lsBleManager = null;// 蓝牙管理信息
	
	/**
	 * Compared with 2 to choose the local-only branches of login, logout, signup and
	 * modifyPassWord. init sets it to 0.
	 */
	int WorkMode = FINISH;

	BroadcastReceiver bluetoothReceiver = null;
	
	/**
	 * Set by initTipCallBack and cleared by cancelTips.
	 */
	public TipCallBack myNewTips;
	
	/**
	 * Competence values. DBcompetence allows database writes only for 0.
	 */
	public static final int READ_WRITE = 0;// 具有读写权限
	public static final int READ_ONLY = 1;// 只具有读权限
	private static final int ADDITION = 0;// 添加
	private static final int SUBTRACTION = 1;// 减少
	/**
	 * Becomes 1 at the end of init. After that init returns at once, and login and signup return
	 * false while it is still 0.
	 */
	private int InitStatus = 0;// 初始化的过程
	public static final int FINISH = 0;
	public static final int PROCESSING = 1;

	/**
	 * Kept by login so the local-mode result can be reported through it.
	 */
	LoginCallBack myLoginCallBack;
	SignupCallBack signupCallBack = null;// 注册回调函数

	public int myPedometerThreadStat = 0;

	/**
	 * Passed to every startDataReceiveService call so that measurements from the BLE layer reach
	 * BleDataReceiver.
	 */
	ReceiveDataCallback myBleReceiveDataCallback = new BleDataReceiver(this);// 蓝牙数据接收回调

	/**
	 * Used by login, logout, signup and modifyPassWord outside local mode. login returns false
	 * while it is still null.
	 */
	AccountLoginManager myAccountLoginManagerService = null;

	/**
	 * Created in initService and passed to bindService as the connection callback.
	 */
	private AccountServiceConnection conn;

	/**
	 * Creates the instance on the first call and returns the same object afterwards. All session
	 * state lives on that one object.
	 */
	public static BasisLocalData getInstance() {
		if (localData == null)
			localData = new BasisLocalData();
		return localData;
	}

	/**
	 * 保存计步详情
	 * 
	 * @param detail
	 */
	private void addDBStepInfoDetail(DBStepInfoDetail detail) {
		// Writes one aggregated step row through DataFactory.replace. Any exception is printed and
		// swallowed, so callers cannot tell whether the row was stored.
		try {
			DataFactory.getInstance(myContext).replace(detail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测SERVER配置文件
	 */
	private void checkPropertiesFile() {
		// The app name and carrier are always copied. Each server address static is overridden
		// only when the server properties supply a non-null value, so a missing entry keeps
		// whatever the static field already held.
		Properties pro = new Properties(myContext);
		ServerAPI.APPNAME = pro.getAppname();
		ServerAPI.CARRIER = pro.getCarrier();
		ServerPropertiesHandler serverPropertiesHandler = new ServerPropertiesHandler();
		pro.readProperties(serverPropertiesHandler);
		if (serverPropertiesHandler.baseURL != null) {
			UrlBuilder.URL_BASE = serverPropertiesHandler.baseURL;
		}
		if (serverPropertiesHandler.appserver != null) {
			MessagesRequest.appserver = serverPropertiesHandler.appserver;
		}
		if (serverPropertiesHandler.WsserverURL != null) {
			AccountLoginManager.WsserverURI = serverPropertiesHandler.WsserverURL;
		}
		if (serverPropertiesHandler.WssserverURL != null) {
			AccountLoginManager.WssserverURI = serverPropertiesHandler.WssserverURL;
		}
	}

	/*
	 * 强制关闭蓝牙服务
	 */
	final void closeBleModular() {
		// 关闭数据接收服务
		lsBleManager.stopDataReceiveService();
		// The receive service is stopped first and the measure device list is then cleared, so no
		// device stays registered. setBLEService rebuilds the list from the bindings.
		lsBleManager.setMeasureDevice(new ArrayList<>());
	}

	/*
	 * 获取账户信息/通过用户数据库中的唯一标示，处理登录
	 */
	final Account getAccount(String accountId) {
		// Returns null when DBcompetence fails, when no row matches, or when the lookup throws;
		// the exception is only printed.
		Account account = null;

		if (DBcompetence()) {
			try {
				account = (Account) DataFactory.getInstance(myContext)
						.getEntity(Account.class, "id = '?'",
								new String[] { accountId });
			} catch (Exception e) {
				account = null;
				e.printStackTrace();
			}

		}
		return account;
	}

	/**
	 * 获取按时间段查询的血压统计数据
	 * 
	 * @param memberId
	 * @param time
	 * @param category
	 * @return
	 */
	private BPRStat getBPRStatsByTime(String memberId, long time, int category) {
		long timeinLong = 0;
		// The query matches marTime exactly, so the time is first cut to the start of its day (1),
		// week (2) or month (3). Any other category leaves 0, which only matches rows stored with
		// marTime 0.
		if (category == 1) {
			timeinLong = TimeUtil.getFirstSecondInDay(time);
		} else if (category == 2) {
			timeinLong = TimeUtil.getFirstSecondInWeek(time);
		}
		if (category == 3) {
			timeinLong = TimeUtil.getFirstSecondInMonth(time);
		}
		// memberId goes through sqlEscapeString, which wraps it in single quotes and doubles any
		// inner quote, so it is embedded as a string literal.
		String str = "select * from " + BPRStat.class.getSimpleName()
				+ " where marTime= " + timeinLong + " and category= "
				+ category + " and memberId ="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(memberId)) + ";";
		Cursor cursor = DataFactory.getInstance(myContext).query(str);
		BPRStat BPRStat = null;
		// If more than one row matches, the loop keeps the last one. No rows gives null, which the
		// weightedStatistical methods treat as "no stat stored yet" for this period.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BPRStat = BPRStat.parse(cursor);
			}
			cursor.close();
		}
		return BPRStat;
	}

	/**
	 * 获取某类记录中最早的测量日期
	 * @param classs
	 * @param memberId
	 * @return
	 */
	@Deprecated
	private Date getEarliestMeasurementDate(Class classs, String memberId) {
		Date date = null;
		// Only the four record tables named here are queried. Any other class, or a null argument,
		// returns null.
		if (memberId != null && classs != null) {
			if (classs.getSimpleName().equals("WeightRecord")
					|| classs.getSimpleName().equals("BPRecord")
					|| classs.getSimpleName().equals("PedometerRecord")
					|| classs.getSimpleName().equals("HeightRecord")) {
				// The inner select keeps this member's rows and does not filter on deleted. The
				// outer select takes the smallest measurementDate, which is parsed with TimeTool
				// format 1.
				String str = "select min(measurementDate)measurementDate from (select * from "
						+ classs.getSimpleName()
						+ " where memberId = "
						+ DatabaseUtils.sqlEscapeString(memberId) + ")";
				Cursor cursor = DataFactory.getInstance(myContext).query(str);
				
				if (cursor != null) {
					while (cursor.moveToNext()) {
						date = TimeTool.StringToDate(cursor.getString(cursor
								.getColumnIndex("measurementDate")),
								1);
					}
					cursor.close();
				}
			}
		}
		return date;
	}
	/**
	 * 从多条血压测量数据中获取到最早的一条测量值
	 * @param list
	 * @return
	 */
	private BPRecord getEarlyBPRecord(List list){
		// Finds the smallest measurementDate and removes that element from the list passed in; the
		// caller sees the removal because temp is the same list. The list must be non-empty, since
		// get(0) throws otherwise. Ties keep the earliest index because the test is strictly
		// less-than: for dates [5, 3, 3] it returns index 1 and leaves [5, 3].
		BPRecord record = null;
		List temp = list;
		long early = ((BPRecord)(temp.get(0))).measurementDate.getTime();
		int j = 0;
		for(int i = 0 ; i < temp.size() ; i++){
			long s = ((BPRecord)(temp.get(i))).measurementDate.getTime();
			if(s<early){
				j = i;
				early=s;
			}
		}
		record = (BPRecord)temp.get(j);
		temp.remove(j);
		return record;
	}
	/**
	 * 从多条身高测量数据中获取到最早的一条测量值
	 * @param list
	 * @return
	 */
	private HeightRecord getEarlyHeightRecord(List list){
		// Same selection step as getEarlyBPRecord for height records: it returns the earliest
		// entry and removes it from the caller's non-empty list.
		HeightRecord record = null;
		List temp = list;
		long early = ((HeightRecord)(temp.get(0))).measurementDate.getTime();
		int j = 0;
		for(int i = 0 ; i < temp.size() ; i++){
			long s = ((HeightRecord)(temp.get(i))).measurementDate.getTime();
			if(s<early){
				j = i;
				early=s;
			}
		}
		record = (HeightRecord)temp.get(j);
		temp.remove(j);
		return record;
	}
	/**
	 * 从多条计步测量数据中获取到最早的一条测量值
	 * @param list
	 * @return
	 */
	private PedometerRecord getEarlyPedometerRecord(List list){
		// Same selection step for pedometer records. It removes the returned entry from the list
		// passed in.
		PedometerRecord record = null;
		List temp = list;
		long early = ((PedometerRecord)(temp.get(0))).measurementDate.getTime();
		int j = 0;
		for(int i = 0 ; i < temp.size() ; i++){
			long s = ((PedometerRecord)(temp.get(i))).measurementDate.getTime();
			if(s<early){
				j = i;
				early=s;
			}
		}
		record = (PedometerRecord)temp.get(j);
		temp.remove(j);
		return record;
	}
	/**
	 * 从多条体重测量数据中获取到最早的一条测量值
	 * @param list
	 * @return
	 */
	private WeightRecord getEarlyWightRecord(List list){
		// Same selection step for weight records. sortWeightRecordBytime calls it until the input
		// list is empty.
		WeightRecord record = null;
		List temp = list;
		long early = ((WeightRecord)(temp.get(0))).measurementDate.getTime();
		int j = 0;
		for(int i = 0 ; i < temp.size() ; i++){
			long s = ((WeightRecord)(temp.get(i))).measurementDate.getTime();
			if(s<early){
				j = i;
				early=s;
			}
		}
		record = (WeightRecord)temp.get(j);
		temp.remove(j);
		return record;
	}

	/**
	 * 查询某段时间范围内的身高数据
	 * 
	 * @param memberId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	private List getHeightListByTime(String memberId,
			long startTime, long endTime) {
		List list = null;
		// A null or empty memberId returns null rather than an empty list.
		if (memberId != null && memberId.length() != 0 && !memberId.equals("")) {
			list = new ArrayList();
			SimpleDateFormat timeFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Dates are compared as "yyyy-MM-dd HH:mm:ss" text, which sorts in time order. The
			// start moves back 1 ms so the strict ">" still includes it: a start of 10:00:00.000
			// formats as 09:59:59, so a record at 10:00:00 is kept. The end moves forward 1 ms for
			// the same reason, and a start of 0 is left unchanged. Deleted rows are skipped and
			// results come oldest first.
			String str = "SELECT * from "
					+ HeightRecord.class.getSimpleName()
					+ " where deleted = 0"
					+ " and measurementDate > '"
					+ timeFormat.format(new Date(startTime == 0 ? startTime
							: startTime - 1))
					+ "' and measurementDate < '"
					+ timeFormat.format(new Date(endTime + 1))
					+ "' "
					+ (memberId == null ? "" : (" and memberId =" + DatabaseUtils.sqlEscapeString(memberId)))
					+ " order by measurementDate asc";
			Cursor cursor = DataFactory.getInstance(myContext).query(str);

			if (cursor != null) {

				while (cursor.moveToNext()) {
					list.add(HeightRecord.parse(cursor));
				}
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 获取身高统计数据
	 * @param memberId
	 * @param time
	 * @param category
	 * @return
	 */
	private HeightStat getHeightStatsByTime(String memberId, long time, int category) {
		long timeinLong = 0;
		if (category == 1) {
			timeinLong = TimeUtil.getFirstSecondInDay(time);
		} else if (category == 2) {
			timeinLong = TimeUtil.getFirstSecondInWeek(time);
		}
		if (category == 3) {
			timeinLong = TimeUtil.getFirstSecondInMonth(time);
		}
		String str = "select * from " + HeightStat.class.getSimpleName()
				+ " where marTime = "
				+ timeinLong + " and category = " + category + " and memberId ="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(memberId));
		Cursor cursor = DataFactory.getInstance(myContext).query(str);
		HeightStat heightStats = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				heightStats = HeightStat.parse(cursor);
			}
			cursor.close();
		}
		return heightStats;
	}

	/**
	 * 读取未处理队列文件并把数据存入队列
	 * 
	 * @param fileName
	 */
	private void getUntreated(String fileName) {
		// Restores tasks saved by saveUntreated. The file "<fileName>treatment.out" holds one
		// serialized String containing a JSON array, and each element becomes an AsynParameter
		// appended to the queue. The file is deleted only after every element was enqueued, so it
		// is not replayed twice. If anything throws part way, earlier elements stay enqueued, the
		// file stays on disk and only a log line is written.
		try {
			// 2·1:获取文件对象
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			fis = myContext.openFileInput(new StringBuilder(String.valueOf(fileName)).append(
					"treatment.out").toString());
			// 2·2:获取对象流
			ois = new ObjectInputStream(fis);

			// 2·3:读取对象
			String s = (String) ois.readObject();
			JSONArray untreatedJsonArray = new JSONArray(s);

			for (int i = 0; i < untreatedJsonArray.length(); i++) {
				JSONObject untreatedJsonObject = untreatedJsonArray
						.getJSONObject(i);
				AsynParameter asynParameter = AsynParameter
						.JsonObjecttoAsynParameter(untreatedJsonObject);
				queue.enqueue(asynParameter);
			}
			// 2·4:删除已读取文件
			File file = myContext.getFileStreamPath(new StringBuilder(String.valueOf(fileName))
					.append("treatment.out").toString());
			if (file.exists())
				file.delete();
		} catch (Exception e) {
			LSLog.e(3, "返序列化文件不存在 或 反序列化失败");
		}
	}

	/*
	 * 返回当前程序版本名称
	 */
	final String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = myContext.getPackageManager();
		// 获取当前应用的包信息
		PackageInfo packInfo = packageManager.getPackageInfo(
				myContext.getPackageName(), 0);
		// Reads versionName from this app's own package. PackageManager.NameNotFoundException is
		// passed on to the caller.
		String version = packInfo.versionName;
		return version;
	}

	/*
	 * 获取体重统计数据
	 */
	private WeightStat getWeightStatsByTime(String memberId, long time, int category) {
		// Same lookup as getBPRStatsByTime against the WeightStat table. The time is cut to the
		// start of its day, week or month, and the last matching row wins; the result is null when
		// no row exists.
		long timeinLong = 0;
		if (category == 1) {
			timeinLong = TimeUtil.getFirstSecondInDay(time);
		} else if (category == 2) {
			timeinLong = TimeUtil.getFirstSecondInWeek(time);
		}
		if (category == 3) {
			timeinLong = TimeUtil.getFirstSecondInMonth(time);
		}
		String str = "select * from " + WeightStat.class.getSimpleName()
				+ " where marTime = " + timeinLong + " and category = "
				+ category + " and memberId ="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(memberId));
		Cursor cursor = DataFactory.getInstance(myContext).query(str);
		WeightStat weightStats = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				weightStats = WeightStat.parse(cursor);
			}
			cursor.close();
		}
		return weightStats;
	}

	private void loadPropertiesFile() {
	}

	/**
	 * Initializes the BLE manager and limits scanning to the broadcast names that the device
	 * properties list as model numbers.
	 */
	private void initBleAdapter() {
		// 初始化蓝牙通信
		lsBleManager = LsBleManager.newInstance();
		lsBleManager.initialize(myContext);

		// 获取属性表
		Properties pro = new Properties(myContext);
		// 获取dev属性表
		DevicePropertiesHandler devicePropertiesHandler = new DevicePropertiesHandler();
		pro.readProperties(devicePropertiesHandler);
		lsBleManager.setEnableScanBroadcastName(devicePropertiesHandler
				.getModelNumberList());

		BLEStatus = 3;
	}

	/**
	 * Registers myBroad for network connectivity changes and for four actions prefixed with this
	 * app's package name. Because init runs only once, the receiver is registered only once.
	 */
	private void initIntentFilter() {
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		String packageName = myContext.getPackageName();
		filter.addAction(new StringBuilder(packageName).append(
				".server.datachange").toString());// 数据同步
		filter.addAction(new StringBuilder(packageName).append(
				".server.loginStatus").toString());// 登陆状态
		filter.addAction(new StringBuilder(packageName).append(
				".server.signupStatus").toString());// 注册状态
		filter.addAction(new StringBuilder(packageName).append(
				".server.logoutStatus").toString());// 注销状态
		myContext.registerReceiver(myBroad, filter);
	}

	/**
	 * The service is both started and bound. Under standard Android rules the started state keeps
	 * it running even after conn is unbound.
	 */
	private void initService() {

		Intent intent = new Intent(myContext, AccountLoginManager.class);
		conn = new AccountServiceConnection(this);
		myContext.startService(intent);
		myContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 检查登录用户是否存在
	 * 
	 * @param dbName
	 * @param dbPassWord
	 * @return
	 */
	final boolean isAccountExist(String dbName, String dbPassWord) {
		// A null or empty name or password returns false without touching the database.
		boolean result = false;
		if (dbName == null || dbName.length() == 0 || dbName.equals("")) {

		} else if (dbPassWord == null || dbPassWord.length() == 0
				|| dbPassWord.equals("")) {

		} else {
			// setDbname switches the shared DataFactory to this user's database before the lookup.
			// The switch stays in effect after the method returns, whatever the result.
			DataFactory.getInstance(myContext).setDbname(dbName);
			try {
				Account account = (Account) DataFactory.getInstance(myContext)
						.getEntity(Account.class,
								" username = '?' and password = '?'",
								new String[] { dbName, dbPassWord });
				if (account != null)
					result = true;
				else if (account == null)
					result = false;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * 检查此数据库是否存在
	 * 
	 * @param dbName
	 * @return
	 */
	final boolean isExistDb(String dbName) {
		// Null or empty names return false; otherwise DataFactory.existDB decides.
		boolean result = false;
		if (dbName == null || dbName.length() == 0 || dbName.equals("")) {

		} else {
			result = DataFactory.getInstance(myContext).existDB(dbName);
		}
		return result;
	}

	/**
	 * 判断两条记录（BPRecord,WeightRecord,HeightRecord,PedometerRecord）是否在同一天
	 * 
	 * @param o
	 * @param time
	 */
	private boolean isInSameDay(Object o, Object time) {
		// Both arguments must be records of the same class, because the second is cast to the
		// first one's type. A different second class throws ClassCastException, and an unsupported
		// first class returns false. Each date is formatted and reduced to the first millisecond
		// of its day, so 08:00 and 21:30 on one date give equal values and the result stays true.
		boolean result = true;
		SimpleDateFormat recordDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		if (o instanceof WeightRecord) {
			String weightRecordItemTimetoDate = recordDateFormat
					.format(((WeightRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((WeightRecord) time).measurementDate);
			long weightRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(weightRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(currentDate);
			if (weightRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else if (o instanceof HeightRecord) {
			String heightRecordItemTimetoDate = recordDateFormat
					.format(((HeightRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((HeightRecord) time).measurementDate);
			long heightRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(heightRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(currentDate);
			if (heightRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else if (o instanceof PedometerRecord) {
			String pedometerRecordItemTimetoDate = recordDateFormat
					.format(((PedometerRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((PedometerRecord) time).measurementDate);
			long pedometerRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(pedometerRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(currentDate);
			if (pedometerRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else if (o instanceof BPRecord) {
			String bPRecordItemTimetoDate = recordDateFormat
					.format(((BPRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((BPRecord) time).measurementDate);
			long bpRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(bPRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInDay(currentDate);
			if (bpRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Same comparison as isInSameDay, but reduced to the first millisecond of the month, so
	 * records on different days of one month return true.
	 */
	private boolean isInSameMonth(Object o, Object time) {
		boolean result = true;
		SimpleDateFormat recordDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		if (o instanceof WeightRecord) {
			String weightRecordItemTimetoDate = recordDateFormat
					.format(((WeightRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((WeightRecord) time).measurementDate);
			long weightRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(weightRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(currentDate);
			if (weightRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else if (o instanceof HeightRecord) {
			String heightRecordItemTimetoDate = recordDateFormat
					.format(((HeightRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((HeightRecord) time).measurementDate);
			long heightRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(heightRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(currentDate);
			if (heightRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else if (o instanceof PedometerRecord) {
			String pedometerRecordItemTimetoDate = recordDateFormat
					.format(((PedometerRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((PedometerRecord) time).measurementDate);
			long pedometerRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(pedometerRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(currentDate);
			if (pedometerRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else if (o instanceof BPRecord) {
			String bPRecordItemTimetoDate = recordDateFormat
					.format(((BPRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((BPRecord) time).measurementDate);
			long bpRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(bPRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInMonth(currentDate);
			if (bpRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 两条记录在同一周返回TRUE
	 * 
	 * @param o
	 * @param time
	 * @return
	 */
	private boolean isInSameWeek(Object o, Object time) {
		// Same comparison, reduced to the first millisecond of the week by DataTranslateUtil, so
		// that helper decides which day a week starts on.
		boolean result = true;
		SimpleDateFormat recordDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		if (o instanceof WeightRecord) {
			String weightRecordItemTimetoDate = recordDateFormat
					.format(((WeightRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((WeightRecord) time).measurementDate);
			long weightRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(weightRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(currentDate);
			if (weightRecordplusCurrentDate != currentDateplusCurrentDate) {
				result = false;
			}
		} else if (o instanceof HeightRecord) {
			String heightRecordItemTimetoDate = recordDateFormat
					.format(((HeightRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((HeightRecord) time).measurementDate);
			long heightRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(heightRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(currentDate);
			if (heightRecordplusCurrentDate != currentDateplusCurrentDate) {
				
				result = false;
			}
		} else if (o instanceof PedometerRecord) {
			String pedometerRecordItemTimetoDate = recordDateFormat
					.format(((PedometerRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((PedometerRecord) time).measurementDate);
			long pedometerRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(pedometerRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(currentDate);
			if (pedometerRecordplusCurrentDate != currentDateplusCurrentDate) {
				
				result = false;
			}
		} else if (o instanceof BPRecord) {
			String bPRecordItemTimetoDate = recordDateFormat
					.format(((BPRecord) o).measurementDate);
			String currentDate = recordDateFormat
					.format(((BPRecord) time).measurementDate);
			long bpRecordplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(bPRecordItemTimetoDate);
			long currentDateplusCurrentDate = DataTranslateUtil
					.getFristMillisecondInWeek(currentDate);
			if (bpRecordplusCurrentDate != currentDateplusCurrentDate) {
				
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 打开用户数据库，恢复未处理队列并启动服务器通信线程
	 * 
	 * @param dbName
	 * @param dbPassWord
	 * @return
	 */
	final boolean localProcess(String dbName, String dbPassWord) {

		// 初始化数据库模块
		DataFactory.getInstance(myContext).setDbname(dbName);

		// The account row is looked up by a username equal to the database name, so each user's
		// database holds that user's own account.
		Account account = null;
		try {
			account = (Account) DataFactory.getInstance(myContext).getEntity(
					Account.class, "username='?'", new String[] { dbName });
		} catch (Exception e) {
			e.printStackTrace();
			account = null;
		}
		AsynParameter asynParameter = new AsynParameter();
		// Saved tasks for this account are restored before the key 2 task is added, so they sit
		// ahead of it in the queue.
		if (account != null) {
			accountId = account.id;
			getUntreated(accountId);
			asynParameter.ts = ((Account) account).ts;
		}
		// Without an account row, the id becomes empty and ts becomes 0. Most public methods then
		// refuse to write because they reject an empty accountId.
		if (account == null) {
			accountId = "";
			asynParameter.ts = 0;
		}
		asynParameter.key = 2;
		queue.enqueue(asynParameter);
		// A new ServerThread is created and started on every call; the old reference is replaced.
		serverThread = null;
		serverThread = new ServerThread();
		serverThread.start();
		return true;
	}

	/**
	 * 离线模式登陆
	 * 
	 * @param dbName
	 * @param dbPassWord
	 * @return
	 */
	final boolean offlineLogin(String dbName, String dbPassWord) {
		// Switches the shared database to dbName, then returns true only if an account with a
		// matching username and password exists. Lookup errors return false.
		DataFactory.getInstance(myContext).setDbname(dbName);
		try {
			Account account = (Account) DataFactory.getInstance(myContext)
					.getEntity(
							Account.class,
							"username = '?' and  password = '?' ",
							new String[] { dbName, dbPassWord });
			if (account != null)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 将未处理队列存入本地
	 */
	final void saveUntreated() {
		// The file name matches the one getUntreated reads, so tasks saved for an account are
		// restored on its next localProcess.
		FileOutputStream fos = null;
		try {
			// 1·1:获取文件对象
			fos = myContext.openFileOutput(accountId + "treatment.out",
					Context.MODE_PRIVATE);
			// 1·2:获取对象流
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			// 1·3:存入未处理队列
			List asynParameters = new ArrayList();
			// Dequeues exactly the number of items present at this point, which moves the whole
			// queue into the list. Null entries are skipped when the JSON is built.
			int length = queue.size();
			for (int i = 0; i < length; i++) {
				AsynParameter asynParameter = (AsynParameter) queue.dequeue();
				asynParameters.add(asynParameter);
			}

			// The tasks are written as one String holding a JSON array, the form getUntreated
			// reads back. Only IOException is caught; any other exception reaches the caller after
			// the queue has already been drained.
			JSONArray untreatedJsonArray = new JSONArray();
			for (Iterator iterator = asynParameters.iterator(); iterator
					.hasNext();) {
				AsynParameter asynParameter = (AsynParameter) iterator.next();
				if (asynParameter != null) {
					untreatedJsonArray.put(asynParameter.toJsonObject());
				}
			}

			// 1·4:写入对象
			oos.writeObject(untreatedJsonArray.toString());
			// 1·5:关闭流
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动蓝牙服务
	 */
	final boolean setBLEService() {
		// Only a null accountId stops the start. An empty id passes and simply matches no
		// bindings.
		boolean result = false;
		LSLog.e(3, "启动蓝牙服务");
		if (accountId == null) {
			LSLog.e(3, "localData.accountId =null");
		} else {
			// The measure device list is cleared and rebuilt from this account's live bindings.
			// Each binding registers its device and then pushes the member profile, and only after
			// that does data reception start.
			lsBleManager.setMeasureDevice(new ArrayList<>());
			List device = DataFactory.getInstance(myContext).query(
					DeviceBinding.class, " accountId = '?'  and deleted = ?",
					new String[] { accountId, "0" });
			if (device != null && device.size() != 0) {
				for (Iterator iterator = device.iterator(); iterator.hasNext();) {
					DeviceBinding deviceBinding = (DeviceBinding) iterator
							.next();
					addDeviceMsg2BLE(deviceBinding);
					setUserMsg2BLE(deviceBinding);
				}
			}
			lsBleManager.startDataReceiveService(myBleReceiveDataCallback);
			result = true;
		}
		return result;
	}

	/**
	 * 将血压记录按时间排序
	 * 
	 * @param list
	 * @return
	 */
	private List sortBPRecordBytime(List list) {
		// Sorts by repeatedly taking the earliest record: each pass removes the oldest record from
		// the input, so the input ends empty and the result is in ascending order. This costs
		// O(n²). Callers that still need the input pass a copy, as handleBPRStat does.
		List mList = list;
		List result = new ArrayList();
		while(mList.size()>0){
			BPRecord record = getEarlyBPRecord(mList);
			result.add(record);
		}
		return result;
	}

	/**
	 * 将身高记录按时间排序
	 * @param list
	 * @return
	 */
	private List sortHeightRecordBytime(List list) {
		// Same destructive earliest-first sort for height records; the input list is empty
		// afterwards.
		List mList = list;
		List result = new ArrayList();
		while(mList.size()>0){
			HeightRecord record = getEarlyHeightRecord(mList);
			result.add(record);
		}
		return result;
	}

    /**
     * 依次取出最早的体重记录，按时间先后排序
     *
     * @param weightRecordList 待排序的体重记录
     * @return 排序后的体重记录
     */
    private List sortWeightRecordBytime(List weightRecordList) {
        // Destructive like the other sorts: getEarlyWightRecord removes one element per pass until
        // weightRecordList is empty.
        List sortedList = new ArrayList();
        while (weightRecordList.size() > 0) {
            sortedList.add(getEarlyWightRecord(weightRecordList));
        }
        return sortedList;
    }

    /**
     * 在本地插入一条体重记录
     *
     * @param weight 要插入的体重记录
     * @return true:插入成功 false:插入失败，引发异常,参数中有null
     */
    public boolean addOrReplaceWeightRecord(WeightRecord weight) {
        // Refused when DBcompetence fails, when no account is logged in, or when weight is null.
        boolean re = false;
        //检查传入参数是否合法
        if (!DBcompetence() || this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
            return re;
        }
        if (weight == null) {
            return re;
        }
        try {
            // If a live row with this id exists, its old values are first removed from the day,
            // week and month stats (Type 1). The new record is then added (Type 0), so replacing a
            // record does not count it twice.
            WeightRecord oldWeight = (WeightRecord) DataFactory.getInstance(myContext).getEntity(WeightRecord.class,
                    " id = ? and deleted = ?",
                    new String[]{weight.id, "0"});
            if (oldWeight != null) {
                weightedStatisticalForWeight(oldWeight, 1);
            }
            weightedStatisticalForWeight(weight, 0);
            DataFactory.getInstance(myContext).replace(weight);
            // The server task uses key 6 and carries the record. serverThread is not interrupted
            // here, unlike bindWeight, which uses the same key.
            AsynParameter item = new AsynParameter();
            item.weight = weight;
            item.key = 6;
            queue.enqueue(item);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
            re = false;
        }

        return re;
    }

    /**
     * 将一天按小时记录的步数写入Google Fit
     */
    private void updateStepsToGoogleFit(DBStepInfoDetail pdr) {
        // Only daily detail rows (category 1) are uploaded, and only while the Google API client
        // is connected.
        if (pdr.category == 1) {
            if (mClient != null && mClient.isConnected()) {
                DataSource ds = new DataSource.Builder().setAppPackageName(myContext)
                        .setDataType(DataType.TYPE_STEP_COUNT_DELTA).setName("Examplecorp - Activity step count")
                        .setType(DataSource.TYPE_RAW).build();
                DataSet dataSet = DataSet.create(ds);

                // curHourEnd and end both start at the first millisecond of the record's day. Each
                // step list entry then covers the following hour.
                Calendar curHourStart = Calendar.getInstance();
                curHourStart.setTimeInMillis(TimeUtil.getFirstSecondInDay(pdr.marTime));
                long curHourEnd = curHourStart.getTimeInMillis();

                curHourStart.setTimeInMillis(TimeUtil.getFirstSecondInDay(pdr.marTime));
                long end = curHourStart.getTimeInMillis();
                long start = end;

                // Entry n covers hour n of the day. With entries "0" and "120", the first hour is
                // skipped because it is zero, and the second adds a point from 01:00 to 02:00
                // holding 120 steps. start still advances past zero hours. A non-numeric entry
                // makes Integer.valueOf throw.
                for (String step : pdr.getStepList()) {
                    curHourStart.setTimeInMillis(curHourEnd);
                    curHourStart.add(Calendar.HOUR_OF_DAY, 1);
                    curHourEnd = curHourStart.getTimeInMillis();

                    int stepCount = Integer.valueOf(step);
                    if (stepCount != 0){
                        DataPoint stepPoint =
                                dataSet.createDataPoint().setTimeInterval(start, curHourEnd, TimeUnit.MILLISECONDS);
                        stepPoint.getValue(Field.FIELD_STEPS).setInt(stepCount);
                        dataSet.add(stepPoint);
                    }
                    start = curHourEnd;
                }

                Log.i("GOOGLE FIT", "Inserting the dataset in the History API");
                // await blocks the calling thread for up to one minute while the History API
                // insert completes. The outcome is only logged.
                Status dsStatus =
                        Fitness.HistoryApi.insertData(mClient, dataSet).await(1L, TimeUnit.MINUTES);

                if (dsStatus.isSuccess()){
                    Log.i("GOOGLE FIT", "Data insert was successful!");
                }else {
                    Log.i("GOOGLE FIT", "There was a problem inserting the dataset");
                }
            }
        }
    }

    /**
     * <p>在本地和服务器插入一条设备绑定记录 </p>
     * <p>如果绑定已存在，则在本地和服务器同步更新本次传入的设备信息(绑定关系)</p>
     * <p>请不要更改设备绑定记录中的accountId信息 </p>
     *
     * @param binding 要绑定或者更新的设备信息
     * @return true:插入成功 false:插入失败，引发异常,参数为空,当前无用户登录
     */
    public boolean addBinding(DeviceBinding binding) {
        // Requires DBcompetence, a logged-in account and a non-null binding; each failed check
        // returns false.
        boolean b = false;
        if (DBcompetence()) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("") || binding == null) {
                //err 未登录
                return false;
            }
        } else {
            //err 无权限
            return false;
        }
        if (binding == null) {
            return false;
        }
        try {
            // Device ids are stored in lower case, so the lookups here and in addDevice use the
            // same form.
            binding.deviceId = binding.deviceId.toLowerCase();
            DeviceBinding binaux = (DeviceBinding) DataFactory
                    .getInstance(myContext)
                    .getEntity(
                            DeviceBinding.class,
                            "accountId = '?' and memberId = '?' and deviceId = '?' and userNo = ? and deleted = ?",
                            new String[]{binding.accountId, binding.memberId, binding.deviceId, binding.userNo + "", "0"});
            // Reusing the id of an existing live binding for the same account, member, device and
            // user number makes replace update that row instead of adding a second one.
            if (binaux != null) {
                //更新该用户信息
                binding.id = binaux.id;
            }
            // The local row is written before anything is queued or sent to BLE.
            DataFactory.getInstance(myContext).replace(binding);
            // The server task uses key 42 and carries a one-element list. After it is queued, the
            // device is registered with BLE and the member profile is pushed to it.
            AsynParameter item = new AsynParameter();
            List<DeviceBinding> devices = new ArrayList<DeviceBinding>();
            devices.add(binding);
            item.deviceUsers = devices;
            item.key = 42;
            queue.enqueue(item);

            serverThread.interrupt();//唤醒服务器数据处理线程
            addDeviceMsg2BLE(binding);
            b = setUserMsg2BLE(binding);
            // The result of setUserMsg2BLE is overwritten, so true means the local write and the
            // queueing finished. Any exception, including one from a null deviceId, gives false
            // with nothing logged.
            b = true;

        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 将绑定的设备添加到蓝牙测量设备列表
     */
    public boolean addDeviceMsg2BLE(DeviceBinding binding) {
        // Returns false for a null or deleted binding.
        boolean com = false;
        if (binding == null || binding.deleted == 1) {
            return com;
        }
        try {
            // The device row is looked up by the binding's deviceId. A missing row makes toString
            // throw, which is caught and gives false.
            Device device = (Device) DataFactory.getInstance(myContext).getEntity(
                    Device.class,
                    " id ='?'  and deleted = ? ",
                    new String[]{binding.deviceId, "0"});
            LSLog.e(3, "device is " + device.toString());
            // Only communication types 4, 5 and 6 are handed to the BLE manager. Other devices are
            // left out and false is returned.
            if (device.communicationType == 4 || device.communicationType == 5 || device.communicationType == 6) {
                LsDeviceInfo lsDeviceInfo = DataTools.device2lsDevice(device, binding);
                if (lsDeviceInfo == null) {
                    return com;
                }
                LsBleManager lsBleManager = LsBleManager.newInstance();
                com = lsBleManager.addMeasureDevice(lsDeviceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * <p>在本地插入或更新一条血压记录(服务器不作用)
     * <p>如果id值与本地重复则更新血压记录 </p>
     *
     * @param bpr 要插入的血压记录
     * @return true:成功 false:异常,参数为空
     */
    public boolean addOrReplaceBPRecord(BPRecord bpr) {
        // Local only: there is no competence check and no server task. An existing live row with
        // the same id has its values removed from the stats before the new values are added, and
        // then the row is replaced.
        boolean re = false;
        if (bpr != null) {
            try {
                BPRecord oldEntity = (BPRecord)DataFactory.getInstance(myContext).getEntity(BPRecord.class, " id = ? and deleted = ?", new String[]{bpr.id, "0"});
                if (oldEntity != null) {
                    weightedStatisticalForBPR(oldEntity, 1);
                }
                weightedStatisticalForBPR(bpr, 0);
                DataFactory.getInstance(myContext).replace(bpr);
                re = true;
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
        }
        return re;
    }

    /**
     * <p>在本地插入或更新一条身高记录(服务器不作用)
     * <p>如果id值与本地重复则更新身高记录 </p>
     *
     * @param hr 要插入的身高记录
     * @return true:成功 false:异常,参数为空
     */
    public boolean addOrReplaceHeightRecord(HeightRecord hr) {
        // Same flow as addOrReplaceBPRecord for height records.
        boolean re = false;
        if (hr != null) {
            try {
                HeightRecord oldEntity = (HeightRecord)DataFactory.getInstance(myContext).getEntity(HeightRecord.class, " id='?' and deleted= ?", new String[]{hr.id, "0"});
                if (oldEntity != null) {
                    weightedStatisticalForHeight(oldEntity, 1);
                }
                weightedStatisticalForHeight(hr, 0);
                DataFactory.getInstance(myContext).replace(hr);
                re = true;
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
        }
        return re;
    }

    /**
     * <p>在本地和服务器插入一条用户记录 </p>
     *
     * @param user 要插入的用户
     * @return true:成功 false:异常,参数为空,当前无用户登录
     */
    public boolean addMember(Member user) {
        // b starts as the DBcompetence result, so without permission the method returns false
        // directly.
        boolean b = DBcompetence();
        if (b) {
            //检查传入参数是否合法
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                return false;
            }
            // The member must carry its own accountId. The row is stored, a key 1 server task is
            // queued, and serverThread is woken.
            if (user == null || user.accountId == null || user.accountId.length() == 0 || user.accountId.equals("")) {
                return false;
            }
            try {
                DataFactory.getInstance(myContext).replace(user);
                AsynParameter item = new AsynParameter();
                item.memberInfo = user;
                item.key = 1;
                queue.enqueue(item);
                //唤醒服务器数据处理线程
                serverThread.interrupt();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
        }
        return b;
    }

    /**
     * <p>在本地插入一条设备记录，部分通信类型的设备同时提交到服务器</p>
     *
     * @param device 要插入的设备
     * @return true:插入成功 false:插入失败 ，参数为空,当前无用户登录
     */
    public boolean addDevice(Device device) {
        // Requires DBcompetence, a logged-in account and a non-null device.
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                //err 未登录
                return false;
            }
        } else {
            //err 无权限
            return false;
        }
        if (device == null) {
            return false;
        }
        try {
            // The id is lower-cased before storing so that later lookups by a binding's deviceId
            // match.
            device.id = device.id.toLowerCase();
            DataFactory.getInstance(myContext).replace(device);
            AsynParameter item = new AsynParameter();
            item.device = device;
            // Every device is stored locally, but only communication types 4, 5 and 6 are sent to
            // the server, with key 4.
            if (device.communicationType == 4 || device.communicationType == 5 || device.communicationType == 6) {
                item.key = 4;
                queue.enqueue(item);
                //唤醒服务器数据处理线程
                serverThread.interrupt();
            }

            b = true;
        } catch (Exception e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }

    /**
     * <p>将一条历史体重记录绑定到指定成员，并同步到服务器</p>
     *
     * @param weightDate 要绑定的体重记录
     * @return true:成功 false:失败
     */
    public boolean bindWeight(WeightRecord weightDate, String memberId) {
        // Assigns a stored weight record to memberId and sends it with key 6, the same key
        // addOrReplaceWeightRecord uses; statistics are not recalculated. A null record throws
        // inside the try and returns false.
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                return false;
            }
        } else {
            //err 无权限
            return false;
        }
        try {
            weightDate.memberId = memberId;
            DataFactory.getInstance(myContext).replace(weightDate);
            AsynParameter item = new AsynParameter();
            item.weight = weightDate;
            item.key = 6;
            queue.enqueue(item);
            serverThread.interrupt();//唤醒服务器数据处理线程
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * <p>将一条历史身高记录绑定到指定成员，并同步到服务器</p>
     *
     * @param heightDate 要绑定的身高记录
     * @return true:成功 false:失败
     */
    public boolean bindHeight(HeightRecord heightDate, String memberId) {
        // Checks permission, login, a non-null record and a non-empty memberId, then stores the
        // record and sends it with key 9. Statistics are left unchanged.
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null
                    || this.accountId.length() == 0
                    || this.accountId.equals("")) {
                return b = false;
            }
        } else {
            //err 无权限
            return b = false;
        }
        if (heightDate == null || memberId == null
                || memberId.equals("") || memberId.length() == 0) {
            return b = false;
        }
        try {
            heightDate.memberId = memberId;
            DataFactory.getInstance(myContext).replace(heightDate);
            AsynParameter item = new AsynParameter();
            item.heightDate = heightDate;
            item.key = 9;
            queue.enqueue(item);
            serverThread.interrupt();//唤醒服务器数据处理线程
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * <p>将一条历史血压记录绑定到指定成员，并同步到服务器</p>
     *
     * @param bpr 要绑定的血压记录
     * @return true:成功 false:失败
     */
    public boolean bindBPRecord(BPRecord bpr, String memberId) {
        // Sends the reassigned record with key 8. The memberId assignment is outside the try, so a
        // null bpr throws to the caller instead of returning false.
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                return b = false;
            }
        } else {
            //err 无权限
            return b = false;
        }
        bpr.memberId = memberId;
        try {
            DataFactory.getInstance(myContext).replace(bpr);
            AsynParameter item = new AsynParameter();
            item.bpr = bpr;
            item.key = 8;
            queue.enqueue(item);
            serverThread.interrupt();//唤醒服务器数据处理线程
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 拥有指定权限
     */
    public boolean DBcompetence() {
        // True only when competence is 0 and the login state is not 2 (logged out). Most write
        // methods check this first.
        return competence == 0 && loginState != 2;
    }

    /**
     * 根据memberId对体重记录进行分类
     * @param weightRecordList
     * @return
     */
    public Map WeightRecordListByMemberId (List weightRecordList){
        // Groups records by memberId and keeps input order inside each group. A null memberId
        // forms its own group, since HashMap and HashSet accept null keys.
        Map weiRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        for(Object object : weightRecordList){
            WeightRecord wr = (WeightRecord)object;
            if(memberIdSet.contains(wr.memberId)){
                lastList = (List) weiRecBymbrId.get(wr.memberId);
                lastList.add(wr);
                weiRecBymbrId.put(wr.memberId, lastList);
            }else{
                memberIdSet.add(wr.memberId);
                lastList = new ArrayList();     //这里不能使用lastList.clear()因为weiRecBymbrId中put入了对象，对lastList改变后，weiRecBymbrId中值也跟着改变了
                lastList.add(wr);
                weiRecBymbrId.put(wr.memberId, lastList);
            }
        }
        return weiRecBymbrId;
    }

    /**
     * 根据memberId对计步记录进行分类
     * @param pedRecordList
     * @return
     */
    public Map PedByMemberId (List pedRecordList){
        // Same grouping as WeightRecordListByMemberId for pedometer records.
        Map pedRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        for(Object object : pedRecordList){
            PedometerRecord pr = (PedometerRecord)object;
            if(memberIdSet.contains(pr.memberId)){
                lastList = (List) pedRecBymbrId.get(pr.memberId);
                lastList.add(pr);
                pedRecBymbrId.put(pr.memberId, lastList);
            }else{
                memberIdSet.add(pr.memberId);
                lastList = new ArrayList();
                lastList.add(pr);
                pedRecBymbrId.put(pr.memberId, lastList);
            }
        }
        return pedRecBymbrId;
    }

    /**
     * 根据memberId对血压记录进行分类
     * @param bprRecordList
     * @return
     */
    public Map BPRecordListByMemberId (List bprRecordList){
        // Same grouping for blood pressure records.
        Map bprRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        for(Object object : bprRecordList){
            BPRecord bpr = (BPRecord)object;
            if(memberIdSet.contains(bpr.memberId)){
                lastList = (List) bprRecBymbrId.get(bpr.memberId);
                lastList.add(bpr);
                bprRecBymbrId.put(bpr.memberId, lastList);
            }else{
                memberIdSet.add(bpr.memberId);
                lastList = new ArrayList();
                lastList.add(bpr);
                bprRecBymbrId.put(bpr.memberId, lastList);
            }
        }
        return bprRecBymbrId;
    }
    /**
     * 根据memberId对身高记录进行分类
     * @param hrRecordList
     * @return
     */
    public Map HeightRecordListByMemberId (List hrRecordList){
        // Same grouping for height records.
        Map hrRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        for(Object object : hrRecordList){
            HeightRecord hr = (HeightRecord)object;
            if(memberIdSet.contains(hr.memberId)){
                lastList = (List) hrRecBymbrId.get(hr.memberId);
                lastList.add(hr);
                hrRecBymbrId.put(hr.memberId, lastList);
            }else{
                memberIdSet.add(hr.memberId);
                lastList = new ArrayList();
                lastList.add(hr);
                hrRecBymbrId.put(hr.memberId, lastList);
            }
        }
        return hrRecBymbrId;
    }
    /**
     * 根据日期，将体重数据分割为多天
     * @param weightRecordList
     */
    public List WeightRecordToWeightStatListByDay (List weightRecordList){
        // The list must be non-empty and hold one member's records: memberId is taken from the
        // first element, and get(0) throws on an empty list.
        String memberId = ((WeightRecord)weightRecordList.get(0)).memberId;
        List weightStatList = new ArrayList();
        List subWeightRecordList = new ArrayList<WeightRecord>();
        // The sort empties weightRecordList, so the caller's list is used up.
        List newWeightRecordList = sortWeightRecordBytime(weightRecordList);
        // Each record is compared with the one before it, and a group closes at each day boundary.
        // Trace for a1 and a2 on day A and b1 on day B: at i=1 the day is the same, so a1 is
        // added; at i=2 the day changes, so a2 is added, a stat for [a1, a2] is emitted, and b1,
        // being last, becomes its own stat. A single record never enters the loop, so the result
        // is empty.
        for(int i = 1; i < newWeightRecordList.size(); i ++){
            if(isInSameDay(newWeightRecordList.get(i-1), newWeightRecordList.get(i))){
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat(memberId,subWeightRecordList,1));
                }
            }else{
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                weightStatList.add(new WeightStat(memberId,subWeightRecordList,1));
                subWeightRecordList = new ArrayList<WeightRecord>();
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat((WeightRecord)newWeightRecordList.get(i),1));
                }
            }
        }
        return weightStatList;
    }
    /**
     * 根据周，将体重数据分割为多周
     * @param weightRecordList
     */
    @SuppressWarnings("unchecked")
    public List WeightRecordToWeightStatListByWeek (List weightRecordList){
        // Unlike the day and month versions, a null or empty list returns null here.
        if(weightRecordList == null || weightRecordList.size() == 0)	return null;
        String memberId = ((WeightRecord)weightRecordList.get(0)).memberId;
        List weightStatList = new ArrayList();
        List subWeightRecordList = new ArrayList<WeightRecord>();
        List newWeightRecordList = sortWeightRecordBytime(weightRecordList);
        for(int i = 1; i < newWeightRecordList.size(); i ++){
            // Same pairwise grouping as the day version, with week boundaries from isInSameWeek
            // and category 2 on each stat.
            if(isInSameWeek(newWeightRecordList.get(i-1), newWeightRecordList.get(i))){
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat(memberId,subWeightRecordList,2));
                }
            }else{
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                weightStatList.add(new WeightStat(memberId,subWeightRecordList,2));
                subWeightRecordList = new ArrayList<WeightRecord>();
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat((WeightRecord)newWeightRecordList.get(i),2));
                }
            }
        }
        return weightStatList;
    }

    /**
     * 根据月，将体重数据分割为多月
     * @param weightRecordList
     */
    @SuppressWarnings("unchecked")
    public List WeightRecordToWeightStatListByMonth (List weightRecordList){
        // Same grouping with month boundaries and category 3. An empty list throws at get(0).
        String memberId = ((WeightRecord)weightRecordList.get(0)).memberId;
        List weightStatList = new ArrayList();
        List subWeightRecordList = new ArrayList<WeightRecord>();
        List newWeightRecordList = sortWeightRecordBytime(weightRecordList);
        for(int i = 1; i < newWeightRecordList.size(); i ++){
            if(isInSameMonth(newWeightRecordList.get(i-1), newWeightRecordList.get(i))){
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat(memberId,subWeightRecordList,3));
                }
            }else{
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                weightStatList.add(new WeightStat(memberId,subWeightRecordList,3));
                subWeightRecordList = new ArrayList<WeightRecord>();
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat((WeightRecord)newWeightRecordList.get(i),3));
                }
            }
        }
        return weightStatList;
    }

    /**
     * 根据日期，将身高数据分割为多天
     * @param hrRecordList
     */
    public List HeightRecordToWeightStatListByDay (List hrRecordList){
        // Same pairwise grouping for height records into HeightStat with category 1. A trailing
        // single record is wrapped with memberId and a one-element list rather than passed to the
        // record constructor.
        String memberId = ((HeightRecord)hrRecordList.get(0)).memberId;
        List hrStatList = new ArrayList();
        List subhrRecordList = new ArrayList<HeightRecord>();
        List newhrRecordList = sortHeightRecordBytime(hrRecordList);
        for(int i = 1; i < newhrRecordList.size(); i ++){
            if(isInSameDay(newhrRecordList.get(i-1), newhrRecordList.get(i))){
                subhrRecordList.add(newhrRecordList.get(i-1));
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,1));
                }
            }else{
                subhrRecordList.add(newhrRecordList.get(i-1));
                hrStatList.add(new HeightStat(memberId,subhrRecordList,1));
                subhrRecordList = new ArrayList<HeightRecord>();
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,1));
                }
            }
        }
        return hrStatList;
    }
    /**
     * 根据周，将身高数据分割为多周
     * @param hrRecordList
     */
    public List HeightRecordToWeightStatListByWeek (List hrRecordList){
        // Week grouping (category 2) for height records. The input list is emptied by the sort.
        String memberId = ((HeightRecord)hrRecordList.get(0)).memberId;
        List hrStatList = new ArrayList();
        List subhrRecordList = new ArrayList<HeightRecord>();
        List newhrRecordList = sortHeightRecordBytime(hrRecordList);
        for(int i = 1; i < newhrRecordList.size(); i ++){
            if(isInSameWeek(newhrRecordList.get(i-1), newhrRecordList.get(i))){
                subhrRecordList.add(newhrRecordList.get(i-1));
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,2));
                }
            }else{
                subhrRecordList.add(newhrRecordList.get(i-1));
                hrStatList.add(new HeightStat(memberId,subhrRecordList,2));
                subhrRecordList = new ArrayList<HeightRecord>();
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,2));
                }
            }
        }
        return hrStatList;
    }
    /**
     * 根据月，将身高数据分割为多月
     * @param hrRecordList
     */
    public List HeightRecordToWeightStatListByMonth (List hrRecordList){
        // Month grouping (category 3) for height records, with the same consecutive-pair boundary
        // test.
        String memberId = ((HeightRecord)hrRecordList.get(0)).memberId;
        List hrStatList = new ArrayList();
        List subhrRecordList = new ArrayList<HeightRecord>();
        List newhrRecordList = sortHeightRecordBytime(hrRecordList);
        for(int i = 1; i < newhrRecordList.size(); i ++){
            if(isInSameMonth(newhrRecordList.get(i-1), newhrRecordList.get(i))){
                subhrRecordList.add(newhrRecordList.get(i-1));
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,3));
                }
            }else{
                subhrRecordList.add(newhrRecordList.get(i-1));
                hrStatList.add(new HeightStat(memberId,subhrRecordList,3));
                subhrRecordList = new ArrayList<HeightRecord>();
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,3));
                }
            }
        }
        return hrStatList;
    }
    /**
     * 根据日期，将血压数据分割为多天
     * @param bprRecordList
     */
    public List BPRecordToBPRStatListByDay (List bprRecordList){
        // Day grouping (category 1) of blood pressure records into BPRStat. It needs a non-empty
        // list belonging to one member.
        String memberId = ((BPRecord)bprRecordList.get(0)).memberId;
        List bprStatList = new ArrayList();
        List subbprRecordList = new ArrayList<BPRecord>();
        List newbprRecordList = sortBPRecordBytime(bprRecordList);
        for(int i = 1; i < newbprRecordList.size(); i ++){
            if(isInSameDay(newbprRecordList.get(i-1), newbprRecordList.get(i))){
                subbprRecordList.add(newbprRecordList.get(i-1));
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,1));
                }
            }else{
                subbprRecordList.add(newbprRecordList.get(i-1));
                bprStatList.add(new BPRStat(memberId,subbprRecordList,1));
                subbprRecordList = new ArrayList<BPRecord>();
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,1));
                }
            }
        }
        return bprStatList;
    }
    /**
     * 根据周，将血压数据分割为多周
     * @param bprRecordList
     */
    public List BPRecordToBPRStatListByWeek (List bprRecordList){
        // Week grouping (category 2) for blood pressure records.
        String memberId = ((BPRecord)bprRecordList.get(0)).memberId;
        List bprStatList = new ArrayList();
        List subbprRecordList = new ArrayList<BPRecord>();
        List newbprRecordList = sortBPRecordBytime(bprRecordList);
        for(int i = 1; i < newbprRecordList.size(); i ++){
            if(isInSameWeek(newbprRecordList.get(i-1), newbprRecordList.get(i))){
                subbprRecordList.add(newbprRecordList.get(i-1));
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,2));
                }
            }else{
                subbprRecordList.add(newbprRecordList.get(i-1));
                bprStatList.add(new BPRStat(memberId,subbprRecordList,2));
                subbprRecordList = new ArrayList<BPRecord>();
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,2));
                }
            }
        }
        return bprStatList;
    }
    /**
     * 根据月，将血压数据分割为多月
     * @param bprRecordList
     */
    public List BPRecordToBPRStatListByMonth (List bprRecordList){
        // Month grouping (category 3) for blood pressure records.
        String memberId = ((BPRecord)bprRecordList.get(0)).memberId;
        List bprStatList = new ArrayList();
        List subbprRecordList = new ArrayList<BPRecord>();
        List newbprRecordList = sortBPRecordBytime(bprRecordList);
        for(int i = 1; i < newbprRecordList.size(); i ++){
            if(isInSameMonth(newbprRecordList.get(i-1), newbprRecordList.get(i))){
                subbprRecordList.add(newbprRecordList.get(i-1));
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,3));
                }
            }else{
                subbprRecordList.add(newbprRecordList.get(i-1));
                bprStatList.add(new BPRStat(memberId,subbprRecordList,3));
                subbprRecordList = new ArrayList<BPRecord>();
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,3));
                }
            }
        }
        return bprStatList;
    }

    public void cancelTips() {
        this.myNewTips = null;
    }

	/**
	 * 修改帐户单位设置
	 */
	public boolean changeAccountProfile(String accountId, String bpUnit,
			String heightUnit, String weightUnit, String distanceUnit) {
		// The accountId parameter, not the field, selects the row to update. Every unit must be
		// non-null.
		boolean result = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;
		if (accountId == null || accountId.length() == 0 || accountId.equals(""))
			return result;
		if (bpUnit == null)
			return result;
		if (heightUnit == null)
			return result;
		if (weightUnit == null)
			return result;
		if (distanceUnit == null)
			return result;
		try {

			// A missing account makes the field assignment throw, which is caught and returns
			// false. On success all four units go to the server in one key 46 task.
			Account acc = (Account) DataFactory.getInstance(this.myContext).getEntity(
					Account.class, "id = '?'", new String[]{accountId});
			acc.bpUnit = bpUnit;
			acc.heightUnit = heightUnit;
			acc.weightUnit = weightUnit;
			acc.distanceUnit = distanceUnit;
			DataFactory.getInstance(this.myContext).replace(acc);

			AsynParameter ap = new AsynParameter();
			ap.bpUnit = bpUnit;
			ap.heightUnit = heightUnit;
			ap.weightUnit = weightUnit;
			ap.distanceUnit = distanceUnit;
			ap.key = 46;
			// 丢与云计算共享任务
			this.queue.enqueue(ap);
			this.serverThread.interrupt();
			result = true;

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 检查版本更新
	 */
	public boolean checkNewVersion()
	{
		// Runs VersionCheckRunnable on a new thread and returns true at once, so the return value
		// says nothing about the check.
		Thread thread = new Thread(new VersionCheckRunnable(this));
		thread.start();
		return true;
	}
	
	/**
	 * <br>
	 * 删除BPR记录，这将改动此成员对应的BPR统计数据。
	 */
	public boolean deleteBPR(String bprId) {
		// There is no permission or login check here; only the id is validated.
		boolean result = false;
		// 参数合法性检查
		if (bprId == null || bprId.length() == 0)
			return result;
		try {

			BPRecord entry = (BPRecord) DataFactory
					.getInstance(this.myContext).getEntity(BPRecord.class,
							" id='?'", new String[]{bprId});
			if (entry == null)
				return false;
			// Soft delete: the row is kept with deleted set to 1. refreshBprStat then rebuilds the
			// day, week and month stats that contained the record, and a key 12 task carries the
			// id to the server.
			entry.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(entry);
			List<BPRecord> list = new ArrayList<BPRecord>();
			list.add(entry);

			// 更新统计数据
			refreshBprStat(list);

			AsynParameter para = new AsynParameter();
			para.bpId = entry.id;
			para.key = 12;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * <br>
	 * 批量删除血压记录，注意：此方法不会更新统计数据。
	 */
	public void deleteBPRecordBatch(List entries) {
		// Each record is marked deleted and its key 12 task queued before the single batch write,
		// so if replaces throws, the server tasks are already queued. Statistics are left as they
		// were.
		for (BPRecord entry : (List<BPRecord>) entries) {
			entry.deleted = 1;
			AsynParameter para = new AsynParameter();
			para.bpId = entry.id;
			para.key = 12;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
		}
		try {
			DataFactory.getInstance(this.myContext).replaces(entries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.serverThread.interrupt();
	}

	/**
	 * <br>
	 * 删除设备，设备仍存在绑定关系时不允许删除。
	 */
	public boolean deleteDevice(String deviceId) {
		// Requires DBcompetence, a logged-in account and a non-empty deviceId.
		boolean flag = false;
		// 权限、参数、数据合法性检查
		flag = DBcompetence();
		if (!flag)
			return false;

		if (accountId == null || accountId.length() == 0
				|| accountId.equals(""))
			return false;
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals(""))
			return false;
		try {
			DeviceBinding deviceBinding = (DeviceBinding) DataFactory
					.getInstance(myContext).getEntity(DeviceBinding.class,
							" deviceId = '?' and deleted = ?",
							new String[]{deviceId, "0"});
			// Any live binding on this device blocks deletion and returns false.
			if (deviceBinding != null) {

				LSLog.e(3, "绑定关系还存在不允许删除设备");
				return false;
			}

			Device device = (Device) DataFactory.getInstance(this.myContext)
					.getEntity(Device.class, " id = '?' and deleted = ?",
							new String[]{deviceId, "0"});
			// A device that is already gone counts as success. Deletion is local only; no server
			// task is queued.
			if (device == null) {
				return true;
			}
			device.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(device);

			flag = true;
		} catch (Exception e) {
			flag = false;
		}

		return flag;
	}

	/**
	 * <br>
	 * 删除BLE设备信息
	 */
	public boolean deleteDeviceMsg2BLE(String macAddress) {
		boolean flag = false;

		if (macAddress == null || macAddress.equals("")
				|| macAddress.length() == 0)
			return false;

		// The address is passed straight to the BLE manager, whose answer becomes the result.
		flag = lsBleManager.deleteMeasureDevice(macAddress);

		return flag;
	}

	/**
	 * 批量删除身高记录，注意：此方法不会更新统计数据。
	 */
	public void deleteHeightBatch(List entries) {
		// Batch soft delete for height records with key 11 tasks. Statistics are not touched.
		for (HeightRecord entry : (List<HeightRecord>) entries) {
			entry.deleted = 1;
			AsynParameter para = new AsynParameter();
			para.heightId = entry.id;
			para.key = 11;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
		}
		try {
			DataFactory.getInstance(this.myContext).replaces(entries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.serverThread.interrupt();
	}

	/**
	 * <br>
	 * 删除身高记录，这将改动此成员对应的身高统计数据。
	 */
	public boolean deleteHeightRecord(String heightId) {
		boolean result = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;

		if (this.accountId == null || this.accountId.length() == 0
				|| accountId.equals(""))
			return false;
		if (heightId == null || heightId.length() == 0 || heightId.equals(""))
			return false;
		try {

			// Soft-deletes the record, rebuilds its stats through refreshHeightStat and queues a
			// key 11 task. A missing record returns false.
			HeightRecord record = (HeightRecord) DataFactory.getInstance(
					this.myContext).getEntity(HeightRecord.class, " id='?' ",
					new String[]{heightId});
			if (record == null)
				return false;
			record.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(record);
			List<HeightRecord> list = new ArrayList<HeightRecord>();
			list.add(record);

			// 更新统计数据
			refreshHeightStat(list);

			AsynParameter para = new AsynParameter();
			para.heightId = record.id;
			para.key = 11;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;

	}

	/**
	 * <br>
	 * 删除当前帐户下的成员信息。
	 */
	public boolean deleteMember(String memberId) {
		boolean result = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;
		if (accountId == null || accountId.length() == 0 || accountId.equals(""))
			return false;
		if (memberId == null || memberId.length() == 0 || memberId.equals(""))
			return false;
		try {
			// A missing or already deleted member makes the assignment throw, which is caught and
			// returns false. The member's bindings and records are left unchanged, and the server
			// gets a key 38 task.
			Member member = (Member) DataFactory.getInstance(this.myContext)
					.getEntity(Member.class,
							" accountId = '?' and id = '?' and deleted=?",
							new String[]{accountId, memberId, "0"});
			member.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(member);
			AsynParameter para = new AsynParameter();
			para.memberId = memberId;
			para.key = 38;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 删除睡眠目标数据，包含每日睡眠目标、每周睡眠目标
	 * 
	 * MarTime 为： type为1时取该时间所在天的起始时间，type为2时取该时间所在周的起始时间
	 * */
	public boolean deleteSleepGoal(String memberId, int type, long marTime) {
		// type selects the key time: 1 uses the start of the day, 2 the start of the week, and any
		// other value 0. The goal row is matched with goal type 2 and period equal to type, then
		// soft-deleted locally. Nothing is queued for the server, and a missing goal returns
		// false.
		boolean reuslt = false;

		if (memberId == null || memberId.length() == 0 || memberId.equals(""))
			return false;
		long firstSecond = 0;
		if (type == 1) {
			firstSecond = TimeUtil.getFirstSecondInDay(marTime);
		} else if (type == 2) {
			firstSecond = TimeUtil.getFirstSecondInWeek(marTime);
		}
		MemberGoal memberGoal = null;
		try {
			memberGoal = (MemberGoal) DataFactory.getInstance(this.myContext)
					.getEntity(
							MemberGoal.class,
							" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
							new String[]{
									memberId,
									"2",
									new StringBuilder(String.valueOf(firstSecond))
											.toString(),
									new StringBuilder(String.valueOf(type))
											.toString(), "0"});
			memberGoal.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(memberGoal);
			reuslt = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return reuslt;
	}

	/**
	 * 删除运动目标数据，包含每日步数目标、每周步数目标
	 * 
	 * MarTime 为： type为1时取该时间所在天的起始时间，type为2时取该时间所在周的起始时间
	 * */
	public boolean deleteSportsGoal(String memberId, int type, long marTime) {
		// Same as deleteSleepGoal, but for goal type 1.
		boolean reuslt = false;

		if (memberId == null || memberId.length() == 0 || memberId.equals(""))
			return false;
		long firstSecond = 0;
		if (type == 1) {
			firstSecond = TimeUtil.getFirstSecondInDay(marTime);
		} else if (type == 2) {
			firstSecond = TimeUtil.getFirstSecondInWeek(marTime);
		}
		MemberGoal memberGoal = null;
		try {
			memberGoal = (MemberGoal) DataFactory.getInstance(this.myContext)
					.getEntity(
							MemberGoal.class,
							" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
							new String[]{
									memberId,
									"1",
									new StringBuilder(String.valueOf(firstSecond))
											.toString(),
									new StringBuilder(String.valueOf(type))
											.toString(), "0"});
			memberGoal.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(memberGoal);
			reuslt = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return reuslt;
	}

	/**
	 * <br>
	 * 删除体重记录，这将改动此成员对应的体重统计数据。
	 * */
	public boolean deleteWeight(String id) {
		// Soft-deletes the weight record, rebuilds the affected stats with refreshWeightStat and
		// queues a key 7 task with its id.
		boolean flag = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return flag;
		if (this.accountId == null || this.accountId.length() == 0
				|| accountId.equals(""))
			return false;
		if (id == null || id.length() == 0)
			return false;
		try {

			WeightRecord record = (WeightRecord) DataFactory.getInstance(
					this.myContext).getEntity(WeightRecord.class, " id = '?'",
					new String[]{id});
			if (record == null)
				return flag;
			record.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(record);

			List<WeightRecord> list = new ArrayList<WeightRecord>();
			list.add(record);
			// 更新体重统计数据
			refreshWeightStat(list);

			AsynParameter para = new AsynParameter();
			para.weightId = record.id;
			para.key = 7;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			flag = true;
		} catch (Exception e) {

			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/**
	 * <br>
	 * 批量删除体重记录，注意：此方法不会更新统计数据。
	 */
	public void deleteWeightBatch(List entries) {
		// Batch version with key 7 tasks. Statistics are not recalculated.
		for (WeightRecord entry : (List<WeightRecord>) entries) {
			entry.deleted = 1;
			AsynParameter para = new AsynParameter();
			para.weightId = entry.id;
			para.key = 7;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
		}
		try {
			DataFactory.getInstance(this.myContext).replaces(entries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.serverThread.interrupt();
	}

	/**
	 * 下载新版本APP，当前未实现，始终返回false
	 */
	public boolean downloadNewVersion()
	{
		return false;
	}
	/**
	 * <br>
	 * 查询当前帐户
	 */
	public Account getAccount() {
		// Returns null without permission or login, or when the lookup fails.
		Account account = null;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return account;
		if (accountId == null)
			return account;
		try {
			account = (Account) DataFactory.getInstance(this.myContext)
					.getEntity(Account.class, "id = '?'",
							new String[]{accountId});
		} catch (Exception e) {
			e.printStackTrace();
			account = null;
		}
		return account;
	}

	/**
	 * <br>
	 * 查询帐户绑定结果
	 */
	public List getAccountBinding() {
		// Returns every AccountBinding row of the current account, or null when not permitted or
		// when the query throws.
		List result = null;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;
		if (accountId == null)
			return result;
		try {

			result = DataFactory.getInstance(this.myContext).query(
					AccountBinding.class, "accountId = '?'",
					new String[]{accountId});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据成员信息获取计步器闹铃时钟信息，已过期的闹铃将被关闭
	 */
	public PedometerAlarmClock getAlarm(String deviceId) {
		// The argument is looked up as a member id through getMember. A missing member throws
		// inside the try, which leaves the returned alarm object with its default values.
		PedometerAlarmClock alarmClock = new PedometerAlarmClock();
		try {
			Member member = getMember(deviceId);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault());
			Date d = new Date();
			long now = System.currentTimeMillis();

			// Each stored alarm has the form "yyyy-MM-dd HH:mm". The part after the space is split
			// on ":" to give hour and minute, so a time part "07:30" sets hour 7 and minute 30. A
			// value with no space throws, and the remaining alarms keep their defaults.
			if (member.alarmClock1 != null && !member.alarmClock1.equals("")
					&& member.alarmClock1.length() != 0) {
				String[] strs = member.alarmClock1.split(" ")[1].split(":");
				alarmClock.setHour1(Integer.parseInt(strs[0]));
				alarmClock.setMinute1(Integer.parseInt(strs[1]));
				// An alarm that is switched on but whose full date and time is already past is
				// reported as switched off with no repeat cycle. The member row itself is not
				// saved.
				long _t1 = f.parse(member.alarmClock1).getTime() - now;
				if (_t1 >= 0) {

				} else if (member.alarmSwitch1 == 1) {
					member.alarmSwitch1 = 0;
					member.alarmCycle1 = 0;
				}

			}
			if (member.alarmClock2 != null && !member.alarmClock2.equals("")
					&& member.alarmClock2.length() != 0) {
				String[] strs = member.alarmClock2.split(" ")[1].split(":");
				alarmClock.setHour2(Integer.parseInt(strs[0]));
				alarmClock.setMinute2(Integer.parseInt(strs[1]));
				long _t1 = f.parse(member.alarmClock2).getTime() - now;
				if (_t1 >= 0) {

				} else if (member.alarmSwitch2 == 1) {
					member.alarmSwitch2 = 0;
					member.alarmCycle2 = 0;
				}
			}
			if (member.alarmClock3 != null && !member.alarmClock3.equals("")
					&& member.alarmClock3.length() != 0) {
				String[] strs = member.alarmClock3.split(" ")[1].split(":");
				alarmClock.setHour3(Integer.parseInt(strs[0]));
				alarmClock.setMinute3(Integer.parseInt(strs[1]));
				long _t1 = f.parse(member.alarmClock3).getTime() - now;
				if (_t1 >= 0) {

				} else if (member.alarmSwitch3 == 1) {
					member.alarmSwitch3 = 0;
					member.alarmCycle3 = 0;
				}
			}
			// The fourth alarm only supplies hour and minute; it has no expiry check.
			if (member.alarmClock4 != null && !member.alarmClock4.equals("")
					&& member.alarmClock4.length() != 0) {
				String[] strs = member.alarmClock4.split(" ")[1].split(":");
				alarmClock.setHour4(Integer.parseInt(strs[0]));
				alarmClock.setMinute4(Integer.parseInt(strs[1]));
			}
			alarmClock.setDay1(member.alarmCycle1);
			alarmClock.setDay2(member.alarmCycle2);
			alarmClock.setDay3(member.alarmCycle3);
			alarmClock.setDay4(member.alarmCycle4);
			alarmClock.setSwitch1(member.alarmSwitch1);
			alarmClock.setSwitch2(member.alarmSwitch2);
			alarmClock.setSwitch3(member.alarmSwitch3);
			alarmClock.setSwitch4(member.alarmSwitch4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmClock;
	}

	/**
	 * 分页获取血压记录<br>
	 */
	public List getBPRList(String memberId, int pageIndex, int pageSize) {
		// Paging runs over a subquery sorted newest first and filtered to the member's live
		// records. The page is then re-sorted with BPRecordTimeComparator.
		List list = null;
		try {
			String sql = "(select * from " + BPRecord.class.getSimpleName()
					+ " order by "
					+ BPRecord.class.getSimpleName()
					+ ".measurementDate desc)";
			list = DataFactory.getInstance(this.myContext).pagingQquery(
					BPRecord.class, sql, pageIndex, pageSize,
					" memberId = '?' and deleted=?",
					new String[]{memberId, "0"});
			// 对查询后的血压列表排序
			if (list != null && list.size() != 0) {
				Collections.sort(list, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据时间段获取血压记录<br>
	 */
	@Deprecated
	public List getBPRListByTime(String memberId, long starTime, long endTime) {
		// 参数合法性检查
		List result = null;
		// Uses the same 1 ms widening of the bounds as getHeightListByTime, skips deleted rows and
		// returns newest first. The memberId is quoted by doubling single quotes.
		if (memberId == null || memberId.length() == 0)
			return result;

		result = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from "
				+ BPRecord.class.getSimpleName()
				+ " where deleted= 0"
				+ " and measurementDate > '"
				+ sdf.format(new Date(starTime == 0 ? starTime : (starTime - 1)))
				+ "'"
				+ " and measurementDate < '"
				+ sdf.format(new Date(endTime + 1))
				+ "' "
				+ (memberId == null ? "" : (" and memberId ='" + memberId.replace("'", "''") + "'"))
				+ " order by measurementDate desc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				result.add(BPRecord.parse(cur));
			}

			cur.close();

		}
		return result;
	}

	/**
	 * 根据时间段获取血压统计结果<br>
	 */
	@Deprecated
	public BPRStat getBPRStat(String memberId, long starTime, long endTime) {
		// Builds an uncategorized stat (category -1) from the raw records in the range.
		// getBPRStats then sets marTime, category and id on it.
		if (memberId == null || memberId.length() == 0)
			return null;
		List _list = this.getBPRListByTime(memberId, starTime, endTime);
		BPRStat stat = new BPRStat(memberId, _list, -1);
		return stat;
	}

	/**
	 * 获取日统计数据
	 * 
	 * @param beginTime
	 *            ：一天的开始时间戳
	 * @param endTime
	 *            ：一天的结束时间戳
	 * @param memberId
	 * @return
	 */

	public List getBPRStatDay(long beginTime, long endTime, String memberId) {
		// Returns daily stat rows (category 1) whose marTime lies in [beginTime, endTime], both
		// ends inclusive, oldest first. Rows that fail to parse are dropped.
		List<BPRStat> result = null;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return result;
		}
		result = new ArrayList<BPRStat>();
		String sql = "SELECT * from  "
				+ BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId ='" + memberId.replace("'", "''") + "' and "))
				+ "  category = "
				+ 1
				+ " and marTime >=  "
				+ beginTime
				+ " and marTime <= "
				+ endTime
				+ " order by marTime asc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				BPRStat stat = BPRStat.parse(cur);
				if (stat != null)
					result.add(stat);
			}
			cur.close();
		}
		return result;
	}

	/**
	 * 获取月统计数据
	 * 
	 * @param beginTime
	 *            ，参照月单位时间戳
	 * @param endTime
	 *            ，参照月单位时间戳
	 * @param memberId
	 * @return
	 */
	public List getBPRStatMonth(long beginTime, long endTime, String memberId) {
		// Monthly version (category 3) of getBPRStatDay, with the same inclusive range.
		List<BPRStat> result = null;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return result;
		}

		result = new ArrayList<BPRStat>();
		String sql = "SELECT * from  "
				+ BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId ='" + memberId.replace("'", "''") + "' and "))
				+ "  category = "
				+ 3
				+ " and marTime >=  "
				+ beginTime
				+ " and marTime <= "
				+ endTime
				+ " order by marTime asc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				BPRStat stat = BPRStat.parse(cur);
				if (stat != null)
					result.add(stat);
			}
			cur.close();
		}
		return result;
	}

	/**
	 * 获取周统计数据
	 * 
	 * @param beginTime
	 *            ：周时间戳
	 * @param endTime
	 *            ，必须是周时间戳
	 * @param memberId
	 * @return
	 */
	public List getBPRStatWEEK(long beginTime, long endTime, String memberId) {
		// Weekly version (category 2) of getBPRStatDay.
		List<BPRStat> result = null;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return result;
		}

		result = new ArrayList<BPRStat>();
		String sql = "SELECT * from  "
				+ BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId ='" + memberId.replace("'", "''") + "' and "))
				+ "  category = "
				+ 2
				+ " and marTime >=  "
				+ beginTime
				+ " and marTime <= "
				+ endTime
				+ " order by marTime asc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				BPRStat stat = BPRStat.parse(cur);
				if (stat != null)
					result.add(stat);
			}
			cur.close();
		}
		return result;
	}

	/**
	 * 获取指定时间段的统计数据<br>
	 * 按给定的统计单位（1 日、2 周、3 月）切分时间段，逐段计算统计结果
	 * @param memberId
	 * @param category
	 * @param timeSart
	 * @param timeEnd
	 * @return
	 */
	@Deprecated
	public List getBPRStats(String memberId, int category, long timeSart,
			long timeEnd) {
		// Category 1, 2 or 3 selects day, week or month slices. Any other category leaves tpArray
		// null, and the loop throws.
		List list = new ArrayList();
		// 构建统计序列
		TimePointer[] tpArray = null;
		if (category == 1) {
			tpArray = TimeUtil.getTimePointerArrayByDay(timeSart, timeEnd);
		}
		if (category == 2) {
			tpArray = TimeUtil.getTimePointerArrayByWeek(timeSart, timeEnd);
		}
		if (category == 3) {
			tpArray = TimeUtil.getTimePointerArrayByMonth(timeSart, timeEnd);
		}

		for (int i = 0; i < tpArray.length; i++) {

			long time = (tpArray[i]).startTimeMillis;
			// 取出此时间段的统计结果
			BPRStat stat = getBPRStat(memberId, time,
					tpArray[i].endTimeMillis);
			if (category == 0) {
				stat.marTime = TimeUtil.getFirstSecondInHours(time);
				stat.category = 0;
			}
			if (category == 1) {
				stat.marTime = TimeUtil.getFirstSecondInDay(time);
				stat.category = 1;
			}
			if (category == 2) {
				stat.marTime = TimeUtil.getFirstSecondInWeek(time);
				stat.category = 2;
			}
			if (category == 3) {
				stat.marTime = TimeUtil.getFirstSecondInMonth(time);
				stat.category = 3;
			}
			// The id encodes the category and the slice start: category 2 with marTime 5000 gives
			// "C2T5000".
			stat.id = "C" + stat.category + "T" + stat.marTime;
			list.add(stat);
		}
		return list;
	}

	//根据ID获取设备
	public Device getDevice(String deviceId) {
		// Returns null for an empty id, a missing or deleted device, or a failed lookup.
		Device device = null;
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return null;
		}
		try {
			device = (Device) DataFactory.getInstance(myContext).getEntity(
					Device.class, " id = '?' and deleted=?",
					new String[] { deviceId, "0" });
		} catch (Exception e) {
			device = null;
			e.printStackTrace();
		}
		return device;
	}
	
	/**
	 * Returns the battery column of the newest record in the table chosen by the device type, or
	 * -1 when the device is unknown or its type has no table. The newest row is taken over the
	 * whole table, with no device or member filter.
	 */
	public int getBattery(String deviceId) {
		long t = System.currentTimeMillis();
		int b = -1;
		Device des = null;
		try {
			des = (Device) DataFactory.getInstance(this.myContext).getEntity(
					Device.class, "  id = '?' and deleted = ?",
					new String[] { deviceId, "0" });
		} catch (Exception e) {
			des = null;
			e.printStackTrace();
		}
		if (des == null) {
			return b;
		}
		// Types "01" and "02" read the weight table, "03" the height table, "04" the pedometer
		// table and "08" the blood pressure table. Types "05", "06" and "07" leave the result at
		// -1.
		if (des.deviceType.equals("01")) {
			Cursor cursor;
			String sql = "select battery from "
					+ WeightRecord.class.getSimpleName()
					+ " where "
					+ WeightRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ WeightRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				// moveToLast takes the last row when several rows share the newest
				// measurementDate.
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}
				cursor.close();
			}
		} else if (des.deviceType.equals("02")) {
			Cursor cursor;
			String sql = "select battery from "
					+ WeightRecord.class.getSimpleName()
					+ " where "
					+ WeightRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ WeightRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}

				cursor.close();
			}
		} else if (des.deviceType.equals("03")) {
			Cursor cursor;
			String sql = "select battery from "
					+ HeightRecord.class.getSimpleName()
					+ " where "
					+ HeightRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ HeightRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}

				cursor.close();
			}

			cursor.close();
		} else if (des.deviceType.equals("04")) {
			Cursor cursor;
			String sql = "select battery from "
					+ PedometerRecord.class.getSimpleName()
					+ " where "
					+ PedometerRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ PedometerRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}
				cursor.close();
			}

		} else if (des.deviceType.equals("05")) {
		} else if (des.deviceType.equals("06"))
			;
		else if (des.deviceType.equals("07")) {
		} else if (des.deviceType.equals("08")) {
			Cursor cursor;
			String sql = "select battery from "
					+ BPRecord.class.getSimpleName()
					+ " where "
					+ BPRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ BPRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}
				cursor.close();
			}

		}

		return b;
	}

	// 根据账户、成员和设备 ID 获取绑定关系
	public DeviceBinding getDeviceBindings(String accountId,
			String memberId, String deviceId) {
		// All three ids must be non-empty. Soft-deleted bindings are not filtered out, and the
		// first match is returned.
		DeviceBinding deviceBinding = null;
		if (deviceId == null || deviceId == "" || deviceId.length() == 0) {
			return deviceBinding;
		}
		if (accountId == null || accountId == ""
				|| accountId.length() == 0) {
			return deviceBinding;
		}
		if (memberId == null || memberId == ""
				|| memberId.length() == 0) {
			return deviceBinding;
		}

		try {
			deviceBinding = (DeviceBinding) DataFactory.getInstance(myContext)
					.getEntity(
							DeviceBinding.class,
							"accountId = '?' and memberId = '?' and deviceId = '?'",
							new String[] { accountId, memberId,
									deviceId });
		} catch (Exception e) {
			deviceBinding = null;
			e.printStackTrace();
		}
		return deviceBinding;
	}

	// 获取所有绑定设备
	public List getDevices() {
		// Requires a logged-in account, then returns every non-deleted device row.
		List devices = null;
		if (accountId == null || accountId.length() == 0
				|| accountId.equals("")) {
			return devices;
		}
		devices = DataFactory.getInstance(myContext).query(
				Device.class, " deleted = ?", new String[] { "0" });
		return devices;
	}

	/**
	 * Returns detail rows of one category whose marTime lies between start and end, both
	 * inclusive, in ascending order.
	 */
	public List getDbStepInfoDetails(String memberId, long start, long end,
			int category) {
		List result = DataFactory
				.getInstance(this.myContext)
				.query(DBStepInfoDetail.class,
						" memberId = '?' and category = '?' and  marTime between '?' and '?' order by marTime asc",
						new String[] { memberId, category + "", start + "",
								end + "" });
		return result;
	}

	/**
	 * Exact lookup by member, marTime and category. Returns null when no row exists or the lookup
	 * throws.
	 */
	public DBStepInfoDetail getDbStepInfoDetail(String memberId, long marTime,
			int category) {
		DBStepInfoDetail dbStepInfoDetail = null;
		try {
			dbStepInfoDetail = (DBStepInfoDetail) DataFactory.getInstance(
					myContext).getEntity(
					DBStepInfoDetail.class,
					"memberId = '?' and marTime = '?' and category ='?' ",
					new String[] { memberId, marTime + "", category + "" });
		} catch (Exception e) {
			dbStepInfoDetail = null;
			e.printStackTrace();
		}
		return dbStepInfoDetail;
	}
	/**
	 * Returns the member's newest row of the category, or null when the id is empty or no row
	 * exists.
	 */
	public DBStepInfoDetail getLastDBStepInfoDetail(String memberId,
			int category) {
		DBStepInfoDetail dbStepInfoDetail = null;
		if (memberId == null || memberId.length() == 0) {
			return dbStepInfoDetail;
		}
		// The subquery takes max(marTime) over this member's rows of this category only.
		String sql = "select * from " + DBStepInfoDetail.class.getSimpleName()
				+ " where marTime = " + "( select max(marTime) from "
				+ DBStepInfoDetail.class.getSimpleName()
				+ " where memberId = '" + memberId.replace("'", "''") + "' and category = "
				+ category + ")"
				+ " and memberId = '" + memberId.replace("'", "''") + "' and category = "
				+ category;
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				dbStepInfoDetail = new DBStepInfoDetail();
				dbStepInfoDetail = DBStepInfoDetail.parse(cursor);
			}
			cursor.close();
		}

		return dbStepInfoDetail;
	}
	/**
	 * Returns the member's newest sleep detail row of the category, or null when none exists.
	 */
	public DBSleepInfoDetail getLastSleepInfo(String memberId,
			int category) {
		DBSleepInfoDetail dbSleepInfoDetail = null;
		if (memberId == null || memberId.length() == 0) {
			return dbSleepInfoDetail;
		}
		// Same shape as the step query: the newest marTime of this member's rows of this
		// category.
		String sql = "select * from " + DBSleepInfoDetail.class.getSimpleName()
				+ " where marTime = " + "( select max(marTime) from "
				+ DBSleepInfoDetail.class.getSimpleName()
				+ " where memberId = '" + memberId.replace("'", "''") + "' and category = "
				+ category + " )"
				+ " and memberId = '" + memberId.replace("'", "''") + "' and category = "
				+ category;
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				dbSleepInfoDetail = new DBSleepInfoDetail();
				dbSleepInfoDetail = DBSleepInfoDetail.parse(cursor);
			}
			cursor.close();
		}

		return dbSleepInfoDetail;
	}
	// 拼接图片名但始终返回 null
	public String getDevicePicture(Device device) {
		String pictureName = device.deviceName.trim() + "_Img" + ".png";
		pictureName = device.picture.trim() + "_Img" + ".png";
		return null;
	}

	// 获取最后一次体重记录
	public WeightRecord getLastWeightRecordByMemberId(
			String memberId) {
		// Returns the newest live weight record whose measurementDate is not later than now, so
		// future-dated records are ignored. Returns null when there is none.
		WeightRecord weightRecord = null;
		if (memberId == null || memberId.length() == 0) {
			return weightRecord;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from " + WeightRecord.class.getSimpleName()
				+ " where deleted = 0 and  memberId = '" + memberId.replace("'", "''")
				+ "' and measurementDate " + " <='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				weightRecord = new WeightRecord();
				weightRecord = WeightRecord.parse(cursor);
			}
			cursor.close();
		}
		return weightRecord;
	}
	// 根据账户、成员、设备 ID 和用户编号获取绑定关系
		public DeviceBinding getDeviceBinding(String accountId, String memberId,
				String deviceId, String userNo) {
			// Also matches on userNo, so one member can be bound to the same device under
			// different user numbers.
			DeviceBinding dbinding = null;
			if (deviceId == null || deviceId == "" || deviceId.length() == 0) {
				return dbinding;
			}
			if (accountId == null || accountId == ""
					|| accountId.length() == 0) {
				return dbinding;
			}
			if (memberId == null || memberId == "" || memberId.length() == 0) {
				return dbinding;
			}
			
			try {
				dbinding = (DeviceBinding) DataFactory.getInstance(myContext)
						.getEntity(
								DeviceBinding.class,
								"accountId = '?' and memberId = '?' and deviceId = '?' and userNo = '?'",
								new String[] {accountId, memberId, deviceId, userNo });
			} catch (Exception e) {
				dbinding = null;
				e.printStackTrace();
			}
			return dbinding;
		}
			// 根据设别id 获取绑定成员列表发行
			public List getDeviceBindingsByDeviceId(String deviceId) {
				// Returns the live bindings of one device, or null if the query throws.
				List bindings = null;
				try {
					bindings = DataFactory.getInstance(myContext)
							.query(DeviceBinding.class, "deviceId = '?' and deleted = 0",
									new String[] { deviceId });
				} catch (Exception e) {
					bindings = null;
					e.printStackTrace();
				}

				return bindings;
			}
			// 根据成员id 获取绑定列表
			public List getDeviceBindingsByMemberId(String memberId) {
				// Returns the live bindings of one member, or null if the query throws.
				List bindings = null;
				try {
					bindings = DataFactory.getInstance(myContext)
							.query(DeviceBinding.class, "memberId = '?' and deleted = 0",
									new String[] { memberId });
				} catch (Exception e) {
					bindings = null;
					e.printStackTrace();
				}
				return bindings;
			}
		//根据成员id 获取身高体重历史
		public List getHeightList(String memberId, int offset, int size) {
			// Paged history of the member's live height records from a newest-first subquery, then
			// re-sorted with BPRecordTimeComparator.
			List hrl = null;
			try {
				String sql = "("
						+ "select * from "
						+ HeightRecord.class.getSimpleName()
						+ " order by "
						+ HeightRecord.class.getSimpleName()
						+ ".measurementDate desc)"; 
				hrl = DataFactory.getInstance(myContext).pagingQquery(HeightRecord.class, sql, offset, size, " memberId = '?' and deleted = ?", new String[] { memberId, "0" });
				if (hrl != null && hrl.size() != 0)
				{
					Collections.sort(hrl, new BPRecordTimeComparator(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hrl;
		}

		/**
		 * Returns the newest live height record from the given deviceId that is not later than
		 * now.
		 */
		public HeightRecord getLastHeightRecordByDeviceId(String deviceBindingId) {
			HeightRecord heightRecord = null;
			if (deviceBindingId == null || deviceBindingId.length() == 0
					|| deviceBindingId.equals("")) {
				return heightRecord;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from "
					+ HeightRecord.class.getSimpleName()
					+ " where  deleted=0 and  deviceId = '" + deviceBindingId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					heightRecord = HeightRecord.parse(cursor);
				}
				cursor.close();
			}
			return heightRecord;
		}

		/**
		 * Despite the parameter name, the value is matched against memberId.
		 */
		public HeightRecord getLastHeightRecordByMemberId(String deviceBindingId) {
			HeightRecord heightRecord = null;
			if (deviceBindingId == null || deviceBindingId.length() == 0
					|| deviceBindingId.equals("")) {
				return heightRecord;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from "
					+ HeightRecord.class.getSimpleName()
					+ " where  deleted=0 and  memberId = '" + deviceBindingId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					heightRecord = HeightRecord.parse(cursor);
				}
				cursor.close();
			}
			return heightRecord;
		}
		// 封装身高用来统计
		@Deprecated
		public HeightStat getHeightStat(String memberId, long startTime,
				long endTime) {
			// Wraps the raw height records in the range in an uncategorized stat (category -1).
			HeightStat bStat = null;
			if (memberId == null || memberId.length() == 0 || memberId.equals("")) {
				return bStat;
			}
			List weights = getHeightListByTime(memberId, startTime, endTime);
			bStat = new HeightStat(memberId, weights, -1);
			return bStat;
		}
		/**
		 * Builds one HeightStat per day, week or month slice, labelled with the slice start and an
		 * id such as "C1T<marTime>". Categories outside 1 to 3 leave timePointers null, and the
		 * loop throws.
		 */
		@Deprecated
		public List getHeightStats(String memberId, int category, long startTime,
				long endTime) {
			List bStats = new ArrayList();
			TimePointer[] timePointers = (TimePointer[]) null;
			if (category == 1) {
				timePointers = TimeUtil.getTimePointerArrayByDay(startTime, endTime);
			}
			if (category == 2) {
				timePointers = TimeUtil.getTimePointerArrayByWeek(startTime, endTime);
			}
			if (category == 3) {
				timePointers = TimeUtil.getTimePointerArrayByMonth(startTime, endTime);
			}
			for (int i = 0; i < timePointers.length; i++) {
				long start = timePointers[i].startTimeMillis;
				long end = timePointers[i].endTimeMillis;
				HeightStat bStat = getHeightStat(memberId, start, end);
				if (category == 0) {
					bStat.marTime = TimeUtil.getFirstSecondInHours(start);
					bStat.category = 0;
				}
				if (category == 1) {
					bStat.marTime = TimeUtil.getFirstSecondInDay(start);
					bStat.category = 1;
				}
				if (category == 2) {
					bStat.marTime = TimeUtil.getFirstSecondInWeek(start);
					bStat.category = 2;
				}
				if (category == 3) {
					bStat.marTime = TimeUtil.getFirstSecondInMonth(start);
					bStat.category = 3;
				}
				bStat.id = ("C" + bStat.category + "T" + bStat.marTime);
				bStats.add(bStat);
			}
			return bStats;
		}
		/**
		 * Returns daily height stat rows (category 1) in the inclusive marTime range, oldest
		 * first.
		 */
		public List getHeightStatDay(long start, long end, String memberId) {
			List result = null;
			if (memberId == null || memberId.equals("") || memberId.length() == 0) {
				return result;
			}
			result = new ArrayList();
			String memberIdStr = memberId == null ? "" : " memberId ='" + memberId.replace("'", "''")
					+ "' and ";

			String sql = "SELECT * from " + HeightStat.class.getSimpleName()
					+ " where " + memberIdStr + "  category = " + 1
					+ " and marTime >=  " + start + " and marTime <= " + end
					+ " order by marTime asc";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HeightStat stat = HeightStat.parse(cursor);
					if (stat != null)
						result.add(stat);
				}
				cursor.close();
			}

			return result;
		}
		/**
		 * Returns weekly height stat rows (category 2) in the inclusive range.
		 */
		public List getHeightStatWEEK(long start, long end, String memberId) {
			List result = null;
			if (memberId == null || memberId.equals("") || memberId.length() == 0) {
				return result;
			}
			result = new ArrayList();
			String memberIdStr = memberId == null ? "" : " memberId ='" + memberId.replace("'", "''")
					+ "' and ";

			String sql = "SELECT * from " + HeightStat.class.getSimpleName()
					+ " where " + memberIdStr + "  category = " + 2
					+ " and marTime >=  " + start + " and marTime <= " + end
					+ " order by marTime asc";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HeightStat stat = HeightStat.parse(cursor);
					if (stat != null)
						result.add(stat);
				}
				cursor.close();
			}

			return result;
		}
		/**
		 * Returns monthly height stat rows (category 3) in the inclusive range, oldest first.
		 */
		public List getHeightStatMonth(long start, long end, String memberId) {
			List result = null;
			if (memberId == null || memberId.equals("") || memberId.length() == 0) {
				return result;
			}
			result = new ArrayList();
			String memberIdStr = memberId == null ? "" : "  memberId ='" + memberId.replace("'", "''")
					+ "' and ";

			String sql = "SELECT * from " + HeightStat.class.getSimpleName()
					+ " where " + memberIdStr + "  category = " + 3
					+ " and marTime >=  " + start + " and marTime <= " + end
					+ " order by marTime asc";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HeightStat stat = HeightStat.parse(cursor);
					result.add(stat);
				}
				cursor.close();
			}

			return result;
		}
		// 根据设别id 获取最后一次记录
		public BPRecord getLastBPRByDeviceId(String deviceId) {
			// Returns the newest live blood pressure record of the device that is not later than
			// now.
			BPRecord result = null;
			if (deviceId == null || deviceId.length() == 0) {
				return result;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from " + BPRecord.class.getSimpleName()
					+ " where deleted=0 and  deviceId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = BPRecord.parse(cursor);
				}
				cursor.close();
			}
			return result;
		}
		// 根据个人id 获取最后一次记录
		public BPRecord getLastBPRByMemberId(String deviceId) {
			// The value is matched against memberId even though the parameter is named deviceId.
			BPRecord result = null;
			if (deviceId == null || deviceId.length() == 0) {
				return result;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from " + BPRecord.class.getSimpleName()
					+ " where deleted=0 and  memberId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = BPRecord.parse(cursor);
				}
				cursor.close();
			}
			return result;

		}
		// 根据设别id 获取最后一次记录
		public PedometerRecord getLastPEDByDeviceId(String deviceId) {
			// Returns the newest live pedometer record of the device, up to now.
			PedometerRecord record = null;
			if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
				return record;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from " + PedometerRecord.class.getSimpleName()
					+ " where deleted=0 and  deviceId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					record = PedometerRecord.parse(cursor);
				}
				cursor.close();
			}
			return record;
		}
		// 根据成员id 获取最后一次记录
		public PedometerRecord getLastPEDByMemberId(String deviceId) {
			// Matches memberId and returns the member's newest live pedometer record, up to now.
			PedometerRecord record = null;
			if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
				return record;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from " + PedometerRecord.class.getSimpleName()
					+ " where deleted=0 and  memberId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					record = PedometerRecord.parse(cursor);
				}
				cursor.close();
			}
			return record;

		}

		/**
		 * Returns the newest SleepTime row whose marTime is not after the last second of
		 * curDateTime's day. A null memberid is written into the SQL as the text null.
		 */
		public SleepTime getLastSleepTimeByMarTime(String memberid, long curDateTime) {
			SleepTime st = null;

			String sql = "select * from " + SleepTime.class.getSimpleName()
					+ " where memberid = '" + (memberid == null ? null : memberid.replace("'", "''")) + "' and marTime <= "
					+ TimeUtil.getLastSecondInDay(curDateTime)
					+ " order by marTime desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					st = SleepTime.parse(cursor);
				}
				cursor.close();
			}
			return st;
		}
		/**
		 * Same lookup, anchored at the current time.
		 */
		public SleepTime getLastSleepTime(String memberid){
			return getLastSleepTimeByMarTime(memberid, System.currentTimeMillis());
		}
		/**
		 * Index 1 holds the sleep window projected onto curDateTime's day, and index 0 the one for
		 * the day before. Either may be null when no earlier SleepTime row exists.
		 */
		public SleepTime[] getLastDoubleSleepTime(String memberid, long curDateTime) {
			SleepTime[] sleepTimes = new SleepTime[2];
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(curDateTime);
			SleepTime st = getSleepTimeByMarTime(memberid, c.getTimeInMillis());
			sleepTimes[1] = st;
			c.add(Calendar.DAY_OF_YEAR, -1);
			st = getSleepTimeByMarTime(memberid, c.getTimeInMillis());
			sleepTimes[0] = st;
			return sleepTimes;
		}
		/**
		 * 获取指定时间的成员目标，如果指定时间没有目标就往前搜索返回第一个符合条件的目标 @param memberId 成员的id
		 * 
		 * @param st
		 *            时间
		 * @param type
		 *            目标类型
		 * @param category
		 *            目标统计单位
		 * */
		public MemberGoal getLastMemberGoalBeforTime(String memberId, long st,
				int type, int category) {
			// Returns the newest goal of this type and period whose marTime is at or before st.
			// With goals at days 1, 5 and 9 and st on day 7, the day 5 goal is returned. Deleted
			// rows are not excluded, and the result is null when none qualifies.
			MemberGoal goal = null;
			if (memberId == null || memberId.length() == 0) {
				return goal;
			}
			String safeMemberId = memberId.replace("'", "''");
			String sql1 = "select * from "
					+ MemberGoal.class.getSimpleName()
					+ " where  memberId = '"
					+ safeMemberId
					+ "' and type = "
					+ type
					+ " and period ="
					+ category
					+ " and marTime = ( select max(marTime) from "
					+ MemberGoal.class.getSimpleName()
					+ " where memberId = '"
					+ safeMemberId
					+ "' and type = "
					+ type
					+ " and period ="
					+ category
					+ " and marTime <= "
					+ st
					+ ");";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql1);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					goal = MemberGoal.parse(cursor);
				}
				cursor.close();
			}
			return goal;
		}
	
	/**
	 * Quotes the value as an SQL string literal. A null becomes the quoted text null.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Returns the newest live weight record of the device that is not later than now. The id is
	 * quoted with sqlLiteral.
	 */
	public WeightRecord getLastWeightRecordDeviceId(String deviceId ) {
		WeightRecord rec =  null;
		if(deviceId  == null || deviceId.length()==0){
			return rec;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from "
			+ WeightRecord.class.getSimpleName()
			+ " where deleted = 0 and "
			+ " deviceId = "
			+ sqlLiteral(deviceId)
			+ " and measurementDate  <='" 
			+ sdf.format(new Date())
			+ "' order by measurementDate"
			+ " desc" + " limit 0,1";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql );
		if(cursor !=null){
			while (cursor.moveToNext()) {
				rec = new WeightRecord();
				rec =rec.parse(cursor);
			}
			cursor.close();
		}
	    return rec;
	}
	
	/**
	 * Returns the live member of the current account, or null when no one is logged in, the id is
	 * empty or the lookup fails.
	 */
	public Member getMember(String memberId){
		Member member = null;
		if(this.accountId == null || accountId.length()==0 || accountId .equals("") ){
			return member;
		}
		if(memberId == null || memberId.length()==0 || memberId .equals("") ){
			return member;
		}
		try {
			member = (Member) DataFactory.getInstance(myContext).getEntity(Member.class, " accountId = '?' and id = '?' and deleted=?", 
					new String[]{this.accountId,memberId,"0"});
		} catch (Exception e) {
			member =null;
			e.printStackTrace();
		}
		return member;
	}
	
	
	/**
	 * 所有成员
	 */
	public List getMembers(){
		// Returns the live members of the current account, or null when no one is logged in or the
		// query throws.
		List members = null;
		if(this.accountId == null || accountId.length()==0 || accountId .equals("") ){
			return members;
		}
		try {
			members = DataFactory.getInstance(myContext).query(Member.class, " accountId = '?' and deleted=?", 
					new String[]{this.accountId,"0"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return members;
	}
	
	
	/**
	 * 没有绑定成员的血压记录
	 */
	public List getNoBindBPR(String accountId){
		// Returns the account's records whose memberId is empty, sorted with
		// BPRecordTimeComparator.
		List noBindBPR = null;
		try {
			noBindBPR =   DataFactory.getInstance(myContext).query(BPRecord.class, " accountId='?' and memberId='' and deleted='0'", 
					new String[]{accountId});
			if(noBindBPR!=null && noBindBPR.size()!=0){
				Collections.sort(noBindBPR, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noBindBPR;
	}
	
	/**
	 * 没有绑定成员的身高记录
	 */
	@Deprecated
	public List getNoBindHeight(String accountId){
		// Returns the account's live height records whose memberId is empty, sorted with
		// BPRecordTimeComparator.
		List noBind =  null;
		if(accountId == null || accountId .equals("")|| accountId.length()==0){
			return noBind;
		}
		try {
			noBind =  DataFactory.getInstance(myContext).query(HeightRecord.class, " accountId='?' and memberId='' and deleted='0' ", 
					new String[]{accountId});
			if(noBind!=null && noBind.size()!=0){
				Collections.sort( noBind, new BPRecordTimeComparator(this));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noBind;
	}
	
	/**
	 * 没有绑定成员的体重记录 
	 */
	public List getNoBindWeight(String accountId){
		// Returns the account's live weight records selected by the memberId filter below, sorted
		// with BPRecordTimeComparator, or null if the query throws.
		List noBind =  null;
		try {
			noBind =  DataFactory.getInstance(myContext).query(WeightRecord.class, " accountId='?' and memberId=' ' and deleted = 0",
					new String[]{accountId});
			if(noBind!=null && noBind.size()!=0){
				Collections.sort( noBind, new BPRecordTimeComparator(this));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noBind;
	}
	
	/**
	 * 未读身高测量记录 
	 * 
	 */
	@Deprecated
	public int getNoReadHeightCount(String memberId){
		// Counts the member's live height records with hadRead 0. setHadReadHeight sets the flag
		// to 1.
		int count =0;
		if(memberId == null || memberId.length()==0 || memberId .equals("")){
			return count;
		}
		count = DataFactory.getInstance(myContext).getCount(HeightRecord.class, "  memberId='?' and  hadRead=? and deleted=0", new String[]{memberId,"0"});
		return count;
	}
	
	/**
	 * 用户有的所有未读身高记录
	 */
	@Deprecated
	public List getNoReadHeightListA(String accountId){
		// Returns the account's unread live height records, sorted with BPRecordTimeComparator.
		List	noRead =  null;
		if(accountId == null || accountId.length()==0 || accountId .equals("") ){
			return noRead;
		}
		try {
			noRead  =  DataFactory.getInstance(myContext).query(HeightRecord.class, " accountId='?' and hadRead=? and deleted=? ", 
					new String[]{accountId,"0","0"});
			if(noRead!=null && noRead.size()!=0){
				Collections.sort( noRead, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noRead;
	}
	
	/**
	 * 设备有的所有未读身高记录
	 */
	@Deprecated
	public List getNoReadHeightListD(String deviceId){
		// Returns the unread live height records of one device.
		List	noRead =  null;
		if(deviceId == null || deviceId.length()==0 || deviceId .equals("") ){
			return noRead;
		}
		try {
			noRead  =  DataFactory.getInstance(myContext).query(HeightRecord.class, " deviceId='?' and hadRead=? and deleted=? ", 
					new String[]{deviceId,"0","0"});
			if(noRead!=null && noRead.size()!=0){
				Collections.sort( noRead, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noRead;
	}
	
	/**
	 * Paged pedometer history of the member from a newest-first subquery, then sorted with the
	 * comparator.
	 */
	@Deprecated
	public List getPEDList(String memberId,int start,int count) {
		List list = null;
		try {
			String nestTable = "(select * from " + PedometerRecord.class.getSimpleName() + " order by " 
			+ PedometerRecord.class.getSimpleName() + ".measurementDate desc)";
			list = DataFactory.getInstance(myContext).pagingQquery(PedometerRecord.class,nestTable,start, count, " memberId = '?' and deleted=?" , new String[]{memberId,"0"});
			if(list!=null && list.size()!=0){
				Collections.sort( list, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 *  计步记录 -- 根据某一时间段来获取数据
	 */
	public List getPEDListByTime(String memberId, long startTime, long endtime){
		// Returns only dataType 0 records, with the same widened bounds as the other range
		// queries, oldest first. getPedometerRecordA4ByMarTime reads the dataType 1 records.
		List list = null;
		
		if(memberId == null || memberId.length()==0 || memberId .equals("") ){
			return list;
		}
		list = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from " 
			+ PedometerRecord.class.getSimpleName() 
			+ " where deleted= 0 and dataType = 0 "
			+  "and measurementDate > '" 
			+ sdf.format(new Date(startTime == 0 ? 0 : startTime-1))
			+ "' and measurementDate < '" 
			+ sdf.format(new Date(endtime+1))
			+ "' " 
			+ (memberId == null ?  "" : (" and memberId =" + sqlLiteral(memberId)))
			+ " order by measurementDate asc";
			
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			int count = 0;
			while (cursor.moveToNext()) {
				PedometerRecord record = PedometerRecord.parse(cursor);
				list.add(count++,record );
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 运动步数
	 */
	public PedometerForOneDay getPedometerForOneDay(String memberId, long marTime){
		// Exact daily row for the member at marTime, which callers pass as a day start.
		PedometerForOneDay pedometer = null;
		try {
			pedometer = (PedometerForOneDay)DataFactory
					.getInstance(myContext).getEntity(
							PedometerForOneDay.class, 
							"memberId = '?' and marTime = '?'", 
							new String[]{memberId, marTime + ""});
		} catch (Exception e) {
			pedometer = null;
			e.printStackTrace();
		}
		
		return pedometer;
	}
	
	/**
	 * 根据 MemberId 和时间段获取计步记录
	 */
	public List getPedometerRecordA4ByMarTime(String memberId, long startTime, long endtime){
		
		// Reads dataType 1 records. The start is widened by 1 ms as elsewhere, but the end uses
		// endtime - 1 with a strict "<", so records in the final second of endtime are not
		// included. Returns null only when the query gives no cursor.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "select * from "
			+ PedometerRecord.class.getSimpleName()
			+ " where memberid = "
			+ sqlLiteral(memberId)
			+ " and measurementDate > '"
			+ sdf.format(new Date(startTime == 0 ? 0 : startTime-1))
			+ "' and measurementDate < '"
			+ sdf.format(new Date(endtime == 0 ? 0 : endtime-1))
			+ "' and dataType = 1 order by measurementDate asc";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			List list = new ArrayList();
			while (cursor.moveToNext()) {
				PedometerRecord record = PedometerRecord.parse(cursor);
				list.add(record);
			}
			cursor.close();
			return list;
		}
		return null;
	}
	
	
	/**
	 * 睡眠目标
	 */
	public MemberGoal getSleepGoal(String memberId,int period, long marTime){
		// Period 1 keys the goal by day start and period 2 by week start; any other period looks
		// up marTime 0. Only live sleep goals (type 2) match.
		MemberGoal memberGoal = null;
		// 周期不是日或周时按 0 查询
		long goalTime = 0L;
		
		if(period == 1 ){
			goalTime = TimeUtil.getFirstSecondInDay(marTime);
		}else  if(period == 2){
			goalTime = TimeUtil.getFirstSecondInWeek(marTime);
		}
		
		try {
			memberGoal =  (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
					new String[]{memberId, "2",goalTime+"" ,period+"", "0"});
		} catch (Exception e) {
			e.printStackTrace();
			memberGoal = null;
		}
		return memberGoal;
	}
	
	/**
	 * 睡眠目标集合
	 * memberId
	 * period
	 * count  :  获取的条数
	 */
	public List getSleepGoalAll(String memberId,int period ,int start,int count){
		// Paged live sleep goals of one period from a subquery ordered by settingTime newest
		// first, then re-sorted with BPRecordTimeComparator.
		List goalList = null;
		
		if(memberId == null || memberId.length()==0 || memberId .equals("")){
			return goalList;
		}
		
		try {
			String nestTable = "(select * from " + MemberGoal.class.getSimpleName() + " order by " 
			+ MemberGoal.class.getSimpleName() + ".settingTime desc)";
			
			goalList = DataFactory.getInstance(myContext).pagingQquery(MemberGoal.class,nestTable,start, count, 
					" memberId = '?' and type = ?  and period = ? and deleted = ? ",
					new String[]{memberId, "2",period+"", "0"});
			
			if(goalList!=null && goalList.size()!=0){
				Collections.sort( goalList, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return goalList;
	}
	
	/**
	 * 睡眠目标详情
	 * @param memberId
	 * @param period
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public List getSleepGoalAllByTimeFilled(String memberId,int period ,long startTime, long endTime){
		
		// Returns one sleep goal per day (period 1) or per week (period 2) across the range,
		// filling gaps with unsaved goals. Stored goals are those whose settingTime lies in
		// [startTime, endTime]. The synthetic goals get fresh ids and the current accountId.
		if(memberId == null || memberId.length()==0 || memberId .equals("")){
			return null;
		}
		
		List items = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from " 
			+ MemberGoal.class.getSimpleName() 
			+ " where deleted = 0 "
			+ " and period = "
			+ period
			+ " and type = 2"
			+  " and settingTime >= '" 
			+ sdf.format(new Date(startTime == 0 ?  0:startTime))
			+ "' and settingTime <= '" 
			+ sdf.format(new Date(endTime ))
			+ "' " 
			+ (memberId == null ?  "" : (" and memberId =" + sqlLiteral(memberId)))
			+ " order by settingTime asc";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		
		if(cursor !=null){
			while (cursor.moveToNext()) {
				MemberGoal goal = MemberGoal.parse(cursor);
				
				// Before the first stored goal, a synthetic goal is placed at the start of
				// startTime's day, valued from the newest goal before that day, or 0. Trace: for
				// days D0 to D3 with one stored goal of 8 on D2, the result is D0 (earlier value),
				// D1 from the gap fill, D2 = 8, and D3 copied from D2 after the loop.
				if(period == 1){
					if(items.size() == 0 && 
							goal.marTime!=TimeUtil.getFirstSecondInDay(startTime)){
						MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime),2,period );
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)), 1),
								preGoal == null ? 0: preGoal.goal, TimeUtil.getFirstSecondInDay(startTime));
						items.add(fakeDailyGoal);
					}
					// While the stored goal is more than one day after the last item, a goal is
					// inserted one day later, valued by getLastMemberGoalBeforTime for that day.
					// 86400000 ms is one day.
					if(items.size()!=0){
						if(goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime!=86400000){
							while ((goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime) > 86400000) {
								MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, ((MemberGoal)items.get(items.size()-1)).marTime + 86400000,2,period );
								MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
										memberId, 2, 
										period, 
										TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 86400000), 1),
										preGoal == null ? 0: preGoal.goal , 
										((MemberGoal)items.get(items.size()-1)).marTime + 86400000);
								items.add(fakeDailyGoal);
							}
						}
					}
				}
				// Same prefix and gap filling in steps of 604800000 ms (one week), starting from
				// the start of startTime's week.
				if(period == 2){
					if(items.size() == 0 && 
							goal.marTime!=TimeUtil.getFirstSecondInWeek(startTime)){
						MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime),2,period );
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(startTime)), 1),
								preGoal == null ? 0: preGoal.goal,  TimeUtil.getFirstSecondInWeek(startTime));
						items.add(fakeDailyGoal);
					}
					if(items.size()!=0){
						if(goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime!=604800000){
							while ((goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime) > 604800000) {
								MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, ((MemberGoal)items.get(items.size()-1)).marTime + 604800000,2,period );
								MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
										memberId, 2, 
										period, 
										TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 604800000), 1),
										preGoal == null ? 0: preGoal.goal , 
										((MemberGoal)items.get(items.size()-1)).marTime + 604800000);
								items.add(fakeDailyGoal);
							}
						}
					}
				}
				// The stored goal is added after any synthetic goals, so the list stays in time
				// order.
				items.add(goal);
			}
			cursor.close();
		}
		
		if(period == 1){
			// With no stored goals, countDaysBetweentimeMillis1 synthetic daily goals are
			// generated from the start of startTime's day, all carrying the value of the newest
			// goal before that day.
			if(items.size() == 0 ){
				int dureDays = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
				for( int count = 0; count < dureDays; count++){
					MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime),2,period );
					MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
							memberId, 2, 
							period, 
							TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)+count*86400000L), 1),
							preGoal == null ? 0: preGoal.goal , 
							TimeUtil.getFirstSecondInDay(startTime)+count*86400000L);
					items.add(fakeDailyGoal);
				}
			}else {
				// Otherwise the last goal's value is copied forward one day at a time until it
				// reaches the start of endTime's day.
				if(((MemberGoal)items.get(items.size()-1)).marTime!=TimeUtil.getFirstSecondInDay(endTime)){
					while (((MemberGoal)items.get(items.size()-1)).marTime < TimeUtil.getFirstSecondInDay(endTime)) {
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 86400000), 1),
								((MemberGoal)items.get(items.size()-1)).goal, ((MemberGoal)items.get(items.size()-1)).marTime + 86400000);
						items.add(fakeDailyGoal);
					}
				}
			}
		}else  if(period == 2){
			// With no stored goals, entries one week apart are generated from the start of
			// startTime's day, each valued by the newest weekly goal before startTime's week.
			if(items.size() == 0){
				int dureDays = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
				for( int count = 0; count < dureDays; count++){
					MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime),2,period );
					MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
							memberId, 2, 
							period,
							TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)+count*604800000L), 1), preGoal == null ? 0: preGoal.goal , TimeUtil.getFirstSecondInDay(startTime)+count*604800000L);
					items.add(fakeDailyGoal);
				}
			}else {
				// Otherwise the last goal is copied forward a week at a time until it reaches the
				// start of endTime's week.
				if(((MemberGoal)items.get(items.size()-1)).marTime!=TimeUtil.getFirstSecondInWeek(endTime)){
					while (((MemberGoal)items.get(items.size()-1)).marTime < TimeUtil.getFirstSecondInWeek(endTime)) {
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 604800000), 1),
								((MemberGoal)items.get(items.size()-1)).goal, ((MemberGoal)items.get(items.size()-1)).marTime + 604800000);
						items.add(fakeDailyGoal);
					}
				}
			}
		}
		return items;
	}
	
	/**
	 * 获取  SleepInfoA4 集合
	 */
	public List getSleepInfoA4ByMarTime(String memberId, long startTime, long endtime){
		
		// Same window rule as getPedometerRecordA4ByMarTime: the start is widened by 1 ms, and the
		// end is endtime - 1 with a strict "<". Returns null only when there is no cursor.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "select * from "
			+ SleepInfoA4.class.getSimpleName()
			+ " where memberid = "
			+ sqlLiteral(memberId)
			+ " and measurementDate > '"
			+ sdf.format(new Date(startTime == 0 ? 0 : startTime-1))
			+ "' and measurementDate < '"
			+ sdf.format(new Date(endtime == 0 ? 0 : endtime-1))
			+ "' order by measurementDate asc";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			List list = new ArrayList();
			while (cursor.moveToNext()) {
				SleepInfoA4 record = SleepInfoA4.parse(cursor);
				list.add(record);
			}
			cursor.close();
			return list;
		}
		return null;
	}
	
	
	/**
	 * 获取 睡眠详情集合
	 * @param startTime
	 * @param endtime
	 * @param memberId
	 * @return
	 */
	public List getSleepInfoDetail(long startTime, long endtime, String memberId, int category){
		// Returns sleep detail rows of one category with marTime in the inclusive range, oldest
		// first.
		List list = new ArrayList();
		String sql = "SELECT * from  "
				+ DBSleepInfoDetail.class.getSimpleName()
				+ " where memberId = "
				+ sqlLiteral(memberId)
				+ " and category = "
				+  category
				+ " and marTime >=  "
				+ startTime 
				+ " and marTime <= "
				+ endtime
				+ " order by marTime asc";
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			while (cursor.moveToNext()) {
				list.add(DBSleepInfoDetail.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Returns sleep detail rows of one category at exactly marTime.
	 */
	public List getSleepInfoDetail(long marTime,String memberId, int category){
		List list = new ArrayList();
		String sql = "SELECT * from  "
				+ DBSleepInfoDetail.class.getSimpleName()
				+ " where memberId = "
				+ sqlLiteral(memberId)
				+ " and marTime = "
				+ marTime
				+ " and category = "
				+  category;
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			while (cursor.moveToNext()) {
				list.add(DBSleepInfoDetail.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}
	
	
	/**
	 * 获取某一天的睡眠时间
	 */
	public SleepTime getSleepTimeByMarTime(String memberId,long marTime){
		// Projects the newest earlier SleepTime onto marTime's date. The clock time of its start
		// is kept, the year and day of year come from marTime, and the duration is preserved.
		// Example: an earlier window from 23:00 to 07:00 gives a start at 23:00 on marTime's date
		// and an end eight hours later, at 07:00 the next morning.
		SleepTime sleepTime = null;
		
		SleepTime beforeSleepTime = getLastSleepTimeByMarTime(memberId,marTime);
		if(beforeSleepTime == null){
			return  null;
		}
		sleepTime = new SleepTime();
		sleepTime.accountId = beforeSleepTime.accountId;
		sleepTime.memberId = beforeSleepTime.memberId;
		sleepTime.marTime = TimeUtil.getFirstSecondInDay(marTime);
		sleepTime.isEnable = beforeSleepTime.isEnable;
		
		Calendar start_cal = Calendar.getInstance();
		Calendar mar_cal = Calendar.getInstance();
		mar_cal.setTimeInMillis(marTime);
		
		start_cal.setTimeInMillis(beforeSleepTime.startTime);
		// YEAR is set before DAY_OF_YEAR so that the day number is applied within the target year.
		start_cal.set(Calendar.YEAR, mar_cal.get(Calendar.YEAR));
		start_cal.set(Calendar.DAY_OF_YEAR, mar_cal.get(Calendar.DAY_OF_YEAR));
		
		sleepTime.startTime = start_cal.getTimeInMillis();
		sleepTime.endTime = sleepTime.startTime + beforeSleepTime.endTime - beforeSleepTime.startTime;
		sleepTime.generationId();
		
		return sleepTime;
	}
	
	/**
	 * 某时间及之前的睡眠时间记录，按时间倒序
	 */
	public List getSleepTimeList(String memberId,long marTime){
		// Returns all SleepTime rows at or before marTime, newest first. Returns null only when
		// the query gives no cursor.
		String sql = "select * from "
			+ SleepTime.class.getSimpleName()
			+ " where memberid = "
			+ sqlLiteral(memberId)
			+ " and marTime <= " 
			+ marTime
			+ " order by marTime desc";
		List list = null;
		Cursor cursor  = DataFactory.getInstance(myContext).query(sql);
		if(cursor != null){
			list = new ArrayList();
			while(cursor.moveToNext()){
				list.add(SleepTime.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 运动目标
	 */
	public MemberGoal getSportsGoal(String memberId,int period ,long marTime){
		// Only live sports goals (type 1) match. Period 1 keys by day start, period 2 by week
		// start, and other periods by 0.
		MemberGoal memberGoal = null;
		// 周期不是日或周时按 0 查询
		long goalTime = 0L;
		
		if(period == 1 ){
			goalTime = TimeUtil.getFirstSecondInDay(marTime);
		}else if(period == 2){
			goalTime = TimeUtil.getFirstSecondInWeek(marTime);
		}
		
		try {
			memberGoal = (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class, 
					" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
					new String[]{memberId, "1",goalTime+"" ,period+"" ,"0"});
		} catch (Exception e) {
			e.printStackTrace();
			memberGoal =null;
		}	   
		 
		return memberGoal;  
	}

	/**
	 * get ALL Data in DB for giving ID
	 * @param memberId
	 * @param category
	 * @param resultIndex  the start record
	 * @param resultNum sized of return record
	 * @return ArrayList<MemberGoal>
	 */
	@SuppressWarnings("unchecked")
	public List getSportsGoalAll(String memberId, int category, int resultIndex, int resultNum) {
		// Paged live sports goals of the given period. An empty memberId returns null.
		List arrayList = null;
		try {
			if (null != memberId && memberId.length() != 0 && !memberId.equals("")) {
				String subQuery = "(select * from " + 
						MemberGoal.class.getSimpleName() + " order by " + 
						MemberGoal.class.getSimpleName() + ".settingTime desc)";
				arrayList = DataFactory.getInstance(myContext).pagingQquery(MemberGoal.class, subQuery, 
						resultIndex, resultNum, " memberId = '?' and type = ?  and period = ? and deleted = ? ", 
						new String[]{memberId, 1+"", category+"", 0+""});
				
				if (arrayList != null && arrayList.size() != 0) {
					Collections.sort(arrayList, new BPRecordTimeComparator(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
	
	/**
	 * 按时间，获取有效用户id运动目标设置的记录
	 * @param memberId
	 * @param type day, week
	 * @param startTime
	 * @param endTime
	 * @return ArrayList<MemberGoal>
	 */
	public List getSportsGoalByTimeFilled(String memberId, int type, long startTime, long endTime) {
		
		// Sports goal (type 1) counterpart of getSleepGoalAllByTimeFilled. Here the type parameter
		// is the period, 1 for daily and 2 for weekly, and a null or empty memberId returns null.
		List arrayList = null;
		if (null == memberId || memberId.length() == 0 || memberId.equals("")) {

		} else {
			arrayList = new ArrayList();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * from ").append(MemberGoal.class.getSimpleName())
			.append(" where ")
			.append("deleted = 0 ")
			.append(" and period = ").append(type).append(" and type = 1")
			.append(" and settingTime >= '")
			.append(format.format(new Date(startTime == 0 ? 0 : startTime))).append("' and settingTime <= '")
			.append(format.format(new Date(endTime))).append("' ")
			.append((null == memberId) ? "" : (" and memberId ='" + memberId.replace("'", "''") + "'"))
			.append(" order by settingTime asc");
			Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MemberGoal record = MemberGoal.parse(cursor);
					// Daily period: a synthetic goal is placed at the start of startTime's day
					// when the first stored goal is later. Gaps wider than one day are then filled
					// one day at a time, each valued from the newest goal before the inserted day.
					if (type == 1) {
						if (arrayList.size() == 0) {
							if (record.marTime != TimeUtil.getFirstSecondInDay(startTime) ) {
								MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime) , 1, type);
								MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
										TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)), 1), 
										null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInDay(startTime));
								arrayList.add(goal);
							} 
						}
						if (arrayList.size() != 0) {
							if ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) != 86400000) {
								while ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) > 86400000) {
									MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000, 1, type);
									MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
											TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000), 1), 
											null == gBefore ? 0 : gBefore.goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000);
									arrayList.add(goal);
								}
							}
						} 
						
					}
					
					// Weekly period: the same filling in steps of 86400000 * 7 ms, which is
					// 604800000 and still fits in an int.
					if (type == 2) {
						if (arrayList.size() == 0) {
							if (record.marTime != TimeUtil.getFirstSecondInWeek(startTime) ) {
								MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime), 1, type);
								MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
										TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(startTime)), 1), 
										null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInWeek(startTime));
								arrayList.add(goal);
							}
						}
						if (arrayList.size() != 0) {
							if ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) != 86400000 * 7) {
								while ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) > 86400000 * 7) {
									MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7, 1, type);
									MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
											TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7), 1), 
											null == gBefore ? 0 : gBefore.goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7);
									arrayList.add(goal);
								}
							}
						}
						
					}
					
					
					
					arrayList.add(record);
				}
				cursor.close();
			}
			
			
			// After the cursor, an empty result is filled with daily goals valued from the newest
			// goal before startTime's day. Otherwise the last goal is copied forward day by day up
			// to the start of endTime's day.
			if (type == 1) {
				if (arrayList.size() == 0) {
					int days = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
					for (int i = 0; i < days; i++) {
						MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime), 1, type);
						MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime) + 86400000L * i), 1), 
								null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInDay(startTime) + 86400000L * i);
						arrayList.add(goal);
					}
				} else {
					if (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime != TimeUtil.getFirstSecondInDay(endTime) ) {
						while (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime < TimeUtil.getFirstSecondInDay(endTime)) {
							MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
									TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000), 1), 
									((MemberGoal)arrayList.get(arrayList.size() - 1)).goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000);
							arrayList.add(goal);
						}
					} 
				}
			} else if (type == 2) {
				// Weekly period after the cursor: an empty result is filled in one-week steps from
				// the start of startTime's day. Otherwise the last goal is copied forward until
				// the start of endTime's week.
				if (arrayList.size() == 0) {
					int days = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
					for (int i = 0; i < days; i++) {
						MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime), 1, type);
						MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime) + 86400000L * 7 * i), 1), 
								null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInDay(startTime) + 86400000L * 7 * i);
						arrayList.add(goal);
					}
				} else {
					if (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime != TimeUtil.getFirstSecondInWeek(endTime) ) {
						while (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime < TimeUtil.getFirstSecondInWeek(endTime)) {
							MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
									TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7), 1), 
									((MemberGoal)arrayList.get(arrayList.size() - 1)).goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7);
							arrayList.add(goal);
						}
					} 
				}
			}
			
			
		}
			
			return arrayList;
		}
	
	/**
	 * 分页获取体重列表
	 *
	 * @param memberId 成员ID
	 * @param record
	 * @param record2
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getWeightList(String memberId, int record, int record2) {
		// Paged live weight records from a newest-first subquery. Unlike getBPRList, the page is
		// not re-sorted.
		List weightList = null;
		try {
			String subQuery = "(select * from " + 
			WeightRecord.class.getSimpleName() + " order by " + 
			WeightRecord.class.getSimpleName() + ".measurementDate desc)";
			weightList = DataFactory.getInstance(myContext).pagingQquery(WeightRecord.class, subQuery, 
			record, record2, " memberId = '?' and deleted = ?", new String[]{memberId, 0+""});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weightList;
	}

	/**
	 * 按时间获取体重记录
	 * @param memberId 成员ID
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getWeightListByTime(String memberId, long startTime, long endTime) {

		// Returns live weight records in the range with the usual 1 ms widening, oldest first, or
		// null for an empty memberId.
		List arrayList = null;
		if (null == memberId || memberId.length() == 0) {

		} else {
			arrayList = new ArrayList();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			System.out.println("LocalDataManager.getWeightList()" + format.format(new Date(endTime)));
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * from ").append(WeightRecord.class.getSimpleName())
			.append(" where ")
			.append("deleted= 0 and")
			.append(" measurementDate > '")
			.append(format.format(new Date(startTime == 0 ? 0 : (startTime - 1)))).append("' and measurementDate < '")
			.append(format.format(new Date(endTime + 1))).append("' ")
			.append((null == memberId) ? "" : (" and memberId ='" + memberId.replace("'", "''") + "'"))
			.append(" order by measurementDate asc");
			Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					WeightRecord record = WeightRecord.parse(cursor);
					arrayList.add(record);
				}
				cursor.close();
			}
		}
		return arrayList;
	}

	/**
	 *  根据时间，获取体重日统计记录
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param memberId 成员ID
	 * @return
	 */
	public List getWeightStatDay(long startTime, long endTime, String memberId) {
		// Returns daily weight stats (category 1) in the inclusive marTime range, or null for an
		// empty memberId.
		if (null == memberId ||memberId.equals("") || memberId.length() == 0) {
			return null;
		}

		List arrayList = new ArrayList();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from ").append(WeightStat.class.getSimpleName())
		.append(" where ")
		.append((null == memberId) ? "" : ("  memberId ='" + memberId.replace("'", "''") + "' and "))
		.append("  category = ").append(1)
		.append(" and (marTime >=  ").append(startTime).append(" and marTime <= ").append(endTime).append(")")
		.append(" order by marTime asc");
		Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat record = WeightStat.parse(cursor);
				if (record != null) {
					arrayList.add(record);
				}
			}
			cursor.close();
		}

		return arrayList;
	}

	/**
	 * 根据时间，获取体重月统计记录
	 *
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param memberId 成员ID
	 * @return
	 */
	public List getWeightStatMonth(long startTime, long endTime, String memberId) {
		// Returns monthly weight stats (category 3) in the inclusive range.
		if (null == memberId ||memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		List arrayList = new ArrayList();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from  ").append(WeightStat.class.getSimpleName())
		.append(" where ")
		.append((null == memberId) ? "" : ("  memberId ='" + memberId.replace("'", "''") + "' and "))
		.append("  category = ").append(3)
		.append(" and marTime >=  ").append(startTime).append(" and marTime <= ").append(endTime)
		.append(" order by marTime asc");
		Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat record = WeightStat.parse(cursor);
				if (record != null) {
					arrayList.add(record);
				}
			}
			cursor.close();
		}
		return arrayList;
	}

	/** 
	 * 根据时间，获取体重周统计记录
	 * 
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param memberId 成员ID
	 * @return
	 */
	public List getWeightStatWeek(long startTime, long endTime, String memberId) {
		// Returns weekly weight stats (category 2). The where keyword sits inside the memberId
		// clause, which is always present because memberId was checked above.
		if (null == memberId ||memberId.equals("")|| memberId.length() == 0) {
			return null;
		}

		List arrayList = new ArrayList();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from ").append(WeightStat.class.getSimpleName())
		.append((null == memberId) ? "" : (" where memberId ='" + memberId.replace("'", "''") + "' and "))
		.append("  category = ").append(2)
		.append(" and (marTime >=  ").append(startTime).append(" and marTime <= ").append(endTime).append(")")
		.append(" order by marTime asc");
		Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat record = WeightStat.parse(cursor);
				if (record != null) {
					arrayList.add(record);
				}
			}
			cursor.close();
		}
		return arrayList;
	}
	
	/**
	 * 保存StepInfoA4到数据库
	 * @param list
	 */
	public void handleA4PedometerStat(List list, boolean needUpdateToGoogle) {
		// The distinct day starts and member ids of the records are collected first, so each day
		// is rebuilt once per member.
		if (list == null || list.size() <= 0) {
			return;
		}
		
		Set weekSet = new HashSet();
		Set monthSet = new HashSet();
		Set daySet = new HashSet();
		Set memberSet = new HashSet();
		
		for (Object o : list) {
			PedometerRecord p = (PedometerRecord) o;
			daySet.add(TimeUtil.getFirstSecondInDay(p.measurementDate.getTime()));
			memberSet.add(p.memberId);
		}
		
		// For each member, each day's dataType 1 records are condensed into one daily
		// DBStepInfoDetail and saved. The week and month loops then read those daily rows
		// (category 1) back, so the daily saves must come first. weekSet and monthSet keep growing
		// across members, so later members also revisit the weeks collected for earlier ones.
		for (Object member : memberSet) {
			String memberId = (String) member;
			LSLog.e(Log.DEBUG, "handleA4PedometerStat, memberId is " + memberId);
			for (Object day : daySet) {
				long startTime = (Long) day;
				long endTime = TimeUtil.getLastSecondInDay(startTime);
				weekSet.add(TimeUtil.getFirstSecondInWeek(startTime));
				monthSet.add(TimeUtil.getFirstSecondInMonth(startTime));
				List memberPedometerRecords = getPedometerRecordA4ByMarTime(memberId, startTime, endTime);
				if (memberPedometerRecords != null && memberPedometerRecords.size() > 0) {
					// 保存按天的DBStepInfoDetail
					DBStepInfoDetail db = DBStepInfoDetail.praesToDay(SleepAndStep.pretreatmentA4PedometerRecord(memberPedometerRecords));
					// The daily row is logged and, when needUpdateToGoogle is set, uploaded to
					// Google Fit before it is stored.
					LSLog.e(Log.DEBUG, "handleA4PedometerStat -- DBStepInfoDetail is " + db.toString());
					// 同步步数到Google Fit
					if (needUpdateToGoogle)
						updateStepsToGoogleFit(db);
					if (db != null) 
						try {
							DataFactory.getInstance(myContext).replace(db);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
			
			for (Object week : weekSet) {
				long weekTime = (Long) week;
				List weekRecords = getDbStepInfoDetails(memberId, weekTime, 
						TimeUtil.getLastSecondInWeek(weekTime), 1);
				if (weekRecords != null && weekRecords.size() > 0) {
					DBStepInfoDetail db = SleepAndStep.analysisStepInfoWeek(weekRecords);
					addDBStepInfoDetail(db);
				}
				
			}
			
			for (Object month : monthSet) {
				long monthTime = (Long) month;
				List monthRecords = getDbStepInfoDetails(memberId, monthTime, 
						TimeUtil.getLastSecondInMonth(monthTime), 1);
				if (monthRecords != null && monthRecords.size() > 0) {
					DBStepInfoDetail db = SleepAndStep.analysisStepInfoMonth(monthRecords);
					addDBStepInfoDetail(db);
				}
			}
			
		} 
		
		
	}
	
	/**
	 * Rebuilds sleep summaries from raw SleepInfoA4 records. For each member and day it analyses a
	 * fixed window, stores the result and the day summary, then refreshes the week and month
	 * summaries.
	 */
	public void handleA4SleepInfoStat(List list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		
		Set weekSet = new HashSet();
		Set monthSet = new HashSet();
		Set daySet = new HashSet();
		Set memberSet = new HashSet();
		
		for (Object o : list) {
			SleepInfoA4 p = (SleepInfoA4) o;
			daySet.add(TimeUtil.getFirstSecondInDay(p.measurementDate.getTime()));
			memberSet.add(p.memberId);
		}
		
		for (Object member : memberSet) {
			String memberId = (String) member;
			LSLog.e(Log.DEBUG, "handleSleepInfoA4, memberId is " + memberId);
			
			for (Object day : daySet) {
				long startTime = (Long) day;
				long endTime = TimeUtil.getLastSecondInDay(startTime);
				weekSet.add(TimeUtil.getFirstSecondInWeek(startTime));
				monthSet.add(TimeUtil.getFirstSecondInMonth(startTime));
				
				// 默认睡眠时段：前一天23点起的8小时
				SleepTime time = null;
				// time is always null here, so the default window is always used: eight hours
				// starting at 23:00 on the previous day.
				if (time == null || time.isEnable == 0) 
				{
					time = new SleepTime();
					Calendar calendar = Calendar.getInstance();
			        calendar.setTimeInMillis(startTime);
			        calendar.add(Calendar.DAY_OF_YEAR, -1);
			        calendar.set(Calendar.HOUR_OF_DAY, 23);
			        time.startTime = calendar.getTimeInMillis();
			        calendar.add(Calendar.HOUR_OF_DAY, 8);
			        time.endTime = calendar.getTimeInMillis();
				}
				LSLog.e(Log.DEBUG, "handleSleepInfoA4, sleepTime is " + time.toString());
				
				// Records are read from two hours before the window to five hours after it; for
				// day D that is 21:00 on D-1 to 12:00 on D.
				List sleepInfoA4s = getSleepInfoA4ByMarTime(memberId, time.startTime - 1000 * 60 * 60 * 2, time.endTime + 5 *1000 * 60 * 60);
				if (sleepInfoA4s != null && sleepInfoA4s.size() > 0) {
					
					DBSleepInfoDetail sleepInfo = new DBSleepInfoDetail();
					sleepInfo.memberId = memberId;
					SleepInfoA4[] sleepInfos = SleepInfoA4.PretreatmentSleepInfo(sleepInfoA4s, time); 
					boolean[] isRegular = SleepInfoA4.isSleep(sleepInfos, time);
					// Sleep and wake times are taken only when neither flag from isSleep is set. A
					// zero for either one skips the day, although its week and month were already
					// added for refresh.
					if (!isRegular[0] && !isRegular[1]) 
					{
						sleepInfo.startTime = SleepInfoA4.getTimeSleep(sleepInfos, time);
						sleepInfo.endTime = SleepInfoA4.getTimeWakeup(sleepInfos, time);
						if (sleepInfo.startTime == 0 || sleepInfo.endTime == 0) 
						{
							continue ;
						}
						SleepInfoA4.analysisSleepInfo(sleepInfo, sleepInfos);
						LSLog.e(Log.DEBUG, "handleSleepInfoA4, startTime is " + TimeTool.DateToString(new Date(sleepInfo.startTime), 1));
						LSLog.e(Log.DEBUG, "handleSleepInfoA4, endTime is " + TimeTool.DateToString(new Date(sleepInfo.endTime), 1));
						LSLog.e(Log.DEBUG, "handleSleepInfoA4, DBSleepInfoDetail is " + sleepInfo.toString());
						if (sleepInfo != null) 
							try {
								DataFactory.getInstance(myContext).replace(sleepInfo);
								// After the analysed detail is stored, the day's category 1 rows
								// are read back and combined into the day summary.
								List list2 = getSleepInfoDetail(startTime, endTime, memberId, 1);
								DBSleepInfoDetail dbsdb = SleepAndStep.analysisSleepInfoDay(list2);
								if (dbsdb != null)
									DataFactory.getInstance(myContext).replace(dbsdb);
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
				} 
			}
			// Week and month summaries are built from the category 2 sleep rows in each period.
			for (Object week : weekSet) {
				long weekTime = (Long) week;
				List weekRecords = getSleepInfoDetail(weekTime, TimeUtil.getLastSecondInWeek(weekTime), memberId, 2);
				if (weekRecords != null && weekRecords.size() > 0) {
					DBSleepInfoDetail db = SleepAndStep.analysisSleepInfoWeek(weekRecords);
					if (db != null) 
						try {
							DataFactory.getInstance(myContext).replace(db);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				
			}
			
			for (Object month : monthSet) {
				long monthTime = (Long) month;
				List monthRecords = getSleepInfoDetail(monthTime, TimeUtil.getLastSecondInMonth(monthTime), memberId, 2);
				if (monthRecords != null && monthRecords.size() > 0) {
					DBSleepInfoDetail db = SleepAndStep.analysisSleepInfoMonth(monthRecords);
					if (db != null) 
						try {
							DataFactory.getInstance(myContext).replace(db);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}
		
		
	}

	/**
	 * Updates stored blood pressure stats for incoming records. The records should all belong to
	 * one member, because the grouping uses the first record's memberId.
	 */
	public void handleBPRStat(List<BPRecord> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		BPRecord temp = null;
		// Records that already exist as live rows first have their old values removed from the
		// stats (Type 1), so records received again are not counted twice.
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
		// A single record takes the incremental path and the method returns.
		if (list.size() == 1) {
			weightedStatisticalForBPR(list.get(0), 0);
			return;
		}

		List<BPRecord> tempRecord1 = new ArrayList<BPRecord>();
		List<BPRecord> tempRecord2 = new ArrayList<BPRecord>();
		List<BPRecord> tempRecord3 = new ArrayList<BPRecord>();
		// The grouping methods empty the list they receive, so each one gets its own copy.
		tempRecord1.addAll(list);
		tempRecord2.addAll(list);
		tempRecord3.addAll(list);
		List<BPRStat> dayList = BPRecordToBPRStatListByDay(tempRecord1);
		List<BPRStat> weekList = BPRecordToBPRStatListByWeek(tempRecord2);
		List<BPRStat> monthList = BPRecordToBPRStatListByMonth(tempRecord3);
		List<BPRStat> statList = new ArrayList<BPRStat>();
		BPRStat bPRStat;
		// Each new group is merged into the stored stat for the same member, period start and
		// category through weighting, or used unchanged when none exists. All results are written
		// in one replaces call.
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

	/**
	 * Height version of handleBPRStat. Old values of stored records are removed, a single record
	 * is added incrementally, and several are grouped by day, week and month and merged with the
	 * stored stats.
	 */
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
		// A null or empty list does nothing. The distinct day starts and member ids are collected
		// first.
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
			// For each member and day, the day's dataType 0 records are completed with the sleep
			// windows of that day and the day before. The result is stored as one
			// PedometerForOneDay and split into minute sleep details and a daily step detail.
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

					// needSyn uploads the daily step detail to Google Fit before it is stored.
					if (needSyn) {
						updateStepsToGoogleFit(dBStepInfoDetailOur);
					}

					try {
						if (dBSleepInfoDetailsMin != null
								&& dBSleepInfoDetailsMin.size() > 0) {
							// The minute sleep rows are saved first, because the day summary is
							// rebuilt from the category 1 rows read back right after.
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
			// Weekly and monthly step summaries are rebuilt from the daily step rows, and weekly
			// and monthly sleep summaries from the category 2 sleep rows. The period sets
			// accumulate across members.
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

	/**
	 * Weight version of handleBPRStat. Old values of records already stored are removed first, one
	 * record is handled incrementally, and several are grouped and merged with the stored stats.
	 */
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

	/**
	 * Runs once: a null context or an earlier completed init returns at once. The steps run in
	 * order: the service starts, server properties are applied, BLE and the receiver are set up,
	 * and the database version is set to 3. Only then does InitStatus mark completion.
	 */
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
			// Empty credentials are refused.
			return false;
		}
		// init must have completed; otherwise false is returned and no callback is made.
		if (InitStatus == 0) {
			// 需要提示先初始化
			return false;
		}
		// The queue is replaced on every login, which drops any tasks held by the previous one.
		this.myLoginCallBack = myLoginCallBack;

		// 登陆时强行启动数据队列
		queue = null;
		queue = new BlockingQueue(1000);
		// In mode 2 the credentials are checked against the local database named after the user.
		// On success the account id is taken, loginState becomes 1, BLE reception and a new server
		// thread start, and the callback gets (1, 0, 0). A mismatch reports (2, 0, 0) and returns
		// false.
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
				// Outside mode 2 the request goes to the login service. Here true only means it
				// was handed over, and the credentials are kept on localDateHandler.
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
		// A null callback returns before anything is closed.
		if (myLogOutCallBack == null) {
			return;
		}
		/* 处理ble的关闭 */
		closeBleModular();
		/* 登出,状态改变为未上线时 */
		loginState = 2;
		// From here on DBcompetence is false, because loginState is 2. In mode 2 only the server
		// thread is stopped. Otherwise the login service logs out first and the thread is stopped
		// with LogOutSaveNotifier.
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
		// Needs permission, an accountId and a non-null argument. A Member or a HashMap holding
		// "id" is accepted; anything else returns false.
		if (!DBcompetence() || accountId == null || member == null) {
			return false;
		}
		if (member instanceof Member) {
			Member memberInfo = (Member) member;
			// A Member must carry accountId and id. It is stored, sent with key 1, and its profile
			// is pushed to every live bound device.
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
			// For a map, the stored member with that id is loaded and only the listed keys are
			// copied onto it, each cast to its expected type. A value of another type throws
			// ClassCastException out of the method. The whole map, including keys that were not
			// copied, goes to the server as memberProfile with key 1.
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
		// Refused when logged out, when no account is set, when any argument is empty or when the
		// callback is null.
		if (loginState == 2 || accountId == null
				|| accountId.length() == 0 || accountId.equals("")
				|| oldpw == null || oldpw.length() == 0 || oldpw.equals("")
				|| newpw == null || newpw.length() == 0 || newpw.equals("")
				|| MDCallBack == null) {
			return false;
		}
		// Local mode with loginState 1: the first Account row is compared with oldpw. A mismatch
		// reports 2; a match stores newpw and reports 0.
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
			// The server call returns before the outcome is known. PasswordModifyResponseHandler
			// receives the result together with newpw.
			return true;
		}
		// Every other combination, such as mode 2 with loginState 0, reports 1 and returns false.
		MDCallBack.modifyResult(1);
		return false;
	}

	

	/**
	 * 设置血压单位
	 * 
	 * @param bpUnit
	 */
	public boolean setBpUnit(String bpUnit) {
		// Stores the unit on the current account and sends only that unit with key 46. If no
		// account row exists, the assignment throws out of the method.
		boolean res = false;
		boolean opportunity = DBcompetence();
		if (opportunity && accountId != null) {
			Account account = getAccount();
			account.bpUnit = bpUnit;
			try {
				DataFactory.getInstance(myContext).replace(account);
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
			AsynParameter wrap = new AsynParameter();
			wrap.bpUnit = account.bpUnit;
			wrap.key = 46;
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		}
		return res;
	}
	
	/**
	 * 设置距离单位
	 * 
	 * @param distanceUnit
	 */
	public boolean setDistanceUnit(String distanceUnit) {
		// Same flow as setBpUnit for the distance unit. setUserMsg2BLE reads this value to choose
		// miles or kilometres.
		boolean res = false;
		boolean opportunity = DBcompetence();
		if (opportunity && accountId != null) {
			Account account = getAccount();
			account.distanceUnit = distanceUnit;
			try {
				DataFactory.getInstance(myContext).replace(account);
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
			AsynParameter wrap = new AsynParameter();
			wrap.distanceUnit = account.distanceUnit;
			wrap.key = 46;
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		}
		return res;
	}

	public void setGoogleAPIClient(GoogleApiClient mClient) {
		this.mClient = mClient;
	}

	/**
	 * 设置身高单位
	 * 
	 * @param heightUnit
	 */
	public boolean setHeightUnit(String heightUnit) {
		// Same flow as setBpUnit for the height unit.
		boolean res = false;
		boolean opportunity = DBcompetence();
		if (opportunity && accountId != null) {
			Account account = getAccount();
			account.heightUnit = heightUnit;
			try {
				DataFactory.getInstance(myContext).replace(account);
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
			AsynParameter wrap = new AsynParameter();
			wrap.heightUnit = account.heightUnit;
			wrap.key = 46;
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		}
		return res;
	}

	/**
	 * 设置运动目标
	 * 
	 * @param memberId
	 */
	public boolean setSportsGoal(String memberId, int period, long settingTimeLong, int goal) {
		// Period 1 keys the goal by day start and period 2 by week start; other periods use 0. An
		// existing type 1 goal with that key is updated whether or not it is deleted; otherwise a
		// new goal with a fresh id is created. The goal is stored and sent with key 47.
		boolean res = false;
		if (memberId == null || memberId.equals("") || memberId.length() == 0)
			return false;
		String id = Tools.generateId();
		long marTime = 0;
		if (period == 1)// 日目标
			marTime = TimeUtil.getFirstSecondInDay(settingTimeLong);
		else if (period == 2)// 周目标
			marTime = TimeUtil.getFirstSecondInWeek(settingTimeLong);
		try {
			MemberGoal temp = (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ?  ",
					new String[] { memberId, "1", marTime + "", period + "" });
			String settingTime = TimeTool.DateToString(new Date(settingTimeLong), 1);
			if (temp != null) {
				temp.settingTime = settingTime;
				temp.goal = goal;
				temp.marTime = marTime;
			} else {
				temp = new MemberGoal(id, accountId, memberId, 1, period, settingTime, goal, marTime);
			}
			DataFactory.getInstance(myContext).replace(temp);
			// 将运动目标发给服务器
			AsynParameter wrap = new AsynParameter();
			wrap.memberGoal = temp;
			wrap.key = 47;
			queue.enqueue(wrap);
			serverThread.interrupt();

			// 将运动目标发给BLE设备
			if (temp.type == 1 && period == 1) { // 运动日目标
				// 更新cache中的user
				Member m = getMember(memberId);
				// For a daily goal, the member's weekTargetSteps is set to seven times the goal,
				// so 8000 gives 56000. The profile is pushed to the first binding of each type
				// "04" device, and BLE reception is then stopped and started again.
				int dayGoal = goal;
				int weekGoal = dayGoal * 7;
				m.weekTargetSteps = weekGoal;
				DataFactory.getInstance(myContext).replace(m);
				
				// 更新cache中的BLEUser
				List<Device> devices = getDevices();
				if (devices != null && devices.size() > 0) {
					for (Device device : devices) {
						if ("04".equals(device.deviceType)) // device是BLE设备
						{
							List<DeviceBinding> bindings = getDeviceBindingsByDeviceId(device.id);
							if (bindings != null && bindings.size() > 0) {
								DeviceBinding deviceBinding = bindings.get(0);
								setUserMsg2BLE(deviceBinding);
							}
						}
					}
					// 重启动BLE的数据服务
					lsBleManager.stopDataReceiveService();
					lsBleManager.startDataReceiveService(myBleReceiveDataCallback);
				}
			}
			// An exception after the goal was stored and queued, such as one from a missing
			// member, leaves the result false.
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 设置睡眠目标
	 * 
	 * @param memberId
	 */
	public boolean setSleepGoal(String memberId, int period, long settingTimeLong, int goal) {
		// Same keying as setSportsGoal, for sleep goals (type 2), but only live goals match and no
		// device is updated.
		boolean res = false;
		if (memberId == null || memberId.equals("") || memberId.length() == 0)
			return false;
		String id = Tools.generateId();
		long marTime = 0;
		if (period == 1)// 日目标
			marTime = TimeUtil.getFirstSecondInDay(settingTimeLong);
		else if (period == 2)// 周目标
			marTime = TimeUtil.getFirstSecondInWeek(settingTimeLong);
		try {
			MemberGoal temp = (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
					new String[] { memberId, "2", marTime + "", period + "", "0" });
			String settingTime = TimeTool.DateToString(new Date(settingTimeLong), 1);
			if (temp != null) {
				temp.settingTime = settingTime;
				temp.goal = goal;
				temp.marTime = marTime;
			} else {
				temp = new MemberGoal(id, accountId, memberId, 2, period, settingTime, goal, marTime);
			}
			DataFactory.getInstance(myContext).replace(temp);
			DataFactory.getInstance(myContext).replace(temp);
			// 将睡眠目标发给服务器
			AsynParameter wrap = new AsynParameter();
			wrap.memberGoal = temp;
			wrap.key = 47;
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 设置成员闹钟以及提醒时间等
	 * 
	 * @param memberId
	 * @param clock
	 */
	public boolean setDBAlarm(String memberId, PedometerAlarmClock clock) {
		// Alarms 1 to 3 are stored as today's TimeTool format 2 string, a space, and "hour:minute"
		// without zero padding, so hour 7 and minute 5 end in "7:5". An enabled alarm whose time
		// today has already passed is rewritten with tomorrow's date.
		boolean res = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			long nowtime = System.currentTimeMillis();
			String now = TimeTool.DateToString(new Date(nowtime), 2);
			String tom = TimeTool.DateToString(new Date(nowtime + 24 * 60 * 60 * 1000), 2);
			Member member = getMember(memberId);
			member.alarmClock1 = now + " " + clock.getHour1() + ":" + clock.getMinute1();
			member.alarmClock2 = now + " " + clock.getHour2() + ":" + clock.getMinute2();
			member.alarmClock3 = now + " " + clock.getHour3() + ":" + clock.getMinute3();

			member.alarmCycle1 = clock.getDay1();
			member.alarmCycle2 = clock.getDay2();
			member.alarmCycle3 = clock.getDay3();
			member.alarmCycle4 = clock.getDay4();

			member.alarmSwitch1 = clock.isSwitch1();
			member.alarmSwitch2 = clock.isSwitch2();
			member.alarmSwitch3 = clock.isSwitch3();
			member.alarmSwitch4 = clock.isSwitch4();
			
			if (member.alarmSwitch1 == 1 && nowtime
					- sdf.parse(now + " " + clock.getHour1() + ":" + clock.getMinute1()).getTime() > 0) {
				member.alarmClock1 = tom + " " + clock.getHour1() + ":" + clock.getMinute1();
			}
			if (member.alarmSwitch2 == 1 && nowtime
					- sdf.parse(now + " " + clock.getHour2() + ":" + clock.getMinute2()).getTime() > 0) {
				member.alarmClock2 = tom + " " + clock.getHour2() + ":" + clock.getMinute2();
			}
			if (member.alarmSwitch3 == 1 && nowtime
					- sdf.parse(now + " " + clock.getHour3() + ":" + clock.getMinute3()).getTime() > 0) {
				member.alarmClock3 = tom + " " + clock.getHour3() + ":" + clock.getMinute3();
			}
			
			// The fourth alarm's hour and minute become wakeUpTs. That string always contains ":",
			// so sleepSwitch is always 1.
			member.sleepTs = "00";
			member.wakeUpTs = clock.getHour4() + ":" + clock.getMinute4();
			member.sleepSwitch = (member.wakeUpTs != null && !member.wakeUpTs.equals("")) ? 1 : 0;
			DataFactory.getInstance(myContext).replace(member);

			AsynParameter param = new AsynParameter();

			// The whole alarm and profile set is sent as a memberProfile map with key 1, and the
			// clock is then written to the BLE manager when one exists. A missing member throws
			// inside the try and returns false.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("alarmClock1", member.alarmClock1);
			map.put("alarmClock2", member.alarmClock2);
			map.put("alarmClock3", member.alarmClock3);
			map.put("alarmClock4", member.alarmClock4);

			map.put("alarmSwitch1", member.alarmSwitch1);
			map.put("alarmSwitch2", member.alarmSwitch2);
			map.put("alarmSwitch3", member.alarmSwitch3);
			map.put("alarmSwitch4", member.alarmSwitch4);

			map.put("alarmCycle1", member.alarmCycle1);
			map.put("alarmCycle2", member.alarmCycle2);
			map.put("alarmCycle3", member.alarmCycle3);
			map.put("alarmCycle4", member.alarmCycle4);

			map.put("sleepTs", member.sleepTs);
			map.put("wakeUpTs", member.wakeUpTs);
			map.put("sleepSwitch", member.sleepSwitch);

			map.put("height", member.height);
			map.put("weight", member.weight);
			
			map.put("accountId", accountId);
			map.put("id", member.id);
			map.put("name", member.name);
			map.put("sex", member.sex);
			map.put("birthday", member.birthday);			

			param.key = 1;
			param.memberProfile = map;

			if (param != null) {
				queue.enqueue(param);
				serverThread.interrupt();
			}
			
			if(lsBleManager != null)
			{
				lsBleManager.setPedometerAlarmClock(clock);
			}
			
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 设置睡眠时间
	 * 
	 * @param memberId
	 */
	public boolean setSleepTime(String memberId, long startTime, long endTime, int isEnable, boolean hasClearMake) {
		// 获取上一对睡眠时间片段
		SleepTime[] tempArray = getLastDoubleSleepTime(memberId,System.currentTimeMillis());
		
		// Index 0 is the window projected for yesterday and index 1 the window for today.
		SleepTime enableSleepTime = tempArray[0];
		SleepTime temp = tempArray[1];
		
		if (temp != null) {
			
			// An unchanged setting needs no write, and the method returns true. Enabling a window
			// that starts before an enabled window from yesterday ends is refused with false.
			if (temp.equals(isEnable, startTime, endTime)) {
				temp = null;
			}
			else{
				
				if((enableSleepTime != null) && (isEnable != 0) && (enableSleepTime.isEnable != 0) && (startTime < enableSleepTime.endTime)){
					return false;
				}
					
				// Disabling keeps the old times and only clears isEnable. Enabling replaces start,
				// end and marTime and regenerates the id.
				temp.isEnable = isEnable;
				if(isEnable != 0){
					temp.startTime = startTime;
					temp.endTime = endTime;
					temp.marTime = TimeUtil.getFirstSecondInDay(startTime);
					temp.generationId();
				}
			}
			
		} else if(isEnable != 0){
			// With no earlier SleepTime, a new enabled one is created only when enabling.
			// Disabling with nothing stored writes nothing and returns true.
			temp = new SleepTime();
			temp.accountId = accountId;
			temp.memberId = memberId;
			temp.isEnable = 1;
			temp.startTime = startTime;
			temp.endTime = endTime;
			temp.marTime = TimeUtil.getFirstSecondInDay(startTime);
			temp.generationId();
		}		

		if (temp != null) {
			try {
				DataFactory.getInstance(myContext).replace(temp);

				AsynParameter param = new AsynParameter();

				param.sleepTime = temp;

				param.key = 47;

				queue.enqueue(param);
				serverThread.interrupt();
				
				// hasClearMake deletes the day's category 1 sleep detail and rebuilds the day from
				// pedometer records without a Google Fit upload.
				if (hasClearMake) {
					DataFactory.getInstance(myContext).delete(
							DBSleepInfoDetail.class,
							" memberId = ? and marTime = ? and category = ?",
							new String[] { temp.memberId,
									Long.toString(TimeUtil.getFirstSecondInDay(temp.marTime)),
									"1" });
					List list = getPEDListByTime(temp.memberId,
							TimeUtil.getFirstSecondInDay(temp.marTime),
							TimeUtil.getLastSecondInDay(temp.marTime));

					handlePedometerForOneDay(list, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	

	/**
	 * 刷新血压统计
	 * 
	 * @param bprs
	 *            血压记录
	 */
	public void refreshBprStat(List<BPRecord> bprs) {
		// Rebuilds stats after deletions. The distinct day, week and month starts of the records
		// are collected, and each period's stat is recomputed by BPRStat.statsBPRStat for the
		// first record's memberId, so the list should belong to one member. A recomputed stat with
		// statCount 0 is deleted; any other is stored.
		if (bprs == null || bprs.size() == 0) {
			LSLog.d(3, "refreshBprStat:list\u4e3a\u7a7a");
			return;
		}
		List<Long> stat = new ArrayList<Long>();// 日维度统计
		List<Long> stat2 = new ArrayList<Long>();// 周维度统计
		List<Long> stat3 = new ArrayList<Long>();// 月维度统计
		long statTime;
		for (BPRecord r : bprs) {
			statTime = TimeUtil.getFirstSecondInDay(r.measurementDate.getTime());
			long statTime2 = TimeUtil.getFirstSecondInWeek(r.measurementDate.getTime());
			long statTime3 = TimeUtil.getFirstSecondInMonth(r.measurementDate.getTime());
			// contains keeps each period start once, so a day holding three deleted records is
			// rebuilt once.
			if (!stat.contains(statTime)) {
				stat.add(statTime);
			}
			if (!stat2.contains(statTime2)) {
				stat2.add(statTime2);
			}
			if (!stat3.contains(statTime3)) {
				stat3.add(statTime3);
			}
		}
		for (long time : stat) {
			BPRStat stats = BPRStat.statsBPRStat(bprs.get(0).memberId, time, 1);
			try {
				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat2) {
			BPRStat stats = BPRStat.statsBPRStat(bprs.get(0).memberId, time, 2);
			try {
				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat3) {
			BPRStat stats = BPRStat.statsBPRStat(bprs.get(0).memberId, time, 3);
			try {
				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新体重统计
	 * 
	 * @param wrs
	 *            体重记录
	 */
	public void refreshWeightStat(List<WeightRecord> wrs) {
		// Same rebuild for weight stats, using WeightStat.statsWeightStat.
		if (wrs == null || wrs.size() == 0) {
			LSLog.d(3, "refreshWeightStat:list\u4e3a\u7a7a");
			return;
		}
		List<Long> stat = new ArrayList<Long>();// 日维度统计
		List<Long> stat2 = new ArrayList<Long>();// 周维度统计
		List<Long> stat3 = new ArrayList<Long>();// 月维度统计
		long statTime;
		for (WeightRecord r : wrs) {
			statTime = TimeUtil.getFirstSecondInDay(r.measurementDate.getTime());
			long statTime2 = TimeUtil.getFirstSecondInWeek(r.measurementDate.getTime());
			long statTime3 = TimeUtil.getFirstSecondInMonth(r.measurementDate.getTime());
			if (!stat.contains(statTime)) {
				stat.add(statTime);
			}
			if (!stat2.contains(statTime2)) {
				stat2.add(statTime2);
			}
			if (!stat3.contains(statTime3)) {
				stat3.add(statTime3);
			}
		}
		for (long time : stat) {
			WeightStat stats = WeightStat.statsWeightStat(wrs.get(0).memberId, time, 1);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat2) {
			WeightStat stats = WeightStat.statsWeightStat(wrs.get(0).memberId, time, 2);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat3) {
			WeightStat stats = WeightStat.statsWeightStat(wrs.get(0).memberId, time, 3);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新身高统计
	 * 
	 * @param hrs
	 *            身高记录
	 */
	public void refreshHeightStat(List<HeightRecord> hrs) {
		// Same rebuild for height stats, using HeightStat.statsHeightStat.
		if (hrs == null || hrs.size() == 0) {
			LSLog.d(3, "refreshHeightStat:list\u4e3a\u7a7a");
			return;
		}
		List<Long> stat = new ArrayList<Long>();// 日维度统计
		List<Long> stat2 = new ArrayList<Long>();// 周维度统计
		List<Long> stat3 = new ArrayList<Long>();// 月维度统计
		long statTime;
		for (HeightRecord r : hrs) {
			statTime = TimeUtil.getFirstSecondInDay(r.measurementDate.getTime());
			long statTime2 = TimeUtil.getFirstSecondInWeek(r.measurementDate.getTime());
			long statTime3 = TimeUtil.getFirstSecondInMonth(r.measurementDate.getTime());
			if (!stat.contains(statTime)) {
				stat.add(statTime);
			}
			if (!stat2.contains(statTime2)) {
				stat2.add(statTime2);
			}
			if (!stat3.contains(statTime3)) {
				stat3.add(statTime3);
			}
		}
		for (long time : stat) {
			HeightStat stats = HeightStat.statsHeightStat(hrs.get(0).memberId, time, 1);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat2) {
			HeightStat stats = HeightStat.statsHeightStat(hrs.get(0).memberId, time, 2);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat3) {
			HeightStat stats = HeightStat.statsHeightStat(hrs.get(0).memberId, time, 3);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 未读身高数据已读
	 * 
	 * @param eId
	 *            身高记录id
	 */
	@Deprecated
	public boolean setHadReadHeight(String eId) {
		// Marks a live height record as read. A missing record throws inside the try and returns
		// false.
		if (eId == null || eId.length() == 0 || eId.equals(""))
			return false;
		boolean res = false;
		try {
			DataFactory dfSqlite = DataFactory.getInstance(myContext);
			HeightRecord temp = (HeightRecord) dfSqlite.getEntity(HeightRecord.class, " id='?' and deleted=0",
					new String[] { eId });
			temp.hadRead = 1;
			DataFactory.getInstance(myContext).replace(temp);

			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 将成员信息写入绑定的蓝牙设备（手环或体重秤）
	 * @param baseMeasureData
	 */
	public boolean setUserMsg2BLE(DeviceBinding baseMeasureData){
		try {
			// Needs a live binding, a live device of communication type 4, 5 or 6, and a live
			// member; otherwise the method returns false.
			if (baseMeasureData == null || baseMeasureData.deleted == 1) {
				return false;
			}
		Device mDevice = (Device) DataFactory.getInstance(myContext).getEntity(Device.class, " id ='?' and deleted = ?", new String[]{baseMeasureData.deviceId,"0"});
		if (mDevice == null || (mDevice.communicationType!=4 && mDevice.communicationType!=5 && mDevice.communicationType!=6)){
			return false;
		}
		Member mMemeber = (Member) DataFactory.getInstance(myContext).getEntity(Member.class, " id = '?' and deleted = ?", new String[]{baseMeasureData.memberId,"0"});
		// Type "04" devices receive a PedometerUserInfo. It carries the height divided by 100, the
		// athlete flag set when waist is non-zero, and a weekly step target of seven times the
		// newest daily sports goal, or 70000 when none exists.
		if(mDevice != null && mMemeber != null && mDevice.deviceType.equals("04")){// 04 is 運動手環

			MemberGoal goal = getLastMemberGoalBeforTime(mMemeber.id,System.currentTimeMillis(),1,1);
			PedometerUserInfo pedometerUserInfo = new PedometerUserInfo();
			pedometerUserInfo.setProductUserNumber((byte)1);
			pedometerUserInfo.setMemberId(mMemeber.id);
			pedometerUserInfo.setDeviceId(mDevice.id);
			pedometerUserInfo.setWeight((float)mMemeber.weight);
			pedometerUserInfo.setHeight((float)mMemeber.height/100.f);
			pedometerUserInfo.setAge(mMemeber.getAgeFromBirthday(mMemeber.birthday));
			pedometerUserInfo.setAthlete((mMemeber.waist!=0));
			pedometerUserInfo.setAthleteActivityLevel(0);
			pedometerUserInfo.setUserGender(mMemeber.sex==1 ? SexType.MALE: SexType.FEMALE);
			if (goal != null){
				pedometerUserInfo.setWeekTargetSteps(goal.goal*7);
			}else{
				//没有配置拿默认值
				pedometerUserInfo.setWeekTargetSteps(10000*7);
			}
			// The 24-hour preference defaults to true when unset. An account distanceUnit of
			// "mile" selects miles; anything else selects kilometres.
			int setting_24hour_to_setting = 1;
			setting_24hour_to_setting = AccessSharedPreferences.readProperty(myContext,"setting_24hour",true) ? 1 :0;

			if (setting_24hour_to_setting == 1){
				pedometerUserInfo.setHourSystem(HourSystem.HOUR_24);
			}else{
				pedometerUserInfo.setHourSystem(HourSystem.HOUR_12);
			}
			if ("mile".equals(getAccount().distanceUnit)){
				pedometerUserInfo.setLengthUnit(LengthUnit.MILE);
			}else{
				pedometerUserInfo.setLengthUnit(LengthUnit.KILOMETER);
			}
			pedometerUserInfo.setWeekStart(1);
			return LsBleManager.newInstance().setPedometerUserInfo(pedometerUserInfo);
		}else if(mDevice != null && mMemeber != null && mDevice.deviceType.equals("02")) { //02 is 體重秤

			// Type "02" devices receive a WeightUserInfo. It carries age 0 when there is no
			// birthday, the binding's userNo as the user number, unit kg or lb, and the weight
			// goal times ten, so 65.5 is sent as 655.
			int mage = 0;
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
			weightUserInfo.setAge((byte)mage);
			weightUserInfo.setHeight((float)(mMemeber.height/100.0));
			weightUserInfo.setAthleteActivityLevel(mMemeber.athleteActivityLevel);
			if(mMemeber.athleteActivityLevel!=0){
				weightUserInfo.setAthlete(true);
			}
			// A weightUnit other than "kg" or "lb" leaves the unit unset.
			if(mMemeber.weightUnit.equals("kg")){
				weightUserInfo.setUnit(UnitType.UNIT_KG);
			}else if(mMemeber.weightUnit.equals("lb")){
				weightUserInfo.setUnit(UnitType.UNIT_LB);
			}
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
	
	/**
	 * Same flow as setBpUnit for the weight unit, sent with key 46.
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
		serverThread.interrupt();
		return true;
	}
	
	/**
	 * Creates an account. The member list must be non-empty and init must have completed. The
	 * queue is recreated, and the account and lists are kept on localDateHandler for the server
	 * path.
	 */
	public boolean signup(Account account,List optionalRecords, List members,SignupCallBack callBack)
	{
		if(account == null || members == null || members.size() == 0)
			return false;
		
		if (InitStatus == 0) {
			return false;
		}
		signupCallBack=callBack;
		queue = new BlockingQueue(1000);
		localDateHandler.account=account;
		localDateHandler.optionalRecords=optionalRecords;
		localDateHandler.records=members;
		// In mode 2 an existing database for the username fails the signup. Otherwise a database
		// named after the username is filled with the account, the optional records and the
		// members, the login state is set to 1, the server thread and BLE start, and onSuccess is
		// called. The outcome reaches the callback; the return value only shows that the request
		// was accepted.
		if (WorkMode == 2) {
			//離綫模式
			try {
				if (isExistDb(account.username)) {
					signupCallBack.onFail();
					return false;
				}
				DataFactory.getInstance(myContext).setDbname(account.username);
				DataFactory.getInstance(myContext).add(account);	
				if (optionalRecords!=null&&optionalRecords.size()!=0) {
					DataFactory.getInstance(myContext).adds(optionalRecords);
				}
				DataFactory.getInstance(myContext).replaces(members);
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
			// Outside mode 2 the login service creates the account.
			myAccountLoginManagerService.createAccount(account,optionalRecords,members);
		}
		return true;
	}
	
	/**
	 * Starts reception only when Bluetooth is on, Low Energy is supported and an account id is
	 * set. Unlike setBLEService, it does not rebuild the device list.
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
	 * Each character is read as one decimal digit: "3071" gives [3, 0, 7, 1]. An empty string
	 * gives an empty array, and a non-digit throws NumberFormatException.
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
	 * Soft-deletes the one live binding that matches account, member, device and user number,
	 * queues a key 43 task, and removes the device from BLE using the binding's broadcast value.
	 * No match returns false.
	 */
	public boolean unBindDevice(String memberId,String deviceId,int userNo)
	{
		boolean success = false;
		if(!DBcompetence())
		{
			return false;
		}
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
	 * Soft-deletes every live binding of the device for this account, queuing one key 43 task per
	 * binding. An empty list still returns true.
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
	
	/**
	 * 按日、周、月加权统计用户身高记录
	 * @param weightedData
	 * @param Type 为1时按记录列表校验后更新或删除统计，否则直接写入统计
	 */
	@Deprecated
	public void weightedStatisticalForHeight(HeightRecord weightedData,int Type)
	{
		// Moves one height record into (Type 0) or out of (Type 1) the day, week and month stats
		// of its member. A missing measurementDate counts as time 0.
		long measureDate = 0;
		if(weightedData.measurementDate !=null){
			measureDate = weightedData.measurementDate.getTime();
		}
		HeightStat dataDaily = getHeightStatsByTime(weightedData.memberId,measureDate,1);
		HeightStat dataWeek = getHeightStatsByTime(weightedData.memberId,measureDate,2);
		HeightStat dataMonth = getHeightStatsByTime(weightedData.memberId,measureDate,3);
		// With Type 1 and no stored stat, the stat stays null; the marTime access below then
		// throws inside the try, and nothing is written.
		if(dataDaily != null){
			dataDaily = dataDaily.weighting(weightedData, Type, 1);
		}else{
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
			// On removal, a stat is kept only while its period still has records and a non-zero
			// count and maximum; otherwise its row is deleted by id. Additions are always written.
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
		// Weight version. It differs from the height version in that a missing stat is created
		// from the record even for Type 1.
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
			
		// On removal, each period's stat is kept only while records remain and both average and
		// count are non-zero; otherwise it is deleted by id.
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
		// Blood pressure version. On removal, the keep test uses statCount and the average heart
		// rate field.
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
			
		
		// On removal, each period's live records are read again with getBPRListByTime. A stat
		// whose period has none, or whose count or average heart rate is 0, is deleted by id.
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
