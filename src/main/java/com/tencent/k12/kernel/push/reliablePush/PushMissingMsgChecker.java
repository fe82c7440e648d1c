/*
 * Computes which sequence numbers are absent from a received batch, counting from the smallest
 * positive room_seq up to a given maximum. findMissingMsgSeqs gathers the positive seqs, returns
 * nothing for batches with more than 500 of them, and trims the gap list from computeMissingSeqs
 * to at most 100 entries. Any exception yields an empty list.
 */
package com.tencent.k12.kernel.push.reliablePush;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缺失消息检测器
 */
public class PushMissingMsgChecker {
    private static final String TAG = "PushMissingMsgChecker";

    private static final int MAX_MISSING_SEQ_COUNT = 100;

    public synchronized List<Long> findMissingMsgSeqs(List<PushMsgInfo> originData, long maxSeq) {
        List<Long> originSeqList = new CopyOnWriteArrayList<>();
        try {
            if (originData == null) {
                EduLog.e(TAG, "origin data is null, just return");
                return new ArrayList<>();
            } else {

                EduLog.e(TAG, "originData list object:" + originData.toString());

                // 当前已收取的序列。
                for (PushMsgInfo pushMsgInfo : originData) {
                    // Zero or negative seqs are left out, so they never set the scan start.
                    if (pushMsgInfo.room_seq > 0) {
                        originSeqList.add(pushMsgInfo.room_seq);
                    }
                }
                EduLog.e(TAG, "原始序列：：" + originSeqList);

                List<Long> missSet = new ArrayList<>();

                int LARGE_SIZE = 500;
                // More than 500 positive seqs returns an empty list, the same result as a batch
                // with no gaps.
                if (originSeqList.size() > LARGE_SIZE) {
                    // 数组过大，直接返回
                    return new ArrayList<>(missSet);
                }

                // 缺失的消息列表
                missSet = computeMissingSeqs(originSeqList, maxSeq);

                int SIZE = MAX_MISSING_SEQ_COUNT;
                if (missSet.size() > SIZE) {
                    // computeMissingSeqs can return 101 entries, since it stops only after
                    // exceeding 100; the sublist keeps the first, lowest 100.
                    missSet = missSet.subList(0, SIZE);
                } else {
                    EduLog.e(TAG, "丢掉的消息序列：" + missSet);
                }
                return missSet;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }


    private synchronized List<Long> computeMissingSeqs(List<Long> src, long maxElement) {

        List<Long> missingSeqList = new ArrayList<>();

        if (src.isEmpty() || maxElement == 0) {
            return missingSeqList;
        }

        missingSeqList = new CopyOnWriteArrayList<>();
        // 标记已收到的序列号
        Set<Long> received = new HashSet<>(src);
        // The scan starts after the smallest received seq. For src [5, 3, 8] and max 10
        // it reports 4, 6, 7, 9, 10.
        long first = Collections.min(src);
        // If the smallest received seq is at or above maxElement there is nothing above it to
        // check, so the result is empty.
        if (first != 0 && first < maxElement) {
            // The i > first test ends the loop if i++ wraps past Long.MAX_VALUE, which would
            // otherwise never stop when maxElement is that value.
            for (long i = first + 1; i <= maxElement && i > first; i++) {
                if (!received.contains(i)) {
                    missingSeqList.add(i);
                    if (missingSeqList.size() > MAX_MISSING_SEQ_COUNT) {
                        break;
                    }
                }
            }
        }
        return missingSeqList;
    }
}
