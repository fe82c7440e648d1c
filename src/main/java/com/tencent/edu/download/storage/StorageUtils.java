/*
 * Finds usable storage volumes, measures their space, formats byte counts for display and gives
 * each volume a persistent id. getMountedDevices lists volumes by reflection on StorageManager and
 * keeps only those whose app directory already exists or whose video data path is writable. It
 * names the kept volumes in the order they are found. getStorageId reuses an id stored as a marker
 * file name in the root, or else hashes the total size plus the path and writes that marker. The
 * chosen offline storage id and the data paths of added devices are persisted through Settings.
 */
package com.tencent.edu.download.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.core.os.EnvironmentCompat;

import com.tencent.edu.framework.settings.Settings;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.FileUtil;
import com.tencent.edu.utils.IoUtils;
import com.tencent.edu.utils.digest.DigestSignUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class StorageUtils {

    /**
     * Settings key, within the "storage" group, that holds the id of the storage chosen for
     * offline data.
     */
    private static final String OFFLINE_STORAGE_KEY = "SystemSetting.Offline_storage";
    private static final String TAG = "edu_StorageUtils";

    /**
     * Any reflective failure lands in the catch and yields an empty set, which looks the same to
     * callers as finding no usable volume.
     */
    public static Set<MountedDevice> getMountedDevices(Context context) {
        // 通过反射获取存储信息
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumeList and the StorageVolume accessors are not part of the public SDK, so
            // they are reached by reflection. A missing one throws here and ends the whole scan.
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Method getState = null;
            // getState is looked up only above KitKat. If it is missing there, the state comes
            // from the fallbacks below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                try {
                    getState = storageVolumeClazz.getMethod("getState");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }


            Set<MountedDevice> storages = new HashSet<>();
            Object result = getVolumeList.invoke(sm);
            int internalCount = 0;
            int sdCount = 0;
            for (int i = 0, length = Array.getLength(result); i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);

                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);

                String mounted = null;
                if (getState != null) {
                    mounted = (String) getState.invoke(storageVolumeElement);
                } else {
                    // Fallback order: Environment.getStorageState on KitKat and later,
                    // EnvironmentCompat for removable volumes before that, and non-removable
                    // volumes before KitKat are assumed to be mounted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mounted = Environment.getStorageState(new File(path));
                    } else {
                        if (removable) {
                            mounted = EnvironmentCompat.getStorageState(new File(path));
                        } else {
                            mounted = Environment.MEDIA_MOUNTED;
                        }
                    }
                }

                // 应用数据目录已存在或可写时才算可用存储
                boolean appDataDirExists = new File(path + "/Android/data/" + context.getPackageName()).exists();

                String dataPath = getAppDataPath(context, path);
                // A volume is skipped only when its app directory is missing and the video data
                // path is not writable. Skipped volumes do not use up a name index.
                if (!appDataDirExists && !FileUtil.isPathWritable(dataPath)) {
                    continue;
                }

                String name = "";
                // Labels are numbered per kind in the order found. The first removable volume gets
                // the plain SD card label, the second gets it with suffix 1, and internal storage
                // is labelled the same way. The HashSet returned does not keep this order.
                if (removable) {
                    name = sdCount == 0 ? "SD卡" : "SD卡" + sdCount;
                    sdCount++;
                } else {
                    name = internalCount == 0 ? "手机存储" : "手机存储" + internalCount;
                    internalCount++;
                }

                MountedDevice storage = new MountedDevice(name, path);
                storage.setMounted(mounted);
                storage.setRemovable(removable);
                // Set membership is by root path, so a path listed twice is kept only once.
                storages.add(storage);
            }

            return storages;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Collections.emptySet();
    }

    /**
     * Total bytes of the file system holding rootPath. It returns 0 when StatFs fails, for example
     * on a path that does not exist.
     */
    public static long getTotalSize(String rootPath) {
        try {
            StatFs stat = new StatFs(rootPath);
            // The long accessors exist from API 18. Before that, the block count is widened to
            // long before multiplying so the product cannot overflow int; for example, 4096 ×
            // 1,000,000 blocks is about 4.1e9.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getBlockSizeLong() * stat.getBlockCountLong();
            } else {
                return stat.getBlockSize() * (long) stat.getBlockCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Like getTotalSize, but it counts the blocks available to the app instead of all blocks, and
     * also returns 0 on failure.
     */
    public static long getAvailableSize(String rootPath) {
        try{
            StatFs stat = new StatFs(rootPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            } else {
                return stat.getBlockSize() * (long) stat.getAvailableBlocks();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unit boundaries: below 1,024,000 bytes a size is shown in KB, and below 1,048,576,000 bytes
     * in MB. Both values still fit in an int.
     */
    private static final int KB_THRESHOLD = 1024 * 1000;
    private static final int MB_THRESHOLD = 1024 * 1024 * 1000;
    private static final float KB_DIVISOR = 1024;
    private static final float MB_DIVISOR = KB_DIVISOR * 1024;
    private static final float GB_DIVISOR = MB_DIVISOR * 1024;

    /**
     * Worked values: 100 gives "100B"; 500,000 / 1024 = 488.3, giving "488KB"; 5,000,000 /
     * 1,048,576 = 4.77, giving "4.8MB"; 2,000,000,000 / 1,073,741,824 = 1.86, giving "1.9GB". From
     * 103 bytes up the KB branch applies with truncation, so 500 gives "0KB". Locale.CHINESE keeps
     * the decimal point a dot.
     */
    public static String fmtSpace(long size) {
        String retVal = "";
        if (size < 102.4F) {
            retVal = String.format(Locale.CHINESE, "%dB", size);

        } else if (size < KB_THRESHOLD) {
            retVal = String.format(Locale.CHINESE, "%dKB", (int) (size / KB_DIVISOR));

        } else if (size < MB_THRESHOLD) {
            retVal = String.format(Locale.CHINESE, "%.1fMB", size / MB_DIVISOR);

        } else if (size >= MB_THRESHOLD) {
            retVal = String.format(Locale.CHINESE, "%.1fGB", size / GB_DIVISOR);
        }
        return retVal;
    }

    /**
     * Returns null, and logs, when rootPath is null or not absolute. A missing directory is
     * created first so that the marker file can be written there.
     */
    public static String getStorageId(String rootPath) {
        String storageId = null;
        if (rootPath != null && rootPath.startsWith("/")) {
            final String STORAGE_ID_FILENAME_PREFIX = "edu_guid_";

            File dirPath = new File(rootPath);
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }

            if (dirPath.isDirectory()) {
                String[] fileNames = dirPath.list();
                if (fileNames != null) {
                    for (String filename : fileNames) {
                        // The first matching name in listing order wins, and the id is the rest of
                        // the name after the prefix. A file named exactly the prefix yields an
                        // empty id, which is treated as missing.
                        if (filename.startsWith(STORAGE_ID_FILENAME_PREFIX)) {
                            storageId = filename.substring(STORAGE_ID_FILENAME_PREFIX.length(), filename.length());
                            break;
                        }
                    }
                }
            }

            // A new id is the MD5 hex of the total size followed by the absolute path. For
            // example, 64000000000 and /storage/x hash "64000000000/storage/x", so the same path
            // gives a different id once the total size changes. The id is returned even if writing
            // the marker fails.
            if (TextUtils.isEmpty(storageId)) {
                String rootPathAbs = new File(rootPath).getAbsolutePath();
                long totalSize = getTotalSize(rootPathAbs);
                String content = totalSize + rootPathAbs;
                storageId = DigestSignUtil.md5Hex(content);
                writeStorageIdFile(rootPath, storageId);
            }
        }

        if (TextUtils.isEmpty(storageId)) {
            EduLog.d(TAG, "FileStorageManager getStorageId failed, path:" + rootPath);
        }
        return storageId;
    }

    /**
     * The id is written both as the file name suffix and as the file content, but getStorageId
     * reads back only the name. Returns the id on success and null after an IOException.
     */
    private static String writeStorageIdFile(String rootPath, String storageId) {
        FileOutputStream fos = null;
        try {
            File file = new File(rootPath + "/" + "edu_guid_" + storageId);
            fos = new FileOutputStream(file);
            fos.write(storageId.getBytes());
            fos.flush();
            return storageId;

        } catch (IOException e) {
            EduLog.d(TAG, "createStorageIdFile failed:" + e.getMessage());
            e.printStackTrace();

        } finally {
            // Runs whether or not the write succeeded, so the stream is closed on both paths.
            IoUtils.close(fos);
        }
        return null;
    }

    /**
     * Returns an empty string when no offline storage has been saved.
     */
    public static String getOfflineStorage() {
        return Settings.getString("storage", OFFLINE_STORAGE_KEY, "");
    }

    public static void saveOfflineStorage(String storageId) {
        Settings.put("storage", OFFLINE_STORAGE_KEY, storageId);
    }

    public static String getAppDataPath(Context context, String rootPath) {
        String cacheDir = "/files/video";
        return rootPath + "/Android/data/" + context.getPackageName() + cacheDir;
    }

    public static void addVirtualDevice(Context context, StorageDevice device) {
        // Stores the device's data path in the "storage_list" group under its storage id.
        Settings.put("storage_list", device.getStorageId(), device.getDataPath());
    }
}
