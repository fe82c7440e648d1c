/*
 * Static helpers for the log SDK. They select and sort date-named folders and timestamp-named log
 * files, build zip archives from a path, a file list or an Item tree, join files together, delete
 * file trees, and build time ranges as maps of start_time and end_time strings.
 * getSortedFolderList and getSortedLogList pair this package's filters and comparators with
 * getSortedFiles. isTimeStamp and getLogFileTimeStamp read log names through getLogFileName. The
 * only shared state is a FastTimeFormat kept per thread for getTime, and most methods report
 * failure by returning null, -1, 0 or false instead of throwing.
 */
package com.tencent.tinylogsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.tinylogsdk.file.Item;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class Tools {
	/**
	 * This marker is appended by addPadding. For null or empty input the same array object is
	 * returned, so writing into that result changes this constant for every caller.
	 */
	public static final byte[] paddingBytes = "$$$Tinylog###".getBytes();


	/**
	 * Returns true only for a whole number of milliseconds between 0 and the current time. For
	 * example, "1500000000000" passes, while "-5", "12a" and any future value fail. Parse errors
	 * are printed and give false.
	 */
	public static boolean isTimeStamp(String logName) {
		try {
			if (TextUtils.isEmpty(logName)) {
				return false;
			}
			long time = Long.parseLong(logName);
			if (time >= 0 && time <= System.currentTimeMillis()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The first pattern requires eight digits with a month of 01-12 and a day of 01-31. Days 01-28
	 * exist in every month, so only days above 28 are checked against a Calendar set to the first
	 * of that month. This rejects "20230229" and "20230431" but accepts "20240229".
	 */
	public static boolean isDate(String name) {
		Pattern pattern = Pattern.compile("([0-9]{4})(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])");
		Matcher matcher = pattern.matcher(name);
		if (matcher.matches()) {
			// This pattern matches whenever the first one did; it only splits the name into year,
			// month and day groups.
			String regex = "(\\d{4})(\\d{2})(\\d{2})";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(name);
			if (m.matches()) {
				int year = Integer.valueOf(m.group(1));
				int month = Integer.valueOf(m.group(2));
				int day = Integer.valueOf(m.group(3));
				if (day > 28) {
					Calendar c = Calendar.getInstance();
					c.set(year, month - 1, 1);
					return c.getActualMaximum(Calendar.DATE) >= day;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * The start token is stripped by its length alone, without checking that the name begins with
	 * it. The end token cuts the name at its first occurrence. If the end token is missing,
	 * indexOf gives -1, so start >= end and the result is null. An empty middle also gives null,
	 * for example "abc.log" with "abc" and ".log", where start and end are both 3.
	 */
	public static String getLogFileName(String logFileName, String startToken, String endToken) {
		if (TextUtils.isEmpty(logFileName)) {
			return null;
		}

		int start = 0;
		if (!TextUtils.isEmpty(startToken)) {
			start = startToken.length();
		}
		int end = logFileName.length();
		if (!TextUtils.isEmpty(endToken)) {
			end = logFileName.indexOf(endToken);
		}
		if (start >= end || start < 0 || end > logFileName.length()) {
			return null;
		}
		return logFileName.substring(start, end);
	}


	/**
	 * Lists the directories that share currentPath's parent, currentPath itself included, using
	 * DirectoryFilter. An empty array is returned when the path or its parent does not exist.
	 */
	public static File[] getOtherFolder(String currentPath) {
		File currentFolder = new File(currentPath);
		if (currentFolder.exists() && currentFolder.getParentFile() != null) {
			File parent = currentFolder.getParentFile();
			if (parent.exists()) {
				return parent.listFiles(new DirectoryFilter());
			}
		}
		return new File[0];
	}

	/**
	 * Works like the lookup above but keeps directories whose name contains prefix. A name such as
	 * "com.app:push" is cut at its first colon, so every folder containing "com.app" matches. An
	 * empty prefix returns an empty array before anything is checked.
	 */
	public static File[] getOtherFolder(String curProcessFolder, String prefix) {
		File currentFolder = new File(curProcessFolder);
		if (TextUtils.isEmpty(prefix)) {
			return new File[0];
		}
		int index = prefix.indexOf(":");
		if (index > 0) {
			prefix = prefix.substring(0, index);
		}
		if (currentFolder.exists() && currentFolder.getParentFile() != null) {
			File parent = currentFolder.getParentFile();
			if (parent.exists()) {
				return parent.listFiles(new NameContainsFilter(prefix));
			}
		}
		return new File[0];
	}

	/**
	 * Parses the middle part of the name as a long, and returns -1 when that part is empty or not
	 * numeric. Unlike isTimeStamp, it does not reject negative or future values.
	 */
	public static long getLogFileTimeStamp(String logFileName, String startToken, String endToken) {
		try {
			String name = getLogFileName(logFileName, startToken, endToken);
			if (TextUtils.isEmpty(name)) {
				return -1;
			}
			return Long.parseLong(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Entry names are relative to path. srcFile starts as the top-level name and gains one segment
	 * per level, so zipping /a/logs gives entries such as logs/20240101/x.log. An IOException is
	 * printed, only that entry is abandoned, and the caller's loop goes on with its siblings.
	 */
	private static void addFileToZip(String path, String srcFile, ZipOutputStream zos) {
		if (zos == null) {
			return;
		}
		FileInputStream in = null;
		try {
			File file = new File(path, srcFile);
			if (file.isFile()) {
				ZipEntry zipEntry = new ZipEntry(srcFile);
				in = new FileInputStream(file);
				zos.putNextEntry(zipEntry);
				int len;
				byte[] buffer = new byte[4096];
				while ((len = in.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
				zos.closeEntry();
			} else {
				String fileList[] = file.list();
				// 如果没有子文件, 则添加进去即可
				if (fileList.length <= 0) {
					// The trailing separator stores an empty directory as a folder entry, so it
					// still appears in the archive.
					ZipEntry zipEntry = new ZipEntry(srcFile + File.separator);
					zos.putNextEntry(zipEntry);
					zos.closeEntry();
				}
				// 如果有子文件, 遍历子文件
				for (String fileName : fileList) {
					addFileToZip(path, srcFile + File.separator + fileName, zos);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Zips a file or a directory tree under its own name by passing its parent as the base path.
	 * The result is true once the walk has run; errors on single entries are printed inside
	 * addFileToZip and do not change the result.
	 */
	public static boolean zip(String pathToZip, String pathOfZip) {
		if (!TextUtils.isEmpty(pathToZip) && !TextUtils.isEmpty(pathOfZip)) {
			ZipOutputStream zos = null;
			try {
				File srcFile = new File(pathToZip);
				File desFile = new File(pathOfZip);
				// Missing parent folders of the archive are created here. A bare file name has no
				// parent, and the exception this causes is caught, so the method returns false.
				if (!desFile.getParentFile().exists()) {
					desFile.getParentFile().mkdirs();
				}
				zos = new ZipOutputStream(new FileOutputStream(desFile));
				addFileToZip(srcFile.getParent(), srcFile.getName(), zos);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// finish writes the zip's closing directory. This block runs on both success and
				// failure, so a partly written archive is still closed.
				if (zos != null) {
					try {
						zos.flush();
						zos.finish();
						zos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return false;
		}
		return false;
	}


	/**
	 * Each existing file becomes a flat entry named only by its file name, and null or missing
	 * files are skipped. Two files with the same name make putNextEntry throw a ZipException,
	 * which ends the loop and returns false.
	 */
	public static boolean zip(List<File> srcFile, String dstFile) {
		if (srcFile == null || srcFile.size() <= 0 || TextUtils.isEmpty(dstFile)) {
			return false;
		}
		ZipOutputStream zos = null;
		try {
			File desFile = new File(dstFile);
			if (!desFile.getParentFile().exists()) {
				desFile.getParentFile().mkdirs();
			}
			zos = new ZipOutputStream(new FileOutputStream(desFile));
			for (File file : srcFile) {
				if (file != null && file.exists()) {
					ZipEntry zipEntry = new ZipEntry(file.getName());
					FileInputStream in = new FileInputStream(file);
					zos.putNextEntry(zipEntry);
					int len;
					byte[] buffer = new byte[4096];
					while ((len = in.read(buffer)) != -1) {
						zos.write(buffer, 0, len);
					}
					zos.closeEntry();
					in.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zos != null) {
				try {
					zos.flush();
					zos.finish();
					zos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * The walk starts from an empty base path, so every entry name begins with a separator, for
	 * example "/logs/x.log".
	 */
	public static boolean zip(Item srcFile, String dstFile) {
		if (srcFile == null || TextUtils.isEmpty(dstFile)) {
			return false;
		}
		ZipOutputStream zos = null;
		try {
			File desFile = new File(dstFile);
			if (!desFile.getParentFile().exists()) {
				desFile.getParentFile().mkdirs();
			}
			zos = new ZipOutputStream(new FileOutputStream(desFile));
			addItemToZip("", srcFile, zos);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zos != null) {
				try {
					zos.flush();
					zos.finish();
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Only the name of each Item's path is used, so the archive layout follows the children lists,
	 * not where the files sit on disk. A folder recurses with its name added to path, and an empty
	 * folder is stored as an entry ending in a separator.
	 */
	private static void addItemToZip(String path, Item item, ZipOutputStream zos) {
		if (zos == null) {
			return;
		}
		FileInputStream in = null;
		try {
			// type 2 marks a plain file, anything else is treated as a folder
			if (item.type != 2) {
				List<Item> fileList = item.children;
				File file = new File(item.path);
				// 如果没有子文件, 则添加进去即可
				if (fileList.size() <= 0) {
					ZipEntry zipEntry = new ZipEntry(path + File.separator + file.getName() + File.separator);
					zos.putNextEntry(zipEntry);
					zos.closeEntry();
				}
				// 如果有子文件, 遍历子文件
				for (Item subItem : fileList) {
					addItemToZip(path + File.separator + file.getName(), subItem, zos);
				}
			} else {
				File file = new File(item.path);
				ZipEntry zipEntry = new ZipEntry(path + File.separator + file.getName());
				in = new FileInputStream(file);
				zos.putNextEntry(zipEntry);
				int len;
				byte[] buffer = new byte[4096];
				while ((len = in.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
				zos.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns yyyyMMdd subfolders oldest first, because comparing the dates as integers keeps
	 * calendar order, for example 20231231 < 20240101.
	 */
	public static File[] getSortedFolderList(String path) {
		return getSortedFiles(path, new DateNameFilter(), new NumericNameComparator());
	}


	/**
	 * LogNameFilter's constructor takes the suffix first, so the tokens are passed in reverse
	 * order here. The comparator receives the same two tokens in prefix, suffix order.
	 */
	public static File[] getSortedLogList(String folderPath, String prefixToken, String suffixToken) {
		return getSortedFiles(folderPath, new LogNameFilter(suffixToken, prefixToken), new LogTimeStampComparator(prefixToken, suffixToken));
	}

	/**
	 * Returns null, never an empty array, when the path is missing, is not a directory, cannot be
	 * listed or has no matching entries, so callers must check for null.
	 */
	public static File[] getSortedFiles(String folderPath, FileFilter filter, Comparator c) {
		File folder = new File(folderPath);
		if (!folder.exists() || !folder.isDirectory()) {
			return null;
		}
		File[] files = folder.listFiles(filter);
		if (files != null && files.length > 0) {
			Arrays.sort(files, c);
			return files;
		}
		return null;
	}


	/**
	 * Joins the sources into desFile in list order. FileOutputStream opens without append, so any
	 * earlier content of desFile is replaced. Exceptions reach the caller.
	 */
	public static void mergeFile(List<File> src, File desFile) throws Exception {
		if (src == null || src.size() == 0) {
			return;
		}
		if (!desFile.exists()) {
			desFile.createNewFile();
		}
		FileOutputStream fileOutputStream = new FileOutputStream(desFile);
		FileChannel outputChannel = fileOutputStream.getChannel();
		for (File srcFile : src) {
			// desFile已经创建, 所以, 排除掉desFIle自身
			if (srcFile.getAbsolutePath().equals(desFile.getAbsolutePath())) {
				continue;
			}
			FileInputStream fileInputStream = new FileInputStream(srcFile);
			FileChannel inputChannel =  fileInputStream.getChannel();
			inputChannel.transferTo(0, inputChannel.size(), outputChannel);
			inputChannel.close();
		}
		outputChannel.close();
	}

	/**
	 * An empty destination path does nothing instead of throwing.
	 */
	public static void mergeFile(List<File> src, String desPath) throws Exception {
		if (TextUtils.isEmpty(desPath)) {
			return;
		}
		mergeFile(src, new File(desPath));
	}


	/**
	 * Deletes depth first, because File.delete cannot remove a directory that still has entries.
	 * Failed deletions are ignored.
	 */
	public static void deleteAllFiles(File root) {
		if (!root.isDirectory()) {
			root.delete();
		} else {
			File files[] = root.listFiles();
			if (files != null && files.length > 0) {
				for (File f : files) {
					deleteAllFiles(f);
				}
			}
			root.delete();
		}
	}


	/**
	 * Returns a new mutable ArrayList, which is empty for null or empty input.
	 */
	public static <T> List<T> toList(T[] ts) {
		List<T> list = new ArrayList<T>();
		if (ts == null || ts.length == 0) {
			return list;
		}
		for (T item : ts) {
			list.add(item);
		}
		return list;
	}


	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}

	public static <T> boolean isEmpty(Collection collcetion) {
		return collcetion == null || collcetion.size() == 0;
	}


	/**
	 * Gives 32 hex characters: a random UUID with its four dashes removed.
	 */
	public static String usingUUID() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}


	/**
	 * A Flushable is flushed first so that buffered data reaches its target before close. An
	 * IOException from either step is printed, not thrown.
	 */
	public static void safeClose(Closeable obj) {
		if (obj == null) {
			return;
		}
		try {
			if (obj instanceof Flushable) {
				((Flushable) obj).flush();
			}
			obj.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public static String getPath(Context context) {
		return getPath(null, context);
	}

	/**
	 * Without a parentPath, the base is the external files directory plus "/tencent". The result
	 * is <base>/tinylog/<process name>, with the process name appended unchanged. A null from
	 * getExternalFilesDir or getProcessName is joined in as the text "null".
	 */
	public static String getPath(String parentPath, Context context) {
		if (context == null) {
			return null;
		}
		parentPath = TextUtils.isEmpty(parentPath) ? context.getExternalFilesDir(null) + "/tencent" : parentPath;
		return parentPath + "/tinylog/" + Tools.getProcessName(context);
	}

	/**
	 * Returns a new array holding data followed by the marker. For example, 3 data bytes and the
	 * 13 marker bytes give 16 bytes.
	 */
	public static byte[] addPadding(byte[] data) {
		if (data == null || data.length == 0) {
			return paddingBytes;
		}
		byte[] result = new byte[data.length + paddingBytes.length];
		System.arraycopy(data, 0, result, 0, data.length);
		System.arraycopy(paddingBytes, 0, result, data.length, paddingBytes.length);
		return result;
	}

	/**
	 * Each byte's signed decimal value is appended with no separator. For example, {1, -2, 30}
	 * gives "1-230", so the text cannot be split back into bytes; byteToStringWithGap adds a space
	 * after each value.
	 */
	public static String byteToString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte aByte : bytes) {
			sb.append(aByte);
		}
		return sb.toString();
	}

	public static String byteToStringWithGap(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte aByte : bytes) {
			sb.append(aByte);
			sb.append(" ");
		}
		return sb.toString();
	}

	/**
	 * Each character is drawn evenly from the 62 letters and digits in str. A length of zero or
	 * less gives an empty string.
	 */
	public static String getRandomString(int length) {
		String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(62);
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * Finds this process by its pid in the running-process list. Returns null if that list is null
	 * or holds no entry for the pid.
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runingApps = mActivityManager.getRunningAppProcesses();
		if (runingApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runingApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}


	/**
	 * Replaces every colon, so "com.app:push" becomes "com.app#push". Null or empty names are
	 * returned unchanged.
	 */
	public static String repleaceProcessSymbol(String processName) {
		if (!TextUtils.isEmpty(processName)) {
			processName = processName.replace(":", "#");
		}
		return processName;
	}

	/**
	 * Each thread gets its own FastTimeFormat, so callers of getTime never share an instance
	 * across threads.
	 */
	private static ThreadLocal<FastTimeFormat> fastTimeFormat = new TimeFormatThreadLocal();

	public static FastTimeFormat.Time getTime(long timeMillis) {
		return fastTimeFormat.get().cal(timeMillis);
	}

	/**
	 * Returns midnight at the start of the yyyyMMdd date, in the device's default time zone, as
	 * epoch milliseconds, or 0 if parsing fails. SimpleDateFormat is lenient by default, so
	 * "20240230" rolls over to 1 March instead of failing.
	 */
	public static long getDateTimeStamp(String date) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date dt = sdf.parse(date);
			return dt.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The range ends now and starts hourOffset hours earlier; an offset of 2 at 10:00 gives a
	 * start of 08:00. Both values are stored as decimal strings.
	 */
	public static Map<String, String> getStartAndEnd(int hourOffset) {
		Map<String, String> map = new HashMap<String, String>();
		long currentTimeStamp = System.currentTimeMillis();
		long startTimeStamp = getPreHourTimeStamp(hourOffset, currentTimeStamp);
		map.put("start_time", startTimeStamp + "");
		map.put("end_time", currentTimeStamp + "");
		return map;
	}

	/**
	 * Covers a whole day: the start of the date plus exactly 24 hours. A date that cannot be
	 * parsed gives "0" and "86400000".
	 */
	public static Map<String, String> getStartAndEnd(String date) {
		Map<String, String> map = new HashMap<String, String>();
		long startTimeStamp = getDateTimeStamp(date);
		long endTimeStamp = nextDay(startTimeStamp);
		map.put("start_time", startTimeStamp + "");
		map.put("end_time", endTimeStamp + "");
		return map;
	}

	public static Map<String, String> getStartAndEnd(long startTimeStamp, long endTimeStamp) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("start_time", startTimeStamp + "");
		map.put("end_time", endTimeStamp + "");
		return map;
	}


	//merge附加参数, <k, v>对.后者覆盖前者
	public static void mergeMap(Map<String, String> dest, Map<String, String> src) {
		// Values in src overwrite entries in dest that have the same key. When dest is null, a
		// local map is filled instead and never returned, so the caller sees no change.
		if (src == null) {
			return;
		}
		if (dest == null) {
			dest = new HashMap<String, String>();
		}
		for (Map.Entry<String, String> entry : src.entrySet()) {
			dest.put(entry.getKey(), entry.getValue());
		}
	}

	//存储tinylog的bugly版本号
	public static void writeBuglyInfo(Context context) {
		// Stores a fixed string under a fixed key in private mode; commit writes to storage before
		// returning.
		SharedPreferences sharedPreferences = context.getSharedPreferences("BuglySdkInfos", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("6e0f7d964e", "3.0");
		editor.commit();
	}

	/**
	 * The runtime type of defaultValue picks the getter, so the default must be a Boolean,
	 * Integer, String, Double or Long. Any other type, or a null default, gives back defaultValue.
	 * A missing key, or a value org.json cannot convert such as "abc" for an Integer, also gives
	 * defaultValue.
	 */
	public static <T> T getJsonValue(JSONObject obj, String key, T defaultValue) {
		if (obj == null || !obj.has(key)) {
			return defaultValue;
		}
		T value = null;
		try {
			if (defaultValue instanceof Boolean) {
				value = (T) Boolean.valueOf(obj.getBoolean(key));
			} else if (defaultValue instanceof Integer) {
				value = (T) Integer.valueOf(obj.getInt(key));
			} else if (defaultValue instanceof String) {
				value = (T) obj.getString(key);
			} else if (defaultValue instanceof Double) {
				value = (T) Double.valueOf(obj.getDouble(key));
			} else if (defaultValue instanceof Long) {
				value = (T) Long.valueOf(obj.getLong(key));
			}
			if (value != null) {
				return value;
			} else {
				return defaultValue;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}


	/**
	 * Cuts s into ceil(length / spiltLength) pieces, with the last piece holding the remainder.
	 * For example, length 10 with spiltLength 4 gives k = 3 pieces of 4, 4 and 2 characters. Empty
	 * input or a length of zero or less gives an empty array.
	 */
	public static String[] stringSpilt(String s, int spiltLength) {
		if (TextUtils.isEmpty(s) || spiltLength <= 0) {
			return new String[0];
		}
		if (spiltLength >= s.length()) {
			return new String[]{s};
		}
		String[] result;
		int totalLength = s.length();
		int k = totalLength / spiltLength;
		if (totalLength % spiltLength > 0) {
			k++;
		}
		result = new String[k];
		int begin = 0;
		for (int i = 0; i < k; ++i) {
			if (i == k - 1) {
				result[i] = s.substring(begin, totalLength);
			} else {
				result[i] = s.substring(begin, begin + spiltLength);
			}
			begin += spiltLength;
		}
		return result;
	}

	public static long getPreHourTimeStamp(int hourOffset, long currentTimeStamp) {
		// The product is computed in int and only then widened to long. It stays exact up to 596
		// hours; larger offsets wrap around.
		long millis = hourOffset * 60 * 60 * 1000;
		return currentTimeStamp - millis;
	}

	/**
	 * Adds exactly 86,400,000 ms and ignores calendar rules. On a day with a daylight-saving
	 * change, the result differs from the next local midnight by the clock shift.
	 */
	public static long nextDay(long startTimeStamp) {
		long millis24 = 24 * 60 * 60 * 1000;
		return startTimeStamp + millis24;
	}


}
