package com.tencent.edulivesdk.adapt;

/**
 * The room parameters a session passes to the live SDK.
 */
public class ILiveOption extends ILiveConfig<ILiveOption> {
}
