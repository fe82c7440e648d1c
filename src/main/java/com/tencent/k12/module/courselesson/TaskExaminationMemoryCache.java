/*
 * Keeps the latest examination node written for each course and task in a static map shared across
 * the process. The exam item view writes each node it renders. get returns null on a miss, and
 * onTerminate empties the map.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TaskExaminationMemoryCache extends AppMgrBase {
    private static final String LOG_TAG = "TaskExaminationMemoryCache";
    private static Map<String, CourseLessonListDataMgr.ExaminationNode> cache = new HashMap<>();

    public static void put(int cid, long taskId, CourseLessonListDataMgr.ExaminationNode node) {
        String key = buildKey(cid, taskId);
        // A second put for the same ids replaces the earlier node.
        cache.put(key, node);
        LogUtils.i(LOG_TAG, "put, courseId = " + cid + ", taskId = " + taskId + ", node = " + node.name);
    }

    public static CourseLessonListDataMgr.ExaminationNode get(int cid, long taskId) {
        String key = buildKey(cid, taskId);
        if (cache.containsKey(key)) {
            CourseLessonListDataMgr.ExaminationNode node = cache.get(key);
            LogUtils.i(LOG_TAG, "get, courseId = " + cid + ", taskId = " + taskId + ", node = " + node.name);
            return node;
        }
        return null;
    }

    /**
     * The key joins the two ids with an underscore: course 12 and task 345 give "12_345".
     */
    private static String buildKey(int cid, long taskId) {
        return String.format("%s_%s", String.valueOf(cid), String.valueOf(taskId));
    }

    @Override
    protected void onTerminate() {
        cache.clear();
    }
}
