/*
 * Decides which stream protocol a user gets in a class from remote CSC config
 * "qwebrtc/qwebrtc_data", a JSON array of rules. Rules are checked in order. A rule applies when
 * the class id matches its cid set (an empty cid matches every class) and the account id matches
 * either its uin set or its uintail set, which is tested against the last decimal digit. The first
 * rule that applies gives its type as the protocol, and INVALID_PROTO is returned when no config
 * or no rule applies. Sets are strings of numbers and closed ranges parsed by isNumInRangeFromPos.
 */
package com.tencent.k12.module.audiovideo.flowcontrol;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QWebRtcCscMgr extends AppMgrBase {

    private final static String TAG = "QWebRtcCscMgr";
    public static final int INVALID_PROTO = -1; //非法协议

    public static QWebRtcCscMgr getInstance() {
        return getAppCore().getAppMgr(QWebRtcCscMgr.class);
    }


    /**
     * Rebuilt from config on every call, with no caching. Returns null for empty config or invalid
     * JSON, and skips entries that are not objects.
     */
    private List<CscRule> parseRules() {

        List<CscRule> rules = new ArrayList<>();
        String cscQWebRtcConfig = CSCMgr.getInstance().queryString("qwebrtc", "qwebrtc_data");
        if (TextUtils.isEmpty(cscQWebRtcConfig)) {
           return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(cscQWebRtcConfig);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    CscRule cscRule = new CscRule();
                    // Missing fields default to 0 for numbers and an empty string for strings. An
                    // empty uin and an empty uintail both never match, so such a rule can never
                    // apply.
                    cscRule.type = jsonObject.optInt("type");
                    cscRule.cid = jsonObject.optString("cid");
                    cscRule.uin = jsonObject.optString("uin");
                    cscRule.uinTail = jsonObject.optString("uintail");
                    cscRule.percent = jsonObject.optInt("percent");
                    rules.add(cscRule);
                }
            }
        } catch (JSONException e) {
            EduLog.e(TAG,"JSONException", e);
            return null;
        }
        return rules;
    }

    /**
     * Returns the parsed rules unchanged. An empty or null result is only logged.
     */
    private List<CscRule> loadRules() {
        List<CscRule> cscRules = parseRules();
        if (cscRules == null || cscRules.isEmpty()) {
            LogUtils.d(TAG, "QWebRtc info is null");
            return cscRules;
        }
        return cscRules;
    }

    public int getStreamProto(int classId) {
        String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        // An account id that cannot be parsed becomes 0, whose tail digit is also 0.
        long currentAccId = parseLongOrDefault(accountId,0);

        List<CscRule> cscRules = loadRules();
        if (cscRules == null || cscRules.size() == 0){
            LogUtils.d(TAG, "getStreamProto：QWebRtc info is null");
            return INVALID_PROTO;
        }

        for (CscRule cscRule : cscRules) {
            // 匹配课程ID
            boolean isCidContain = false;

            if (!TextUtils.isEmpty(cscRule.cid)) {
                isCidContain =  isNumInRange(classId, cscRule.cid);
            } else {
                isCidContain = true;
            }
            if (!isCidContain) {
                continue;
            }

            // 匹配account
            boolean isInUinList =  isNumInRange(currentAccId, cscRule.uin);
            boolean isInUinTailList = false;
            // Tail digit example: account 123457 gives 7, which matches a uintail of "[5,8]".
            isInUinTailList = isNumInRange((currentAccId % 10), cscRule.uinTail);

            // uid 和 尾号均未匹配上
            if (!isInUinList && !isInUinTailList){
                continue;
            }

            // First match wins, so rule order in the config sets priority.
            return cscRule.type;
        }
        return INVALID_PROTO;
    }


    private boolean isNumInRange(long value, String collection) {
        return isNumInRangeFromPos(value, collection, 0);
    }

    /*
    数字splite收集以裸","隔开，区间以[]，支持多区间。如：account=1,[3, 5], [7,9], 6, 12。
    */
    public static boolean isNumInRangeFromPos(long num, String collection, int startPos) {
        // Walks the string left to right, one token per recursion. For example, with num 6 in
        // "1,[3, 5], 6", "1" fails, the range 3..5 fails, and recursion resumes at rightIndex+2,
        // which skips "]," and leaves "6", a match. Unparsable tokens become -1 and so match only
        // -1.
        try {
            if (TextUtils.isEmpty(collection)) return false;
            if (collection.length() <= startPos) return false;

            String start = collection.substring(startPos).trim();
            int commaIndex = start.indexOf(",");
            // The last token, with no comma left, is compared as a single number. A lone "[3,5]"
            // still has a comma, so it goes down the range branch.
            if (commaIndex < 0) {
                long rangesvalue = parseLongOrDefault(start, -1);
                return num == rangesvalue;
            } else {
                // 区间, 两端闭
                if (start.startsWith("[")) {
                    // Range bounds are inclusive. The left bound runs up to the first comma, so
                    // only ranges written as two numbers are read correctly.
                    int rightIndex = -1;
                    rightIndex = start.indexOf("]");
                    if (rightIndex<0) return false;
                    String leftString = start.substring(1, commaIndex).trim();
                    String rightString = start.substring(commaIndex + 1, rightIndex).trim();
                    long leftValue = parseLongOrDefault(leftString, -1);
                    long rightValue = parseLongOrDefault(rightString, -1);
                    boolean isContained = num >= leftValue && num <= rightValue;
                    if (isContained) {
                        return true;
                    }
                    // Assumes a comma right after "]". When the range is the last item, the new
                    // start is at or past the end and the length check returns false.
                    return isNumInRangeFromPos(num, start, rightIndex + 2);
                } else if (start.startsWith(",")) {
                    // Skips a leading comma left over from an earlier step.
                    return isNumInRangeFromPos(num, start, 1);
                } else {
                    // Plain number before a comma. It is compared, and then the search continues
                    // after that comma.
                    String cscDataString = start.substring(0,commaIndex);
                    long cscData = parseLongOrDefault(cscDataString, -1);

                    if (num == cscData) {
                        return true;
                    }
                    return isNumInRangeFromPos(num, start, commaIndex + 1);
                }

            }
        } catch (Exception e) {
            EduLog.e(TAG, "isNumInRangeFromPos exception", e);
            return false;
        }
    }

    /**
     * Any NumberFormatException, including from a null string, yields the given default.
     */
    private static long parseLongOrDefault(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException ex) {
            return defaultValue; //需要自己的默认值
        }
    }

    /**
     * nextInt(101) yields 0 to 100 inclusive, so percent 30 passes for 31 of 101 draws, 100 always
     * passes, and 0 never does.
     */
    private boolean isPercentMatch(long percentRange) {
        if (percentRange == 0) {
            return false;
        }
        Random random = new Random();
        int randomInt = random.nextInt(101);
        if (percentRange >= randomInt){
            EduLog.d(TAG,"isPercentMatch:True, percentRange:%s, randomInt:%s",percentRange,randomInt);
            return true;
        }
        EduLog.d(TAG,"isPercentMatch:false, percentRange:%s, randomInt:%s",percentRange,randomInt);
        return false;
    }

    @Override
    protected void onTerminate() {

    }

    static class CscRule {
        int percent;
        int type;
        String cid;
        String uin;
        String uinTail;
    }

}
