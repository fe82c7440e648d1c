/*
 * Runs a background Looper thread that turns report calls into HTTP GET requests, one per message,
 * so callers never wait on the network. report packs its arguments into a Bundle and posts it to
 * the handler created in run; ReportHandler shortens the fields, URL-encodes them into a query
 * string and reads the response to its end. The handler and looper exist only from run until
 * stopThread, and reports made outside that window are dropped. A shared lock keeps report from
 * posting to a handler that stopThread is clearing.
 */
package com.tencent.kingkong;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ReportThread extends Thread {
	public static final int REPORT_FAILED = 0;
	public static final int REPORT_SUCCEEDED = 1;

	public static final String KEY_TYPE = "KEY_TYPE";
	public static final String KEY_INDEX = "KEY_INDEX";
	public static final String KEY_SUBINDEX = "KEY_SUBINDEX";
	public static final String KEY_VALUE1 = "KEY_VALUE1";
	public static final String KEY_VALUE2 = "KEY_VALUE2";
	public static final String KEY_VALUE3 = "KEY_VALUE3";
	public static final String KEY_VALUE4 = "KEY_VALUE4";
	public static final String KEY_VALUE5 = "KEY_VALUE5";
	public static final String KEY_BRAND = "KEY_BRAND";
	public static final String KEY_VERSION = "KEY_VERSION";
	public static final String KEY_STR1 = "KEY_STR1";
	public static final String KEY_STR2 = "KEY_STR2";
	public static final String KEY_STR3 = "KEY_STR3";

	// sent as the "version" parameter of every report
	private static String version="";

	/**
	 * Set on the report thread itself in run and cleared under lock by stopThread.
	 */
	private ReportHandler handler = null;
	private Looper looper = null;
	private Object lock = new Object();

	/**
	 * Notification form: fills the three strings with "NULL" and the five values with zero.
	 */
	public void report(int type, int idx, int subIdx) {
		report(type, idx, subIdx,"NULL","NULL","NULL",
				0, 0, 0, 0, 0);
	}

	/**
	 * The unlocked null check is a quick exit; it is repeated under lock because stopThread may
	 * clear the handler in between.
	 */
	public void report(int type, int idx, int subIdx, String str1,
			String str2, String str3, int v1, int v2, int v3, int v4, int v5) {
		if (handler == null) {
			return;
		}

		synchronized (lock) {
			if (handler == null) {
				return;
			}

			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt(KEY_TYPE, type);
			bundle.putInt(KEY_INDEX, idx);
			bundle.putInt(KEY_SUBINDEX, subIdx);

			bundle.putInt(KEY_VALUE1, v1);
			bundle.putInt(KEY_VALUE2, v2);
			bundle.putInt(KEY_VALUE3, v3);
			bundle.putInt(KEY_VALUE4, v4);
			bundle.putInt(KEY_VALUE5, v5);

			bundle.putString(KEY_STR1, str1);
			bundle.putString(KEY_STR2, str2);
			bundle.putString(KEY_STR3, str3);
			msg.setData(bundle);

			handler.sendMessage(msg);
		}

	}

	/**
	 * Sets the shared version and sends idx with subIdx 0; a report still queued from before is
	 * also sent with this newer version.
	 */
	public void report(int type, int idx, String str1, String str2,
			String str3, String ver, int v1, int v2, int v3, int v4, int v5) {
		ReportThread.version = ver;
		report(type, idx, 0,str1,str2,str3, v1, v2, v3, v4, v5);
	}

	/**
	 * Quits the looper, drops pending messages and forgets both references, so queued reports not
	 * yet handled are never sent and run returns.
	 */
	public void stopThread() {
		if (looper == null) {
			return;
		}

		synchronized (lock) {
			if (looper == null) {
				return;
			}

			looper.quit();
			handler.removeCallbacksAndMessages(null);
			handler = null;
			looper = null;
		}
	}

	@Override
	public void run() {
		// prepare must come before the Handler is built so that it binds to this thread's looper;
		// loop blocks until stopThread calls quit.
		Looper.prepare();
		handler = new ReportHandler();
		looper = Looper.myLooper();
		Looper.loop();
	}

	/**
	 * Runs on the report thread, so the blocking network call here never stalls the thread that
	 * called report.
	 */
	static class ReportHandler extends Handler {
		@Override

		public void handleMessage(Message msg) {

			HttpURLConnection connection = null;
			InputStreamReader input = null;

			Bundle bundle = msg.getData();
			String type = String.valueOf(bundle.getInt(KEY_TYPE));
			String idx = String.valueOf(bundle.getInt(KEY_INDEX));
			String subIdx = String.valueOf(bundle.getInt(KEY_SUBINDEX));

			String v1 = String.valueOf(bundle.getInt(KEY_VALUE1));
			String v2 = String.valueOf(bundle.getInt(KEY_VALUE2));
			String v3 = String.valueOf(bundle.getInt(KEY_VALUE3));
			String v4 = String.valueOf(bundle.getInt(KEY_VALUE4));
			String v5 = String.valueOf(bundle.getInt(KEY_VALUE5));

			// Fields are capped before encoding: brand at 30 characters, version at 10 and each
			// string at 100, so a 40-character model-and-brand value keeps only its first 30.
			String brand = Build.MODEL + "," + Build.BRAND;
			String reportVersion = ReportThread.version;
			String str1 = bundle.getString(KEY_STR1);
			String str2 = bundle.getString(KEY_STR2);
			String str3 = bundle.getString(KEY_STR3);

			if (brand.length() > 30) {
				brand = brand.substring(0, 30);
			}

			if (reportVersion.length() > 10) {
				reportVersion = reportVersion.substring(0, 10);
			}

			if (str1.length() > 100) {
				str1 = str1.substring(0, 100);
			}

			if (str2.length() > 100) {
				str2 = str2.substring(0, 100);
			}

			if (str3.length() > 100) {
				str3 = str3.substring(0, 100);
			}

			// Each value is URL-encoded as UTF-8, so commas, spaces and the '+', '/' and '=' of a
			// Base64 hash arrive intact as query parameters.
			try {
				String URLString = "http://fixer-report.example/reportFixer?type="
						+ URLEncoder.encode(type, "UTF-8") + "&idx="
						+ URLEncoder.encode(idx, "UTF-8") + "&subIdx="
						+ URLEncoder.encode(subIdx, "UTF-8") + "&v1="
						+ URLEncoder.encode(v1, "UTF-8") + "&v2="
						+ URLEncoder.encode(v2, "UTF-8") + "&v3="
						+ URLEncoder.encode(v3, "UTF-8") + "&v4="
						+ URLEncoder.encode(v4, "UTF-8") + "&v5="
						+ URLEncoder.encode(v5, "UTF-8") + "&brand="
						+ URLEncoder.encode(brand, "UTF-8") + "&version="
						+ URLEncoder.encode(reportVersion, "UTF-8") + "&str1="
						+ URLEncoder.encode(str1, "UTF-8") + "&str2="
						+ URLEncoder.encode(str2, "UTF-8") + "&str3="
						+ URLEncoder.encode(str3, "UTF-8");

				Log.d("KKFixer", URLString);

				URL url = new URL(URLString);
				connection = (HttpURLConnection) url.openConnection();
				input = new InputStreamReader(connection.getInputStream());
				BufferedReader reader = new BufferedReader(input);

				// The body is read and thrown away; reading it lets the request finish before the
				// connection is closed.
				String line = null;
				while ((line = reader.readLine()) != null) {
				}

			} catch (Throwable e) {
				// Any failure, network errors included, is only logged with its stack trace, and
				// the report is not retried.
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				Log.e("ReportThread", "ReportHandler - exceptions1:"
						+ sw.toString());
			} finally {

				// Disconnect and close run whether or not the request succeeded.
				if (connection != null) {
					connection.disconnect();
				}

				try {
					if (input != null) {
						input.close();
					}
				} catch (Throwable e) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					Log.e("ReportThread", "ReportHandler - exceptions2:"
							+ sw.toString());
				}

			}
		}
	}
}
