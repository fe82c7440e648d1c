/*
 * Caches response strings in app-private files, one file per URL, named by the hex of the URL's
 * hashCode plus ".cache". put writes a string only if it is longer than 15 characters, and get
 * reads the whole file back. Both are synchronized on the class, so a read and a write never
 * interleave.
 */
package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DataCache 
{
	private static final String TAG = "DataCache";
    
	/*缓存文件后续名*/
	private static final String SUFFIX = "cache";
	
	/** 缓存文件最小长度 */
	public static final int CACHE_MIN_SIZE = 15;

	/** 整数幂，指数为负时返回0 */
	public static int intPow(int iValue, int iExp){
		// Multiplies iValue into the result iExp times, e.g. intPow(2, 3) = 8; a zero exponent
		// gives 1 and int overflow wraps silently.
		if(iExp < 0)
			return 0;
		int ret = 1;
		while(iExp > 0){
			ret *= iValue;
			--iExp;
		}
		return ret;
	}
	
	public static synchronized String get(Context context, String url)
	{
		// URLs with equal hashCode map to the same file and so share one entry.
		byte[] data = readFile(context, Integer.toHexString(url.hashCode()) + "." + SUFFIX);
		if (data == null){
			return null;
		}
		else {
			// Decoded with the platform default charset, the same one put uses through
			// data.getBytes().
			return new String(data);		
		}
	}

	public static synchronized void put(Context context, String url, String data)
	{
		// Null strings, or strings of 15 characters or fewer, are silently skipped.
		if(!isValidString(data))
			return;
		writeFile(context, Integer.toHexString(url.hashCode()) + "." + SUFFIX, data.getBytes());
	}
	
	private static void writeFile(Context context, String filename, byte [] data)
	{
		try{	
		
		    // MODE_PRIVATE replaces any existing file for this URL.
		    FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
		    fos.write(data);
		    fos.close();
			
		}catch (Exception e) {
			
	        Utils.e(TAG, e);
		}
	}

	private static byte[] readFile(Context context, String filename)
	{
		byte[] data = null;
		
		try{
	
			FileInputStream fis = context.openFileInput(filename);
			// 取得抽象的可用字节数
			int abNum = fis.available();
			// An empty file yields null, the same result as a missing file.
			if (abNum <= 0){
				return data;
			}
		    data = new byte[abNum];			
			fis.read(data);
			fis.close();
			
		}catch (Exception e) {

	        Utils.e(TAG, e);
		}		
		return data;
	}
	
	public static boolean isValidString(String sData)
	{
		// The length must be strictly greater than 15, so a 15-character string is rejected.
		if(sData != null && sData.length() > CACHE_MIN_SIZE)
			return true;
		else
			return false;
	}
	
}
