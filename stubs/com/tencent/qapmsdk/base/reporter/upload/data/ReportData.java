package com.tencent.qapmsdk.base.reporter.upload.data;

import com.tencent.qapmsdk.base.meta.EncryptPack;

import org.json.JSONObject;

/**
 * Stand-in for QAPM's report: what is reported (plugin, JSON params) and how.
 */
public class ReportData {
    final int type;
    final String plugin;
    final JSONObject params;
    final String userId;
    private boolean retry = true;
    private boolean encrypt;
    private EncryptPack encryptPack;

    public ReportData(int type, String plugin, boolean isRealTime, long eventTime, long uploadTime, JSONObject params,
                      boolean isSucceed, boolean encrypt, String userId) {
        this.type = type;
        this.plugin = plugin;
        this.params = params;
        this.encrypt = encrypt;
        this.userId = userId;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isEncrypted() {
        return encrypt;
    }

    public void setEncryptPack(EncryptPack pack) {
        this.encryptPack = pack;
    }
}
