/*
 * Resolves where the app keeps files and provides file helpers. Paths fall into three groups:
 * primary external storage under Android/data/<package>/files/<app directory>, the private
 * directory from Context.getDir, and a storage root from getStorageDirectory that is picked once
 * storage permission is held, from primary external storage, a second volume over 800 MB, or
 * private app data, then cached in storageDirectory. Most path getters create their directory with
 * mkdirs before returning. The rest measure, clean, delete, hash or Base64-encode files, copy
 * assets out to disk, and post size and clean work to ThreadMgr's file thread handler.
 */
package com.tencent.k12.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.taf.jce.HexUtil;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    private static final String TAG                 = "Utils";

    private static final String APP_DIRECTORY       = "tencentk12";
    private static final String APP_USERS_DIRECTORY = "users";

    /**
     * Cache for getStorageDirectory; stays empty until a call made with storage permission
     * resolves it, and then holds the chosen root with /Android/data/<package> appended.
     */
    private static String       storageDirectory    = "";

    public static String getAppDirectoryName() {
        return APP_DIRECTORY;
    }

    public static String getAppUsersDirectoryName() {
        return APP_USERS_DIRECTORY;
    }

    /**
     * 检查SD卡是否挂载。
     */
    public static boolean isSDCardMounted() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }

        // getValidExternalDirectoryPath already attempts mkdirs, so this is a second try; storage
        // only counts as usable if that directory exists afterwards, which a read-only volume
        // fails.
        String storageDirectoryPath = getValidExternalDirectoryPath();
        File file = new File(storageDirectoryPath);
        if (!file.exists()) {
            file.mkdirs();
            if (!file.exists()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 一般内置存储器会是/mnt/sdcard或者/storage/emulated/0
     * 注意：这个路径可以获取即意味着有可能不可写入数据
     * 有可能存在只读磁盘空间
     */
    @Deprecated
    public static String getExternalDirectoryPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取存储目录
     * 如果获取不到则自动调整
     */
    public static String getStorageDirectory() {
        if (!TextUtils.isEmpty(storageDirectory)) {
            return storageDirectory;
        } else {
            /**
             * 检查是否有存储卡权限
             */
            boolean hasPerm = PermissionsDispatcher.checkSelfPermission(AppRunTime.getInstance().getApplication(),
                    PermissionsDispatcher.STORAGE_PERMISSIONS);
            // Without permission the private path is returned but not cached, so a later call
            // after the permission is granted still resolves the external root.
            if (!hasPerm) {
                return getAppDataPath();
            }

            storageDirectory = getExternalDirectoryPath();


            File sdcard = new File(storageDirectory);
            // Fallback order: primary external storage if its root exists, else the largest second
            // volume above 800 MB, else the private app data directory.
            if (!sdcard.exists()) {
                storageDirectory = getSecondSDCardRootPath();
                if (storageDirectory == null) {
                    LogUtils.w(TAG, "getStorageDirectory use APP Data");
                    storageDirectory = getAppDataPath();
                } else {
                    LogUtils.w(TAG, "getStorageDirectory use SecondSDCardRoot");
                }
            } else {
                LogUtils.w(TAG, "getStorageDirectory use ExternalDirectory");
            }
            String pkgName = "com.tencent.k12";
            // The package subpath is appended to whichever root was chosen, the private fallback
            // included, e.g. /storage/emulated/0 becomes /storage/emulated/0/Android/data/
            // followed by the package name.
            storageDirectory = storageDirectory + "/Android/data/" + pkgName;

            File root = new File(storageDirectory);
            if (!root.exists()) {
                root.mkdirs();
            }

            LogUtils.i(TAG, "getStorageDirectory:" + storageDirectory);
            return storageDirectory;
        }
    }

    /**
     * 通过系统API获取SD卡路径
     */
    public static String getSecondSDCardRootPath() {
        // 系统API获取失败时采用命令查询方式
        List<String> pathList = getAllExterSdcardRootPathBySys();
        // Only a null from the reflective lookup, meaning it failed, switches to parsing mount
        // output; an empty list from the system is used as is and gives null.
        if (null == pathList) {
            pathList = getAllExterSdcardRootPath();
        }
        return getSecondSDCardRootPathFromList(pathList);
    }

    /**
     * Uses only the reflective StorageManager lookup; returns null if that fails or no volume
     * qualifies.
     */
    public static String getSecondSDCardRootPathBySys() {
        return getSecondSDCardRootPathFromList(getAllExterSdcardRootPathBySys());
    }

    private static String getSecondSDCardRootPathFromList(List<String> pathList) {
        // Chooses the largest volume that is not the primary external path, sizing each with
        // getDevTotalSize, where a failing StatFs counts as 0. Example: [primary, /storage/a at 32
        // GB, /storage/b at 16 GB] picks /storage/a.
        String internalPath = Environment.getExternalStorageDirectory().getPath();
        long pathSize = 0;
        // For a null or empty list sdPath stays null and pathSize 0, so null is returned; the
        // threshold 1024 * 1024 * 800 is 838,860,800 bytes, which fits in an int, and a 512 MB
        // card is rejected.
        String sdPath = null;
        if (pathList != null) {
            if (pathList.size() > 0) {
                for (String path : pathList) {
                    // 不能等于默认sd卡路径
                    if (!TextUtils.equals(path, internalPath)) {
                        long length = getDevTotalSize(path);
                        if (length > pathSize) {
                            pathSize = length;
                            sdPath = path;
                        }
                    }
                }
            }
        }
        // 第二个外置存储的容量大于800M才返回
        if (pathSize > (1024 * 1024 * 800)) {
            return sdPath;
        } else {
            return null;
        }
    }

    /**
     * 通过命令获取SD卡路径
     *
     * @return SD卡路径列表
     */
    public static List<String> getAllExterSdcardRootPath() {
        // Runs the mount command and keeps field two of each line that contains none of the
        // excluded words, mentions fat, fuse or ntfs, and has "sd" in its mount point in any case.
        // Example: "/dev/block/vold/179:65 /mnt/extSdCard vfat rw 0 0" passes every test and adds
        // /mnt/extSdCard. Duplicates are skipped; any exception stops the scan and returns what
        // was gathered.
        List<String> SdList = new ArrayList<String>();
        String line;
        try {
            Process process = Runtime.getRuntime().exec("mount");
            InputStream in = process.getInputStream();
            //将执行结果放入缓冲流
            InputStreamReader is = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(is);
            for (; (line = br.readLine()) != null; ) {
                // The excluded words match anywhere in the line, device and options included, so
                // for instance any line containing "data" is dropped.
                if (!(line.contains("secure") || line.contains("asec") || line.contains("media")
                        || line.contains("system") || line.contains("cache")
                        || line.contains("sys") || line.contains("data")
                        || line.contains("tmpfs") || line.contains("shell")
                        || line.contains("root") || line.contains("acct")
                        || line.contains("proc") || line.contains("misc")
                        || line.contains("obb"))) {
                    if (line.contains("fat") || line.contains("fuse")
                            || line.contains("ntfs")) {
                        String SplitLine[] = line.split(" ");
                        if (SplitLine != null) {
                            if (SplitLine.length > 1) {
                                String dir = SplitLine[1];
                                if (dir != null) {
                                    if (!SdList.contains(dir)) {
                                        if (dir.toLowerCase().contains("sd")) {
                                            LogUtils.i(TAG, "getAllExterSdcardRootPath "
                                                    + SplitLine[1]);
                                            SdList.add(SplitLine[1]);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SdList;
    }

    /**
     * getVolumePaths is looked up by reflection on the StorageManager instance; any exception,
     * such as the method being absent, returns null, which getSecondSDCardRootPath reads as the
     * signal to fall back.
     */
    public static List<String> getAllExterSdcardRootPathBySys() {
        StorageManager manager = (StorageManager) AppRunTime.getInstance().getApplication()
                .getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
        String[] pathList = null;
        try {
            Method method = manager.getClass().getMethod("getVolumePaths");
            pathList = (String[]) method.invoke(manager);
            if (null == pathList) {
                return null;
            }

            List<String> result = new ArrayList<String>();
            for (String path : pathList) {
                result.add(path);
            }

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 外部存储目录/Android/data/包名/files/tencentk12
     */
    @Deprecated
    public static String getValidExternalDirectoryPath() {
        // Always built from primary external storage; the path is returned whether or not mkdirs
        // succeeded, so callers such as isSDCardMounted check existence themselves.
        String pkgName = "com.tencent.k12";
        String storageDirectoryPath = getExternalDirectoryPath() + "/Android/data/" + pkgName
                + "/files/" + getAppDirectoryName();
        File root = new File(storageDirectoryPath);
        if (!root.exists()) {

            root.mkdirs();
        }

        return storageDirectoryPath;
    }

    /**
     * /data/data/包名/app_tencentk12
     */
    public static String getAppDataPath() {
        // Context.getDir creates the directory if needed, which is why no mkdirs is done here; the
        // framework prefixes the name with app_.
        return AppRunTime.getInstance().getApplication().getApplicationContext()
                .getDir(getAppDirectoryName(), Context.MODE_PRIVATE).getPath();
    }

    /**
     * /data/data/包名/app_tencentk12/users
     */
    public static String getAppUsersPath() {
        // Only builds the string; the users directory is not created here.
        return getAppDataPath() + "/" + getAppUsersDirectoryName();
    }

    /**
     * /data/data/包名/app_tencentk12/users/账号ID
     */
    public static String getAppUserPath() {
        // The account id is read before the login check, so getCurrentAccountData must return an
        // object even when logged out. Logged-out sessions and accounts with an empty id share the
        // "All Users" folder; neither path is created here.
        String account = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        if (K12LoginMgr.getInstance().isLogin() && !TextUtils.isEmpty(account)) {
            return getAppUsersPath() + "/" + account;
        } else {
            return getAppUsersPath() + "/" + "All Users";
        }
    }


    /**
     * 获取SD卡上临时目录
     * /mnt/sdcard/Android/data/包名/files/tencentk12/temp
     */
    public static String getAppSDCardTempPath() {
        String storageTempPath = getValidExternalDirectoryPath() + "/temp";
        // 临时目录不存在时创建
        File tempPath = new File(storageTempPath);
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }
        return storageTempPath;
    }

    /**
     * /data/data/包名/app_tencentk12/temp
     */
    public static String getAppTempPath() {
        String tempPath = getAppDataPath() + "/temp";

        File temp = new File(tempPath);
        if (!temp.exists()) {

            temp.mkdirs();
        }

        return tempPath;
    }

    /**
     * 获得临时目录
     */
    public static String getAppCanUseTempPath() {
        // isSDCardMounted needs both the mounted state and an existing external files directory;
        // otherwise the private temp directory is used.
        if (isSDCardMounted()) {
            return getAppSDCardTempPath();
        } else {
            return getAppTempPath();
        }
    }

    /**
     * 其他用户的日志存放目录
     * 存储目录/otherUserLogs
     */
    public static String getOtherUserLogPath() {
        // The log directories hang off getStorageDirectory, so they land in external or private
        // storage depending on the permission state when that root was first resolved.
        String logPath = getStorageDirectory() + "/" + "otherUserLogs";
        File root = new File(logPath);

        if (!root.exists()) {

            root.mkdirs();
        }
        return logPath;
    }

    public static String getUserLogPath() {
        String logPath = getStorageDirectory() + "/" + "userLogs";
        File root = new File(logPath);

        if (!root.exists()) {

            root.mkdirs();
        }
        return logPath;
    }

    public static String getUserLogTempPath() {
        String accountLogTmpPath = getStorageDirectory() + "/" + "userTemp";

        File temp = new File(accountLogTmpPath);
        if (!temp.exists()) {

            temp.mkdirs();
        }

        return accountLogTmpPath;
    }

    /**
     * 有效的SDCard目录
     *
     * @return 获取SDCard所占空间大小。如果没有SDCard就返回0。空间大小单位为byte
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getSDCardTotalSize() {
        if (!isSDCardMounted()) {
            return 0;
        }
        // Measures the primary external volume only, not a second SD card.
        return getDevTotalSize(getExternalDirectoryPath());
    }


    /**
     * 获取Dev总空间
     */
    public static long getDevTotalSize(String path) {
        // Total bytes are block size times block count, e.g. 4096-byte blocks × 7,800,000 blocks =
        // 31,948,800,000 bytes. API 18 and above use the long getters; before that bsize is still
        // a long, so the product does not wrap at int range. A bad path or other StatFs failure
        // returns 0.
        long total = 0;
        try {
            StatFs statFs = new StatFs(path);
            long bsize = 0;
            long bs = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bsize = statFs.getBlockSizeLong();
                bs = statFs.getBlockCountLong();
                total = bsize * bs;
            } else {
                bsize = statFs.getBlockSize();
                bs = statFs.getBlockCount();
                total = bsize * bs;
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "getDevTotalSize e path=" + path);
            e.printStackTrace();
        }
        return total; // 单位byte

    }

    /**
     * 获取SD卡剩余空间。如果没有SDCard就返回0。空间大小单位为byte
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getSDCardRemainingSize() {
        if (!isSDCardMounted()) {
            return 0;
        }
        return getDevRemainingSize(getExternalDirectoryPath());

    }

    /**
     * 获取设备剩余空间
     */
    public static long getDevRemainingSize(String mPath) {
        // Counts only blocks available to apps, so it can be lower than raw free space; e.g.
        // 4096-byte blocks × 250,000 available = 1,024,000,000 bytes. Failures return 0 as in
        // getDevTotalSize.
        long available = 0;
        try {
            StatFs statFs = new StatFs(mPath);
            long bsize = 0;
            long availableBlocks = 0; // 空闲的数据块的数量
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bsize = statFs.getBlockSizeLong(); // 每个Block占字节数
                availableBlocks = statFs.getAvailableBlocksLong();
                available = bsize * availableBlocks;
            } else {
                bsize = (long) statFs.getBlockSize(); // 每个Block占字节数
                availableBlocks = statFs.getAvailableBlocks();
                available = bsize * availableBlocks;
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "getDevRemainingSize e path=" + mPath);
            e.printStackTrace();
        }
        return available;
    }


    /**
     * 手机存储下载目录
     * 外部存储目录/Android/data/包名/files/tencentk12/video
     */
    @Deprecated
    public static String getPhoneStorageDownloadDirectory() {
        return getValidExternalDirectoryPath() + "/video";

    }

    /**
     * 外置 SDCARD目录
     * /mnt/extsdcard/Android/data/包名/files/tencentk12/video
     */
    @Deprecated
    public static String getSDCardDownloadDirectory() {
        // Returns null when the reflective lookup finds no second volume over 800 MB; the video
        // directory is not created.
        String path = getSecondSDCardRootPathBySys();
        if (!TextUtils.isEmpty(path)) {
            path = path + "/Android/data/com.tencent.k12/files/" + getAppDirectoryName() + "/video";
        } else {
            path = null;
        }
        return path;
    }

    /*
     * 递归计算文件夹大小
     */
    private static long getDirectorySizeRecursive(File file) {
        // Sums the lengths of all regular files below; directories add nothing themselves, an
        // unreadable directory (listFiles null) adds 0, and a missing path gives File.length() of
        // 0.
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    size += getDirectorySizeRecursive(f);
                }
            }
        } else {
            size += file.length();
        }
        return size;
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirectorySize(String path) {
        return getDirectorySizeRecursive(new File(path));
    }

    /**
     * Children are removed depth-first so each directory is empty before its own delete; a plain
     * file path is deleted too. delete results are ignored, so the method returns normally even if
     * something could not be removed.
     */
    public static void deleteDirectory(String path) {

        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file.getPath());
                    } else {
                        file.delete();

                    }
                }
            }
        }
        dir.delete();
    }

    /**
     * 以Base64字符串返回文件的全部内容
     * 文件大于maxSize时返回null
     */
    public static String getFileBase64Content(File file, long maxSize) {
        if (file == null || !file.exists()) {
            return null;
        }
        // The whole file is read into one buffer, so maxSize bounds memory use; a file exactly
        // maxSize bytes long is still accepted.
        long fileSize = file.length();
        // 文件已大于所指定大小
        if (fileSize > maxSize) {
            return null;
        }
        byte[] buffer = new byte[(int) fileSize];
        {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(buffer);

                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        // Base64.DEFAULT wraps output with line breaks, and each 3 input bytes become 4
        // characters, so a 3,000-byte file yields 4,000 characters plus newlines.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static String getFileNameExtension(String url) {
        // Everything after the last dot in the whole string is returned: "a/b.mp4" gives "mp4",
        // "name." gives "", no dot gives "". A dot in a directory part also counts, so "a.b/c"
        // gives "b/c".
        int i = url.lastIndexOf('.');

        if (i < 0) {
            return "";
        } else {
            return url.substring(i + 1, url.length());
        }
    }

    public static String getFileShaHash(File file) throws IOException {
        // Streams the file through SHA-1 in 10 MB chunks and returns the 20-byte digest as 40 hex
        // characters via HexUtil. Open or read failures propagate as IOException, a missing SHA-1
        // gives null, and an OutOfMemoryError from the buffer is logged then rethrown; once
        // opened, the stream closes in finally.
        FileInputStream fin = new FileInputStream(file);
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] readbuffer = new byte[1024 * 1024 * 10];
            int length = 0;
            while ((length = fin.read(readbuffer)) > 0) {
                sha.update(readbuffer, 0, length);
            }
            byte[] hashBuf = sha.digest();
            return HexUtil.bytes2HexStr(hashBuf);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError outOfMem) {
            outOfMem.printStackTrace();
            throw outOfMem;
        } finally {
            fin.close();
        }
    }

    public static void getDirectorySizeAsync(final String path, OnGetDirectorySizeCallback callback) {
        // A null callback returns without scheduling anything; otherwise the size work runs on
        // ThreadMgr's file thread and this call returns at once.
        if (callback == null) {
            return;
        }
        ThreadMgr.getInstance().getFileThreadHandler().post(new DirectorySizeTask(callback, path));
    }


    private static void cleanDirectoryRecursive(File file) {
        // Deletes files only; every directory, the root included, is kept, and an empty or
        // unreadable directory returns early.
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            for (File f : files) {
                cleanDirectoryRecursive(f);
            }
        } else {
            file.delete();
        }
    }

    /*
     * 删除该文件夹以下所有文件，保留目录
     */
    public static void cleanDirectory(String dir) {
        cleanDirectoryRecursive(new File(dir));
    }

    /*
     * 在文件线程中删除该文件夹以下所有文件，保留目录
     */
    public static void cleanDirectoryAsync(String dir, OnCleanDirectoryAsyncCallback callback) {
        // Posts without waiting, so cleaning finishes on ThreadMgr's file thread after this call
        // returns.
        ThreadMgr.getInstance().getFileThreadHandler().post(new CleanDirectoryTask(dir, callback));
    }

    /**
     * 将从第一个参数path开始的如果是目录就创建目录,如果是文件就copy文件到path
     */
    public static void copyAssets(Context context, String path, String oldName, String newName) {

        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        AssetManager assetManager = context.getAssets();
        String[] files = null;
        // Copies asset path/oldName to newName/oldName. A non-empty listing marks a directory,
        // which is created and recursed into with oldName extended by each child; an empty listing
        // is treated as a file and copied in 5 KB chunks. Example: path "web", oldName "js",
        // newName "/data/x" copies asset web/js/a.js to /data/x/js/a.js. An empty asset directory
        // also lists as empty, so opening it as a file fails and is only logged.
        String destPath = newName;
        try {
            files = assetManager.list(path + "/" + oldName);
            // 如果文件夹下还有文件夹,递归创建目录
            if (files.length > 0) {
                // 创建该目录
                new File(destPath + "/" + oldName).mkdirs();
                for (String file : files) {
                    copyAssets(context, path, oldName + "/" + file, destPath);
                }
                // 如果没有文件夹都是文件,copy该assets包里面的该目录文件到手机对应的目录
            } else {
                inputStream = context.getAssets().open(path + "/" + oldName);
                bufferedInputStream = new BufferedInputStream(inputStream);

                fileOutputStream = new FileOutputStream(destPath + "/" + oldName);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                byte[] buffer = new byte[5 * 1024];
                int len = 0;
                try {
                    while ((len = bufferedInputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, len);
                    }
                    // 这句不要误删了
                    bufferedOutputStream.flush();
                } catch (IOException e) {
                    throw e;
                } finally {
                    bufferedInputStream.close();
                    bufferedOutputStream.close();
                    fileOutputStream.close();
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            // IOExceptions, including the one rethrown above, are logged here and not passed to
            // the caller.
            e.printStackTrace();
        }
    }

    public static void copyFileOrDir(Context context, String path, String destPath) {
        AssetManager assetManager = context.getAssets();
        String assets[] = null;
        try {
            // Mirrors the full asset path under destPath: path "web" with destPath "/data/x"
            // creates /data/x/web and copies web/js/a.js to /data/x/web/js/a.js. mkdir creates one
            // level only, so when the first call's path is nested its parent directories under
            // destPath must already exist. An IOException from list is ignored.
            assets = assetManager.list(path);
            if (assets.length == 0) {
                copyAssetFile(context, path, destPath);
            } else {
                String fullPath = destPath + "/" + path;
                File dir = new File(fullPath);
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    copyFileOrDir(context, path + "/" + assets[i], destPath);
                }
            }
        } catch (IOException ex) {
        }
    }

    private static void copyAssetFile(Context context, String path, String destPath) {
        AssetManager assetManager = context.getAssets();
        try {
            // Writes to destPath/path in 1 KB chunks; the target directory must already exist, and
            // any exception is dropped without logging.
            InputStream in = assetManager.open(path); // 打开assets中的文件
            // 指定目标名称及路径
            String strDestFile = destPath + "/" + path;
            OutputStream out = new FileOutputStream(strDestFile); // 创建目标文件
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = in.read(buffer)) != -1) // 复制
            {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Callback accepted by getDirectorySizeAsync.
     */
    public interface OnGetDirectorySizeCallback {
        public void onGetDirectorySize(long size);
    }

    public interface OnCleanDirectoryAsyncCallback {
        public void onDirectoryCleaned();
    }
}
