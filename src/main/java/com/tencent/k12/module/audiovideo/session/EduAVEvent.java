package com.tencent.k12.module.audiovideo.session;

/**
 * Holds no state. Event payloads are the EduAVEvent$ classes.
 */
public class EduAVEvent {
}
