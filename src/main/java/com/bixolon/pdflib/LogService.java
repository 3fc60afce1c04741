package com.bixolon.pdflib;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

//************************************************** Important **********************************************************
//*	@name			: LogService
//*	@description	: This class is used for debugging.
//*					: Writes logs to logcat and, when enabled, appends them to a file.
//***********************************************************************************************************************
public class LogService {
	//***********************************************************************************************************************
	//*	@function	: LogService
	//*	@description: Constructor
	//***********************************************************************************************************************

	private static final int MAX_LENGTH = 4048;
	/**
	 * Not consulted by d and e themselves. Callers test it before they log.
	 */
	public static boolean isDebug = false;
	public static boolean isSaveLog = false;
	public static String filePath;


	public LogService(){

	}

	//***********************************************************************************************************************
	//*	@function	: d
	//*	@description: Functions that are called when writing a log in debug mode.
	//*				: Long messages are split into chunks of MAX_LENGTH characters.
	//*	@return		: Number of characters logged for long messages, else the Log.d result.
	//***********************************************************************************************************************

	static public int d( String tag, String strMsg )
	{
		// The full message is written to the file before any chunking, whether or not isDebug is
		// set.
		if(isSaveLog){
			saveLog(tag, strMsg);
		}

		// logcat truncates long entries, so messages over MAX_LENGTH go out in chunks: 10000
		// characters log as 4048, 4048 and 1904. Returns the count sent, stopping early if Log.d
		// returns 0 or less.
		if(strMsg.length() > MAX_LENGTH) {
			int i = 0;
			int debugLen = 0;
			while( i < strMsg.length() ) {
				debugLen = ( strMsg.length() - i < MAX_LENGTH ? strMsg.length() - i : MAX_LENGTH);
				if(Log.d(tag, strMsg.substring(i, i + debugLen)) <= 0) {
					break;
				}

				i = i + debugLen;
			}

			return i;
		}
		else
			return Log.d(tag, strMsg);
	}

	static public int e( String tag, String strMsg )
	{
		if(isSaveLog){
			saveLog(tag, strMsg);
		}

		// Same chunking and return count as d, sent through Log.e.
		if(strMsg.length() > MAX_LENGTH) {
			int i = 0;
			int debugLen = 0;
			while( i < strMsg.length() ) {
				debugLen = ( strMsg.length() - i < MAX_LENGTH ? strMsg.length() - i : MAX_LENGTH);
				if(Log.e(tag, strMsg.substring(i, i + debugLen)) <= 0) {
					break;
				}

				i = i + debugLen;
			}

			return i;
		}
		else
			return Log.e(tag, strMsg);
	}

	static public void saveLog(String tag, String strMsg){
		String content = tag+" : "+ strMsg;
		// filePath must be set by setLogInit first, because new File(null) throws
		// NullPointerException.
		File file = new File(filePath);
		// if file doesn't exists, then create it
		if (!file.exists()) {
			try {
				File parent = file.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				file.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		FileWriter fw = null;
		try {
			// The file is opened in append mode and closed on every call, so each message costs
			// one open and one close.
			fw = new FileWriter(file, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.append(content);
			bw.newLine();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	static public void setLogInit(boolean use, String directory){
		if(directory == null){
			// A null directory falls back to the external storage root. Otherwise "/x" becomes
			// "/x/BxlPdfLog.log".
			filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BxlPdfLog.log";
		} else {
			filePath = directory.concat("/BxlPdfLog.log");
		}
		// Saving is enabled only after filePath is assigned, since saveLog needs that path.
		isSaveLog = use;
	}
}
