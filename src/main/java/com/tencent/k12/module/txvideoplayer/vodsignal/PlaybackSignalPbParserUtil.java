/*
 * Collects the page_image_url and ntp_time of every sub_cmd 6 message in a signal message list, in
 * message order.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import android.util.Pair;

import com.tencent.pbvodsignal.PbVodSignal;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSignalPbParserUtil {
    /**
     * 获取 ppt 插入图片的 url 列表
     *
     * @param msgList 信令列表
     * @return url 及 ntp 时间列表
     */
    public static List<Pair<String, Long>> getPptInsertImageUrls(List<PbVodSignal.PlaybackSignalFile_Msg> msgList) {
        List<Pair<String, Long>> imageUrlList = new ArrayList<>();
        for (PbVodSignal.PlaybackSignalFile_Msg msg : msgList) {
            // Empty URLs are kept as they are, and an empty input gives an empty list.
            if (msg.sub_cmd.get() == 6) {
                String url = msg.sub_cmd_set_ppt_page_image.page_image_url.get();
                long ntp = msg.ntp_time.get();
                imageUrlList.add(new Pair<>(url, ntp));
            }
        }

        return imageUrlList;
    }
}
