/*
 * Keeps live-classroom signals in memory in two stages. insert2Buffer queues signals in a pending
 * buffer sorted by seq_no. readFromBuffer releases those whose media timestamp has been reached
 * and passes them to save, which files them into pageCache by PPT session and page. get reads that
 * cache, and the delete methods drop all pages, one session or one page. Along the way,
 * sub-command 7 only replaces lastCursorPos, and sync-state trigger 4 records a page colour
 * instead of being cached.
 */
package com.tencent.k12.module.signal.data;

import android.util.Log;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.module.signal.Utils;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalStorageMgr extends AppMgrBase
{
    // keyed by Utils.formatKey(PPTSessionId, pageId)
    private Map<String, CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling>> pageCache = new HashMap<>();
    /**
     * Signals not yet released by readFromBuffer, which hands them on in this buffer's descending
     * seq_no order.
     */
    private List<PbLiveSignal.LiveClassRoomSignaling> buffer = new CopyOnWriteArrayList<>();

    /**
     * Background colour per new page id, taken from sync-state signals with trigger reason 4. The
     * first colour seen for a page is kept and later ones are ignored. No delete method clears
     * this map.
     */
    private HashMap<Long, Integer> pageBkgColors  = new HashMap<>();
    /**
     * Replaced by every sub-command 7 signal that passes through insert2Buffer or save; null until
     * the first one arrives, and not cleared by deleteAll.
     */
    private PbLiveSignal.SubCmd0x7UpdateCursorPos lastCursorPos = null;

    public static SignalStorageMgr getInstance()
    {
        return getAppCore().getAppMgr(SignalStorageMgr.class);
    }

    @Override
    protected void onTerminate()
    {
    }

    // 存储背景色ID列表（<pageId, colorId>）
    public HashMap<Long, Integer> getBlankPageIdList()
    {
        return pageBkgColors;
    }

    // 最后一次的鼠标位置信息
    public PbLiveSignal.SubCmd0x7UpdateCursorPos getLastPosData()
    {
        return lastCursorPos;
    }

    public void insert2Buffer(List<PbLiveSignal.LiveClassRoomSignaling> allItems, boolean isSave)
    {
        for (PbLiveSignal.LiveClassRoomSignaling item : allItems) {
            insert2Buffer(item, isSave);
        }
    }

    /**
     * Sub-commands 1 and 2 are dropped unless isSave, and sub-command 7 never enters the buffer.
     * Sub-command 3 records a trigger-4 colour but is buffered only when isSave. Every other
     * sub-command is always buffered.
     */
    public void insert2Buffer(PbLiveSignal.LiveClassRoomSignaling item, boolean isSave)
    {
        int subCmd = item.sub_cmd.get();
        if ((subCmd == 1 || subCmd == 2) && !isSave) {
            return;
        }

        if (subCmd == 7) {
            lastCursorPos = item.sub_cmd_update_cursor_pos.get();
            return;
        }

        if (subCmd == 3) {
            if (item.sub_cmd_sync_ppt_state.trigger_reason.get() == 4) {
                final long newPageId = item.sub_cmd_sync_ppt_state.new_page_id.get();
                final boolean exist = pageBkgColors.containsKey(newPageId);
                if (!exist) {
                    pageBkgColors.put(newPageId, item.sub_cmd_sync_ppt_state.page_bkg_color.get());
                }
            }

            if (!isSave) {
                return;
            }
        }

        final int bufLength = buffer.size();
        if (0 == bufLength) {
            buffer.add(item);
            return;
        }

        // buffer is kept in descending seq_no order; duplicates are dropped
        int index = bufLength - 1;
        // Scans from the tail (the smallest seq_no) and stops at the first larger one, inserting
        // just after it. E.g. for [5,3,1] and a new 2, the scan stops at 3 (index 1) and inserts
        // at 2, giving [5,3,2,1]. A new maximum runs index down to -1 and lands at 0.
        for (; index >= 0; --index) {
            final PbLiveSignal.LiveClassRoomSignaling tmpItem = buffer.get(index);
            if (item.seq_no.get() == tmpItem.seq_no.get()) {
                return;
            } else if (item.seq_no.get() < tmpItem.seq_no.get()) {
                break;
            }
        }

        buffer.add(index + 1, item);
    }

    /**
     * Returns null when the buffer is empty, but an empty list when nothing is due yet, so callers
     * must handle both.
     */
    public List<PbLiveSignal.LiveClassRoomSignaling> readFromBuffer(long curLessonId, long mCurSeqNo)
    {
        List<PbLiveSignal.LiveClassRoomSignaling> results = new ArrayList<>();
        if (null == buffer || buffer.isEmpty()) {
            return null;
        }

        for (PbLiveSignal.LiveClassRoomSignaling item : buffer) {
            // The audio timestamp wins when positive, else the video one; with neither positive it
            // stays 0 and the item is released at once. E.g. audio 0, video 1500, mCurSeqNo 1200
            // keeps the item buffered.
            long timestamp = 0;
            if (item.audio_sdk_timestamp.get() > 0) {
                timestamp = item.audio_sdk_timestamp.get();
            } else if (item.video_sdk_timestamp.get() > 0) {
                timestamp = item.video_sdk_timestamp.get();
            }

            Log.i("fftest","signal time is "+timestamp+"localtime is "+mCurSeqNo);
            if (timestamp <= mCurSeqNo) {
                results.add(item);
            } else {
                Log.i("fftest","---flower:seqNO <= curSeqNo");
            }
        }

        // save files the whole released batch under the first item's session and page key.
        buffer.removeAll(results);
        save(results, true);

        return results;
    }

    /**
     * Returns null when classId or testId is 0 or nothing is cached for the key; otherwise the
     * cached list itself.
     */
    public List<PbLiveSignal.LiveClassRoomSignaling> get(int classId, long testId, long PPTSessionId, long pageId)
    {
        if (classId == 0 || testId == 0)  {
            return null;
        }

        String key = Utils.formatKey(PPTSessionId, pageId);

        return pageCache.get(key);
    }

    private boolean containsSeqNo(PbLiveSignal.LiveClassRoomSignaling item, List<PbLiveSignal.LiveClassRoomSignaling> items)
    {
        int listSize = items == null ? 0 : items.size();
        if (listSize == 0) {
            return false;
        }

        for(PbLiveSignal.LiveClassRoomSignaling iter: items)
        {
            if (iter.seq_no.get() == item.seq_no.get())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Every kept item goes under value.get(0)'s key. Sub-commands 1 and 2 are skipped and 7
     * becomes the cursor. For sub-command 3, trigger reasons 1, 2, 3, 5 and 6 are skipped, 4
     * records a colour, and any other reason is stored.
     */
    public void save(List<PbLiveSignal.LiveClassRoomSignaling> value, boolean isSave)
    {
        int count = value == null ? 0 : value.size();
        if (count == 0)
        {
            return;
        }
        String key = Utils.formatKey(value.get(0).ppt_session_id.get(), value.get(0).page_id.get());
        CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling> pageBuffer = pageCache.get(key);

        long memorySize = 0;
        for(PbLiveSignal.LiveClassRoomSignaling iter: value) {
            int subCmd = iter.sub_cmd.get();

            if (subCmd == 1 || subCmd == 2) {
                continue;
            }

            if (subCmd == 7) {
                lastCursorPos = iter.sub_cmd_update_cursor_pos.get();
                continue;
            }

            if (subCmd == 3) {
                int triggerReason = iter.sub_cmd_sync_ppt_state.trigger_reason.get();
                if (triggerReason == 1 || triggerReason == 3 || triggerReason == 2 || triggerReason == 5 || triggerReason == 6) {
                    continue;
                } else if (triggerReason == 4) {
                    final long newPageId = iter.sub_cmd_sync_ppt_state.new_page_id.get();
                    final boolean exist = pageBkgColors.containsKey(newPageId);
                    if (!exist) {
                        pageBkgColors.put(newPageId, iter.sub_cmd_sync_ppt_state.page_bkg_color.get());
                    }
                    continue;
                }
            }

            // When the page already had a list, pageBuffer is the same object as pageList, so
            // items added earlier in this batch also count as duplicates.
            if (containsSeqNo(iter, pageBuffer)) {
                continue;
            } else {
                CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling> pageList = pageCache.get(key);
                if(pageList == null)
                {
                    pageList = new CopyOnWriteArrayList<>();
                }
                pageList.add(iter);
                memorySize += iter.toByteArray().length;
                pageCache.put(key, pageList);
            }
        }
        Log.i("mtest","memory size is "+memorySize);

    }

    /**
     * Same filtering as the batch save, but keyed by this signal's own session and page; a null
     * value is ignored.
     */
    public void save(PbLiveSignal.LiveClassRoomSignaling value, boolean isSave)
    {

        if (value == null)
        {
            return ;
        }
        String key = Utils.formatKey(value.ppt_session_id.get(), value.page_id.get());
        List<PbLiveSignal.LiveClassRoomSignaling> pageBuffer = pageCache.get(key);

        int subCmd = value.sub_cmd.get();

        if (subCmd == 1 || subCmd == 2) {
            return;
        }

        if (subCmd == 7) {
            lastCursorPos = value.sub_cmd_update_cursor_pos.get();
            return;
        }

        if (subCmd == 3) {
            int triggerReason = value.sub_cmd_sync_ppt_state.trigger_reason.get();
            if (triggerReason == 1 || triggerReason == 3 || triggerReason == 2 || triggerReason == 5 || triggerReason == 6) {
                return;
            } else if (triggerReason == 4) {
                final long newPageId = value.sub_cmd_sync_ppt_state.new_page_id.get();
                if(!pageBkgColors.containsKey(newPageId)) {
                    pageBkgColors.put(newPageId, value.sub_cmd_sync_ppt_state.page_bkg_color.get());
                }
                return;
            }
        }

        if (containsSeqNo(value,pageBuffer))
        {
            return;
        }

        pageBuffer = pageCache.get(key);
        if(pageBuffer == null)
        {
            pageBuffer = new CopyOnWriteArrayList<>();
        }
        pageBuffer.add(value);

        long memorySize = 0;
        memorySize += value.toByteArray().length;
        pageCache.put(key, (CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling>) pageBuffer);

        Log.i("mtest","memory size is "+memorySize);

    }

    /**
     * Clears every cached page whatever the arguments; the pending buffer stays.
     */
    public void delete(int classId, long testId)
    {
        pageCache.clear();
    }

    /**
     * Removes each entry whose key starts with the session id and an underscore. E.g. session 12
     * drops "12_..." keys but not "123_..." ones. Removal goes through the iterator so the HashMap
     * may change mid-iteration.
     */
    public void delete(int classId, long testId, long PPTSessionId)
    {
        Iterator<Map.Entry<String, CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling>>> entries = pageCache.entrySet().iterator();
        while (entries.hasNext())
        {
            Map.Entry<String, CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling>> iter = entries.next();
            if (iter.getKey().startsWith(String.format("%d_", PPTSessionId)))
            {
                entries.remove();
            }
        }
    }

    /**
     * Drops the one entry equal to Utils.formatKey(PPTSessionId, pageId); map keys are unique, so
     * at most one entry matches.
     */
    public void delete(int classId, long testId, long PPTSessionId, long pageId)
    {
        Iterator<Map.Entry<String, CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling>>> entries = pageCache.entrySet().iterator();
        while (entries.hasNext())
        {
            Map.Entry<String, CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling>> iter = entries.next();
            if (iter.getKey().equals(Utils.formatKey(PPTSessionId, pageId)))
            {
                entries.remove();
            }
        }
    }

    public void deleteAll()
    {
        buffer.clear();
        pageCache.clear();
    }

    /**
     * Leaves the pending buffer intact for later readFromBuffer calls.
     */
    public void deleteMemory()
    {
        if(pageCache != null)
        {
            pageCache.clear();
        }
    }

    public void onDestroy() {
        deleteAll();
    }
}
