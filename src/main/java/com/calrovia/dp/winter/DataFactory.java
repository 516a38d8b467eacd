/*
 * Maps plain Java objects to SQLite rows by reflection: the table is the object's simple class
 * name, and each declared field of a supported type becomes a column with the same name. One
 * lazily created instance holds the Context, a WinterProcessFactory and a MyDBOpenHelper. The
 * WinterProcessFactory supplies the id column, the excluded fields and cursor-to-object parsing,
 * and initMyDbOpenHelper picks the MyDBOpenHelper. Every public operation except existDB and
 * getDBName calls initMyDbOpenHelper first, so a name from setDbname or existDB, or a version from
 * setDateDBversion, applies from the next call. Writes run in a transaction that commits only if
 * every statement in it completes; write methods print and swallow exceptions raised inside that
 * transaction.
 */
package com.calrovia.dp.winter;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrovia.tools.LSLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据仓库工厂 公开了数据库的增、删、改、查的操作方法
 */
public class DataFactory {
	/**
	 * Shared instance, created on the first getInstance call; later calls return it and ignore the
	 * Context they pass.
	 */
	private static DataFactory instence;
	Context context = null;
	WinterProcessFactory processFactory = null;
	MyDBOpenHelper mMyDbOpenHelper = null;
	/**
	 * Database name without the ".db" suffix; when non-null it takes priority over the
	 * processFactory name and the application label.
	 */
	String dbname = null;
	/**
	 * Schema version passed to MyDBOpenHelper.getInstance on the named and processFactory paths;
	 * the application-label path passes 1 instead.
	 */
	public int dBversion =1;

	private DataFactory() {

	}

	/**
	 * processFactory must exist before initMyDbOpenHelper runs, because choosing the helper reads
	 * processFactory.getDBname().
	 */
	private DataFactory(Context context) {
		this.context = context;
		this.processFactory = new WinterProcessFactory(this.context);
		initMyDbOpenHelper();
	}

	/**
	 * The null check comes before the singleton test, so a null context throws even after an
	 * instance exists.
	 */
	public static DataFactory getInstance(Context context) {
		if (context == null)
			throw new WinterException("context cant't set null");
		if (instence == null)
			instence = new DataFactory(context);
		return instence;
	}

	/**
	 * Chooses the helper in priority order: an explicit dbname, then processFactory's name, then
	 * the application label, each with ".db" appended; for example dbname "shop" opens "shop.db"
	 * at dBversion.
	 */
	private void initMyDbOpenHelper() {
		// This branch runs on every call while dbname is set, so each operation asks
		// MyDBOpenHelper.getInstance again and picks up a changed dBversion.
		if (dbname != null)
			mMyDbOpenHelper = MyDBOpenHelper.getInstance(context, dbname
					+ ".db", null, dBversion);
		else if (mMyDbOpenHelper == null)
			try {
				// Reached only when no helper exists yet, at first use or after closeDB, so an
				// existing helper is reused unchanged.
				if (processFactory.getDBname() != null)
					mMyDbOpenHelper = MyDBOpenHelper.getInstance(context,
							processFactory.getDBname() + ".db", null, dBversion);
				else {
					ApplicationInfo applicationInfo;
					PackageManager manager = context.getPackageManager();
					applicationInfo = manager.getApplicationInfo(
							context.getPackageName(), 0);
					// The visible application label becomes the file name, so a label "Notes"
					// gives "Notes.db".
					String name = (String) manager
							.getApplicationLabel(applicationInfo);
					mMyDbOpenHelper = MyDBOpenHelper.getInstance(context, name
							+ ".db", null, 1);
				}
			} catch (WinterException t) {
				t.printStackTrace();
				// A WinterException from processFactory is printed and then rethrown to the caller
				// of the operation.
				throw t;
			} catch (PackageManager.NameNotFoundException e) {
				// This exception is only printed; mMyDbOpenHelper keeps its previous value.
				e.printStackTrace();
			}
	}

