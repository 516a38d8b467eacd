/*
 * Builds SQLite statements for the entity classes listed in the asset winter.xml, and maps query
 * rows back onto those classes by reflection. Each public method except parseClass reopens
 * winter.xml into the shared myIps field and parses it with WinterParseXmlTools. The table methods
 * then pass each Mapping through WinterParseCommentTools.replenishMapping, and a private builder
 * turns it into one statement, so the returned lists keep mapping order. Table names come from the
 * simple class name. getIDName and isWithout read both the XML and WinterParseCommentTools.
 */
package com.calrovia.dp.winter;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 流程工厂, 大流程工具类
 */
public class WinterProcessFactory {
	private Context context = null;
	public WinterProcessFactory(Context context) {
		this.context = context;
	}
	/**
	 * Replaced with a new winter.xml stream at the start of each public method except parseClass.
	 */
	private InputStream myIps = null;
	
	/**
	 * 得到整个xml文件,中所有class 的 创建表的SQL
	 * @return
	 */
	public List<String>getCreateTableSQL(){
		List<Mapping> mappings = null;
		List<String>SQL = new ArrayList<String>();
		// Counts the mappings the loop has taken so far; only the IOException message uses it, so
		// a failure to open the file reports 0.
		int sum = 0;
		
		try {
			myIps = this.context.getAssets().open("winter.xml");
			
			mappings = WinterParseXmlTools.xmlToMapping(myIps);

			for (Mapping mapping : mappings) {
				sum++;
				// The builder reads getClassName, getId and getWithout from the replenished
				// mapping, not from the raw XML entry.
				mapping = WinterParseCommentTools.replenishMapping(mapping);
				SQL.add(createTableSQL(mapping));
			}
		} catch(WinterException ex ){
			// Rethrown, so one bad mapping aborts the whole call and no partial list is returned.
			ex.printStackTrace();
			throw ex;
		}
		
		catch (IOException e) {
			throw new WinterException("第"+sum+"节点 \nRead winter.xml unsuccessfully/winter.xml 读取失败");
		}
		return SQL;
	}
	
	
	
	/**
	 * 得到数据库名称
	 * @return
	 */
	public String getDBname() {
		String dbName = null;
		try {
			myIps = this.context.getAssets().open("winter.xml");
			dbName = WinterParseXmlTools.xmlToDBName(myIps);
		} catch (WinterException ex ) {
			throw ex;
		} catch (IOException e) {
			new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
			dbName = null;
		}
		return dbName;
	}
	
	/**
	 * Loads the class by its full name and puts the mapping id first, always as TEXT primary key.
	 * It then adds one column for each declared field that is not the id and not in the without
	 * list. getDeclaredFields has no fixed order, so the order of the other columns may vary.
	 * Example: class a.b.User with String id, String name, int age and a Bean home gives, spacing
	 * aside, CREATE TABLE if not exists User ( id TEXT primary key , name TEXT , age int ); home
	 * gets no column.
	 */
	private String createTableSQL(Mapping mapping) {
		if(null == mapping){
			throw new WinterException("mapping is not exists");
		}
		StringBuffer sql = new StringBuffer();
		String className = mapping.getClassName();
		Class cls =  null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		String id = mapping.getId();
		// The id column is required even when the class declares no field of that name.
		if( null == id || id.equalsIgnoreCase("")) {
			throw new WinterException("你必须加入Id字段");
		}
		String tableName = cls.getSimpleName();
		List<String> without = mapping.getWithout();
		Field[] fields = cls.getDeclaredFields();
		sql.append( "CREATE TABLE if not exists ");
		sql.append( tableName );
		sql.append( " ( " );
		sql.append( id+" TEXT primary key" );
 
		for(int i=0;i<fields.length;i++)
		{
			String name = fields[i].getName();
			if( name.equals(id) ) continue;

			if( without.contains(name)) continue;
			 
			// Reference types whose name does not start with java (the dot in the pattern matches
			// any character, so javax also passes) get no column.
			if (!fields[i].getType().isPrimitive()
			 && !fields[i].getType().getName().matches("^java.*") ) continue;
			 
			sql.append( " , "+ name + " " );
			if ( fields[i].getType().isPrimitive()) {
				// Primitives use their Java keyword as the column type, such as int or double;
				// SQLite accepts any type name and derives an affinity from it.
				sql.append( fields[i].getType().getName()+"  " );
			} else if ( fields[i].getType().getName().equals("java.lang.String"))
			{
				sql.append( " TEXT " );
			} else if ( fields[i].getType().getName().equals("java.util.Date"))
			{
				sql.append( " DATE " );
			} else if  ( fields[i].getType().getName().matches("^java.*") ) 
			{
				// Other java types such as Integer are stored as TEXT; parseClass rebuilds them
				// through valueOf(String).
				sql.append( " TEXT " );
			}
		}
		sql.append( " ); " );
		return sql.toString();
	}
	
