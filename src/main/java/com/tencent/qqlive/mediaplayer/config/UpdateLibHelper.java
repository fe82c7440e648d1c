/*
 * Loads the player's native libraries and asks TSystemLoad whether newer builds of named modules
 * exist. mModuleMap maps each module name to the .so files it ships, and the update helpers pass
 * that list to TSystemLoad.CheckModuleIsUpdate. The static loadSuccess flag chooses between two
 * paths. When it is false, libraries load through System.loadLibrary or are found in the app's lib
 * folder, and every update step returns early. When it is true, loading and path lookup go through
 * TSystemLoad, and a successful load reports the library's own version; initUpdateLib must run
 * first because mContext is read by path lookup, network checks and getLocalInfo.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.nonp2pproxy.DownloadFacade;
import com.tencent.qqlive.api.JniStatistic;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.updata.jni.TSystemLoad;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import pi.android.FileSystem;

public class UpdateLibHelper {
	
	public static final String MODULE_P2P = "p2p";	
	public static final String MODULE_NON_P2P = "nonp2p";
	public static final String MODULE_PLAYER_CORE_NENO = "player_core_neon";
	public static final String MODULE_OMX_HW_DEC = "omx_hw_dec";
	public static final String MODULE_WASABI = "wasabi";
	public static final String MODULE_PLAYER_CORE_C = "player_core_c";
	public static final String MODULE_PLAYER_CORE_X86 = "player_core_x86";
	public static final String MODULE_LOG = "log";
	public static final String MODULE_STATISTICS = "statistics";
	public static final String MODULE_CKEY = "ckey";
	
	
	public static final String LIB_P2P_PROXY = "libp2pproxy.so";
	public static final String LIB_NON_P2P_PROXY = "libnonp2pproxy.so";
	public static final String LIB_PlAYER_CORE = "libPlayerCore.so";
	public static final String LIB_PLAYER_CORE_NEON = "libPlayerCore_neon.so";
	public static final String LIB_PLAYER_CORE_X86 = "libPlayerCore_x86.so";
	public static final String LIB_TX_CODEC_NEON = "libTxCodec_neon.so";
	public static final String LIB_TX_CODEC_X86 = "libTxCodec_x86.so";
	public static final String LIB_TX_CODEC = "libTxCodec.so";
	public static final String LIB_PI_LOG = "libpilog.so";
	public static final String LIB_WASABI_JNI = "libWasabiJni.so";
	public static final String LIB_C_KEY_GENERATATOR = "libckeygenerator.so";
	public static final String LIB_STA_JNI = "libsta_jni.so";
	
	
	private static final String TAG = "MediaPlayerMgr";
	/**
	 * Version sent by CheckModuleIsUpdate for each module, used when no version reported by a
	 * loaded library is known.
	 */
	public static final String MODULE_DEFAULT_VERSION = "V0.0.0.0";

	public static final String SO_LOADLIBERARY_ENABLE = "so_loadLibrary_enable";
	public static final String LIB_AUTO_UPDATE_ENABLE = "lib_update_enalbe";
	public static final String DEX_AUTO_UPDATE_ENBALE = "dex_update_enalbe";
	
	
	public static boolean soUpdate = false;
	public static boolean dexUpdate = false;
	public static boolean soLoad = false;
	
	
	/**
	 * Shared by every static method; stays null until initUpdateLib receives a non-null context.
	 */
	public static Context mContext = null;
	//是否加载成功
	private static boolean loadSuccess = false;
	//是否初始化，防治重复
	private static boolean isInit = false;
	/**
	 * 所有模块的列表
	 */
		
	private static HashMap<String, ArrayList<String>> mModuleMap = new HashMap<String, ArrayList<String>>();	
	
	/**
	 * The context is stored before the loadSuccess check, so path lookup still works on the
	 * System.loadLibrary path; a null context is rejected and leaves any earlier context in place.
	 */
	public static void initUpdateLib(Context mContext) {

		if(mContext==null)
		{
			android.util.Log.e(TAG, "[initUpdateLib] context is null");
			return;
		}
		
		UpdateLibHelper.mContext = mContext;
		
		if(!loadSuccess)
		{
			android.util.Log.e(TAG,"[initUpdateLib] loadSuccess is false");
			return;
		}

	}
	
	public static synchronized void CheckModuleIsUpdate(){
		// isInit is set only after every check returns, so the class lock plus this flag make the
		// checks run once per process; an exception part way through leaves isInit false, and the
		// next call retries them all.
		if (!isInit) {
			long start = System.currentTimeMillis();
			moduleUpdateIfInExistence(MODULE_P2P,
						MODULE_DEFAULT_VERSION);

			// Takes the digits after the last dot of the SDK version: "0213" parses to 213, and
			// since 213 is not below 211 the nonp2p module is not checked.
			if (Integer.parseInt("V2.7.111.0213".substring(
					"V2.7.111.0213".lastIndexOf(".") + 1,
					"V2.7.111.0213".length())) < 211) {
				moduleUpdateIfInExistence(MODULE_NON_P2P,
							MODULE_DEFAULT_VERSION);
				
			}
			moduleUpdateIfInExistence(MODULE_PLAYER_CORE_NENO,
						MODULE_DEFAULT_VERSION);
			moduleUpdateIfInExistence(MODULE_WASABI,
								MODULE_DEFAULT_VERSION);
			moduleUpdateIfInExistence(MODULE_PLAYER_CORE_C,
					MODULE_DEFAULT_VERSION);
			
			moduleUpdateIfInExistence(MODULE_LOG,
					MODULE_DEFAULT_VERSION);
			
			moduleUpdateIfInExistence(MODULE_STATISTICS,
					MODULE_DEFAULT_VERSION);
			
			moduleUpdateIfInExistence(MODULE_CKEY,
					MODULE_DEFAULT_VERSION);
			
			android.util.Log.i(TAG, "\u5347\u7ea7\u6a21\u5757 moduleUpdateIfInExistence():\u8017\u65f6  :"
							+ (System.currentTimeMillis() - start));
			
			isInit = true;
		}

	}