	/**
	 * 将对象以表记录的方式插入数据库中
	 * 
	 * @param object
	 *            待插入对象
	 */
	public void add(Object object) {
		if (object == null) {
			throw new WinterException(
					"the parameter of add()_Method  can't not null");
		}
		this.initMyDbOpenHelper();
		// The simple class name is the table name, so class com.x.User writes to table User.
		String tableName = object.getClass().getSimpleName();
		Field[] fields = object.getClass().getDeclaredFields();
		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		ContentValues cv = new ContentValues();
		try {
			for (int i = 0; i < fields.length; i++) {
				// Primitive fields report names such as "int", so boxed types like Integer fall to
				// the last java.* branch. For example, User{int age=3; String name="a"} yields
				// {age=3, name="a"}, and an Integer count=5 is stored as the string "5".
				if (fields[i].getType().getName()
						.equals("boolean"))
					cv.put(fields[i].getName(), fields[i]
							.getBoolean(object));
				else if (fields[i].getType().getName()
						.equals("byte"))
					cv.put(fields[i].getName(), fields[i]
							.getByte(object));
				else if (fields[i].getType().getName()
						.equals("double"))
					cv.put(fields[i].getName(), fields[i]
							.getDouble(object));
				else if (fields[i].getType().getName()
						.equals("float"))
					cv.put(fields[i].getName(), fields[i]
							.getFloat(object));
				else if (fields[i].getType().getName()
						.equals("int"))
					cv.put(fields[i].getName(), fields[i]
							.getInt(object));
				else if (fields[i].getType().getName()
						.equals("long"))
					cv.put(fields[i].getName(), fields[i]
							.getLong(object));
				else if (fields[i].getType().getName()
						.equals("short"))
					cv.put(fields[i].getName(), fields[i]
							.getShort(object));
				else if (fields[i].getType().getName()
						.equals("java.lang.String"))
					cv.put(fields[i].getName(), (String) fields[i]
							.get(object));
				else if (fields[i].getType().getName()
						.equals("java.util.Date"))
					cv.put(fields[i].getName(),
							AidTools.fmtDate((Date) fields[i]
									.get(object)));
				else if (fields[i].getType().getName().matches("^java.*"))
					cv.put(fields[i].getName(), fields[i].get(object) == null ? null
							: String.valueOf(fields[i].get(object)));
			}
			// SQLiteDatabase.insert signals failure by returning -1 rather than throwing, so that
			// outcome does not stop the transaction from being marked successful.
			db.insert(tableName, null, cv);
			db.setTransactionSuccessful(); // 设置事务标志为成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; after any
			// exception it rolls back.
			db.endTransaction(); // 执行结束事务提交
		}
	}

