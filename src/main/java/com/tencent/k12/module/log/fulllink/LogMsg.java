/*
 * Holds one report entry. buildPayload writes its fields as JSON keys and merges any params
 * entries into the same object.
 */
package com.tencent.k12.module.log.fulllink;

import java.io.Serializable;
import java.util.HashMap;

public class LogMsg implements Serializable {
    public String cmd;
    public String module;
    public int returnCode;
    public String errorMsg;
    public long costTime;
    public int logLevel;
    public String additional;
    public String traceId;

    public HashMap<String, Object> params;
}
