package com.tencent.k12.module.audiovideo.controller;

/**
 * Process-wide flag with no synchronization; any class may read or write it.
 */
public class CocosStateMgr {
    public static boolean active = false;
}
