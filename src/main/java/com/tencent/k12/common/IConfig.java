package com.tencent.k12.common;

/**
 * This is key-value config manager interface.
 *
 */
public interface IConfig {

	/**
	 * 获取int值。
	 *
	 * @param key          String.
	 * @param defaultValue int.
	 * @return int.
	 */
	int getIntValue(String key, int defaultValue);

	/**
	 * 获取long值。
	 *
	 * @param key          String.
	 * @param defaultValue long.
	 * @return long.
	 */
	long getLongValue(String key, long defaultValue);

	/**
	 * 获取缺省的bool值。
	 *
	 * @param key          String.
	 * @param defaultValue boolean.
	 * @return boolean.
	 */
	boolean getBooleanValue(String key, boolean defaultValue);

	/**
	 * 获取String的值。
	 *
	 * @param key          String.
	 * @param defaultValue String.
	 * @return String.
	 */
	String getStringValue(String key, String defaultValue);

	/**
	 * 检查Key是否存在。
	 *
	 * @param key String.
	 */
	boolean hasKey(String key);

	/**
	 * 设置对应的bool类型Key的value。
	 *
	 * @param key    String.
	 * @param bValue boolean.
	 */
	void setBooleanValue(String key, boolean bValue);

	/**
	 * Set IntValue.
	 *
	 * @param key    String.
	 * @param nValue int.
	 */
	void setIntValue(String key, int nValue);

	/**
	 * setLongValue.
	 *
	 * @param key    String.
	 * @param lValue long.
	 */
	void setLongValue(String key, long lValue);

	/**setStringValue..
	 *
	 * @param key   String.
	 * @param value String.
	 */
	void setStringValue(String key, String value);

	/**
	 * Remove Key.
	 *
	 * @param key  String.
	 */
	void removeKey(String key);

}
