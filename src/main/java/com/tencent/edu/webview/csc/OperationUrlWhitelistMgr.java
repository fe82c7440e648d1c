package com.tencent.edu.webview.csc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.EduWebView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Domains that operation links may open, from the CSC config "operation_url_whitelist" (a json
 * array of domain patterns such as "*.tutor.example").
 */
public class OperationUrlWhitelistMgr {
    private static final String TAG = "OperationUrlWhitelistMgr";
    static final String CSC_NAME = "operation_url_whitelist";

    private static final OperationUrlWhitelistMgr instance = new OperationUrlWhitelistMgr();

    private volatile List<String> matchUrls;
    private boolean loaded;

    public static OperationUrlWhitelistMgr getInstance() {
        return instance;
    }

    /**
     * Reloads the list from the config.
     */
    public synchronized void onRefresh() {
        loaded = true;
        ICscQuery csc = EduWebView.getCsc();
        String value = csc == null ? null : csc.queryString(CSC_NAME, null);
        if (value == null || value.length() == 0) {
            matchUrls = null;
            return;
        }
        try {
            JSONArray array = new JSONArray(value);
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
            matchUrls = urls;
        } catch (Exception e) {
            EduLog.e(TAG, "bad whitelist config:" + value);
            matchUrls = null;
        }
    }

    /**
     * null when no valid list is configured, in which case callers don't restrict.
     */
    public List<String> getMatchUrls() {
        synchronized (this) {
            if (!loaded) {
                onRefresh();
            }
        }
        return matchUrls;
    }
}
