/*
 * Answers whether a course id is in a blacklist read from the legacycids config's cids JSON array.
 * The list is loaded lazily on each check until a non-empty list has been parsed. After that it
 * stays fixed and CSC is no longer queried.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LegacyCidsMgr extends AppMgrBase {
    private static final String TAG = "LegacyCidsMgr";

    private List<Integer> txcBlacklistCourseIds;

    public static LegacyCidsMgr getInstance() {
        return getAppCore().getAppMgr(LegacyCidsMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    private void loadCourseIds() {
        // A null or empty list triggers a reload, so a missing or empty config is queried again on
        // every check.
        if (txcBlacklistCourseIds == null || txcBlacklistCourseIds.size() == 0) {
            String legacyCidsStr = CSCMgr.getInstance().queryString(CSC.LegacyCids.CONFIG_NAME, CSC.LegacyCids.CIDS_KEY);
            // Only null returns here. An empty string reaches the JSONArray constructor, whose
            // JSONException is logged below.
            if (legacyCidsStr == null) {
                return;
            }
            try {
                JSONArray array = new JSONArray(legacyCidsStr);
                if (array.length() == 0) {
                    return;
                }
                List<Integer> courseIds = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); ++i) {
                    // optInt turns non-numeric entries into 0, e.g. [101,"x"] gives [101, 0].
                    courseIds.add(array.optInt(i));
                }
                // Assigned only after the loop completes, so a parse failure leaves the field as
                // it was.
                txcBlacklistCourseIds = new ArrayList<>(array.length());
                txcBlacklistCourseIds.addAll(courseIds);
            } catch (JSONException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }

    public boolean isCourseIdInTxcBlacklist(int courseId) {
        loadCourseIds();
        if (txcBlacklistCourseIds == null || txcBlacklistCourseIds.size() == 0) {
            return false;
        } else {
            return txcBlacklistCourseIds.contains(courseId);
        }
    }
}
