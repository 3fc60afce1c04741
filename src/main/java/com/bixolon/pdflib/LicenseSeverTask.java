/*
 * Sends one HTTPS POST to a license server on a background thread and hands the reply body to a
 * queue owned by the caller. The constructor fixes the key, the step and the result flag. Step 1
 * posts only the key to urlValidation, while step 2 posts the key plus a true/false response to
 * urlCount. getURLQuery builds the form body, the reply lines are joined with newlines, and the
 * whole text is put on the queue for the waiting thread.
 */
package com.bixolon.pdflib;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;

class LicenseSeverTask extends AsyncTask<String, Integer, Integer>{
	private static final String TAG = LicenseSeverTask.class.getName();

	/**
	 * Connection state is kept in fields and replaced on each run. Step 1 stores its connection,
	 * pairs and reader here, while step 2 keeps its pairs and reader in locals.
	 */
	URL               			url					= null;
	HttpURLConnection 			connection 			= null;
	OutputStream      			outputStream 		= null;
	StringBuilder     			responseStringBuilder	= null;
	HttpsURLConnection			httpsURLConnection	= null;
	List<BasicNameValuePair> 	nameValuePairs 		= null ;
	BufferedReader        		bufferedReader 		= null;

	/**
	 * The finished response text is put on this queue, which is how the caller receives the result
	 * rather than through onPostExecute.
	 */
	LinkedBlockingQueue<String>	responsQueue;

	String 	strKey;
	int 	step;
	boolean result;

	private String	urlValidation = "https://license.vendor.example/pdf/validation";
	private String	urlCount = "https://license.vendor.example/pdf/validation/check";

	public LicenseSeverTask(LinkedBlockingQueue<String> responsQueue, String key, int step, boolean result){
		this.strKey = key;
		this.responsQueue = responsQueue;
		this.step = step;
		this.result = result;
	}

	/**
	 * Builds a form-encoded body of name=value pairs, with each side encoded as UTF-8 by
	 * URLEncoder and the pairs joined by '&'. For the key "A B" and result true, it gives
	 * "licensekey=A+B&response=true".
	 */
	private String getURLQuery(List<BasicNameValuePair> params) {
		if( LogService.isDebug ) LogService.d(TAG, "++ " + "getURLQuery" + "() ++");

		StringBuilder sb = new StringBuilder();

		boolean bFirst = true;
		for (BasicNameValuePair pair : params)
		{
			if (bFirst)
				bFirst = false;
			else
				sb.append("&");

			try {
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	@Override
	public Integer doInBackground(String... params) {
		try {
			if( LogService.isDebug ) {
				LogService.d(TAG, "++ " + "doInBackground" + "() ++");
				LogService.d(TAG, "-->  STEP << "+ step +" >>");
			}

			if(step == 1)
			{
				url = new URL(urlValidation);

				httpsURLConnection = (HttpsURLConnection) url.openConnection();

				connection = httpsURLConnection;
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setDoOutput(true);

				nameValuePairs = new ArrayList<BasicNameValuePair>(1);
				// Append serial key(licensekey key)
				nameValuePairs.add(new BasicNameValuePair("licensekey", strKey));

				outputStream = connection.getOutputStream();
				BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				bufferedWriter.write(getURLQuery(nameValuePairs));
				bufferedWriter.flush();
				bufferedWriter.close();
				outputStream.close();

				connection.connect();

				responseStringBuilder = new StringBuilder();
				// The status value is discarded, but reading it waits for the server's reply. For
				// an error status, getInputStream then throws, which jumps to the catch, so
				// nothing is queued.
				connection.getResponseCode();

				bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line;
				// Each line gets a trailing newline, so a reply made of the lines "a" and "b"
				// becomes "a\nb\n".
				while ((line = bufferedReader.readLine()) != null){
					// Append server response in string
					responseStringBuilder.append(line + "\n");
				}
				bufferedReader.close();
				connection.disconnect();
			} else if(step == 2)
			{
				url = new URL(urlCount);

				HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();

				connection = httpsConnection;
				// Write data to server
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setDoOutput(true);

				ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>(1);
				// Append serial key(licensekey key)
				pairs.add(new BasicNameValuePair("licensekey", strKey));

				// The result flag is sent as the literal text "true" or "false" under the name
				// response.
				if( result == true )
				{
					pairs.add(new BasicNameValuePair("response", "true"));
				}
				else
				{
					pairs.add(new BasicNameValuePair("response", "false"));
				}

				outputStream = connection.getOutputStream();
				BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				bufferedWriter.write(getURLQuery(pairs));
				bufferedWriter.flush();
				bufferedWriter.close();
				outputStream.close();

				connection.connect();

				responseStringBuilder = new StringBuilder();

				connection.getResponseCode();

				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null){
					// Append server response in string
					responseStringBuilder.append(line + "\n");
				}
				reader.close();
				connection.disconnect();
			}

			if( LogService.isDebug ) LogService.e(TAG, "--> Response to Server: " + responseStringBuilder.toString());

			// Hands the full body, which may be empty, to the waiting thread.
			responsQueue.put(responseStringBuilder.toString());

			responseStringBuilder = null;
		} catch (Exception e) {
			if( LogService.isDebug ) LogService.e(TAG, "--> Exception : " + e.getMessage());
		}

		// Returns 0 whatever happened above; the real outcome travels through responsQueue.
		return 0;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();

		if( LogService.isDebug ) LogService.d( TAG, "++ onCancelled() ++" );
	}

	@Override
	public void onPostExecute(Integer result) {
		super.onPostExecute(result);

		if( LogService.isDebug ) LogService.d( TAG, "++ onPostExecute() ++" );
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(Integer... values) {

	}
}
