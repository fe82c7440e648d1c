package com.tencent.k12.module.audiovideo.session;

/**
 * Carries no data, so the event type alone signals the cleanup.
 */
public class EduAVEvent$RoomCleaned {

}
