/*
 * Appends timestamped text lines to a log file named after the current day, through one shared
 * instance. getInstance builds that instance on the first call, using the context given then, and
 * returns the same object on later calls. Both writeLog overloads check the export flag, build the
 * day's file name, get the directory from createPortraitUrl, open the file in append mode, write,
 * and close it before returning. The writeLog methods are synchronized on the instance, so lines
 * from different threads do not interleave.
 */
package com.calrovia.ble.log;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 蓝牙模块日志类
 */
public class BleLogFile {
	/**日志文件前缀*/
	public static final String FILE_NAME="Platform_logFile";
	public static final String TAG="LogFile";
	
	/**
	 * Set once by syncInit; the context passed to any later getInstance call is ignored.
	 */
	private static BleLogFile logFile;
	/**
	 * SimpleDateFormat is not thread-safe, and both formats are only used inside the synchronized
	 * writeLog methods.
	 */
	private SimpleDateFormat format;
	private SimpleDateFormat timeFormat;
	private Context context;
	private boolean isExportFile;
	
	private BleLogFile(Context context){
		this.context=context;
		format=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		timeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		// Export starts enabled, so writeLog writes until enableExportFile(false) is called.
		isExportFile=true;
	}
	/**
	 * 获取一个LogFile的对象
	 * @param context
	 * @return
	 */
	public synchronized static BleLogFile getInstance(Context context){
		syncInit(context);
		return logFile;
	}
	/**
	 * 确保线程安全
	 * @param context
	 */
	private synchronized static void syncInit(Context context){
		if(logFile==null){
			logFile= new BleLogFile(context);
		}
	}
	
	/**
	 * 写入日志文件开关
	 * @param isExportFile
	 */
	public void enableExportFile(boolean isExportFile){
		// Takes effect on the next writeLog call.
		this.isExportFile=isExportFile;
	}
	
	
	/**
	 * 写日志文件，可在线程中调用
	 * @param logMessage
	 */
	public synchronized void writeLog(String logMessage){
		if(!isExportFile){//忽略不写logFile
			return;
		}
		// A null or empty message writes nothing at all, not even a timestamp.
		if(logMessage==null||"".equals(logMessage)){return;}
		// The day pattern makes the name the prefix plus yyyy-MM-dd plus .txt, so each calendar
		// day gets its own file.
		String fileName=FILE_NAME+format.format(new Date(System.currentTimeMillis()))+".txt";
        BufferedWriter out=null;
        try {
        	 File file = new File(createPortraitUrl(context),fileName);
             if(!file.exists())
             {
            	 file.createNewFile();
             }
             // Append mode keeps earlier entries from the same day in the file.
             FileOutputStream fos= new FileOutputStream(file,true);
             out=new BufferedWriter(new OutputStreamWriter(fos));
				// Each entry becomes one line of the form "yyyy-MM-dd HH:mm:ss: message".
				out.write(timeFormat.format(new Date(System.currentTimeMillis())));
			     out.write(": ");
             out.write(logMessage);
			 out.write("\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
        finally
        {
        	try {
				if(out!=null){
					// Closing the BufferedWriter flushes the buffered text to the file and closes
					// the stream.
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}
	
	/**
	 * 写日志文件,数组参数，可在线程中调用
	 * @param logMessage
	 */
	public synchronized void writeLog(String[] logMessage){
		if(!isExportFile){//忽略不写logFile
			return;
		}
		// A null or zero-length array writes nothing.
		if(logMessage==null||logMessage.length<=0){return;}
		String fileName=FILE_NAME+format.format(new Date(System.currentTimeMillis()))+".txt";
        BufferedWriter out=null;
        try {
        	 File file = new File(createPortraitUrl(context),fileName);
             if(!file.exists())
             {
            	 file.createNewFile();
             }
             FileOutputStream fos= new FileOutputStream(file,true);
             out=new BufferedWriter(new OutputStreamWriter(fos));
             // The time is taken once, so every element of the array gets the same timestamp, each
             // on its own line.
             String time=timeFormat.format(new Date(System.currentTimeMillis()));
             for(String element:logMessage){
            	 out.write(time);
   			     out.write(": ");
                 out.write(element);
   			     out.write("\n");
             }
             
		} catch (IOException e) {
			e.printStackTrace();
		}
        finally
        {
        	try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}
	
	
	
	 /**
	  * Uses the external storage root when its state is MEDIA_MOUNTED, otherwise the app's files
	  * directory, then adds the Llfesense folder and creates it if absent. The returned path ends
	  * with a separator.
	  */
	 public static String createPortraitUrl(Context context) {//获取日志目录，
		// 目的是用来存储log日志文件
	        String path = "";
	        try {
	            // SD卡是否存在
	             boolean isSDCard =
	             Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	            StringBuffer sb = new StringBuffer();
	            // 有SD卡时写入SD卡根目录，否则写入应用私有目录
	            if (isSDCard)
	                sb.append(Environment.getExternalStorageDirectory().getPath() + File.separator);
	            else{
	                sb.append(context.getFilesDir().getAbsolutePath() +File.separator);
	            }
	            sb.append("Llfesense" + File.separator);
	            File file = new File(sb.toString());
	            if (!file.exists()) {
	                file.mkdirs();
	            }
	            path = sb.toString();
	        } catch (Exception e) {
	        }
	        // Returns an empty string when any step above threw.
	        return path;
	    }
}
