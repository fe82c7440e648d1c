/*
 * Static helpers over PbLiveSignal messages. Three readers return one sub-command field, or a
 * fallback when the message or its get() result is null. convert copies a
 * LiveClassRoomSignalingMsgBody field by field into a new LiveClassRoomSignaling.
 */
package com.tencent.k12.module.signal.data;

import com.tencent.pblivesignal.PbLiveSignal;

public class SignalDataHelper {
    public static String getPPTDownloadUrl(PbLiveSignal.SubCmd0x1OpenPPT subCmd)
    {
        return null == subCmd || null == subCmd.get() ? null : subCmd.ppt_h5_download_url.get();
    }

    /**
     * Falls back to -1 rather than 0, so a missing sync message is not mistaken for page step 0.
     */
    public static int getPageStep(PbLiveSignal.SubCmd0x3SyncPPTState subCmd)
    {
        return subCmd != null && subCmd.get() != null ? subCmd.cur_page_step.get() : -1;
    }

    public static String getImageUrl(PbLiveSignal.SubCmd0x6SetPPTPageImage subCmd)
    {
        return subCmd != null && subCmd.get() != null ? subCmd.page_image_url.get() : null;
    }

    public static PbLiveSignal.LiveClassRoomSignaling convert(PbLiveSignal.LiveClassRoomSignalingMsgBody srcItem)
    {
        // A null body yields null, not an empty signaling object.
        if (null == srcItem) {
            return null;
        }

        PbLiveSignal.LiveClassRoomSignaling dstItem = new PbLiveSignal.LiveClassRoomSignaling();

        // The header fields (ids, seq_no, sub_cmd and the three timestamps) are copied
        // unconditionally with whatever get() returns.
        dstItem.term_id.set(srcItem.term_id.get());
        dstItem.lesson_id.set(srcItem.lesson_id.get());
        dstItem.ppt_session_id.set(srcItem.ppt_session_id.get());
        dstItem.page_id.set(srcItem.page_id.get());
        dstItem.seq_no.set(srcItem.seq_no.get());

        dstItem.sub_cmd.set(srcItem.sub_cmd.get());
        dstItem.server_timestamp.set(srcItem.server_timestamp.get());
        dstItem.audio_sdk_timestamp.set(srcItem.audio_sdk_timestamp.get());
        dstItem.video_sdk_timestamp.set(srcItem.video_sdk_timestamp.get());

        // Each of the seven optional sub-command messages is copied only when the source's get()
        // is non-null; otherwise the destination field is left untouched. A sub-command field
        // added to the body needs its own block here, or it is not carried over.
        if (null != srcItem.sub_cmd_open_ppt.get()) {
            dstItem.sub_cmd_open_ppt.set(srcItem.sub_cmd_open_ppt.get());
        }

        if (null != srcItem.sub_cmd_close_ppt.get()) {
            dstItem.sub_cmd_close_ppt.set(srcItem.sub_cmd_close_ppt.get());
        }

        if (null != srcItem.sub_cmd_sync_ppt_state.get()) {
            dstItem.sub_cmd_sync_ppt_state.set(srcItem.sub_cmd_sync_ppt_state.get());
        }

        if (null != srcItem.sub_cmd_pen_mark_operation.get()) {
            dstItem.sub_cmd_pen_mark_operation.set(srcItem.sub_cmd_pen_mark_operation.get());
        }

        if (null != srcItem.sub_cmd_pen_eraser_operation.get()) {
            dstItem.sub_cmd_pen_eraser_operation.set(srcItem.sub_cmd_pen_eraser_operation.get());
        }

        if (null != srcItem.sub_cmd_set_ppt_page_image.get()) {
            dstItem.sub_cmd_set_ppt_page_image.set(srcItem.sub_cmd_set_ppt_page_image.get());
        }

        if (null != srcItem.sub_cmd_update_cursor_pos.get()) {
            dstItem.sub_cmd_update_cursor_pos.set(srcItem.sub_cmd_update_cursor_pos.get());
        }

        return dstItem;
    }
}