/**
 *
 * @param module	模块名字（上一层包的名字） 比如自己写的“p2p”模块
 * @param filename	lib文件的名称
 * @return	返回时候加载成功
 */
	public static boolean LoadLibrary(String module, String filename) {
		android.util.Log.d(TAG, "[LoadLibrary] module = " +module + " fileName = "+filename);
		boolean ret;
		// Without TSystemLoad, the file name is cut down to the bare name System.loadLibrary
		// expects: for "libPlayerCore.so" libStart is 0 and libEnd is 13, giving "PlayerCore". A
		// name lacking "lib", or lacking both ".so" and ".jar", fails at once.
		if (!loadSuccess) {
			int libStart = filename.indexOf("lib");
			if (libStart == -1)
				return false;
			int libEnd = filename.lastIndexOf(".so");
			if (libEnd == -1)
				libEnd = filename.lastIndexOf(".jar");
			if (libEnd == -1)
				return false;
			try {
				System.loadLibrary(filename.substring(libStart + 3, libEnd));
				return true;
			} catch (Throwable error1) {
				// A failed load is tried once more with the same name; if that also fails, the
				// first error is logged and false is returned.
				try {
					System.loadLibrary(filename.substring(libStart + 3, libEnd));
					return true;
				} catch (Throwable error2) {
					android.util.Log.e(TAG, error1.toString());
					return false;
				}
			}
		} else {
			// On the TSystemLoad path a successful load is followed by a version report for that
			// module.
			ret = TSystemLoad.LoadLibrary(module, filename);
			if (ret) {
				updateIfModuleDelegate(module, filename);
			} else
				android.util.Log.e(TAG, filename + "加载失败");
			
		}
		return ret;
	}

	
	public static String GetLocalFilePath(String module, String filename)
	{
		String path = null;
		
		if(!loadSuccess)
		{
			// Drops the last segment of the internal directory path and appends lib/<filename>,
			// e.g. /x/y/files becomes /x/y/lib/libpilog.so; null is returned if that file is
			// absent.
			File dir = FileSystem.getInternalDirectory(mContext);
			path = dir.getPath().substring(0, dir.getPath().lastIndexOf("/"));
			path += "/lib";
			path += "/" + filename;
			File file = new File(path);
			if(!file.exists())
			{
				path =null;
			}
		}
		else
		{
			path = TSystemLoad.GetLocalFilePath(module, filename);
		}
		
		
		
		return path;
	}
	

	/**
	 * Reads the version that the just-loaded library reports through its facade, matching on both
	 * module and file name, and passes it to moduleUpdateIfExistence; the log and wasabi pairs and
	 * any unmatched pair leave the version empty, so no check follows.
	 */
	private static void updateIfModuleDelegate(String module, String fileName) {
		String version = "";
		try {
			if(UpdateLibHelper.MODULE_NON_P2P.equals(module)
					&& UpdateLibHelper.LIB_NON_P2P_PROXY.equals(fileName)
					&& DownloadFacade.instance() != null)
				version = DownloadFacade.instance().getVersion();
			else if(UpdateLibHelper.MODULE_P2P.equals(module)
					&& UpdateLibHelper.LIB_P2P_PROXY.equals(fileName)
					&& com.tencent.p2pproxy.DownloadFacade.instance() != null)
				version = com.tencent.p2pproxy.DownloadFacade.instance().getVersion();
			else if(UpdateLibHelper.MODULE_CKEY.equals(module)
					&& UpdateLibHelper.LIB_C_KEY_GENERATATOR.equals(fileName))
				version = CKeyFacade.getVersion();
			else if(UpdateLibHelper.MODULE_STATISTICS.equals(module)
					&& UpdateLibHelper.LIB_STA_JNI.equals(fileName)) {
				// A failing statistics version call is swallowed, so version stays empty.
				try {
					version = JniStatistic.getVersion();
				} catch (Exception e) {
					// do nothing
				}
			} else if(UpdateLibHelper.MODULE_LOG.equals(module)
					&& UpdateLibHelper.LIB_PI_LOG.equals(fileName))
				;	
			else if(UpdateLibHelper.MODULE_WASABI.equals(module)
					&& UpdateLibHelper.LIB_WASABI_JNI.equals(fileName))
				;
			
			else if(UpdateLibHelper.MODULE_PLAYER_CORE_C.equals(module)
					&& UpdateLibHelper.LIB_PlAYER_CORE.equals(fileName))
				version = PlayerNative.GetPlayerInstance().getPlayerCoreVersion();
			else if(UpdateLibHelper.MODULE_PLAYER_CORE_NENO.equals(module)
					&& UpdateLibHelper.LIB_PLAYER_CORE_NEON.equals(fileName))
				version = PlayerNative.GetPlayerInstance().getPlayerCoreVersion();
			
		} catch (Throwable e) {
			// Any Throwable from a facade, such as a native link error, ends the method without an
			// update check.
			return;
		}
		
		if (!TextUtils.isEmpty(version))
			moduleUpdateIfExistence(module, version);
	}

	/**
	 * 升级相关库
	 * 
	 * @param module
	 * @param version
	 */
	private static void moduleUpdateIfInExistence(String module, String version) {
		if (!loadSuccess) {
			android.util.Log.e(TAG, "[initUpdateLib] loadSuccess is false");
			return;
		}
		// Checks run only when VcSystemInfo.getNetWorkType reports 1; other values skip the module
		// silently.
		if (1 == VcSystemInfo.getNetWorkType(mContext)) {
			ArrayList<String> list = getModuleList(module);
			String localPath = TSystemLoad.GetLocalModulePath(mContext, module,
					list);
			// Asks about updates only when TSystemLoad finds no local copy of the module and the
			// module is in mModuleMap; unknown names give a null list and are skipped.
			if (TextUtils.isEmpty(localPath) && null != list) {
				android.util.Log.d(TAG, "[moduleUpdateIfInExistence] yes module = " +module +"version = "+version);
				TSystemLoad.CheckModuleIsUpdate(module, version,
						(String[]) list.toArray(new String[] {}));
			}
		}
	}

	/**
	 * 下载相关库
	 * 
	 * @param module
	 * @param version
	 */
	private static void moduleUpdateIfExistence(String module, String version) {
		
		if (!loadSuccess) {
			android.util.Log.e(TAG, "[initUpdateLib] loadSuccess is false");
			return;
		}
		// Unlike moduleUpdateIfInExistence, the check runs even when the module is present
		// locally, using the version the loaded library reported.
		if (1 == VcSystemInfo.getNetWorkType(mContext)) {
			ArrayList<String> list = getModuleList(module);
			if (null != list) {
				android.util.Log.d(TAG, "[moduleUpdateIfExistence] module = " +module +" version = "+version);
				TSystemLoad.CheckModuleIsUpdate(module, version,(String[]) list.toArray(new String[] {}));
			}
		}
		
	}
	
	
	/**
	 * 维护从模块到动态库文件的一个表
	 * 
	 */
	private static void initModuleMap(){
	
		// Each module gets a fresh list; the two player core modules ship a codec library
		// alongside the core. put replaces any earlier entry, so repeated calls leave one list per
		// module.
		ArrayList<String> list = new ArrayList<String>();
		list.add(LIB_NON_P2P_PROXY);
		mModuleMap.put(MODULE_NON_P2P, list);
		
		list = new ArrayList<String>();
		list.add(LIB_P2P_PROXY);
		mModuleMap.put(MODULE_P2P, list);

		list = new ArrayList<String>();
		list.add(LIB_PLAYER_CORE_NEON);
		list.add(LIB_TX_CODEC_NEON);
		mModuleMap.put(MODULE_PLAYER_CORE_NENO, list);
		
		list = new ArrayList<String>();
		list.add(LIB_TX_CODEC);
		list.add(LIB_PlAYER_CORE);
		
		mModuleMap.put(MODULE_PLAYER_CORE_C, list);
						
		list = new ArrayList<String>();
		list.add(LIB_WASABI_JNI);
		mModuleMap.put(MODULE_WASABI, list);
		
		list = new ArrayList<String>();
		list.add(LIB_C_KEY_GENERATATOR);
		mModuleMap.put(MODULE_CKEY, list);
		
		list = new ArrayList<String>();
		list.add(LIB_PI_LOG);
		mModuleMap.put(MODULE_LOG, list);
		
		list = new ArrayList<String>();
		list.add(LIB_STA_JNI);
		mModuleMap.put(MODULE_STATISTICS, list);
		

	}
		

	/**
	 * 得到模块中包含的文件列表
	 * 
	 * @param module
	 * @return
	 */
	private static ArrayList<String> getModuleList(String module) {
		// Null or empty names return null instead of querying the map.
		if(TextUtils.isEmpty(module)){
			return null;
		}
		return mModuleMap.get(module);
	}

	
	
	
	/**
	 * Builds a URL-encoded query string describing the device and app.
	 * 
	 * @return the encoded parameters
	 */
	private static String getLocalInfo() {
		// Collects device and app fields into a map, then joins them as key=value pairs separated
		// by '&', with each key and value URL-encoded in UTF-8.
		String appVersionName = VcSystemInfo.getAppVersionName(mContext);
		String version = Utils.getAppVersion(appVersionName);
		int buildNumber = Utils.getBuildNumber(appVersionName);
		String strDeviceModel = Build.MODEL;
		String strDeviceId = VcSystemInfo.getDeviceID(mContext);
		// If encoding fails, the model becomes a marker string instead of being sent raw.
		try {
			strDeviceModel = URLEncoder.encode(strDeviceModel.toString(),
					"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			strDeviceModel = "encodeErr";
		} catch (Exception e) {
			e.printStackTrace();
			strDeviceModel = "unKnownException";
		}
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		// base info
		paramsMap.put("os", "2");
		paramsMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
		paramsMap.put("platform", "6");
		// 应用相关信息
		paramsMap.put("app_version_name", version);
		paramsMap.put("app_version_code", String.valueOf(buildNumber));
		paramsMap.put("app_version_build", String.valueOf(buildNumber));
		paramsMap.put("app_platform", "12");

		paramsMap.put("sdk_version", "V2.7.111.0213");
		paramsMap.put("device_type", strDeviceModel);
		paramsMap.put("device_id", strDeviceId);
		paramsMap.put("market_id", String.valueOf(VcSystemInfo.getMarketId(mContext)));
		paramsMap.put("cgi_version", "1");
		paramsMap.put("app_id", PlayerStrategy.getPlayerChannelId());

		paramsMap.put("guid", TencentVideo.getStaGuid());
		

		StringBuilder strBuilder = new StringBuilder();
		// HashMap iteration order is unspecified, so parameter order in the result can vary
		// between runs; a null value is sent as an empty string after '='.
		for (String key : paramsMap.keySet()) {
			if (strBuilder.length() != 0) {
				strBuilder.append('&');
			}
			Object value = paramsMap.get(key);
			if (value == null) {
				value = "";
			}
			// UTF-8 support is required on every Java platform, so this catch is not expected to
			// run.
			try {
				strBuilder
						.append(URLEncoder.encode(key.toString(), "UTF-8"))
						.append('=')
						.append(URLEncoder.encode(value.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return strBuilder.toString();
	}
	
	

}
