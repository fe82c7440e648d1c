/*
 * Sends one OEDReport event per WNS call under logFlag flow and module wns, with cmd, both result
 * codes, the protocol type and the tiny channel qua. init initialises OEDReport with the same app
 * id TinyReport uses.
 */
package com.tencent.k12.module.push.tinypush;

import android.text.TextUtils;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.reportsdk.OEDReport;
import com.tencent.reportsdk.field.Field;

public class WnsReport {
    private static final int appId = 1000470;

    public static void init() {
        OEDReport.init(AppRunTime.getInstance().getApplication(), appId, 1);
    }

    public static void report(String cmd, int retCode, int resultCode) {
        Field.RequireField requireField = new Field.RequireField();
        requireField.module = "wns";
        requireField.logFlag = "flow";
        // A null or empty account id is sent as 0 here, whereas TinyReport uses 12345678.
        requireField.uin = TextUtils.isEmpty(KernelUtil.getAccountId()) ? "0" : KernelUtil.getAccountId();

        Field.Builder builder = new Field.Builder(requireField);
        builder.put("cmd", cmd);
        builder.put("ret_code", retCode);
        builder.put("result_code", resultCode);
        builder.put("protocol_type", "wns");
        builder.put("qua", TinyChannelMgr.getInstance().getQua());
        OEDReport.report(builder.build());
    }
}
