/*
 * Manages modules kept in local storage. InitUpdateModule stores the storage path and request
 * settings in the LoadConfig, loads and checks fileDesc.dat from that path, and starts the
 * UpdateAssembly and UpdateRev thread procedures; the constructor gives both of them the same
 * LoadConfig and ListInfo. CheckModuleIsUpdate then matches a client's module name, version and
 * file list against the stored record, registers the module and wakes the assembly thread. The Get
 * methods answer only for modules whose stored record is marked as fully updated, and the path
 * lookups also require the files to exist on disk; in every other case they return an empty
 * string.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.logic.SdkInfo;
import com.tencent.qqlive.mediaplayer.utils.AppUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VersionUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CheckFile {
    /**
     * Tag passed to every LogUtil.log call in this class.
     */
    private static final String sourceFileName = "CheckFile.java";
    private Context context;
    /**
     * Makes concurrent CheckModuleIsUpdate calls match and register modules one at a time.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Set once thread start has been attempted; after that, further InitUpdateModule calls only
     * log.
     */
    private boolean initialized = false;
    /**
     * True only after fileDesc.dat was read and passed CheckConfigFile; it gates the matching step
     * in CheckModuleIsUpdate.
     */
    private boolean configLoaded = false;
    /**
     * Raised by CheckModuleIsUpdate under the assembly's lock and cleared there again when the
     * assembly thread is woken directly; also readable and writable through isAddCgi and
     * setAddCGI.
     */
    private boolean addCgi = false;
    private LoadConfig loadConfig = new LoadConfig();
    private ListInfo listInfo = new ListInfo();
    private UpdateRev updateRev;
    private UpdateAssembly updateAssembly;

    public CheckFile() {
        // updateRev is built first because UpdateAssembly takes it as an argument, and the report
        // info is pointed at this same loadConfig.
        this.updateRev = new UpdateRev(this.loadConfig, this.listInfo);
        ReportInfoFactory.getReportInfo().setLoadConfig(this.loadConfig);
        this.updateAssembly = new UpdateAssembly(this.updateRev, this.loadConfig, this.listInfo, this);
    }

    public int InitUpdateModule(String localStoragePath, String httpUrl, int port, String host, String path, Context mContext) {
        int ret = 0;
        if (this.initialized) {
            LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "模块升级已经初始化，不能多次初始化");
        } else {
            this.context = mContext;
            this.loadConfig.SetContext(this.context);
            this.loadConfig.getLocalInfo().setFileStoragePathString(localStoragePath);
            this.loadConfig.getLocalInfo().setSrvPathString(path);
            this.loadConfig.getLocalInfo().setRequestURLString(httpUrl);
            this.loadConfig.getLocalInfo().setRequestHostString(host);
            // The port is stored as text, so 8080 becomes "8080".
            this.loadConfig.getLocalInfo().setRequestPortsString(Integer.toString(port));
            // App and SDK version details are filled in before the config file is read.
            initLocalInfo();
            // The storage path is joined to "fileDesc.dat" with no separator, so it must end in
            // one: "/data/mod/" reads "/data/mod/fileDesc.dat".
            ret = loadLocalConfig(this.loadConfig.getLocalInfo().getFileStoragePathString());
            // A missing config file (280) still starts the threads. Any other load failure leaves
            // initialized false, so a later call can try again.
            if (ret == 0 || ret == 280) {
                try {
                    this.updateAssembly.ThreadProc();
                    this.updateRev.ThreadProc();
                } catch (Throwable e) {
                    // only an interrupted start is reported, anything else is ignored
                    if (e instanceof InterruptedException) {
                        e.printStackTrace();
                        // Only an interrupted start changes the result; other throwables leave ret
                        // at 0 or 280.
                        ret = 12288;
                        LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "thread start failed, erro:" + ret);
                    }
                } finally {
                    // Runs after every start attempt in this branch, so even a failed start blocks
                    // a second initialisation.
                    this.initialized = true;
                }
            } else {
                LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "load local config file failed. filepath:" + this.loadConfig.getLocalInfo().getFileStoragePathString() + " erro:" + ret);
            }
        }
        return ret;
    }

    /**
     * Reloads fileDesc.dat from the stored path. A missing file counts as success and returns 0;
     * other load failures return their code.
     */
    public int reLocalConfig() {
        int ret = 0;
        int loadResult = loadLocalConfig(this.loadConfig.getLocalInfo().getFileStoragePathString());
        if (!(loadResult == 0 || loadResult == 280)) {
            LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "load local config file failed. filepath:" + this.loadConfig.getLocalInfo().getFileStoragePathString() + " erro:" + loadResult);
            ret = loadResult;
        }
        return ret;
    }

    /**
     * Returns 280 when the file is absent, otherwise the read or check result. A file that cannot
     * be used is discarded, and 271 is returned if discarding throws.
     */
    private int loadLocalConfig(String localStoragePath) {
        int ret;
        String configFilePath = localStoragePath + "fileDesc.dat";
        File file = new File(configFilePath);
        // A directory at that path also counts as missing.
        if (!file.isFile() || !file.exists()) {
            LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "config file not exist, path:" + localStoragePath);
            return 280;
        }
        // one retry on a failed read
        ret = this.loadConfig.ReadConfigFile(configFilePath);
        if (ret != 0) {
            ret = this.loadConfig.ReadConfigFile(configFilePath);
        }
        if (ret == 0) {
            ret = this.loadConfig.CheckConfigFile();
            if (ret == 0) {
                this.configLoaded = true;
            } else {
                try {
                    // A file that reads but fails CheckConfigFile is cleared in memory, emptied
                    // and deleted; once it is deleted, the next load returns 280.
                    clearConfigFile(file);
                    if (!file.delete()) {
                        LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "配置文件删除失败");
                    }
                } catch (Exception e) {
                    return 271;
                }
                LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "配置文件信息不配置,ret: " + ret + " path:" + localStoragePath);
                this.configLoaded = false;
            }
        } else {
            // A file that still fails to read after the retry is discarded the same way, and the
            // read error code is returned.
            try {
                clearConfigFile(file);
                if (!file.delete()) {
                    LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "配置文件删除失败");
                }
            } catch (Exception e2) {
                return 271;
            }
            this.configLoaded = false;
        }
        return ret;
    }

    /**
     * Returns the matching code 0, 283 or 281, or 0 when no config is loaded; other codes return
     * at once without registering and without waking the assembly thread.
     */
    public int CheckModuleIsUpdate(String moduleName, String clientModuleVersion, String[] clientModuleFiles) {
        int i = 0;
        // The finally block releases the lock on every path.
        this.lock.lock();
        try {
            if (this.configLoaded) {
                i = updateModuleVersion(moduleName, clientModuleVersion, clientModuleFiles);
                // 281 means the stored record does not fit the client's files or directory, so the
                // record is dropped and the module is registered again below.
                if (281 == i) {
                    this.loadConfig.getLocalConfigDesc().getModuleDescMap().remove(moduleName);
                }
                if (!(i == 0 || i == 283 || 281 == i)) {
                    return i;
                }
            }
            // Also reached when no config is loaded, so each accepted call registers the module
            // with the client's version and files.
            registerModule(moduleName, clientModuleVersion, clientModuleFiles);
            addModuleInfo(moduleName, clientModuleVersion);
        } finally {
            this.lock.unlock();
        }
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "开始时间：" + currentTimeMillis);
        try {
            // Under the assembly's lock addCgi is raised. If the assembly thread is parked, the
            // flag is cleared again and the thread is notified under waitObject; exceptions in
            // this step are ignored.
            this.updateAssembly.lock.lock();
            this.addCgi = true;
            if (this.updateAssembly.isWaiting) {
                LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "cgi线程为wait状态，唤醒线程");
                this.addCgi = false;
                synchronized (this.updateAssembly.waitObject) {
                    this.updateAssembly.isWaiting = false;
                    this.updateAssembly.waitObject.notify();
                }
            }
        } catch (Exception e) {
        } finally {
            this.updateAssembly.lock.unlock();
        }
        LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "耗时时间：" + (System.currentTimeMillis() - currentTimeMillis));
        return i;
    }

    /**
     * Builds a new record marked as not updated, with size 0, and replaces any record already
     * stored under the same name. Each listed file gets the client's version. Repeated names
     * collapse in the map while fileNumber counts the array, so ["a","a"] gives 2 and a single
     * entry.
     */
    private int registerModule(String moduleName, String clientModuleVersion, String[] clientModuleFiles) {
        LocalInfoRecord localInfoRecord = new LocalInfoRecord();
        localInfoRecord.setModuleNameString(moduleName);
        localInfoRecord.setModuleVersionString(clientModuleVersion);
        localInfoRecord.setModuleSize(0);
        localInfoRecord.setIsUpdateOver(false);
        localInfoRecord.setFileType(1);
        localInfoRecord.setFileNumber(clientModuleFiles.length);
        if (localInfoRecord.getFileType() == 1) {
            int i;
            Map<String, LocalFileInfo> hashMap = new HashMap<>();
            for (i = 0; i < clientModuleFiles.length; i++) {
                LocalFileInfo localFileInfo = new LocalFileInfo();
                localFileInfo.setFileNamesString(clientModuleFiles[i]);
                localFileInfo.setFileVersionString(clientModuleVersion);
                hashMap.put(clientModuleFiles[i], localFileInfo);
            }
            localInfoRecord.setFileInfosMap(hashMap);
        }
        this.loadConfig.getLocalInfoRecordMap().put(moduleName, localInfoRecord);
        return 0;
    }

    private void addModuleInfo(String moduleName, String moduleVersion) {
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setModuleNameString(moduleName);
        moduleInfo.setModuleVersionString(moduleVersion);
        this.listInfo.addModuleInfos(moduleInfo);
    }

    /**
     * Checks in order: no config description gives 287, an empty module map gives 267, an unknown
     * module gives 283, and a null or empty file list, or any file missing from the record, gives
     * 281.
     */
    private int updateModuleVersion(String moduleName, String clientModuleVersion, String[] clientModuleFiles) {
        if (this.loadConfig.getLocalConfigDesc() == null) {
            return 287;
        }
        Map<String, LocalInfoRecord> moduleDescMap = this.loadConfig.getLocalConfigDesc().getModuleDescMap();
        if (moduleDescMap.size() <= 0) {
            return 267;
        }
        LocalInfoRecord localInfoRecord = moduleDescMap.get(moduleName);
        if (localInfoRecord == null) {
            return 283;
        }
        Map<String, LocalFileInfo> fileInfosMap = localInfoRecord.getFileInfosMap();
        if (clientModuleFiles == null || clientModuleFiles.length <= 0) {
            return 281;
        }
        for (String fileName : clientModuleFiles) {
            if (fileInfosMap.get(fileName) == null) {
                return 281;
            }
        }
        // Same version: the stored record already fits and nothing changes.
        if (clientModuleVersion.equals(localInfoRecord.getModuleVersionString())) {
            return 0;
        }
        // the module directory carries the version in its name, so move it to the client's version
        String newRelativePath = localInfoRecord.getRelativePathString().replace(localInfoRecord.getModuleVersionString(), clientModuleVersion);
        // newRelativePath swaps every occurrence of the old version: "player/1.0.2/" moving from
        // 1.0.2 to 1.0.3 becomes "player/1.0.3/".
        String oldVersion = localInfoRecord.getModuleVersionString();
        String oldDirPath = this.loadConfig.getLocalInfo().getFileStoragePathString() + localInfoRecord.getRelativePathString();
        String newDirPath = this.loadConfig.getLocalInfo().getFileStoragePathString() + newRelativePath;
        File file = new File(oldDirPath);
        // The record, file versions and config file change only after the rename succeeds; a
        // missing directory or a failed rename returns 281.
        if (file.isDirectory()) {
            if (!file.renameTo(new File(newDirPath))) {
                return 281;
            }
            localInfoRecord.setRelativePathString(newRelativePath);
            localInfoRecord.setModuleVersionString(clientModuleVersion);
            for (String fileName : clientModuleFiles) {
                LocalFileInfo localFileInfo = fileInfosMap.get(fileName);
                if (localFileInfo != null) {
                    localFileInfo.setFileVersionString(clientModuleVersion);
                }
            }
            LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "模块名：" + localInfoRecord.getModuleNameString() + "； 错误版本号：" + oldVersion + "； 新版本号：" + localInfoRecord.getModuleVersionString());
            // The updated config is written with one retry, and the write result becomes the
            // return value.
            int writeResult = this.loadConfig.WriteConfigFile(this.loadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
            if (writeResult != 0) {
                writeResult = this.loadConfig.WriteConfigFile(this.loadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
            }
            // Reported only after a successful move, with the old version, the new version and the
            // module name.
            ReportInfoFactory.getReportInfo().Report(285, 2, 1, 0, oldVersion, localInfoRecord.getModuleVersionString(), localInfoRecord.getModuleNameString(), 0);
            return writeResult;
        }
        return 281;
    }

    /**
     * Returns the stored version only for a module whose record is marked as fully updated;
     * otherwise "".
     */
    public String GetLocalModuleVersion(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return "";
        }
        // The in-memory config is checked again on every lookup, and any failure gives "".
        if (this.loadConfig.CheckConfigFile() != 0) {
            return "";
        }
        Map<String, LocalInfoRecord> moduleDescMap = this.loadConfig.getLocalConfigDesc().getModuleDescMap();
        if (moduleDescMap == null || moduleDescMap.size() <= 0) {
            return "";
        }
        LocalInfoRecord localInfoRecord = moduleDescMap.get(moduleName);
        // A record not yet marked as fully updated is treated as absent.
        if (localInfoRecord == null || !localInfoRecord.getIsUpdateOver()) {
            return "";
        }
        return localInfoRecord.getModuleVersionString();
    }

    /**
     * Returns the module directory only if every requested file exists in it as a regular file; an
     * empty or null request gives "".
     */
    public String GetLocalModulePath(String moduleName, List<String> userNeedFiles) {
        if (TextUtils.isEmpty(moduleName) || userNeedFiles == null || userNeedFiles.size() <= 0) {
            return "";
        }
        if (this.loadConfig.CheckConfigFile() != 0) {
            return "";
        }
        Map<String, LocalInfoRecord> moduleDescMap = this.loadConfig.getLocalConfigDesc().getModuleDescMap();
        if (moduleDescMap == null || moduleDescMap.size() <= 0) {
            return "";
        }
        LocalInfoRecord localInfoRecord = moduleDescMap.get(moduleName);
        if (localInfoRecord == null || !localInfoRecord.getIsUpdateOver()) {
            return "";
        }
        String moduleDirPath = this.loadConfig.getLocalInfo().getFileStoragePathString() + localInfoRecord.getRelativePathString();
        File file = new File(moduleDirPath);
        if (!file.isDirectory() || !file.exists()) {
            return "";
        }
        // One missing file gives "". A separator is added only when the directory path lacks one:
        // "/d/m" and "a.so" give "/d/m/a.so".
        for (int i = 0; i < userNeedFiles.size(); i++) {
            if (!moduleDirPath.endsWith(File.separator)) {
                file = new File(moduleDirPath + File.separator + userNeedFiles.get(i));
            } else {
                file = new File(moduleDirPath + userNeedFiles.get(i));
            }
            if (!file.exists()) {
                return "";
            }
            if (!file.isFile()) {
                return "";
            }
        }
        // The directory path is returned, not a file path.
        return moduleDirPath;
    }

    /**
     * Runs the same checks as GetLocalModulePath for a single file, but returns the file's full
     * path.
     */
    public String GetLocalFilePath(String moduleName, String fileDescribe) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(fileDescribe)) {
            return "";
        }
        if (this.loadConfig.CheckConfigFile() != 0) {
            return "";
        }
        LocalInfoRecord localInfoRecord = (LocalInfoRecord) this.loadConfig.getLocalConfigDesc().getModuleDescMap().get(moduleName);
        if (localInfoRecord == null) {
            return "";
        }
        if (!localInfoRecord.getIsUpdateOver()) {
            return "";
        }
        String str = this.loadConfig.getLocalInfo().getFileStoragePathString() + localInfoRecord.getRelativePathString();
        File file = new File(str);
        if (!file.isDirectory() || !file.exists()) {
            return "";
        }
        if (!str.endsWith(File.separator)) {
            str = str + File.separator + fileDescribe;
        } else {
            str = str + fileDescribe;
        }
        file = new File(str);
        if (!file.exists()) {
            return "";
        }
        if (!file.isFile()) {
            return "";
        }
        return str;
    }

    public void DeleteModuleInfo(String moduleName) {
        this.loadConfig.DeleteModuleInfo(moduleName);
    }

    /**
     * Ignores the network type and always returns true.
     */
    public boolean SetUseNetWork(int netWorkType) {
        return true;
    }

    /**
     * Writes the in-memory config to fileDesc.dat and returns 0 whatever the write result.
     */
    public int CloseUpdateModule() {
        if (this.loadConfig.WriteConfigFile(this.loadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat") != 0) {
        }
        return 0;
    }

    public boolean isAddCgi() {
        return this.addCgi;
    }

    public void setAddCGI(boolean isAddCGI) {
        this.addCgi = isAddCGI;
    }

    public LoadConfig getLoadConfig() {
        return this.loadConfig;
    }

    public UpdateRev getmUpdateRev() {
        return this.updateRev;
    }

    public UpdateAssembly getmUpdateAssembly() {
        return this.updateAssembly;
    }

    /**
     * Fills the app version name, version code and SDK version into the LocalInfo reached through
     * SystemLoadFactory's CheckFile; the build string is set to the version code. Without a
     * context nothing is set, and any error is logged, not thrown.
     */
    private void initLocalInfo() {
        LocalInfo localInfo = SystemLoadFactory.getSystemLoad().getCheckFile().getLoadConfig().getLocalInfo();
        if (localInfo != null) {
            try {
                if (this.context != null) {
                    String appVersion = AppUtils.getAppVersion(this.context);
                    localInfo.setAppVersionNameString(VersionUtils.getVersionName(appVersion));
                    localInfo.setAppVersionCodeString(String.valueOf(VersionUtils.getVersionCode(appVersion)));
                    localInfo.setAppVersionBuildString(String.valueOf(VersionUtils.getVersionCode(appVersion)));
                    localInfo.setSdkVersionString(SdkInfo.getSdkVersion());
                }
            } catch (Throwable th) {
                LogUtil.log(sourceFileName, 0, 40, "ModuleUpdate", "初始化本地信息失败：" + th.toString());
            }
        }
    }

    /**
     * Clears the in-memory config first, then truncates the file to zero length. Returns true only
     * if the truncation succeeded.
     */
    private boolean clearConfigFile(File configFile) {
        this.loadConfig.LocalConfigClear();
        boolean cleared = false;
        try {
            FileWriter fileWriter = new FileWriter(configFile);
            fileWriter.write("");
            fileWriter.close();
            cleared = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return cleared;
    }
}
