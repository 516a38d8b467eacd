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
import com.google.android.gms.common.api.p;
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

/**
 * 设备接入：唯一实例
 */
@SuppressLint("SimpleDateFormat")
public class BasisLocalData {
	public static final int NORMAL = 0;// 非离线模式
	public static final int OFFLINE = 1;// 离线模式
	public static final int NOLOGIN = 2;// 未登录
	private static BasisLocalData localData;
	public Context myContext;// 上下文

	@Deprecated
	private int BLEStatus = NORMAL;// 蓝牙服务状态
	public String agreement;// 接入协议
	/**
	 * Holds one of NORMAL, OFFLINE or NOLOGIN.
	 */
	public int loginState = NOLOGIN;// 登录状态：正常模式/离线/未登录

	public String accountId;// 用户唯一标识
	/**
	 * Compared against READ_WRITE and READ_ONLY, which share the values 0 and 1 with NORMAL and
	 * OFFLINE.
	 */
	public int competence = NORMAL;// 权限：读写/只读
	private IntentFilter filter = new IntentFilter();// 过滤器
	p mClient = null;
	public BlockingQueue queue;
	/**
	 * Filled from the pedometer worker thread.
	 */
	public List myCachePedometerRecordList;// 计步器子线程存储数据
										
	LocalDataHandler localDateHandler = new LocalDataHandler(this);// 本地数据任务处理跟新数据的
																	

	public ServerThread serverThread;// 服务器通信线程<数据的异步存储>

	private BroadcastReceiver myBroad = new ServerStatusReceiver(this);// 广播接收器

	LsBleManager lsBleManager = null;// 蓝牙管理信息
	
	/**
	 * Holds FINISH or PROCESSING.
	 */
	int WorkMode = FINISH;

	BroadcastReceiver bluetoothReceiver = null;
	
	public TipCallBack myNewTips;
	
	public static final int READ_WRITE = 0;// 具有读写权限
	public static final int READ_ONLY = 1;// 只具有读权限
	private static final int ADDITION = 0;// 添加
	private static final int SUBTRACTION = 1;// 减少
	private int InitStatus = 0;// 初始化的过程
	public static final int FINISH = 0;
	public static final int PROCESSING = 1;

	LoginCallBack myLoginCallBack;
	SignupCallBack signupCallBack = null;// 注册回调函数

	public int myPedometerThreadStat = 0;

	ReceiveDataCallback myBleReceiveDataCallback = new BleReceiveDataCallback(this);// 蓝牙数据接收回调

	AccountLoginManager myAccountLoginManagerService = null;

	private AccountServiceConnection conn;

