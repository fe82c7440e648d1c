package com.tencent.k12.module.audiovideo.controller;

/**
 * Process-wide flags with no synchronization; any class may read or write them.
 */
public class CocosStateMgr {
    public static boolean active = false;
    // set when the app went to the background from the Cocos scene
    public static boolean isBackToBackgroundFromCocos = false;
}
