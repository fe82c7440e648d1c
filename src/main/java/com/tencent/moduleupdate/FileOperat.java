/*
 * Deletes module files and directories and reports the outcome as integer codes, where 0 means
 * deleted or nothing to delete. delFilesByPath scans a storage directory for entries that start
 * with a module name and skips the entry for the current version. It removes the entries older
 * than keepTime through deleteDirectory. deleteDirectory empties a tree by calling deleteFile for
 * files and itself for subdirectories before it removes the directory itself.
 */
package com.tencent.moduleupdate;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileOperat {

	private final static String fileOperatSourceName = "FileOperat.java";

	/**
	 * 删除目录及目录下的文件
	 *
	 * @param dir
	 *            要删除的目录的文件路径
	 * @return 删除成功或目录不存在返回0，否则返回错误码
	 */
	public static int deleteDirectory(String dir) {
		int ret = 0;
		// Null, empty or whitespace-only paths are rejected with 272 before any File object is
		// built.
		if (TextUtils.isEmpty(dir) || dir.trim().length() == 0)
		{
			ret = 272;//输入参数为空
			return ret;
		}
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator))
			dir = dir + File.separator;
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory())
		{
			return 0;//不存在就考虑已删除
		}
		// 删除文件夹下的所有文件(包括子目录)，只保留最后一项的结果
		File[] files = dirFile.listFiles();
		// Children are removed before their parent, so a nested tree is emptied from the bottom
		// up.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				ret = deleteFile(files[i].getAbsolutePath());
			}
			// 删除子目录
			else {
				ret = deleteDirectory(files[i].getAbsolutePath());
			}
		}
		// The directory itself is deleted only when the last child reported 0; if File.delete
		// returns false, the result becomes 272.
		if (ret == 0)
		{
			// 删除当前目录
			if (dirFile.delete()) {
				ret = 0;
			} else {
				ret = 272;//删除失败
			}
		}


		return ret;
	}

	/**
	 * 删除单个文件
	 *
	 * @param filePath
	 *            被删除文件的文件名
	 * @return 成功返回0，删除时出现异常返回271
	 */
	public static int deleteFile(String filePath) {
		File file = new File(filePath);
		// A path that does not exist, or that names a directory, is left alone and still yields 0.
		if (file.isFile() && file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
				return 271;//删除文件失败
			}
		}
		return 0;
	}


	/**
	 * filePath is joined directly to each entry name, so it must end with a separator; keepTime is
	 * in milliseconds, and the return value is the result of the last deletion attempted, or 0 if
	 * none ran.
	 */
	public static int delFilesByPath(String filePath, String moduleName, String version, long keepTime)
	{
		File file = new File(filePath);

		int ret = 0;
		File[] fileList = file.listFiles();
		if (fileList == null)
		{
			return ret;
		}
		for (int i = 0; i < fileList.length; i++)
		{
			// Only a prefix is checked: with moduleName "abc" and version "2", "abc_2" is kept,
			// but "abc_1" and "abcd_1" both match.
			if (fileList[i].getName().startsWith(moduleName) && !fileList[i].getName().equals(moduleName+"_"+version))
			{
				long curTimeMillis = System.currentTimeMillis();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
				String cur = formatter.format(new Date(curTimeMillis));
				String ffd = formatter.format(new Date(fileList[i].lastModified()));
				LogUtil.log(fileOperatSourceName, 0, 40, "ModuleUpdate", "旧版本模块名：" + fileList[i].getName() + "当前时间：" + cur + "，上次修改时间：" + ffd + ", 已存在时间:"+ (curTimeMillis-fileList[i].lastModified())/1000 + "秒");
				// Age is now minus lastModified; with a keepTime of 86400000, an entry last
				// modified 25 hours ago is deleted and one modified 23 hours ago stays.
				if ( (curTimeMillis - fileList[i].lastModified()) > keepTime)//文件超过有效期后删除
				{
					LogUtil.log(fileOperatSourceName, 0, 40, "ModuleUpdate", "delFilesByPath():将被删除的文件名:" + fileList[i].getName());
					ret = deleteDirectory(filePath+fileList[i].getName());
					if (ret == 0)
					{
						LogUtil.log(fileOperatSourceName, 0, 40, "ModuleUpdate", "delFilesByPath():模块文件夹 " + fileList[i].getName() + " 删除成功");
					}
					else
					{
						LogUtil.log(fileOperatSourceName, 0, 40, "ModuleUpdate", "delFilesByPath():模块文件夹 " + fileList[i].getName() + " 删除失败");
					}
				}
			}
		}
		return ret;
	}
}