	/**
	 * Created lazily on the first call and kept in a static field for the life of the process;
	 * there is no locking around the null check.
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
		// Write failures are printed and swallowed, so the caller cannot tell whether the detail
		// was saved.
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
		// APPNAME and CARRIER are always overwritten. The URL fields keep their current values
		// unless the properties file supplies one.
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
		// Stops receiving before clearing the device list, so no data arrives for a device that is
		// no longer listed.
		lsBleManager.setMeasureDevice(new ArrayList<>());
	}

	/*
	 * 获取账户信息/通过用户数据库中的唯一标示，处理登录
	 */
	final Account getAccount(String accountId) {
		Account account = null;

		// Returns null without querying when DBcompetence() is false, and also on any query
		// exception.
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
		// Category 1 is day, 2 is week and 3 is month. Any other value leaves marTime at 0 in the
		// query.
		if (category == 1) {
			timeinLong = TimeUtil.getFirstSecondInDay(time);
		} else if (category == 2) {
			timeinLong = TimeUtil.getFirstSecondInWeek(time);
		}
		if (category == 3) {
			timeinLong = TimeUtil.getFirstSecondInMonth(time);
		}
		// A null memberId becomes the text "null" through String.valueOf before it is escaped.
		String str = "select * from " + BPRStat.class.getSimpleName()
				+ " where marTime= " + timeinLong + " and category= "
				+ category + " and memberId ="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(memberId)) + ";";
		Cursor cursor = DataFactory.getInstance(myContext).query(str);
		BPRStat BPRStat = null;
		if (cursor != null) {
			// If several rows match, the last row read is returned. No rows gives null.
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
		// Only the four record tables are queried. Any other class, a null argument or no rows
		// returns null.
		if (memberId != null && classs != null) {
			if (classs.getSimpleName().equals("WeightRecord")
					|| classs.getSimpleName().equals("BPRecord")
					|| classs.getSimpleName().equals("PedometerRecord")
					|| classs.getSimpleName().equals("HeightRecord")) {
				// min() over an empty set yields one row holding NULL, which is passed on to
				// StringToDate as is.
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
		// Mutates the caller's list by removing the returned element. The comparison is strict, so
		// among equal timestamps the lowest index wins. An empty list throws at get(0).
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
		// Returns null for a null or empty memberId. Otherwise it returns a list, which may be
		// empty.
		if (memberId != null && memberId.length() != 0 && !memberId.equals("")) {
			list = new ArrayList();
			SimpleDateFormat timeFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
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
		// Uses the same category mapping as the blood-pressure stats: 1 day, 2 week, 3 month,
		// otherwise 0.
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
		// The file name is fileName + "treatment.out", the same name saveUntreated writes under
		// accountId. It must hold one serialized String containing a JSON array.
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
		// Throws NameNotFoundException from getPackageInfo instead of returning null.
		String version = packInfo.versionName;
		return version;
	}

	/*
	 * 获取体重统计数据
	 */
	private WeightStat getWeightStatsByTime(String memberId, long time, int category) {
		// Uses the same category mapping as the blood-pressure stats. If several rows match, the
		// last one is returned.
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

	private void initBleAdapter() {
		// 初始化蓝牙通信
		lsBleManager = LsBleManager.newInstance();
		lsBleManager.initialize(myContext);

		// 获取属性表
		Properties pro = new Properties(myContext);
		// 获取dev属性表
		DevicePropertiesHandler devicePropertiesHandler = new DevicePropertiesHandler();
		pro.readProperties(devicePropertiesHandler);
		// The scan is limited to the model names listed in the device properties.
		lsBleManager.setEnableScanBroadcastName(devicePropertiesHandler
				.getModelNumberList());

		BLEStatus = 3;
	}

	private void initIntentFilter() {
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		String packageName = myContext.getPackageName();
		// Custom actions are prefixed with the package name, so only this application's broadcasts
		// match.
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

	private void initService() {

		Intent intent = new Intent(myContext, AccountLoginManager.class);
		conn = new AccountServiceConnection(this);
		// Started as well as bound, so the service keeps running after the connection is unbound.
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
		boolean result = false;
		// An empty name or password returns false without touching the database.
		if (dbName == null || dbName.length() == 0 || dbName.equals("")) {

		} else if (dbPassWord == null || dbPassWord.length() == 0
				|| dbPassWord.equals("")) {

		} else {
			// Switches the active database as a side effect, even when no account matches.
			DataFactory.getInstance(myContext).setDbname(dbName);
			try {
				Account account = (Account) DataFactory.getInstance(myContext)
						.getEntity(Account.class,
								" username = '?' and password = '?'",
								new String[] { dbName, dbPassWord });
				// Any query failure counts as "does not exist".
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
		boolean result = false;
		// A null or empty name returns false without asking DataFactory.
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
		// Both arguments are cast to the type of o, so time must be the same record class or a
		// ClassCastException is thrown. Any other type returns false.
		boolean result = true;
		// The dates are formatted to whole seconds before the start of the day is computed, so
		// milliseconds play no part.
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

	private boolean isInSameMonth(Object o, Object time) {
		// Same rules as isInSameDay, comparing the first millisecond of the month. An unrecognised
		// type returns false.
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
		// Same rules as isInSameDay, comparing the first millisecond of the week.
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

		Account account = null;
		try {
			account = (Account) DataFactory.getInstance(myContext).getEntity(
					Account.class, "username='?'", new String[] { dbName });
		} catch (Exception e) {
			e.printStackTrace();
			account = null;
		}
		AsynParameter asynParameter = new AsynParameter();
		// For a known account, the saved queue is restored first, so the key-2 entry below is
		// enqueued after the restored entries.
		if (account != null) {
			accountId = account.id;
			getUntreated(accountId);
			asynParameter.ts = ((Account) account).ts;
		}
		// With no matching account, accountId becomes "" rather than null, and the sync timestamp
		// starts at 0.
		if (account == null) {
			accountId = "";
			asynParameter.ts = 0;
		}
		asynParameter.key = 2;
		queue.enqueue(asynParameter);
		// A new ServerThread is created on every call. The old reference is only dropped here, not
		// stopped.
		serverThread = null;
		serverThread = new ServerThread();
		serverThread.start();
		// Always returns true, whether or not the account was found.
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
		// Switches the active database before checking. Returns false both when nothing matches
		// and when the query throws.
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
		FileOutputStream fos = null;
		try {
			// 1·1:获取文件对象
			fos = myContext.openFileOutput(accountId + "treatment.out",
					Context.MODE_PRIVATE);
			// 1·2:获取对象流
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			// 1·3:存入未处理队列
			List asynParameters = new ArrayList();
			// Takes the size once, then dequeues that many entries, so the in-memory queue is
			// empty once the snapshot is built.
			int length = queue.size();
			for (int i = 0; i < length; i++) {
				AsynParameter asynParameter = (AsynParameter) queue.dequeue();
				asynParameters.add(asynParameter);
			}

			JSONArray untreatedJsonArray = new JSONArray();
			for (Iterator iterator = asynParameters.iterator(); iterator
					.hasNext();) {
				AsynParameter asynParameter = (AsynParameter) iterator.next();
				// Null entries are dropped rather than written as JSON nulls.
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
		boolean result = false;
		LSLog.e(3, "启动蓝牙服务");
		// With a null accountId the receive service is not started and false is returned. An empty
		// binding list still starts it and returns true.
		if (accountId == null) {
			LSLog.e(3, "localData.accountId =null");
		} else {
			// Clears the previous device list first, so only bindings that are not deleted for
			// this account are registered.
			lsBleManager.setMeasureDevice(new ArrayList<>());
			List device = DataFactory.getInstance(myContext).query(
					DeviceBinding.class, " accountId = '?'  and deleted = ?",
					new String[] { accountId, "0" });
			if (device != null && device.size() != 0) {
				for (Iterator iterator = device.iterator(); iterator.hasNext();) {
					DeviceBinding deviceBinding = (DeviceBinding) iterator
							.next();
					// Both the device and its user details are pushed for each binding before the
					// receive service starts.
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
		// Drains the caller's list: every pass removes the earliest record from it, so the
		// argument is empty on return. Records with equal times keep their original order, and the
		// cost is quadratic in the list size.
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
		// Same as the blood-pressure sort: the input list is emptied and equal times keep their
		// original order.
		List mList = list;
		List result = new ArrayList();
		while(mList.size()>0){
			HeightRecord record = getEarlyHeightRecord(mList);
			result.add(record);
		}
		return result;
	}

}
