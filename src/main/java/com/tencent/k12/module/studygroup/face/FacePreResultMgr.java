package com.tencent.k12.module.studygroup.face;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

import java.util.LinkedList;

/**
 * Collects the latest has/no and far/close results. When the last RESULT_COUNT results agree on
 * "no face" (1) or "too close" (2), the JoJo listener hears it on the UI thread, the results are
 * cleared and the preview manager sleeps before identifying again.
 */
public class FacePreResultMgr {
    private static final String TAG = "FacePreResultMgr";
    // 连续多少次结果一致才提示
    private static final int RESULT_COUNT = 5;
    private static FacePreResultMgr instance;
    private final LinkedList<String> hasNoResults = new LinkedList<>();
    private final LinkedList<String> farCloseResults = new LinkedList<>();
    private FacePreviewMgr.JoJoPreviewListener jojoPreviewListener;

    public static synchronized FacePreResultMgr getInstance() {
        if (instance == null) {
            instance = new FacePreResultMgr();
        }
        return instance;
    }

    public void setJoJoPreviewListener(FacePreviewMgr.JoJoPreviewListener listener) {
        jojoPreviewListener = listener;
    }

    public void removeJoJoPreviewListener() {
        jojoPreviewListener = null;
    }

    public synchronized void clearResult() {
        hasNoResults.clear();
        farCloseResults.clear();
    }

    /**
     * A has/no result without "有人" counts as no face.
     */
    public synchronized void addHasNoResult(String result) {
        if (add(hasNoResults, result) && noneContains(hasNoResults, "有人")) {
            notifyResult(1);
        }
    }

    /**
     * A far/close result with "近" counts as too close.
     */
    public synchronized void addFarCloseResult(String result) {
        if (add(farCloseResults, result) && allContain(farCloseResults, "近")) {
            notifyResult(2);
        }
    }

    private boolean add(LinkedList<String> results, String result) {
        results.add(result == null ? "" : result);
        if (results.size() > RESULT_COUNT) {
            results.removeFirst();
        }
        return results.size() == RESULT_COUNT;
    }

    private static boolean noneContains(LinkedList<String> results, String word) {
        for (String result : results) {
            if (result.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static boolean allContain(LinkedList<String> results, String word) {
        for (String result : results) {
            if (!result.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private void notifyResult(final int result) {
        LogUtils.d(TAG, "notify result %s", result);
        clearResult();
        FacePreviewMgr.getInstance().startSleep();
        final FacePreviewMgr.JoJoPreviewListener listener = jojoPreviewListener;
        if (listener == null) {
            return;
        }
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onPreviewResult(result);
            }
        });
    }
}
