/*
 * Keeps the ids of students with raised hands in a lazily created singleton, as keys of a
 * ConcurrentHashMap whose values are always 1. Add, remove, clear and bulk initialisation post
 * updateHandsUpState through EventMgr with a null payload, and onDestroy clears the map without
 * posting. Null ids are ignored.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.event.EventMgr;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HandsUpDataMgr {

    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile HandsUpDataMgr instance;
    private ConcurrentHashMap<String, Integer> handsUpMap = new ConcurrentHashMap<String, Integer>();

    public static HandsUpDataMgr getInstance() {
        if (null == instance) {
            synchronized (HandsUpDataMgr.class) {
                if (null == instance) {
                    instance = new HandsUpDataMgr();
                }
            }
        }
        return instance;
    }

    public void onDestroy() {
        handsUpMap.clear();
    }


    /**
     * Returns the live map, not a copy, so changes made through it post no update event.
     */
    public ConcurrentHashMap<String, Integer> getHandsUpUinMap() {
        return handsUpMap;
    }

    public void addStudentHandsUp(final String uin) {
        if (null == handsUpMap) {
            return;
        }
        if (null == uin) {
            return;
        }

        // A repeated add of the same id is a no-op and posts no event.
        if (handsUpMap.containsKey(uin)) {
            return;
        }

        handsUpMap.put(uin, 1);
        updateHandsUpView();
    }

    public void initStudentHandsUp(final List<Long> list) {
        if (null == handsUpMap) {
            return;
        }
        if (null == list) {
            return;
        }
        // The incoming list replaces the current content. Each Long becomes its decimal string, so
        // 10001L is stored as "10001" and matches the String ids used by the other methods.
        handsUpMap.clear();
        // 用传入的举手数据直接覆盖
        for (Long uinLong : list) {
            if (null == uinLong) {
                return;
            }
            handsUpMap.put(String.valueOf(uinLong), 1);
        }
        updateHandsUpView();
    }

    public void removeStudentHandsUp(String uin) {
        if (null == handsUpMap) {
            return;
        }
        if (null == uin) {
            return;
        }

        // Posts the update only when the id was actually present.
        if (handsUpMap.containsKey(uin)) {
            handsUpMap.remove(uin);
            updateHandsUpView();
        }
    }

    public boolean containsUin(String uin) {
        if (null == handsUpMap) {
            return false;
        }
        if (null == uin) {
            return false;
        }

        if (handsUpMap.containsKey(uin)) {
            return true;
        }
        return false;
    }

    public void clearAllStudentHandsUp() {
        if (null == handsUpMap) {
            return;
        }
        handsUpMap.clear();
        // Posts the update even when the map was already empty.
        updateHandsUpView();
    }

    public void updateHandsUpView() {
        EventMgr.getInstance().notify("updateHandsUpState", null);
    }
}
