/*
 * Keeps a process-wide map from course and task ids to a progress value, so a row can show locally
 * recorded progress that the server has not yet reported. The singleton is created through a
 * holder class; destroy empties and drops the map and unlinks the instance, after which
 * getInstance builds a new one, while the old instance answers every call with defaults.
 */
package com.tencent.k12.module.homework;

import java.util.HashMap;

/**
 * 保存已更新过进度的作业记录
 */
public class HomeworkProgressUpdatedList
{
	private HashMap<String, Integer> progressMap = new HashMap<>();

	private HomeworkProgressUpdatedList() {}

	private static class InstanceHolder
	{
		private static HomeworkProgressUpdatedList instance = new HomeworkProgressUpdatedList();
	}

	public static synchronized HomeworkProgressUpdatedList getInstance()
	{
		if (InstanceHolder.instance == null) {
			InstanceHolder.instance = new HomeworkProgressUpdatedList();
		}
		return InstanceHolder.instance;
	}

	public void putProgress(int courseId, long taskId, int progress)
	{
		if (progressMap == null) {
			return;
		}
		// Ids are joined with an underscore, e.g. course 3 and task 12 give 3_12; a later put for
		// the same pair overwrites.
		String key = String.format("%d_%d", courseId, taskId);

		progressMap.put(key, progress);
	}

	/**
	 * @return 0 - the list was destroyed, else the stored progress number
	 */
	public int popProgressRecord(int courseId, long taskId)
	{
		if (progressMap == null) {
			return 0;
		}
		String key = String.format("%d_%d", courseId, taskId);
		// Reads without removing the entry; callers must check exsit first, because an absent key
		// has no int value.
		return progressMap.get(key);
	}

	/**
	 * @return true - means existed the record, else not
	 */
	public boolean exsit(int courseId, long taskId)
	{
		if (progressMap == null) {
			return false;
		}
		String key = String.format("%d_%d", courseId, taskId);
		return progressMap.containsKey(key);
	}

	public void destroy()
	{
		if (progressMap != null) {
			progressMap.clear();
		}
		progressMap = null;

		// After this, getInstance creates a new list.
		synchronized (HomeworkProgressUpdatedList.class) {
			if (InstanceHolder.instance == this) {
				InstanceHolder.instance = null;
			}
		}
	}
}
