package com.tencent.k12.module.audiovideo.session;

/**
 * Result payload of a record-permission check, holding only the granted flag.
 */
public class EduAVEvent$RecordPermissionCheckResult {
    public EduAVEvent$RecordPermissionCheckResult(boolean granted){
        this.granted = granted;
    }
    public boolean granted;
}
