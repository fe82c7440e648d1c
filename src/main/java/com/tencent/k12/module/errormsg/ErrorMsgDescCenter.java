/*
 * Maps numeric error codes to description strings read from the CSC config entry "error_msg_desc"
 * under "errormsgdesc". getDesc loads the map on first use, and again while it is null or empty,
 * then looks up the code. loadDescriptions parses the text as a JSON array, and parseEntry maps
 * every code of one entry to that entry's message.
 */
package com.tencent.k12.module.errormsg;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.csc.CSCMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误信息描述对照中心
 *
 */
public class ErrorMsgDescCenter extends AppMgrBase {

    private static final String TAG = "ErrorMsgDescCenter";

    public static final String CODE_01 = "01";
    public static final String CODE_02 = "02";
    public static final String CODE_04 = "04";
    public static final String CODE_05 = "05";
    public static final String CODE_06 = "06";
    public static final String CODE_07 = "07";

    private SparseArray<String> descriptions;

    /**
     * Obtains the manager from the app core by class instead of constructing it.
     */
    public static ErrorMsgDescCenter getInstance() {
        return getAppCore().getAppMgr(ErrorMsgDescCenter.class);
    }

    /**
     * 获取描述信息
     *
     * @param code 错误码
     * @return 错误描述，null 表示没有对应的描述信息
     */
    public String getDesc(int code) {
        // An empty map triggers a reload, so a missing or empty config, or one that fails on its
        // first entry, makes each call query CSC again.
        if (null == descriptions || descriptions.size() == 0) {
            loadDescriptions();
        }
        if (null == descriptions) {
            return null;
        }
        // Codes with no entry give null.
        return descriptions.get(code);
    }

    private void loadDescriptions() {
        // The map is replaced before the query, so an empty or failed load still leaves a
        // non-null, empty map.
        descriptions = new SparseArray<String>();
        long costStart = System.currentTimeMillis();
        String content = CSCMgr.getInstance().queryString("errormsgdesc", "error_msg_desc");
        EduLog.e(TAG, "ErrorMsgDescCenter.load csc time:" + (System.currentTimeMillis() - costStart));

        if (TextUtils.isEmpty(content)) {
            EduLog.i(TAG, "csc json null");
            return;
        }

        EduLog.i(TAG, "error_msg_desc:" + content);
        try {
            JSONArray jsonArray = new JSONArray(content);
            int size = jsonArray.length();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                parseEntry(jsonObject);
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop, and codes from earlier entries stay mapped.
            e.printStackTrace();
        }
    }

    @Override
    protected void onTerminate() {
    }


    /**
     * For {"code":[1001,1002],"msg":"Timeout"} both 1001 and 1002 map to "Timeout", and a code
     * repeated in a later entry takes the later message. org.json's getJSONArray and getString
     * throw on a missing key, which ends the whole load.
     */
    private void parseEntry(JSONObject jsonObject) throws JSONException {
        JSONArray codes = jsonObject.getJSONArray("code");
        String msg = jsonObject.getString("msg");
        if (codes == null || codes.length() == 0) {
            return;
        }
        for (int i = 0; i < codes.length(); i++) {
            descriptions.put(codes.getInt(i), msg);
        }
    }
}
