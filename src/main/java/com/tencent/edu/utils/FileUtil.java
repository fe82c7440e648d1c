/*
 * Static file helpers for Android: a writability probe, recursive size, reading text or bytes from
 * files, assets and streams, and copying assets or files. loadFile picks between the asset and
 * filesystem readers by path prefix, and both of those read through readStream2Byte. The text
 * readers share readLines. The file and asset readers report failure by returning null,
 * isPathWritable and copyAssets return false, and the stream helpers and copyFile throw
 * IOException.
 */
package com.tencent.edu.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtil {

	private static final String TAG = "edu_FileUtil";

	/**
	 * 检测是否可以写
	 */
	public static boolean isPathWritable(String path) {
		try {
			// The probe is a directory made by mkdirs, and its random suffix makes a name
			// collision unlikely. exists() after mkdirs shows whether creation worked, and the
			// probe is deleted again either way.
			File file = new File(path, "edutestwrite.temp" + Math.random());
			file.mkdirs();
			boolean ret = file.exists();
			file.delete();
			if (!ret) {
				EduLog.e(TAG, "path can not write:" + file.getAbsolutePath());
			}
			return ret;
		} catch (Exception e) {
			EduLog.e(TAG, "path can not write:" + path + " error:" + e.getMessage());
			return false;
		}
	}

	/**
	 * 获取文件大小
	 */
	public static long getFileSize(File file) {
		long size = 0;
		if (file.isDirectory()) {
			// listFiles returns null for unreadable directories, which then add 0. A missing path
			// also adds 0 through length().
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (File f : files) {
					size += getFileSize(f);
				}
			}
		} else {
			size += file.length();
		}
		return size;
	}

	/**
	 * 获取文件内容
	 */
	public static String getFileContent(File path) {
		try {
			// A file that can't be opened yields null; readLines itself closes the stream.
			return readLines(new FileInputStream(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取Assets文件的内容
	 */
	public static String getAssetFileContent(Context context, String path) {
		AssetManager assetManager = context.getAssets();
		try {
			return readLines(assetManager.open(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 按行读取，每行以\r\n结尾
	 */
	private static String readLines(InputStream in) {
		StringBuilder out = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			// Every line gets \r\n appended, so "a\nb" and "a\r\nb" both become "a\r\nb\r\n". Text
			// is decoded with the default charset, and a read error returns what was read so far.
			for (String line; (line = reader.readLine()) != null; ) {
				out.append(line).append("\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(reader);
		}
		return out.toString();
	}

	public static byte[] inputStream2Byte(InputStream in) throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		int rc = 0;
		while ((rc = in.read(buff)) != -1)
			swapStream.write(buff, 0, rc);
		byte[] result = swapStream.toByteArray();
		swapStream.close();
		return result;
	}

	public static String inputStream2String(InputStream in) throws IOException {
		// 先读完全部字节再解码，避免多字节字符被缓冲区边界截断
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		int rc = 0;
		while ((rc = in.read(buff)) != -1)
			bytes.write(buff, 0, rc);
		// Decoded with the platform default charset; the stream is left open for the caller.
		return new String(bytes.toByteArray());
	}

	/**
	 * 递归方式copy Assets path/asset 下的文件 到targetpath
	 */
	public static boolean copyAssets(Context context, String path, String asset, String targetpath) {
		try {
			String dir = asset;
			String[] filepathlist;
			filepathlist = context.getAssets().list(path + "/" + asset);
			// A non-empty listing means a directory, so its target folder is created and each
			// child is copied by recursion. For example, asset js with child a.js under path www
			// goes to targetpath/js/a.js.
			if (filepathlist.length > 0) {
				String newpath = targetpath + "/" + asset;
				File filepath = new File(newpath);
				filepath.mkdirs();
				for (int i = 0; i < filepathlist.length; i++) {
					dir = asset + "/" + filepathlist[i];
					copyAssets(context, path, dir, targetpath);
				}
			} else { //如果是一个文件
				// In this branch dir still equals asset, so source path/asset maps to
				// targetpath/asset.
				InputStream is = context.getAssets().open(path + "/" + dir);

				BufferedInputStream bis = new BufferedInputStream(is);

				OutputStream fos = new FileOutputStream(targetpath + "/" + asset);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				byte[] buf = new byte[1024 * 5];
				int len = 0;
				try {
					while ((len = bis.read(buf)) != -1) {
						bos.write(buf, 0, len);
					}
					bos.flush();
				} catch (IOException e) {
					throw e;
				} finally {
					bis.close();
					bos.close();
					fos.close();
					is.close();
				}
			}
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static void copyFile(String source, String target) throws IOException {
		InputStream is = new FileInputStream(source);

		BufferedInputStream bis = new BufferedInputStream(is);

		// FileOutputStream truncates an existing target. Failures reach the caller after the
		// finally block has closed the streams.
		OutputStream fos = new FileOutputStream(target);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		byte[] buf = new byte[1024 * 5];
		int len = 0;
		try {
			while ((len = bis.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			bos.flush();
		} catch (IOException e) {
			throw e;
		} finally {
			bis.close();
			bos.close();
			fos.close();
			is.close();
		}
	}

	/**
	 * 读取InputStream
	 */
	public static byte[] readStream2Byte(InputStream in) throws IOException {
		// Null input yields null instead of throwing. The stream is not closed here, so callers
		// close it.
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		int rc = 0;
		while ((rc = in.read(buff)) != -1)
			swapStream.write(buff, 0, rc);
		byte[] in_b = swapStream.toByteArray();
		swapStream.close();
		return in_b;
	}

	public static byte[] loadFile(Context context, String path) {
		if (!TextUtils.isEmpty(path)) {
			// "/android_asset/js/main.js" loads asset js/main.js. Any other non-empty path is read
			// from the filesystem, and a null or empty path gives null.
			if (path.startsWith("/android_asset/")) {
				return loadAssetFile(context, path.substring("/android_asset/".length()));
			} else {
				return loadExternalFile(path);
			}
		}

		return null;
	}

	/**
	 * 读取本地文件
	 */
	public static byte[] loadExternalFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}

		File file = new File(filePath);
		// Missing files and read errors both give null.
		if (!file.exists()) {
			return null;
		}
		InputStream is = null;
		byte[] bytes = null;
		try {
			is = new FileInputStream(file);
			bytes = readStream2Byte(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(is);
		}
		return bytes;
	}

	/**
	 * 读取assets文件
	 */
	public static byte[] loadAssetFile(Context context, String assetPath) {
		// A null context or empty path gives null, as does an asset that fails to open.
		if (context == null || TextUtils.isEmpty(assetPath)) {
			return null;
		}
		InputStream is = null;
		byte[] bytes = null;
		try {
			is = context.getAssets().open(assetPath);
			bytes = readStream2Byte(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(is);
		}
		return bytes;
	}
}
