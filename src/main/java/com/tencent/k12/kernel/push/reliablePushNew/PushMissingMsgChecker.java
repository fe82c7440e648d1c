/*
 * Works out which push sequence numbers are missing from a batch. findMissingMsgSeqs collects the
 * positive room_seq values and gives up on batches of more than 1000. It then asks findGapSeqs for
 * every seq between the smallest received one and lastSeq that did not arrive, and returns at most
 * 150 of them.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushMissingMsgChecker {
    private static final String TAG = "PushMissingMsgChecker";

    /**
     * Lists the seqs after the smallest received one, up to lastSeq, that are missing from
     * originData, at most 150. For example, seqs [5, 6, 8] with lastSeq 10 give [7, 9, 10]. Any
     * exception yields an empty list.
     */
    public List<Long> findMissingMsgSeqs(List<PushMsgInfo> originData, long lastSeq) {
        List<Long> orginalSerial = new CopyOnWriteArrayList<>();
        //计算原始序列
        try {
            if (originData == null) {
                EduLog.e(TAG, "origin data is null, just return");
                return new ArrayList<>();
            } else {
                EduLog.e(TAG, "originData list object:" + originData.toString());
            }
            for (PushMsgInfo info : originData) {
                // Seqs of zero or less are left out, so they neither count as received nor set the
                // start of the scan.
                if (info.room_seq > 0) {
                    orginalSerial.add(info.room_seq);
                }
            }
            EduLog.e(TAG, "原始序列：：" + orginalSerial);


            // More than 1000 positive seqs gives no missing list at all, not a partial one.
            if (orginalSerial.size() > 1000) { // 超过1000条时直接返回空列表
                return new ArrayList<>();
            }
            List<Long> missingSeqs = findGapSeqs(orginalSerial, lastSeq);

            if (missingSeqs.size() > 150) {// 一次最多请求150个丢失消息
                // The gap scan can collect 151 seqs, so this cut returns exactly the first 150,
                // which are the smallest missing ones.
                return missingSeqs.subList(0, 150);
            }
            EduLog.e(TAG, "丢掉的消息序列：" + missingSeqs);
            return missingSeqs;
        } catch (Exception err) {
            err.printStackTrace();
            EduLog.e(TAG, err.toString());
        }
        return new ArrayList<>();
    }


    private List<Long> findGapSeqs(List<Long> originalSeq, long lastSeq){
        // With lastSeq 0, nothing is reported.
        if (originalSeq.isEmpty() || lastSeq == 0) return new ArrayList<>(); // 两者任一为空，返回空的就好了
        List<Long> missingMsgs = new CopyOnWriteArrayList<>();
        // A set makes each membership check fast and folds duplicate seqs together.
        Set<Long> received = new HashSet<>(originalSeq);
        // The scan starts after the smallest received seq, whatever the list order.
        long first = Collections.min(originalSeq);
        if (first == 0) { // 刨除服务器从0开始下发
            return missingMsgs;
        }
        // The check seq > first stops the loop if seq wraps past Long.MAX_VALUE. If lastSeq is
        // below the smallest seq, for example received [20] with lastSeq 15, the loop never runs
        // and the result is empty.
        for (long seq = first + 1; seq > first && seq <= lastSeq && missingMsgs.size() <= 150; seq++) {
            if (!received.contains(seq)) {
                missingMsgs.add(seq);
            }
        }
        return missingMsgs;

    }
}
