/*
 * Gates and drives a native library from Java: SetSafeStatus needs a context, no earlier failure
 * and an API level from 14 through 19, then loads the library on ARM CPUs, runs one-time setup,
 * and starts or stops a ReportThread. Setup and the report paths share one SharedPreferences file
 * holding a Base64 SHA-1 of a system library, ten integer parameters and an error flag, so what
 * one start records changes what the next setup does. Static flags keep loading and setup to one
 * success per process, and a failure latches mLoadLibraryFail so later calls return early.
 * SetContext must run first.
 */
package com.tencent.kingkong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class Common {
	//-----------------------------------------------------
	// Variable
	public static final int STATUS_DEFAULT = 0;
	/**
	 * Values for SetSafeLibraryStatus: SKIP_LOAD_SO marks the library as already loaded so
	 * loadLibrary is skipped, DISABLE latches the failure flag so SetSafeStatus returns at once,
	 * and any other value changes nothing.
	 */
	public static final int STATUS_SKIP_LOAD_SO = 1;
	public static final int STATUS_DISABLE = 2;

	private static final boolean ENABLE_FREAK_FIXER = false;
	private static final boolean ENABLE_PNG_FIXER = true;

	/**
	 * Process-wide latches read and set by SetSafeStatus; nothing in this class ever sets
	 * mLoadLibraryFail back to false.
	 */
	private static boolean mLibraryLoaded = false;
	private static boolean mLibraryInitialed = false;
	private static Context mContext = null;
	private static boolean mLoadLibraryFail = false;

	/**
	 * Non-null only between an enable call and a disable call; report and NotificationFromNative
	 * forward to it only while it is set.
	 */
	private static ReportThread mReportThread = null;

	/**
	 * As a Java int, -1 has all 32 bits set, the unsigned 32-bit maximum; here it marks a
	 * parameter slot as holding no value.
	 */
	public static final int UINT32_MAX = -1;

	public static final String SHARED_PREFERENCE_NAME = "SHARED_PREFERENCE_FREAK_FIXER";
	/**
	 * Key for the Base64 SHA-1 of the system library last hashed by initLibrary; a different hash
	 * on setup resets the stored parameters.
	 */
	public static final String SHARED_PREFERENCE_LIBSSL_SHA1 = "SHARED_PREFERENCE_LIBSSL_SHA1";
	public static final String SHARED_PREFERENCE_V_PREFIX = "SHARED_PREFERENCE_V";
	public static final String SHARED_PREFERENCE_V0 = "SHARED_PREFERENCE_V0";
	public static final String SHARED_PREFERENCE_V1 = "SHARED_PREFERENCE_V1";
	public static final String SHARED_PREFERENCE_V2 = "SHARED_PREFERENCE_V2";
	public static final String SHARED_PREFERENCE_V3 = "SHARED_PREFERENCE_V3";
	public static final String SHARED_PREFERENCE_V4 = "SHARED_PREFERENCE_V4";
	public static final String SHARED_PREFERENCE_V5 = "SHARED_PREFERENCE_V5";
	public static final String SHARED_PREFERENCE_V6 = "SHARED_PREFERENCE_V6";
	public static final String SHARED_PREFERENCE_V7 = "SHARED_PREFERENCE_V7";
	public static final String SHARED_PREFERENCE_V8 = "SHARED_PREFERENCE_V8";
	public static final String SHARED_PREFERENCE_V9 = "SHARED_PREFERENCE_V9";
	/**
	 * Once true, initLibrary refuses setup on every later start; nothing in this class clears it.
	 */
	public static final String SHARED_PREFERENCE_ERROR_REPORTED = "SHARED_PREFERENCE_ERROR_REPORTED";
	/**
	 * Number of V keys that initLibrary resets on a hash change: with 6 it writes
	 * SHARED_PREFERENCE_V0 through V5 and leaves V6 to V9 as they were.
	 */
	public static final int SHARED_PREFERENCE_V_COUNT = 6;

	// Notification
	public static final int NOTIFICATION_TYPE_FREAK_FIXER = 100;
	public static final int NOTIFICATION_TYPE_FUNCTION_SHA1 = 101;
	public static final int NOTIFICATION_TYPE_EVIL_CATCHED = 102;
	public static final int NOTIFICATION_TYPE_DO_PATCH_ERROR = 103;

	private Common() {
	}

	// -----------------------------------------------------------------------
	// JAVA Function Here
	static private String getSHA1StringBase64(byte[] buffer, int bufferLen) {
		try {
			MessageDigest mdInst = MessageDigest.getInstance("SHA1");

			mdInst.reset();
			mdInst.update(buffer, 0, bufferLen);

			return new String(Base64.encode(mdInst.digest(), Base64.NO_WRAP));
		} catch (Throwable e) {
			Log.d("KKFixer", "Unable to calculate SHA1");
			return "";
		}

	}
	/**
	 * Streams the file through SHA-1 in 1024-byte chunks and returns the Base64 digest, or an
	 * empty string for a null or empty path or for any failure such as a missing or unreadable
	 * file.
	 */
	static private String getSHA1StringBase64(String libraryName) {
		if (libraryName != null && libraryName.length() > 0) {
			InputStream inputStream = null;
			BufferedInputStream bis = null;
			try {

				if (libraryName.length() <= 0) {
					return "";
				}

				inputStream = new FileInputStream(libraryName);
				bis = new BufferedInputStream(inputStream);

				MessageDigest mdInst = MessageDigest.getInstance("SHA1");
				mdInst.reset();

				byte[] buffer = new byte[1024];

				while (true) {
					int read = bis.read(buffer);
					// read returns -1 at end of stream; a zero-length read also ends the loop.
					if (read <= 0) {
						break;
					}

					mdInst.update(buffer, 0, read);
				}

				return new String(Base64.encode(mdInst.digest(),
						Base64.NO_WRAP));
			} catch (Throwable e) {
			} finally {
				// Closing the buffered stream also closes the FileInputStream it wraps; the second
				// close covers the case where the wrapper was never built.
				try {
					if (bis != null)
						bis.close();
				} catch (IOException e) {
				}

				try {
					if (inputStream != null)
						inputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return "";
	}

	/**
	 * On success, stores v1 to v10 under keys V0 to V9 so the next initLibrary can pass them to
	 * nativeSetParameters; on failure, sets the error flag that blocks later setup. When a report
	 * thread runs, it sends type, 1 or 0 for the outcome, the hash of functionSHA1 and the two
	 * version strings as str1 to str3, the hardware string as the version parameter, and v2 to v5
	 * plus the SDK level as the five values.
	 */
	static private void report(int type, byte[] functionSHA1, byte[] sslVersion, byte[] gccVersion,
			boolean success, int v1, int v2, int v3, int v4, int v5, int v6, int v7, int v8, int v9, int v10) {
		SharedPreferences config = mContext.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferenceEdit = config.edit();

		// upload report
		if (success) {

			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V0, v1);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V1, v2);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V2, v3);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V3, v4);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V4, v5);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V5, v6);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V6, v7);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V7, v8);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V8, v9);
			sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V9, v10);
			// commit writes synchronously, so the values are stored before the report is queued.
			sharedPreferenceEdit.commit();
			Log.d("KKFixer", "Received report : " + v1 + ", " + v2 + ", " + v3
					+ ", " + v4 + ", " + v5 + ", " + v6);
		} else {
			sharedPreferenceEdit.putBoolean(SHARED_PREFERENCE_ERROR_REPORTED,
					true);
			sharedPreferenceEdit.commit();
			Log.d("KKFixer", "Received report : failed");
		}

		String functionSHA1String = getSHA1StringBase64(functionSHA1, functionSHA1.length);

		// Hardware, fingerprint, manufacturer and model joined by commas; ReportThread keeps only
		// the first 10 characters of it, since it travels as the version.
		String hardware = new String(Build.HARDWARE);
		String hardWare2 = hardware+","+Build.FINGERPRINT;
		String hardWare3 = hardWare2+","+Build.MANUFACTURER;
		String hardWare4 = hardWare3+","+Build.MODEL;
		Log.d("KKFixer", "Received report : " + success + ", Function SHA1 : "
				+ functionSHA1String + ", SSL Version : " + sslVersion
				+ ", GCC Version : " + gccVersion + ", Hardware : " + hardWare4);

		if (mReportThread != null) {
			if (success) {
				mReportThread.report(type, 1,functionSHA1String,new String(sslVersion),new String(gccVersion),new String(hardWare4),v2,v3,v4,v5,Build.VERSION.SDK_INT);
			} else {
				mReportThread.report(type, 0,functionSHA1String,new String(sslVersion),new String(gccVersion),new String(hardWare4),v2,v3,v4,v5,Build.VERSION.SDK_INT);
			}
		}
	}

	/**
	 * Forwards the three numbers with zero values and "NULL" strings, and for
	 * NOTIFICATION_TYPE_DO_PATCH_ERROR (103) also sets the error flag, so initLibrary gives up on
	 * every later start.
	 */
	static private void NotificationFromNative(int nType, int nIndex,
			int nSubIndex) {
		Log.d("KKFixer", "Notification From Native " + nType + ", " + nIndex
				+ ", " + nSubIndex);

		if (mReportThread != null) {
			mReportThread.report(nType, nIndex, nSubIndex);
		}

		if (nType == Common.NOTIFICATION_TYPE_DO_PATCH_ERROR) {
			SharedPreferences config = mContext.getSharedPreferences(
					SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor sharedPreferenceEdit = config.edit();
			sharedPreferenceEdit.putBoolean(SHARED_PREFERENCE_ERROR_REPORTED,
					true);
			sharedPreferenceEdit.commit();
		}
	}

	/**
	 * Returns false only when the error flag is set. If the library hash differs from the stored
	 * one, for example on a first run with a readable file where the stored value defaults to
	 * empty, it sets V0 to V5 to -1, saves the new hash and returns true without passing any
	 * parameters. Otherwise it reads V0 to V9 and calls nativeSetParameters only if none of them
	 * is -1.
	 */
	static private boolean initLibrary() {
		SharedPreferences config = mContext.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferenceEdit = config.edit();

		if (config.getBoolean(SHARED_PREFERENCE_ERROR_REPORTED, false)) {
			Log.d("KKFixer", "Give up for error reported from native");
			return false;
		}

		// Update Patch configure
		String curSha1 = getSHA1StringBase64("/system/lib/libandroid_runtime.so");
		String preSha1 = config.getString(SHARED_PREFERENCE_LIBSSL_SHA1, "");
		if (!curSha1.equals(preSha1)) {
			Log.d("KKFixer", "PreSHA1 : " + preSha1 + ", CurSHA1 : " + curSha1
					+ " ;");

			for (int i = 0; i < SHARED_PREFERENCE_V_COUNT; ++i) {
				sharedPreferenceEdit.putInt(SHARED_PREFERENCE_V_PREFIX + i, UINT32_MAX);
			}
			sharedPreferenceEdit.putString(SHARED_PREFERENCE_LIBSSL_SHA1,
					curSha1);
			sharedPreferenceEdit.commit();

			return true;
		}

		int v1 = config.getInt(SHARED_PREFERENCE_V0, UINT32_MAX);
		int v2 = config.getInt(SHARED_PREFERENCE_V1, UINT32_MAX);
		int v3 = config.getInt(SHARED_PREFERENCE_V2, UINT32_MAX);
		int v4 = config.getInt(SHARED_PREFERENCE_V3, UINT32_MAX);
		int v5 = config.getInt(SHARED_PREFERENCE_V4, UINT32_MAX);
		int v6 = config.getInt(SHARED_PREFERENCE_V5, UINT32_MAX);
		int v7 = config.getInt(SHARED_PREFERENCE_V6, UINT32_MAX);
		int v8 = config.getInt(SHARED_PREFERENCE_V7, UINT32_MAX);
		int v9 = config.getInt(SHARED_PREFERENCE_V8, UINT32_MAX);
		int v10 = config.getInt(SHARED_PREFERENCE_V9, UINT32_MAX);

		// Set Parameters
		if (v1 != Common.UINT32_MAX && v2 != Common.UINT32_MAX
				&& v3 != Common.UINT32_MAX && v4 != Common.UINT32_MAX
				&& v5 != Common.UINT32_MAX && v6 != Common.UINT32_MAX
				&& v7 != Common.UINT32_MAX && v8 != Common.UINT32_MAX
				&& v9 != Common.UINT32_MAX && v10 != Common.UINT32_MAX) {
			nativeSetParameters(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10);
			Log.d("KKFixer", "Set Parameters : " + v1 + ", " + v2 + ", " + v3
					+ ", " + v4 + ", " + v5 + ", " + v6 + ", " + v7 + ", "
					+ v8 + ", " + v9 + ", " + v10);
		}

		return true;
	}

	/**
	 * Runs getprop ro.product.cpu.abi and gives true when the first output line contains "arm", as
	 * "armeabi-v7a" does; an IOException from starting the process or reading its output gives
	 * false.
	 */
	static private boolean isCpuArmArch() {
		boolean result = false;

		InputStreamReader ir = null;
        BufferedReader bre = null;
        Process pCPUs      = null;
		try {
			pCPUs = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
			ir = new InputStreamReader(pCPUs.getInputStream());
			bre = new BufferedReader(ir);
			String line = bre.readLine();

			if (line.contains("arm")) {
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (IOException e) {
			return false;
		} finally {
			if (bre != null) {
				try {
					bre.close();
				} catch (Exception e) {
				}
			}

			if (ir != null) {
				try {
					ir.close();
				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Loads kkfixer only on ARM; any Throwable from loadLibrary, such as UnsatisfiedLinkError,
	 * becomes false so SetSafeStatus can latch the failure.
	 */
	private static boolean loadSecureLibrary() {
		if (!isCpuArmArch()) {
			return false;
		}
		try {
			System.loadLibrary("kkfixer");
		} catch (Exception e) {
			return false;
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Takes effect only if called before SetSafeStatus reads these flags.
	 */
	static public void SetSafeLibraryStatus(int nStatus) {
		if (nStatus == STATUS_SKIP_LOAD_SO) {
			mLibraryLoaded = true;
		} else if (nStatus == STATUS_DISABLE) {
			mLoadLibraryFail = true;
		}
	}


	/**
	 * Keeps the application context from the first call for the life of the process and ignores
	 * later calls; a null argument on that first call throws.
	 */
	static public void SetContext(Context context) {
		if (mContext == null) {
			mContext = context.getApplicationContext();
		}
	}

	/**
	 * Synchronized on the class, so concurrent enable and disable calls cannot both create or both
	 * stop the report thread.
	 */
	static public synchronized void SetSafeStatus(boolean bEnable) {
		Log.d("KKFixer", "setSafeUxssStatus:" + bEnable);

		// sure context

		if (mContext == null)
			return;

		if (mLoadLibraryFail)
			return;

		// sure android OS Build and Version
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
				|| android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
			return;
		}

		// load config and initial module
		if (!mLibraryLoaded) {
			if (!loadSecureLibrary()) {
				mLoadLibraryFail = true;
				return;
			}

			mLibraryLoaded = true;
		}

		if (!mLibraryInitialed) {
			if (!initLibrary()) {
				mLoadLibraryFail = true;
				return;
			}

			mLibraryInitialed = true;
		}

		if (bEnable) {
			// nativeSetSafeStatus runs only when a thread is newly created, so a repeated enable
			// does nothing; disable stops the thread but does not call into native code. Reports
			// made before the new thread reaches run are dropped, because ReportThread.report
			// returns while its handler is null.
			if (mReportThread == null) {
				Log.d("KKFixer", "Create Report Thread!...");
				mReportThread = new ReportThread();
				mReportThread.start();

				nativeSetSafeStatus(bEnable);
			}

		} else {
			if (mReportThread != null) {
				mReportThread.stopThread();
				mReportThread = null;
			}
		}
		Log.d("KKFixer", "setSafeStatus " + bEnable + " OK");
	}

	// --------------------------------------------
	// JNI Function
	private static native boolean nativeSetSafeStatus(boolean enable);

	/**
	 * Receives the ten stored parameters in key order, V0 to V9.
	 */
	private static native void nativeSetParameters(int v1, int v2, int v3,
			int v4, int v5, int v6, int v7, int v8, int v9, int v10);
}
