/*
 * Reads the quick-reply option lists from the CSC config, one key per list, and turns each stored
 * JSON array into a list of strings.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课堂快捷回复的选项, 来自 CSC 配置 fastreply, 每个 key 的值是字符串的 JSON 数组.
 */
public class FastReplyMgr extends AppMgrBase {
    private static final String TAG = "FastReplyMgr";

    /**
     * One shared instance, kept by the app core's manager registry.
     */
    public static FastReplyMgr getInstance() {
        return getAppCore().getAppMgr(FastReplyMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public List<String> getShortChoiceList() {
        return queryList(CSC.FastReply.SHORT_CHOICE_KEY);
    }

    public List<String> getShortNumList() {
        return queryList(CSC.FastReply.SHORT_NUM_KEY);
    }

    public List<String> getShortStringList() {
        return queryList(CSC.FastReply.SHORT_STRING_KEY);
    }

    /**
     * Never null: a missing or broken config gives an empty list.
     */
    private List<String> queryList(String key) {
        List<String> list = new ArrayList<>();
        String value = CSCMgr.getInstance().queryString(CSC.FastReply.CONFIG_NAME, key);
        if (value == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(value);
            // Each element becomes its string form: a value of ["A","B"] gives a list of A and B.
            for (int i = 0; i < array.length(); ++i) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return list;
    }
}
