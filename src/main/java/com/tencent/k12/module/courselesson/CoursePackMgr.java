/*
 * Keeps one process-wide instance. It registers a Flutter method listener for
 * coursepack/get_package_info and, when a course-pack link is opened, stores that link's query
 * parameters in queryParams before starting the coursepack Flutter page.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.k12.flutter.K12FlutterActivity;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;
import java.util.Set;

public class CoursePackMgr {
    private static CoursePackMgr instance = null;

    private CoursePackMgr() {
    }

    /**
     * Created lazily on the first call.
     */
    public static CoursePackMgr getInstance() {
        if (instance == null) {
            instance = new CoursePackMgr();
        }
        return instance;
    }

    HashMap<String, String> queryParams = null;

    public void registerCoursePackListener(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        MJFlutter.getInstance().registerCommonMethodListener(tag, "coursepack/get_package_info", new PackInfoMethodListener(CoursePackMgr.this));
    }

    public void openCoursePackPage(Uri uri, Context context) {
        if (null == uri) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        Set<String> keySet = uri.getQueryParameterNames();
        // Keys are lowercased and empty keys skipped. getQueryParameter returns the first value
        // for a key, and when two keys differ only in case, whichever is put last wins.
        for (String key : keySet) {
            if (key.isEmpty()) {
                continue;
            }
            params.put(key.toLowerCase(), uri.getQueryParameter(key));
        }
        queryParams = params;

        K12FlutterActivity.startFlutterActivity(context, "coursepack");
    }
}