	/**
	 * 以事务的方式将对象集合以表记录的方式插入数据库，如果出错将自动回滚
	 * 
	 * @param list
	 *            待插入对象
	 */
	public void adds(List list) {
		if (list == null) {
			throw new WinterException(
					"the parameter of add()_Method  can't not null");
		}

		this.initMyDbOpenHelper();

		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Object object : list) {
				// Elements may be of different classes; each goes to the table named after its own
				// class.
				String tableName = object.getClass().getSimpleName();
				Field[] fields = object.getClass().getDeclaredFields();
				ContentValues cv = new ContentValues();
				for (int i = 0; i < fields.length; i++) {
					if (fields[i].getType().getName()
							.equals("boolean"))
						cv.put(fields[i].getName(), fields[i]
								.getBoolean(object));
					else if (fields[i].getType().getName()
							.equals("byte"))
						cv.put(fields[i].getName(), fields[i]
								.getByte(object));
					else if (fields[i].getType().getName()
							.equals("double"))
						cv.put(fields[i].getName(), fields[i]
								.getDouble(object));
					else if (fields[i].getType().getName()
							.equals("float"))
						cv.put(fields[i].getName(), fields[i]
								.getFloat(object));
					else if (fields[i].getType().getName()
							.equals("int"))
						cv.put(fields[i].getName(), fields[i]
								.getInt(object));
					else if (fields[i].getType().getName()
							.equals("long"))
						cv.put(fields[i].getName(), fields[i]
								.getLong(object));
					else if (fields[i].getType().getName()
							.equals("short"))
						cv.put(fields[i].getName(), fields[i]
								.getShort(object));
					else if (fields[i].getType().getName()
							.equals("java.lang.String"))
						cv.put(fields[i].getName(), (String) fields[i]
								.get(object));
					else if (fields[i].getType().getName()
							.equals("java.util.Date"))
						cv.put(fields[i].getName(),
								AidTools.fmtDate((Date) fields[i]
										.get(object)));
					else if (fields[i].getType().getName().matches("^java.*"))
						cv.put(fields[i].getName(), (String) fields[i]
								.get(object));
				}
				// insert runs per element inside the shared transaction, so rows only become
				// visible when the loop ends and the transaction commits.
				db.insert(tableName, null, cv);
			}
			db.setTransactionSuccessful(); // 设置事务标志为成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 执行结束事务提交
		}
	}

	/**
	 * 提前关闭数据库
	 */
	public void closeDB() {
		mMyDbOpenHelper.close();
		mMyDbOpenHelper =null;
	}

	/**
	 * 删除表记录
	 * 
	 * @param c
	 *            指定类中对应数据表
	 * @param whereClause
	 *            删除语句条件,注意不带 where 关键字
	 * @param whereArgs
	 *            参数
	 */
	public void delete(Class c, String whereClause, String[] whereArgs) {
		this.initMyDbOpenHelper();
		String tableName = c.getSimpleName();
		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful(); // 设置事务标志为成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 执行结束事务提交
		}
	}

	/**
	 * 删除对象对应的表记录
	 * 
	 * @param object
	 *            对象对应数据表删除指定ID的记录
	 * @throws IllegalAccessException
	 */
	public void delete(Object object) throws IllegalAccessException {
		if (object == null) {
			throw new WinterException(
					"the parameter of  object() can't not null");
		}
		this.initMyDbOpenHelper();
		String tableName = object.getClass().getSimpleName();
		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();
		String whereClause;
		String[] whereArgs = new String[1];

		String idName = processFactory.getIDName(tableName);
		whereClause = idName + "= ?";
		Field[] fields = object.getClass().getDeclaredFields();
		// The loop does not stop at the first match; field names are unique within a class, so at
		// most one field sets the argument.
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(idName)) {
				whereArgs[0] = (String) fields[i].get(object);
			}
		}
		// If no field matched, whereArgs[0] stays null; binding it throws inside the try, so the
		// exception is printed and nothing is deleted.
		db.beginTransaction();
		try {
			db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful(); // 设置事务标志为成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 执行结束事务提交
		}
	}

	/**
	 * 删除对象对应的表记录
	 * 
	 * @param list
	 *            对象对应数据表删除指定ID的记录
	 */
	public void deletes(List list) {
		if (list == null || list.size() == 0) {
			throw new WinterException(
					"the parameter of  object() can't not null");
		}
		this.initMyDbOpenHelper();
		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();

		db.beginTransaction();
		try {
			for (Object object : list) {
				String tableName = object.getClass().getSimpleName();
				String whereClause;
				String[] whereArgs = new String[1];

				String idName = processFactory.getIDName(tableName);
				whereClause = idName + "= ?";
				Field[] fields = object.getClass().getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					if (fields[i].getName().equals(idName)) {
						whereArgs[0] = (String) fields[i].get(object);
					}
				}

				db.delete(tableName, whereClause, whereArgs);

			}
			db.setTransactionSuccessful(); // 设置事务标志为成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 执行结束事务提交
		}
	}

	/**
	 * 根据dbName来判断对应数据是否存在 必须传入dbname
	 * 
	 * @param dbName
	 */
	public boolean existDB(String dbName) {
		SQLiteDatabase checkDB = null;
		try {
			String databaseFilename = dbName + ".db";
			String path = context.getFilesDir().getAbsolutePath();
			String dir = path.replace("files", "databases") + "/";
			String checkDBPath = dir + databaseFilename;
			checkDB = SQLiteDatabase.openDatabase(checkDBPath, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (checkDB != null)
			checkDB.close();
		boolean result = checkDB != null ? true : false;
		// A found database becomes the current name as a side effect, so the following operations
		// use it.
		if (result)
			setDbname(dbName);
		return result;

	}

	/**
	 * 根据where条件的获得总记录，主要用于分页中
	 * 
	 * @param arg
	 *            Class的参数
	 *            对应的数据表，此方法要求传入参数确定
	 * @param whereClause
	 *            查询语句条件,注意不带 where 关键字
	 * @param whereArgs
	 *            查询语句参数
	 * @return 总记录数目
	 */
	public int getCount(Class arg, String whereClause, String[] whereArgs) {
		if (arg == null)
			throw new WinterException("getTotal(Class arg)参数不能为空");
		this.initMyDbOpenHelper();
		initMyDbOpenHelper();
		String _sql = "SELECT * from ";
		_sql += arg.getSimpleName();

		String _where = whereSql(whereClause);
		String sql = _sql + " " + _where + " ; ";
		SQLiteDatabase db = mMyDbOpenHelper.getReadableDatabase();
		Cursor cursor;
		int result = 0;
		try {
			cursor = db.rawQuery(sql, whereArgs);
			result = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 返回当前数据库的名字
	 */
	public String getDBName() {
		return dbname;
	}

	/**
	 * 生成带 where 关键字的条件语句,参数以 ? 占位并在查询时绑定
	 */
	private static String whereSql(String whereClause) {
		if (whereClause == null || whereClause.trim().length() == 0)
			return "";
		// A quoted '?' is a placeholder too: the arguments are bound, never pasted in.
		return "where " + whereClause.replace("'?'", "?");
	}

	/**
	 * 根据where条件获得指定对象。
	 * 
	 * @param arg
	 *            Class的参数
	 *            对应的数据表，此方法要求传入参数确定
	 * @param whereClause
	 *            查询语句条件,注意不带 where 关键字
	 * @param whereArgs
	 *            查询语句参数
	 * @return 对应表的最后一条记录对象
	 */
	public Object getEntity(Class arg, String whereClause, String[] whereArgs) {
		if (arg == null)
			throw new WinterException("Entity(Class arg)参数不能为空");
		this.initMyDbOpenHelper();
		String _sql = "SELECT * from ";
		_sql += arg.getSimpleName();

		String _where = whereSql(whereClause);
		String sql = _sql + " " + _where + " ; ";
		SQLiteDatabase db = mMyDbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, whereArgs);
		Object result = null;
		if (cursor != null && cursor.getCount() != 0)
			try {
				if (cursor.moveToLast())
					result = processFactory.parseClass(arg, cursor);
				else
					result = arg.newInstance();

				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return result;

	}

	/**
	 *  
	 * @param c  Class的参数,传入操作的对象表名称
	 * @param field  字段名称
	 * @return 字段的最大值
	 */
	public String getMax(Class c, String field) {
		this.initMyDbOpenHelper();
		String _sql = "select max( ";
		String _where = " )";
		String sql = _sql + field + _where + " from (select * from "
				+ c.getSimpleName() + " where deleted = 0)";
		SQLiteDatabase db = mMyDbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String result = null;
		if (cursor != null && cursor.getCount() != 0) {

			if (cursor.moveToLast())
				result = cursor.getString(0);
			else
				result = cursor.getString(0);

			cursor.close();
		}
		return result;
	}

	/**
	 *  
	 * @param c  Class的参数,传入操作的对象表名称
	 * @param field  字段名称
	 * @return 字段的最小值
	 */
	public String getMin(Class c, String field) {
		this.initMyDbOpenHelper();
		String _sql = "select min( ";
		String _where = " )";
		String sql = _sql + field + _where + " from (select * from "
				+ c.getSimpleName() + " where deleted = 0)";
		SQLiteDatabase db = mMyDbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String result = null;
		if (cursor != null && cursor.getCount() != 0) {

			if (cursor.moveToLast())
				result = cursor.getString(0);
			else
				result = cursor.getString(0);

			cursor.close();
		}
		return result;
	}

	/**
	 * 分页查询
	 * 
	 * @param clss
	 *            查询类型,传入查询对象的表类
	 * @param table
	 *            执行查询的临时表,如果为null则以对象表为准
	 * @param pageSize
	 *            分页的页面大小,取值必须大于0
	 * @param pageNumber
	 *            分页的页数,取值大于0
	 * @param whereClause
	 *            查询条件,注意这里不用写where
	 * @param whereArgs
	 *            查询where条件需要的参数
	 * @return 查询到的list
	 */
	public List pagingQquery(Class clss,String table, int pageSize, int pageNumber, String whereClause,
			String[] whereArgs) {
		int currentPage = pageNumber;
		int perPage = pageSize;

		int displayNum = (currentPage - 1) * perPage;

		this.initMyDbOpenHelper();

		String _sql = "SELECT * from ";
		if(table!=null&&table.length()!=0)
			_sql += "("+table+")";
		else
			_sql += clss.getSimpleName();

		String _where = whereSql(whereClause);
		String sql = _sql + " " + _where + " limit " + perPage
				+ " OFFSET " + displayNum;
		SQLiteDatabase db = mMyDbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, whereArgs);
		List result = null;
		// No rows gives null, not an empty list. An exception while parsing is printed, and the
		// rows collected so far are returned.
		if (cursor != null && cursor.getCount() != 0) {
			try {
				result = new ArrayList();
				for (int i = 0, len = cursor.getCount(); cursor.moveToNext(); i++) {
					Object _object = clss.newInstance();
					_object = processFactory.parseClass(clss, cursor);
					result.add(_object);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		} else {
			return null;
		}

	}

	/**
	 * 根据sql获得指定条件的记录集合
	 * 
	 * @param sql
	 * @return
	 */
	public Cursor query(String sql) {
		if (sql == null || sql.equals(""))
			throw new WinterException("Qquery(String sql)参数不能为空");
		this.initMyDbOpenHelper();
		SQLiteDatabase db = mMyDbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * 根据where条件获得指定指定条件的所有记录的对应集合
	 * 
	 * @param arg
	 *            Class的参数，对应的数据表，此方法要求传入参数确定
	 * @param whereClause
	 *            查询语句条件,注意不带 where 关键字
	 * @param whereArgs
	 *            对应条件后面的需要的?参数值的字符串组
	 * @return 对应表的对象集合
	 */
	public List query(Class arg, String whereClause, String[] whereArgs) {
		if (arg == null)
			throw new WinterException("qquery(Class arg)参数不能为空");
		List result = null;
		this.initMyDbOpenHelper();
		String _sql = "SELECT * from ";
		_sql += arg.getSimpleName();

		String _where = whereSql(whereClause);
		String sql = _sql + " " + _where + " ; ";
		SQLiteDatabase db = mMyDbOpenHelper.getReadableDatabase();
		Cursor cursor;
		try {
			cursor = db.rawQuery(sql, whereArgs);
		} catch (Exception e) {
			throw new WinterException("错误sql：" + sql);
		}
		if (cursor != null && cursor.getCount() != 0) {
			try {
				result = new ArrayList();
				for (int i = 0, len = cursor.getCount(); cursor.moveToNext(); i++) {
					Object _object = arg.newInstance();
					_object = processFactory.parseClass(arg, cursor);
					result.add(_object);
				}
				cursor.close();
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new WinterException(e.getMessage());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new WinterException(e.getMessage());
			}
			return result;
		} else
			return result;

	}

	/**
	 * 替换指定表记录
	 * 
	 * @param object
	 *            要更新的对象
	 */
	public void replace(Object object) throws IllegalAccessException {
		if (object == null) {
			throw new WinterException("add()参数不能为空");
		}
		this.initMyDbOpenHelper();
		LSLog.e(3,"数据库版本为:"+dBversion);
		String tableName = object.getClass().getSimpleName();
		Field[] fields = object.getClass().getDeclaredFields();
		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getType().getName().equals("boolean"))
				cv.put(fields[i].getName(), fields[i].getBoolean(object));
			else if (fields[i].getType().getName().equals("byte"))
				cv.put(fields[i].getName(), fields[i].getByte(object));
			else if (fields[i].getType().getName().equals("double"))
				cv.put(fields[i].getName(), fields[i].getDouble(object));
			else if (fields[i].getType().getName().equals("float"))
				cv.put(fields[i].getName(), fields[i].getFloat(object));
			else if (fields[i].getType().getName().equals("int"))
				cv.put(fields[i].getName(), fields[i].getInt(object));
			else if (fields[i].getType().getName().equals("long"))
				cv.put(fields[i].getName(), fields[i].getLong(object));
			else if (fields[i].getType().getName().equals("short"))
				cv.put(fields[i].getName(), fields[i].getShort(object));
			else if (fields[i].getType().getName().equals("java.lang.String"))
				cv.put(fields[i].getName(), (String) fields[i].get(object));
			else if (fields[i].getType().getName().equals("java.util.Date"))
				cv.put(fields[i].getName(),
						AidTools.fmtDate((Date) fields[i].get(object)));
			else if (fields[i].getType().getName().matches("^java.*"))
				cv.put(fields[i].getName(), (String) fields[i].get(object));
		} 
		
		db.beginTransaction();
		try {
			db.replace(tableName, null, cv);
			db.setTransactionSuccessful(); // 设置事务标志为成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 执行结束事务提交
		}
	}

	/**
	 * 替换指定表记录
	 * 
	 * @param list
	 *            要更新的对象集合
	 */
	public boolean replaces(List list) {
		if (list == null) {
			throw new WinterException(
					"the parameter of add()_Method  can't not null");
		}

		this.initMyDbOpenHelper();

		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Object object : list) {
				String tableName = object.getClass().getSimpleName();
				Field[] fields = object.getClass().getDeclaredFields();
				ContentValues cv = new ContentValues();
				for (int i = 0; i < fields.length; i++) {
					if (fields[i].getType().getName().equals("boolean"))
						cv.put(fields[i].getName(), fields[i]
								.getBoolean(object));
					else if (fields[i].getType().getName().equals("byte"))
						cv.put(fields[i].getName(), fields[i].getByte(object));
					else if (fields[i].getType().getName().equals("double"))
						cv.put(fields[i].getName(), fields[i]
								.getDouble(object));
					else if (fields[i].getType().getName().equals("float"))
						cv.put(fields[i].getName(), fields[i].getFloat(object));
					else if (fields[i].getType().getName().equals("int"))
						cv.put(fields[i].getName(), fields[i].getInt(object));
					else if (fields[i].getType().getName().equals("long"))
						cv.put(fields[i].getName(), fields[i].getLong(object));
					else if (fields[i].getType().getName().equals("short"))
						cv.put(fields[i].getName(), fields[i].getShort(object));
					else if (fields[i].getType().getName().equals(
							"java.lang.String"))
						cv.put(fields[i].getName(), (String) fields[i]
								.get(object));
					else if (fields[i].getType().getName().equals(
							"java.util.Date"))
						cv.put(fields[i].getName(),
								AidTools.fmtDate((Date) fields[i]
										.get(object)));
					else if (fields[i].getType().getName().matches("^java.*"))
						cv.put(fields[i].getName(), (String) fields[i]
								.get(object));
				}
				
				db.replace(tableName, null, cv);
			}
			db.setTransactionSuccessful(); // 设置事务标志为成功
			// The return value is fixed here, but finally still runs endTransaction, which commits
			// before the caller receives true.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 执行结束事务提交

		}
		return false;
	}

	/**
	 * Rebuilds the helper only when the version changes. With dbname set, the new version is
	 * applied at once. Without one, an existing helper is kept, so the new version only applies
	 * after closeDB.
	 */
	public void setDateDBversion(int version) {
		if(dBversion!=version)
		{
			dBversion = version;
			initMyDbOpenHelper();
		}

	}

	/**
	 * 设置数据库名字
	 * 
	 * @param dbName
	 *            数据库名
	 */
	public boolean setDbname(String dbName) {
		if (dbName == null)
			LSLog.e(3, "dbName can't set null");
		dbname = dbName;
		return false;
	}

	/**
	 * 更新操作
	 * 
	 * @param object
	 *            更新的对象
	 * @param whereClause
	 *            更新的语句条件,注意不带 where 关键字
	 * @param whereArgs
	 *            更新语句条件对应的参数
	 * @throws IllegalAccessException
	 */
	public void update(Object object, String whereClause, String[] whereArgs)
			throws IllegalAccessException {
		if (object == null) {
			throw new WinterException("update(object)不能为空");
		}
		this.initMyDbOpenHelper();
		String tableName = object.getClass().getSimpleName();
		String objectName = object.getClass().getName();
		Field[] fields = object.getClass().getDeclaredFields();
		SQLiteDatabase db = mMyDbOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		for (int i = 0; i < fields.length; i++) {
			if (!processFactory.isWithout(objectName, fields[i])) {
				if (fields[i].getType().getName().equals("boolean"))
					cv.put(fields[i].getName(), fields[i].getBoolean(object));
				else if (fields[i].getType().getName().equals("byte"))
					cv.put(fields[i].getName(), fields[i].getByte(object));
				else if (fields[i].getType().getName().equals("double"))
					cv.put(fields[i].getName(), fields[i].getDouble(object));
				else if (fields[i].getType().getName().equals("float"))
					cv.put(fields[i].getName(), fields[i].getFloat(object));
				else if (fields[i].getType().getName().equals("int"))
					cv.put(fields[i].getName(), fields[i].getInt(object));
				else if (fields[i].getType().getName().equals("long"))
					cv.put(fields[i].getName(), fields[i].getLong(object));
				else if (fields[i].getType().getName().equals("short"))
					cv.put(fields[i].getName(), fields[i].getShort(object));
				else if (fields[i].getType().getName()
						.equals("java.lang.String"))
					cv.put(fields[i].getName(), (String) fields[i].get(object));
				else if (fields[i].getType().getName().equals("java.util.Date")) {
					Date date = (Date) fields[i].get(object);
					cv.put(fields[i].getName(), date == null ? null : AidTools.fmtDate(date));
				}
				else if (fields[i].getType().getName().matches("^java.*"))
					cv.put(fields[i].getName(), (String) fields[i].get(object));
			}
		}
		db.beginTransaction();
		try {
			db.update(tableName, cv, whereClause, whereArgs);
			db.setTransactionSuccessful(); // 设置事务标志为成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 执行结束事务提交
		}
	}
}
