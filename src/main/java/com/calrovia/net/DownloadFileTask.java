/*
 * Downloads a zip from a URL into a folder, unpacks it beside the download, and parses the last
 * extracted entry's text as JSON for the callback. DownAndEctract runs the steps in order. Each
 * private step records success in a flag that the next stage checks, so the steps must run in that
 * sequence. The extracted file is deleted once it parses, and the zip once onSuccess has run.
 */
package com.calrovia.net;

import com.calrovia.tools.LSLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class DownloadFileTask {

	DownloadFileCallback cback;
	private URL mUrl;
	private File mFile;
	private File extractedFile;
	private boolean DownloadSuccessSign = false;
	private boolean EctractSuccessSign = false;

	public DownloadFileTask(String url, String out,
			DownloadFileCallback callback) {

		this.cback = callback;
		try {
			mUrl = new URL(url);
			LSLog.i(2, "url:" + mUrl);
			String name = new File(mUrl.getFile()).getName();
			mFile = new File(out, name);
			LSLog.i(2, "创建文件路径:" + mFile);
			LSLog.i(2, "out=" + out + ", name=" + name + ",mUrl.getFile()=" + mUrl.getFile());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}


	private void DwonloadJsonFile() {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			// A malformed URL leaves mUrl null, so this reports through onError rather than
			// opening a connection.
			if (mUrl == null) {
				throw new MalformedURLException("url is null");
			}
			URLConnection conn = mUrl.openConnection();
			if (!mFile.getParentFile().exists()) {
				mFile.getParentFile().mkdir();
			}
			byte[] buf = new byte[1024];
			int len;

			in = new BufferedInputStream(conn.getInputStream());
			out = new BufferedOutputStream(new FileOutputStream(mFile));

			while (true) {
				len = in.read(buf, 0, 1024);
				if (len == -1)
					break;
				out.write(buf, 0, len);
			}
			out.flush();

			// Set only after the whole body has been written and flushed.
			DownloadSuccessSign = true;

		} catch (IOException e) {
			DownloadSuccessSign = false;
			cback.onError(500, "下载文件出错");
			e.printStackTrace();
		} finally {

			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}

	private void EctractZipFile(File file, String dir) {
		FileInputStream fileIn = null;
		ZipInputStream zipIn = null;
		try {
			fileIn = new FileInputStream(file);
			zipIn = new ZipInputStream(fileIn);
			byte[] buffer = new byte[16 * 1024];
			ZipEntry zipEntry = null;
			while ((zipEntry = zipIn.getNextEntry()) != null) {
				
				// Replaced for each entry, so after the loop it points at the last entry, which
				// FileToJson reads.
				extractedFile = new File(dir, zipEntry.getName());
				// Canonical paths resolve names like ../x, so an entry that lands outside dir
				// throws and is reported through onError.
				String basePath = new File(dir).getCanonicalPath();
				if (!extractedFile.getCanonicalPath().startsWith(basePath)) {
					throw new IOException("Zip entry outside target directory: "
							+ zipEntry.getName());
				}
				File extractedDir = new File(extractedFile.getParentFile()
						.getPath());
				if (zipEntry.isDirectory()) {
					if (!extractedFile.exists()) {
						extractedFile.mkdirs();
					}
					zipIn.closeEntry();
				} else {
					if (!extractedDir.exists()) {
						extractedDir.mkdirs();
					}
					FileOutputStream fileOut = new FileOutputStream(
							extractedFile);
					int r = 0;
					while ((r = zipIn.read(buffer)) != -1) {
						fileOut.write(buffer, 0, r);
					}
					zipIn.closeEntry();
					fileOut.close();
					// Becomes true once any file entry is written; an exception later resets it in
					// the catch.
					EctractSuccessSign = true;
				}
			}
		} catch (Exception e) {
			
			System.err.println("Extract error:" + e.getMessage());
			EctractSuccessSign = false;
			cback.onError(500, "解压文件错误");
		} finally {
			try {
				fileIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				zipIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private JSONObject FileToJson(){
		JSONObject json = new JSONObject();
		FileInputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		StringBuffer strBuffer = new StringBuffer();
		
		try {
			in = new FileInputStream(extractedFile);
			isr= new InputStreamReader(in);
			br = new BufferedReader(isr);
			String text = "";
			// Lines are joined without separators, which JSON allows because line breaks between
			// tokens are only whitespace.
			while((text = br.readLine()) != null){
				strBuffer.append(text);
			}
			in.close();
			br.close();
			json = new JSONObject(strBuffer.toString());
			if(json != null){
				extractedFile.delete();
				return json;
			}
			
		} catch (Exception e) {
			cback.onError(500, "转换json文件失败");
			e.printStackTrace();
			
		}
		return null;
	}
	/**
	 * Does network and file I/O on the calling thread, and blocks until the callback has run.
	 */
	public void DownAndEctract() {
		
		DwonloadJsonFile();
		if (DownloadSuccessSign) {
			EctractZipFile(mFile, mFile.getParentFile().toString());
			if(EctractSuccessSign){
				JSONObject json = FileToJson();
				if(json != null){
					cback.onSuccess(200, json);
					mFile.delete();
				} else {
					cback.onError(500, "转换json失败");
					LSLog.e(2, "newDownload转换json失败");
				}
			} else {
				cback.onError(500, "解压失败");
				LSLog.e(2, "newDownload解压失败");
			}
		} else{
			cback.onError(500, "下载失败");
			LSLog.e(2, "newDownload下载失败");
		}
	}

	
}
