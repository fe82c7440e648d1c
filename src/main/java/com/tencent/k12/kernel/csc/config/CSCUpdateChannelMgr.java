/*
 * Reads the cscwnslist config's idlist value, a JSON array, into a list of strings. getWnsList
 * calls init each time, so every read queries CSC again and rebuilds the list.
 */
package com.tencent.k12.kernel.csc.config;

import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CSCUpdateChannelMgr extends AppMgrBase {
    private static final String TAG = "CSCUpdateChannelMgr";

    /**
     * Null until a non-empty idlist value is parsed. An empty value returns early and leaves the
     * previous list in place, so getWnsList can return null or an older list.
     */
    private List<String> wnsList;

    public CSCUpdateChannelMgr() {
    }

    public static CSCUpdateChannelMgr getInstance() {
        return AppMgrBase.getAppCore().getAppMgr(CSCUpdateChannelMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public void init() {
        String wnsStr = CSCMgr.getInstance().queryString(CSC.CSCWnsList.CONFIG_NAME, CSC.CSCWnsList.ID_LIST_KEY);
        LogUtils.i(TAG, "idlist is " + wnsStr);
        if (TextUtils.isEmpty(wnsStr)) {
            return;
        }
        try {
            JSONArray uinTailsArray = new JSONArray(wnsStr);
            // A fresh list replaces the old one before the loop. For ["a","b"] it becomes [a, b].
            wnsList = new ArrayList<>(uinTailsArray.length());
            for (int i = 0; i < uinTailsArray.length(); i++) {
                wnsList.add(uinTailsArray.getString(i));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "csc update channel mgr init failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public List<String> getWnsList() {
        // Re-runs the query and parse on every call rather than caching.
        init();
        return wnsList;
    }
}
