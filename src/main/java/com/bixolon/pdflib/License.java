package com.bixolon.pdflib;

import android.os.AsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

//************************************************** Important **********************************************************
//*	@name			: License
//*	@description	: Checks the PDF library license key with the license server.
//***********************************************************************************************************************
public class License {
	private final static String TAG = License.class.getName();

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile License license = null;

	private LicenseSeverTask licenseSeverTask;

	private static LinkedBlockingQueue<String>			responsQueue		= null;

	//************************************************** Important **********************************************************
	//*	@name			: License
	//*	@description	: Loads the native libraries once when the class is loaded.
	//*					: A load failure is only logged.
	//***********************************************************************************************************************
	static {
		String className = License.class.getName();
		// A load failure does not stop class initialisation. The native methods below then throw
		// UnsatisfiedLinkError when first called.
		try{
			System.loadLibrary("bxlpdf");
			System.loadLibrary("bxlpdf-jni");
			LogService.d(className, "--> Load libraries complete(License)");
		} catch( UnsatisfiedLinkError e ) {
			LogService.e(TAG, "Native libraries failed to load - " + e);
		}

		license = null;
	}
	//***********************************************************************************************************************
	//*	@function	: InitDebug
	//* @parameter1 : boolean : isDebug
	//*	@description: Turns debug logging on or off in Java and native code.
	//***********************************************************************************************************************
	public static void InitDebug(boolean isDebug){
		// The Java flag is set first. If the native libraries failed to load, the native call then
		// throws, leaving only the Java side switched.
		LogService.isDebug = isDebug;
		nativeIsDebug(isDebug);
	}

	public static License getInstance(){
		if (license == null) {
			synchronized (License.class) {
				if (license == null) {
					license = new License();
					LogService.d(TAG, "Starting Sample PDF Library "+ BXLPdfConst.LIB_VERSION);
				}
			}
		}
		// The response queue is created here, not in the constructor. An instance made with new
		// License() before any getInstance call has no queue, and sendData would fail on poll.
		if(responsQueue == null) {
			responsQueue = new LinkedBlockingQueue<String>();
		}
		return license;
	}

	//***************************************** Init instance ************************************************
	public int nSetp;
	//***********************************************************************************************************************
	//*	@function	: License
	//*	@description: Constructor
	//***********************************************************************************************************************
	public License(){

	}
	//***********************************************************************************************************************
	//*	@function	: sendData
	//*	@description: Sends the request of the current step and waits up to 5 seconds for the server response.
	//*	@return		: Server response, or null if none arrived.
	//***********************************************************************************************************************
	private String sendData(String licenseKey, boolean result){
		if( LogService.isDebug ) LogService.d( TAG, "++ sendData(result : " + result + ") ++" );


		// Only one task is tracked at a time. A previous task that has not finished gets
		// onCancelled before the new one replaces it.
		if(licenseSeverTask != null) {
			if(LogService.isDebug) LogService.d(TAG, "--> licenseSeverTask.getStatus(): " + licenseSeverTask.getStatus());
			if(licenseSeverTask.getStatus() != AsyncTask.Status.FINISHED)
				licenseSeverTask.onCancelled();

			licenseSeverTask = null;
		}

		// nSetp picks the request: 1 posts the key for validation, and 2 posts the key together
		// with the result flag.
		licenseSeverTask = new LicenseSeverTask(responsQueue, licenseKey, nSetp, result);
		licenseSeverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		String revData = null;
		try {
			// Blocks the calling thread for up to 5000 ms. A timeout, an interrupt, or a task that
			// failed and queued nothing all leave revData null.
			revData = responsQueue.poll(5000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if(LogService.isDebug) LogService.d(TAG, "--> revData : " + revData);
		return revData;
	}

	//***********************************************************************************************************************
	//*	@function	: certifyLicense
	//*	@description: Validates the license key with the license server.
	//*	@return		: Result of the native check, or -1 if the server did not answer.
	//***********************************************************************************************************************
	public int certifyLicense(String licenseKey)
	{
		if( LogService.isDebug ) LogService.d( TAG, "++ certifyLicense() ++" );

		int nRet = -1;
		nSetp = 1;

		String revData = sendData(licenseKey, false);
		if(revData == null){
			return -1;
		}

		// An empty response skips the native check and returns -1, the same value as no response
		// at all.
		if(revData.length() > 0) {
			nRet = nativeSetResult(revData);
		}

		if(LogService.isDebug) LogService.d(TAG, "++ certifyLicense() nRet: " + nRet + " ++");

		// licenseSeverTask is the task sendData just started, so it is non-null here.
		licenseSeverTask.onCancelled();

		return nRet;
	}

	public boolean isLicenseKey(){return nativeIsLicenseKey();}

	/**
	 * Step 2 of the exchange sends result to the server as response=true or false and passes the
	 * reply to the native check. It returns -1 when the reply is missing or empty.
	 */
	public int sendResult(String licenseKey, boolean result){
		if( LogService.isDebug ) LogService.d( TAG, "++ sendResult(result" + result + ") ++" );

		int nRet = -1;
		nSetp = 2;

		String revData = sendData(licenseKey, result);
		if(revData == null){
			return -1;
		}

		if(revData.length() > 0) {
			nRet = nativeSetResult(revData);
		}

		if(LogService.isDebug) LogService.d(TAG, "++ certifyLicense() nRet: " + nRet + " ++");

		licenseSeverTask.onCancelled();

		return nRet;
	}

	public void setIsLicenseKey(boolean isLicenseKey){
		nativeSetIsLicenseKey(isLicenseKey);
	}

	//************************************************** Important **********************************************************
	//*	@function	: nativeSetResult
	//*	@parameter1	: String : server response
	//*	@return		: Return library verification of the result.
	//***********************************************************************************************************************
	private native int nativeSetResult(String licenseKey);

	//************************************************** Important **********************************************************
	//*	@function	: nativeIsLicenseKey
	//*	@return		: native
	//***********************************************************************************************************************
	private native boolean nativeIsLicenseKey();
	//***********************************************************************************************************************
	//*	@function	: nativeSetIsLicenseKey
	//*	@parameter1	: boolean
	//*	@return		: native
	//***********************************************************************************************************************
	private native void nativeSetIsLicenseKey(boolean bInvalid );
	//***********************************************************************************************************************
	//*	@function	: nativeIsDebug
	//*	@parameter1	: boolean
	//*	@return		: native
	//***********************************************************************************************************************
	private static native void nativeIsDebug(boolean isDebug);
}
