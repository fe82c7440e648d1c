/*
 * Keeps vote state in static fields shared across the process: the selected, committed and right
 * option, credit amounts, a version flag and the ranking refresh interval. It also has helpers for
 * flipping bits, converting between int and bytes, and making option labels. Selection and commit
 * are separate steps: saveSelectedAnswer records a choice, and commitAnswer copies it into the
 * committed value.
 */
package com.tencent.k12.module.audiovideo.vote;

import android.util.Log;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;

public class VoteUtils {
    private static final String TAG = "VoteUtils";

    private static int commitedAnswer;
    private static int selectedAnswer;
    private static int rightAnswer;
    /**
     * Milliseconds, 5 seconds by default.
     */
    private static int voteRankUpdateTimeGap = 5 * 1000;
    private static boolean nowOldVersion;
    private static int voteRightCredit = 50;
    private static int voteCommitCredit = 30;

    public static int getVoteCommitCredit() {
        LogUtils.d(TAG, "getVoteCommitCredit:" + voteCommitCredit);
        return voteCommitCredit;
    }

    public static void setVoteCommitCredit(int voteCommitCredit) {
        LogUtils.d(TAG, "setVoteCommitCredit:%s", voteCommitCredit);
        VoteUtils.voteCommitCredit = voteCommitCredit;
    }

    public static int getVoteRightCredit() {
        LogUtils.d(TAG, "getVoteRightCredit:%s", voteRightCredit);
        return voteRightCredit;
    }

    public static void setVoteRightCredit(int voteRightCredit) {
        LogUtils.d(TAG, "setVoteRightCredit:%s", voteRightCredit);
        VoteUtils.voteRightCredit = voteRightCredit;
    }

    public static int getCommitedAnswer() {
        return commitedAnswer;
    }

    public static void saveCommitedAnswer(int commitedAnswer) {
        VoteUtils.commitedAnswer = commitedAnswer;
    }

    public static void saveRightAnswer(int rightAnswer) {
        VoteUtils.rightAnswer = rightAnswer;
    }

    public static int getRightAnswer() {
        return rightAnswer;
    }

    public static int getSelectedAnswer() {
        return selectedAnswer;
    }

    public static void saveSelectedAnswer(int selectedAnswer) {
        VoteUtils.selectedAnswer = selectedAnswer;
    }

    public static void commitAnswer() {
        Log.i("scopetest", "selected:" + selectedAnswer + " commited:" + commitedAnswer);
        commitedAnswer = selectedAnswer;
    }

    public static boolean isNowOldVersion() {
        return nowOldVersion;
    }

    public static void saveVersionNewOrOld(boolean nowOldVersion) {
        VoteUtils.nowOldVersion = nowOldVersion;
    }

    public static int getVoteRankUpdateTimeGap() {
        // Never below 5000 ms: saving 3 stores 3000 and this returns 5000, while saving 8 returns
        // 8000.
        return voteRankUpdateTimeGap > 5 * 1000 ? voteRankUpdateTimeGap : 5 * 1000;
    }

    public static void saveVoteRankUpdateTimeGap(int voteRankUpdateTimeGap) {
        EduLog.i(TAG, "saveVoteRankUpdateTimeGap.time:" + voteRankUpdateTimeGap);
        // Takes seconds and stores milliseconds.
        VoteUtils.voteRankUpdateTimeGap = voteRankUpdateTimeGap * 1000;
    }

    //将某一位的值取反，pos 从0-31，从最高位数起
    public static int swapABit(int value, int pos) {
        // pos 32 passes this check but indexes a fifth byte, and the catch then returns 0.
        if ((pos < 0) || (pos > 32)) {
            return 0;
        }
        try {
            byte[] data = intToBytes(value);
            int bigBit = pos / 8;
            int smallBit = pos % 8;
            byte tByte = data[bigBit];
            int base = 7 - smallBit;
            // The power of two picks the bit counted from the byte's high end: value 0 at pos 0
            // flips 0x80 in the first byte and returns Integer.MIN_VALUE; pos 31 returns 1.
            data[bigBit] = (byte) (tByte ^ (byte) (Math.pow(2, base)));
            return byteToInt2(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike swapABit, pos here counts from the least significant bit; 8 or more returns -1.
     */
    public static int getABit(byte value, int pos) {
        if (pos >= 8) {
            return -1;
        }
        int tp = (int) Math.pow(2, pos);
        return ((value & tp) == tp) ? 1 : 0;
    }

    public static int byteToInt2(byte[] b) {
        if (b == null) {
            return 0;
        }

        int size = b.length;
        if (size != 4) {
            return 0;
        }

        // Big-endian: the first byte keeps its sign and the others are masked to 0–255. Null or a
        // length other than 4 returns 0, the same as a real zero.
        return ((((int) b[0]) << 24) + ((b[1] & 0xff) << 16) + ((b[2] & 0xff) << 8) + (b[3] & 0xff));
    }

    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];

        //高位到低位
        for (int i = 0; i < 4; i++) {
            // Subtraction binds tighter than the shift, so the shifts are 24, 16, 8 and 0:
            // 0x01020304 becomes 1, 2, 3, 4.
            src[i] = (byte) (value >> 24 - i * 8);
        }

        return src;
    }

    public static String[] makeOptionText(int optionAmount) {
        // Labels start at A: 4 gives A, B, C, D; 0 gives an empty array, and a negative count
        // throws.
        String[] result = new String[optionAmount];
        for (int i = 0; i < optionAmount; i++) {
            char c = (char) ('A' + i);
            result[i] = String.valueOf(c);
        }
        return result;
    }
}
