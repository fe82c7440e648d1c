/*
 * Keeps the module-update state: a LocalInfo holding device and app attributes, a LocalConfigDesc
 * serialized to a descriptor file, and per-module LocalInfoRecord entries keyed by name.
 * SaveLocalInfo fills localInfo, and that must happen before UpdateConfigFileInfo or
 * CheckConfigFile compare against or stamp those values. ReadConfigFile loads the descriptor and
 * CheckConfigFile validates its versions. UpdateConfigFileInfo changes a module record and
 * persists it through WriteConfigFile. Only the read and write methods are synchronized on the
 * instance.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerInfo;
import com.tencent.qqlive.mediaplayer.utils.DeviceUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LoadConfig {
	private static final String loadConfigSourceName = "LoadConfig.java";

	private Context context;
	/**
	 * Set only after SaveLocalInfo finishes every assignment, so a call that throws is retried in
	 * full next time.
	 */
	private boolean localInfoInitialized = false;

	public LocalInfo localInfo;
	public LocalConfigDesc localConfigDesc;
	/**
	 * UpdateConfigFileInfo requires the module to exist here already, and it mirrors the updated
	 * record into the descriptor's module map.
	 */
	public Map<String, LocalInfoRecord> localInfoRecordMap;

	/**
	 * All three objects start empty and non-null; localConfigDesc becomes null only when a read
	 * fails.
	 */
	public LoadConfig()
	{
		localInfo = new LocalInfo();
		
		localConfigDesc = new LocalConfigDesc();
	
		localInfoRecordMap = new HashMap<String, LocalInfoRecord>();
	}



	public void SetContext(Context context)
	{
		this.context = context;
	}


	/**
	 * Codes: 263 empty path, 265 missing file, 264 corrupt stream, 267 unknown class, 262 other
	 * failures, 266 close failure; every failure nulls localConfigDesc, which later makes
	 * CheckConfigFile return 287 and UpdateConfigFileInfo return 2.
	 */
	public synchronized int ReadConfigFile(String path)
	{
		ObjectInputStream input = null;
		int erro = 0;
		if (TextUtils.isEmpty(path))
		{
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "config file path is null");
			erro = 263;
			return erro ;
		}

		try
		{

			input = new ObjectInputStream(new FileInputStream(path));
			// The StreamCorrupted and FileNotFound clauses must stay before IOException, since
			// Java rejects a subclass catch placed after its superclass.
			localConfigDesc = (LocalConfigDesc)input.readObject();
		} catch (StreamCorruptedException e)
		{
			e.printStackTrace();
			localConfigDesc = null;
			return 264;
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			localConfigDesc = null;
			return 265;
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			localConfigDesc = null;
			return 267;
		} catch (IOException e)
		{
			e.printStackTrace();
			localConfigDesc = null;
			return 262;
		} catch (Throwable e)
		{
			localConfigDesc = null;
			return 262;
		}

		try
		{
			// If close fails, the object that was already read is discarded as well.
			input.close();
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "ReadConfigFile():read config file success path:" + path);
		} catch (IOException e)
		{
			e.printStackTrace();
			localConfigDesc = null;
			return 266;
		} catch (Throwable e)
		{
			localConfigDesc = null;
			return 266;
		}
		return 0;
	}

	/**
	 * Replaces any existing regular file with the current localConfigDesc; returns 263 for an
	 * empty or unopenable path, 271 if deleting the old file throws, 284 for other write failures.
	 */
	public synchronized int WriteConfigFile(String path)
	{
		//参数非空校验
		if (TextUtils.isEmpty(path))
		{
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "config file path is null");
			return 263;
		}

		File file = new File(path);
		if (file.exists()) {
			// 如果是文件，先删除旧的配置文件
			if (file.isFile()) {
				try {
					file.delete();
				} catch (Exception e) {
					return 271;//删除文件失败
				}
			}
		}

		try {
			//写入新的配置文件
			FileOutputStream fOutputStream = new FileOutputStream(path);
			ObjectOutputStream oOutputStream = new ObjectOutputStream(fOutputStream);
			oOutputStream.writeObject(localConfigDesc);
			oOutputStream.flush();
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "WriteConfigFile():write config file success");
			oOutputStream.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "WriteConfigFile():config file path Invalid, path:" + path);
			return 263;
		}
		catch (Exception e)
		{
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "WriteConfigFile():write config file failed, path:" + path);
			e.printStackTrace();
			return 284;
		}

		return 0;
	}

	/**
	 * Returns 2 for a blank argument or a null descriptor, 283 for a module missing from
	 * localInfoRecordMap, 281 for a record without file entries, and otherwise the write result.
	 */
	public int UpdateConfigFileInfo(String moduleName, int moduleSize, String moduleVersion, String moduleMd5)
	{
		int erro = 0;

		if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(moduleVersion) || TextUtils.isEmpty(moduleMd5) || localConfigDesc == null)
		{
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "config file path is null");
			return 2;
		}

		// The header is restamped from localInfo, so the next CheckConfigFile compares against the
		// values current when this write happened.
		localConfigDesc.setAppVersionString(localInfo.getAppVersionNameString());
		localConfigDesc.setAppBuildString(localInfo.getAppVersionBuildString());
		localConfigDesc.setsDKVersionString(localInfo.getSdkVersionString());
		localConfigDesc.setModuleDirectoryString(localInfo.getFileStoragePathString());
		// CheckConfigFile expects the same literal; if only one is changed, every saved descriptor
		// fails with 291.
		localConfigDesc.setDatFileVersionString("1.0.0.19");

		LocalInfoRecord localInfoRecord = getLocalInfoRecordMap().get(moduleName);
		if(localInfoRecord == null)
		{
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "UpdateConfigFileInfo():module not exist, erro:283");
			erro = 283;
		}
		else
		{
			localInfoRecord.setModuleSize(moduleSize);
			localInfoRecord.setModuleVersionString(moduleVersion);
			localInfoRecord.setModuleMD5String(moduleMd5);
			// The resulting "name_version" is the folder name that delFilesByPath spares.
			localInfoRecord.setRelativePathString(moduleName + "_" + moduleVersion);
			localInfoRecord.setIsUpdateOver(true);
			Map<String, LocalFileInfo> localFileInfoMap = localInfoRecord.getFileInfosMap();
			if (localFileInfoMap != null && localFileInfoMap.size() > 0)
			{
				Set<String> fileKeySet = localFileInfoMap.keySet();
				Iterator<String> localFileInfoItor = fileKeySet.iterator();
				while(localFileInfoItor.hasNext())
				{
					String fileKey = localFileInfoItor.next();
					LocalFileInfo localFileInfo = localFileInfoMap.get(fileKey);
					// Every file entry in the record takes the module version.
					localFileInfo.setFileVersionString(moduleVersion);
					localFileInfoMap.put(fileKey, localFileInfo);
				}
				localInfoRecord.setFileInfosMap(localFileInfoMap);
				getLocalInfoRecordMap().put(moduleName, localInfoRecord);//update record info
				localConfigDesc.getModuleDescMap().put(moduleName, localInfoRecord);//update desc.dat info

				//覆盖配置文件中的数据,内存中已更新；失败时重试一次
				erro = WriteConfigFile(localInfo.getFileStoragePathString() + "fileDesc.dat");
				if(erro != 0)
				{
					erro = WriteConfigFile(localInfo.getFileStoragePathString() + "fileDesc.dat");
				}
			}
			else
			{
				LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "UpdateConfigFileInfo():file not exist, erro:281");
				erro = 281;
			}
		}

		return erro;
	}

	/**
	 * Checks stop at the first mismatch: a descriptor with the right format but a different app
	 * build returns 289 and never reaches the SDK check; a null stored field throws and yields
	 * 304.
	 */
	public int CheckConfigFile()
	{
		//检查配置对象是否存在及各版本是否匹配
		int erro = 0;//0表示检查通过
		try
		{
			if (localConfigDesc == null)
			{
				erro = 287;
			}
			else if(!localConfigDesc.getDatFileVersionString().equals("1.0.0.19"))
			{
				erro = 291;
			}
			else if(!localConfigDesc.getAppVersionString().equals(localInfo.getAppVersionNameString()))
			{
				erro = 288;
			}
			else if(!localConfigDesc.getAppBuildString().equals(localInfo.getAppVersionBuildString()))
			{
				erro = 289;
			}
			else if(!localConfigDesc.getsDKVersionString().equals(localInfo.getSdkVersionString()))
			{
				erro = 290;
			}
		}
		catch (Exception e)
		{
			return 304;
		}

		return erro;
	}

	/**
	 * Removes the module only from the descriptor's map, not from localInfoRecordMap; the removal
	 * reaches disk only when WriteConfigFile next runs.
	 */
	public void DeleteModuleInfo(String moduleName)
	{
		if(localConfigDesc!=null)
		{
			Map<String, LocalInfoRecord>  moduleDescMap = localConfigDesc.getModuleDescMap();
			if(!moduleDescMap.isEmpty())
			{
				LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "删除模块：" + moduleName);
				moduleDescMap.remove(moduleName);
			}
		}
	}

	public LocalConfigDesc getLocalConfigDesc() {
		return localConfigDesc;
	}

	public void setLocalConfigDesc(LocalConfigDesc localConfigDesc) {
		this.localConfigDesc = localConfigDesc;
	}

	public LocalInfo getLocalInfo() {
		return localInfo;
	}

	public void setLocalInfo(LocalInfo localInfo) {
		this.localInfo = localInfo;
	}

	public Map<String, LocalInfoRecord> getLocalInfoRecordMap() {
		return localInfoRecordMap;
	}

	public void setLocalInfoRecordMap(Map<String, LocalInfoRecord> localInfoRecordMap) {
		this.localInfoRecordMap = localInfoRecordMap;
	}

	/**
	 * With a null context, the device ID, market ID, IMEI, IMSI and MAC are skipped, but the flag
	 * is still set, so they are not collected later.
	 */
	public void SaveLocalInfo()
	{
		try {
			if(!localInfoInitialized)
			{
				if(context != null)
				{
					getLocalInfo().setDeviceIDString(DeviceUtils.getDeviceId(context));
					getLocalInfo().setMarketIDString(String.valueOf(DeviceUtils.getMarketId(context)));
				}
				String deviceType = Build.MODEL;
				try {
					// The model name is URL-encoded as UTF-8; on failure a fixed placeholder
					// stands in for it.
					deviceType = URLEncoder.encode(deviceType.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					deviceType = "encodeErr";
					e.printStackTrace();
				}
				catch (Throwable e) {
					deviceType = "unKnownException";
					e.printStackTrace();
				}
				getLocalInfo().setoSTypeString("2");
				getLocalInfo().setOsVersion(String.valueOf(android.os.Build.VERSION.SDK_INT));
				getLocalInfo().setpTypeString("12");
				getLocalInfo().setSdkVersionString(PlayerInfo.getSdkVersion());//sdk版本
				getLocalInfo().setDeviceTypeString(deviceType);
				getLocalInfo().setcGIVersionString("1");//cgi版本
				getLocalInfo().setAppIDString(PlayerInfo.getAppId()); //Android应用的App ID
				LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "APPID：" + PlayerInfo.getAppId());
				getLocalInfo().setGuidString(TencentVideo.getStaGuid());//用户标识guid
				if(context != null)
				{
					getLocalInfo().setImeiString(DeviceUtils.getImei(context));
					getLocalInfo().setImsiString(DeviceUtils.getImsi(context));
					getLocalInfo().setMacString(DeviceUtils.getMac(context));
				}
				getLocalInfo().setNumofcpucoreString(String.valueOf(DeviceUtils.getCpuCoreCount()));// CPU核数
				// Integer division by 1000 drops the remainder of the reported frequency.
				getLocalInfo().setCpufreqString(String.valueOf(DeviceUtils.getCpuFrequency() / 1000));// CPU频率
				getLocalInfo().setCpuarchString(String.valueOf(DeviceUtils.getCpuArch()));// CPU架构
				getLocalInfo().setRandnum(String.valueOf(Math.random())); // 随机数
				try {
					getLocalInfo().setModelString(URLEncoder.encode(android.os.Build.MODEL,"UTF-8"));// 手机型号
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				catch (Throwable e) {
					e.printStackTrace();
				}
				getLocalInfo().setSysverString(android.os.Build.VERSION.RELEASE);// 系统版本
				getLocalInfo().setQqString(TencentVideo.getQQ());// qq号
				getLocalInfo().setPlatformString(PlayerInfo.getPlatform());// platform
				getLocalInfo().setSdtformString(PlayerInfo.getSdtform());
				localInfoInitialized = true;
			}
		}
		catch (Throwable e)
		{
			LogUtil.log(loadConfigSourceName, 0, 40, "ModuleUpdate", "初始化本地信息失败：" + e.toString());
		}
	}

	/**
	 * Delegates to LocalConfigDesc.clear and does nothing when a failed read has left the
	 * descriptor null.
	 */
	public void LocalConfigClear()
	{
		if (localConfigDesc != null)
		{
			localConfigDesc.clear();
		}
	}

}
