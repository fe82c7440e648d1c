package com.tencent.k12.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 这是SharedPreferences的基本实现类。
 * 具体的SharedPreferences的存储文件名称，需要实现getPrefsSuffix方法来给定后缀串来区别某一个SharedPreferences。以便于处理不同的用户登录等场景。
 * 存储文件名为："com.tencent.k12" + getPrefsSuffix返回的字符串。
 * 请注意如果实现了getPrefsSuffix方法，必须保证每一个用户都有唯一的后缀串，比如uin。
 *
 */
public abstract class AbsSharedPreferences implements IConfig {

	/**
	 * Assigned once in the constructor; every read and write goes through this one preferences
	 * file.
	 */
	private SharedPreferences prefs = null;

	/**
	 * A SharedPreferences implement.
	 *
	 * @param xContext XContext.
	 */
	public AbsSharedPreferences(Context xContext) {
		// getPrefsSuffix runs inside the super constructor, before subclass fields are
		// initialized, so implementations must not rely on their own instance fields. Mode 0 is
		// MODE_PRIVATE. Example: suffix "123_preferences" gives file
		// "com.tencent.k12123_preferences".
		prefs = xContext.getSharedPreferences("com.tencent.k12" + getPrefsSuffix(), 0);
	}

	/**
	 * customer should implement this method.
	 *
	 * @return String
	 */
	protected abstract String getPrefsSuffix();

	/**
	 * 获取缺省int值。
	 *
	 * @param key          String.
	 * @param defaultValue int.
	 * @return int.
	 */
	@Override
	public int getIntValue(String key, int defaultValue) {
		// Returns defaultValue when the key is absent; SharedPreferences throws ClassCastException
		// if the key holds another type.
		return getPrefs().getInt(key, defaultValue);
	}

	/**
	 * 获取缺省的long值。
	 *
	 * @param key          String.
	 * @param defaultValue long.
	 * @return long.
	 */
	@Override
	public long getLongValue(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}

	/**
	 * 获取缺省的bool值。
	 *
	 * @param key          String.
	 * @param defaultValue boolean.
	 * @return boolean.
	 */
	@Override
	public boolean getBooleanValue(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}

	/**
	 * 获取缺省的String值。
	 *
	 * @param key          String.
	 * @param defaultValue String.
	 * @return String.
	 */
	@Override
	public String getStringValue(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	/**
	 * 检查某个key是否存在。尚未实现，总是返回false。
	 *
	 * @param key String.
	 */
	@Override
	public boolean hasKey(String key) {
		return false;
	}

	/**
	 * 设置对应boolean类型的value。
	 *
	 * @param key    String.
	 * @param bValue boolean.
	 */
	@Override
	public void setBooleanValue(String key, boolean bValue) {
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.putBoolean(key, bValue);
		// apply() updates memory at once and writes to disk asynchronously, so a following get
		// sees the value but a crash right after may lose it.
		edit.apply();
	}

	/**
	 * 设置对应int类型的value。
	 *
	 * @param key    String.
	 * @param nValue int.
	 */
	@Override
	public void setIntValue(String key, int nValue) {
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.putInt(key, nValue);
		edit.apply();
	}

	/**
	 * 设置对应long类型的value。
	 *
	 * @param key String.
	 * @param lValue long.
	 */
	@Override
	public void setLongValue(String key, long lValue) {
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.putLong(key, lValue);
		edit.apply();
	}

	/**
	 * 设置对应String类型的value。
	 *
	 * @param key String.
	 * @param value String.
	 */
	@Override
	public void setStringValue(String key, String value) {
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.putString(key, value);
		edit.apply();
	}

	/**
	 * 移除对应的Key的value内容。
	 *
	 * @param key String.
	 */
	@Override
	public void removeKey(String key) {
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.remove(key);
		edit.apply();
	}

	/**
	 * 获取SharedPreferences对象。
	 *
	 * @return SharedPreferences.
	 */
	private SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * Removes every key in this suffix's file only; files for other suffixes are untouched.
	 */
	public void clear() {
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.clear();
		edit.apply();
	}

}
