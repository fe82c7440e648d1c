package com.tencent.k12.module.audiovideo.session;

/**
 * Has no methods and serves only as an identity key for bulk removal.
 */
public interface EduAVEventMgr$ListenerHost {
}