	/**
	 * 获得将所有的表改名的SQL
	 * @return
	 */
	public List<String> getBackupAndRenameTableNameSQL (String suffix) {
		
		List<Mapping> mappings = null;
		List<String> baks = new ArrayList<String>();
		try {
			
			myIps = this.context.getAssets().open("winter.xml");
			mappings = WinterParseXmlTools.xmlToMapping(myIps);
			for (Mapping mapping : mappings) {
				mapping = WinterParseCommentTools.replenishMapping(mapping);
				baks.add(backupAndRenameTableName(mapping,suffix));
			}
		} catch(WinterException ex) {
			ex.printStackTrace();
			throw ex;
		}
		catch (IOException e) {
			throw new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		return baks;
	}
	
	/**
	 * Example: class a.b.User with suffix _bak gives ALTER TABLE User RENAME TO  User_bak. The id
	 * check still runs, so a mapping without an id fails here too.
	 */
	private String backupAndRenameTableName(Mapping mapping , String suffix) {
		if(null == mapping){
			throw new WinterException("mapping is not exists");
		}
		if(suffix == null || suffix.length()== 0){
			throw new WinterException("suffix is not exists");
		}
		StringBuffer sql = new StringBuffer();
		String className = mapping.getClassName();
		Class cls =  null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		String id = mapping.getId();
		if( null == id || id.equalsIgnoreCase("")) {
			throw new WinterException("你必须加入Id字段");
		}
		String tableName = cls.getSimpleName();
		sql.append( "ALTER TABLE ");
		sql.append( tableName + " RENAME TO  ");
		sql.append( tableName + suffix);
		return sql.toString();
	}
	
	/**
	 * 通过后缀数据库名称 得到所有的删表的SQL
	 * @param suffix
	 * @return
	 */
	public List<String>getDropTableSQLBySuffix(String suffix){
		List<Mapping> mappings = null;
		List<String>SQL = new ArrayList<String>();
		
		try {
			myIps = this.context.getAssets().open("winter.xml");
			mappings = WinterParseXmlTools.xmlToMapping(myIps);
			for (Mapping mapping : mappings) {
				mapping = WinterParseCommentTools.replenishMapping(mapping);
				SQL.add(dropTableSQL(mapping, suffix));
			}
		} catch(WinterException ex ){
			ex.printStackTrace();
			throw ex;
		} catch (IOException e) {
			throw new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		return SQL;
	}
	
	/**
	 * 备份时使用, 删除旧表
	 * @param mapping
	 * @param suffix
	 * @return
	 */
	private String dropTableSQL(Mapping mapping ,String suffix) {
		if(null == mapping){
			throw new WinterException("mapping is not exists");
		}
		StringBuffer sql = new StringBuffer();
		String className = mapping.getClassName();
		Class cls =  null;
		
		try {
			cls = Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		String id = mapping.getId();
		if( null == id || id.equalsIgnoreCase("")) {
			throw new WinterException("你必须加入Id字段");
		}
		String tableName = cls.getSimpleName();
		sql.append( "DROP TABLE IF EXISTS ");
		// A null or empty suffix drops the base table, as in DROP TABLE IF EXISTS User;, while
		// _bak gives DROP TABLE IF EXISTS User_bak;.
		if(suffix == null){
			sql.append( tableName);
		}else{
			sql.append( tableName + suffix);
		}
		sql.append( ";");
		return sql.toString();
	}
	
	/**
	 * 根据类名字得到自己的,标识字段
	 * 没有就没有
	 * @param className
	 * @return
	 */
	public String getIDName (String className) {
		if(null == className || className.equals("")){
			throw new WinterException("传入id值为空");
		}
		
		try {
			myIps = this.context.getAssets().open("winter.xml");
		} catch (IOException e1) {
			throw new WinterException("mapping is not exists");
		}
		
		String idName = null;
		List<Mapping> mappings = null;
		mappings = WinterParseXmlTools.xmlToMapping(myIps);
		
		// The loop does not stop at a match, so if several XML mappings share the class name, the
		// last one's id wins.
		for (Mapping mapping: mappings) {
			if(className.equals(mapping.getClassName())){
				idName = mapping.getId();
			}
		}
		
		// Fallback: winter.xml is read again and WinterParseCommentTools mappings are matched by
		// simple class name, not full name. If neither source matches, null is returned.
		if (null == idName) {
			try {
				myIps = this.context.getAssets().open("winter.xml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			mappings = WinterParseCommentTools.commentToMapping(myIps);
			for (Mapping mapping: mappings) {
				if(className.equals(mapping.getSimpleClassName())){
					idName = mapping.getId();
				}
			}
		}
		return idName;
	}
	
	/**
	 * 是否无视 这个字段  在class类中
	 * @param className
	 * @param field
	 */
	public boolean isWithout(String className, Field field) {
		if(field == null){
			return false;
		}
		try {
			myIps = this.context.getAssets().open("winter.xml");
		} catch (IOException e) {
			throw new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		List<String> winterWithoutList = WinterParseXmlTools.xmlToWithout(myIps, className); 
		List<String> commentWithoutList = WinterParseCommentTools.commentToWithow(className);
		// Exact, case-sensitive name match; a match in either list is enough, and the XML list is
		// checked first.
		if(winterWithoutList != null && winterWithoutList.size() != 0){
			for(String withString : winterWithoutList){
				if(field.getName().equals(withString)){
					return true;
				}
			}
		}
		if(commentWithoutList != null && commentWithoutList.size() != 0){
			for(String withString : commentWithoutList){
				if(field.getName().equals(withString)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 解析Class, 从 Cursor 到 Class
	 * @param c
	 * @param cursor
	 * @return
	 * @throws java.lang.IllegalAccessException
	 * @throws java.lang.InstantiationException
	 */
	public Object parseClass(Class c,Cursor cursor) throws IllegalAccessException, InstantiationException{
		// Needs a no-argument constructor the caller can reach, or newInstance throws to the
		// caller.
		Object o = c.newInstance();//创建一个对应类的对象
		Field[] fields = c.getDeclaredFields();//获得类中的字段
		
		for(int i=0;i<fields.length;i++) {
			
			String name = fields[i].getName();//获取类中遍历的字段名
			// Fields with no column of the same name keep their default value; the cursor must
			// already be on a row.
			if (cursor.getColumnIndex(name) == -1) continue;
			if(fields[i].getType().getName().equals("boolean")) {
				boolean r = false;
				// Only a stored 1 gives true; any other value gives false.
				if (cursor.getInt(cursor.getColumnIndex(name)) ==1) {
					r = true;
				}
				fields[i].setAccessible(true);
		        fields[i].set(o, r);
			}else	if(fields[i].getType().getName().equals("byte")) {
				// Read as a short and then narrowed, so out-of-range values wrap: 300 becomes 44.
				byte r =(byte)cursor.getShort(cursor.getColumnIndex(name));
				fields[i].setAccessible(true);
		        fields[i].set(o, r);
			} else if(fields[i].getType().getName().equals("double")) {
				double r = cursor.getDouble(cursor.getColumnIndex(name));
		              fields[i].setAccessible(true);
		              fields[i].set(o, r);
			} else if(fields[i].getType().getName().equals("float")) {
				float r = cursor.getFloat(cursor.getColumnIndex(name));
		              fields[i].setAccessible(true);
		              fields[i].set(o, r);
			} else if(fields[i].getType().getName().equals("int")) {
				int r = cursor.getInt(cursor.getColumnIndex(name));
		              fields[i].setAccessible(true);
		              fields[i].set(o, r);
			} else if(fields[i].getType().getName().equals("long")) {
				long r = cursor.getLong(cursor.getColumnIndex(name));
		              fields[i].setAccessible(true);
		              fields[i].set(o, r);
			} else if(fields[i].getType().getName().equals("short")) {
				short r =cursor.getShort(cursor.getColumnIndex(name));
		              fields[i].setAccessible(true);
		              fields[i].set(o, r);
			} else if(fields[i].getType().getName().equals("java.lang.String")) {
				String r	= cursor.getString(cursor.getColumnIndex(name));
		              fields[i].setAccessible(true);
		              fields[i].set(o, r);
			} else if(fields[i].getType().getName().equals("java.util.Date")) {
				// The column is read as a string and AidTools.parseDate converts it; that call
				// decides what null or malformed text becomes.
				Date r = AidTools.parseDate(cursor.getString(cursor.getColumnIndex(name)));
		              fields[i].setAccessible(true);
		              fields[i].set(o,  r);
			} else if  (fields[i].getType().getName().matches("^java.*")){
				String s = cursor.getString(cursor.getColumnIndex(name));
				if (s != null) {
					try {
						Object r = fields[i].getType().getMethod("valueOf", String.class).invoke(null, s);
						fields[i].setAccessible(true);
						fields[i].set(o, r);
					} catch (Exception e) {
						// Types without a usable valueOf(String) are left unset.
					}
				}
			}
		}

		return o;
		
	}
	
}
