/*
 * Opens the app's SQLite database through SQLiteOpenHelper. On first creation it builds the tables
 * from the statements WinterProcessFactory returns. On upgrade it runs those statements again,
 * then adds columns by version. getInstance keeps one shared helper for each requested database
 * name.
 */
package com.calrovia.dp.winter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrovia.tools.Properties;

import java.util.List;

@SuppressLint("NewApi")
public class MyDBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Shared helper handed out by getInstance; it is replaced whenever a different database name
	 * is asked for, so only the latest name stays cached.
	 */
	private static MyDBOpenHelper mInstance = null;
	private Context ctx = null;

	public MyDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.ctx = context;
	}

	public static synchronized MyDBOpenHelper getInstance(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// Example: getInstance(ctx, "a.db", ...) and then getInstance(ctx, "b.db", ...) builds a
		// new helper; a second "b.db" call returns that same helper.
		if (mInstance == null || !mInstance.getDatabaseName().equals(name)) {
			mInstance = new MyDBOpenHelper(context, name, factory, version);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		List<String> sqls = new WinterProcessFactory(this.ctx).getCreateTableSQL();
		if (sqls != null && sqls.size() != 0) {
			for (String sqlStatement : sqls) {
				db.execSQL(sqlStatement);
			}
		}
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		new Properties(this.ctx).cleanCaChe();// 清缓存；
		List<String> sqls = new WinterProcessFactory(this.ctx).getCreateTableSQL();
		if (sqls != null && sqls.size() != 0) {
			for (String sqlStatement : sqls) {
				db.execSQL(sqlStatement);
			}
		}

        // The version steps add up: an upgrade from 1 to 3 runs both blocks in order, and each
        // alter statement adds one column, since SQLite takes one column per statement.
        if(oldVersion <= 1 && newVersion >= 2 ) {
            db.execSQL("alter table pedometerRecord add column dataType integer default 0");//新增的计步记录数据来源表示字段;sqlite不支持一次添加多个字段。
            db.execSQL("alter table device add column D_BLE_A4 integer default 6");
        }
        if(oldVersion <= 2 && newVersion >= 3 ) {
            db.execSQL("alter table account add column distanceUnit varchar(6) default 'km'");
        }
	}
}
