/*
 * Bundles a created shared-memory region with its name, size, duplicated descriptor and extra
 * key/value entries, and turns them into a flat JSON description. getProtocolJson writes name,
 * offset and length into the same map that addProtocol fills, so all of these keys end up together
 * in one object.
 */
package com.tencent.k12.cocos.processbridge;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MemoryFileWrapper {
    public String fileName;
    /**
     * The offset starts at 1, not 0, and is sent as mfOffset.
     */
    public int offset = 0x01;
    public int length = 0;
    public ParcelFileDescriptor fileDescriptor;
    public MemoryFile memoryFile;
    private final String LOG_TAG = "MemoryFileWrapper";
    public HashMap<String, String> protocolParams = new HashMap<String, String>();

    public String getProtocolJson() {
        // A null or empty name returns null and leaves the map unchanged.
        if (TextUtils.isEmpty(fileName)) {
            LogUtils.d(LOG_TAG,"生成的协议信息不能没有name");
            return null;
        }
        try {
            // Because these keys are written into the shared map on every call, they overwrite
            // same-named entries from addProtocol. For example, after addProtocol("mfLength",
            // "9"), a length of 1024 still yields "1024".
            protocolParams.put("mfName", fileName);
            protocolParams.put("mfOffset", String.valueOf(offset));
            protocolParams.put("mfLength", String.valueOf(length));
            // Every value is a string, so offset and length appear quoted, for example
            // "mfOffset":"1".
            String protocol = (new JSONObject( protocolParams)).toString();
            LogUtils.d(LOG_TAG, "getProtocolJson: " + protocol);
            return protocol;
        }catch(Exception e) {
            LogUtils.e(LOG_TAG, "getProtocolJson exception, msg = " + e.getMessage());
            return null;
        }
    }

    public void addProtocol(String protocolType, String protocol) {
        protocolParams.put(protocolType, protocol);
    }

    public void releaseMemoryFile() {
        try {
            if (memoryFile != null) {
                // Exceptions from close are logged and swallowed. The fileDescriptor field is not
                // closed here.
                memoryFile.close();
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG,"releaseMemoryFile exception, " + e.getMessage());
        }
    }
}
