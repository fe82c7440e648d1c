/*
 * Static event hub for the vote feature. Listeners register per event kind into nine lists; notify
 * posts a VoteEventNotifyTask to the UI thread, and dispatchNotify routes by event id to the
 * matching list. Begin, end and teacher-end events are filtered by the type of the current vote,
 * so the math sheet and the choice area each get only their own kind, while other events reach
 * every listener in their list. Ranking notifications call listeners directly on the caller's
 * thread, and expand changes and refreshes are posted as tasks. All state is static and is shared
 * by every user of the class.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.vote.RankingInfo;
import com.tencent.k12.module.audiovideo.vote.widget.MathSheetView;
import com.tencent.k12.module.audiovideo.vote.widget.VoteAreaView;

import java.util.ArrayList;

/**
 * 投票事件中心：推送、结果、提交、选项点击、回放状态、排行榜和界面展开事件。
 * notify 把事件抛到 UI 线程，在那里回调监听者。
 */
public class VoteEventCenter {

    private static final String TAG = "VoteEventCenter";

    // 推送事件：开始、结束、关闭、老师结束
    public static final int EVENT_VOTE_BEGIN = 0x101;
    public static final int EVENT_VOTE_END = 0x102;
    public static final int EVENT_VOTE_CLOSE = 0x103;
    public static final int EVENT_VOTE_END_FROM_TEACHER = 0x106;
    // 结果到达，H5 调用
    public static final int EVENT_VOTE_RESULT = 0x201;
    public static final int EVENT_H5_INVOKE = 0x202;
    // 开始提交，提交失败
    public static final int EVENT_VOTE_COMMIT = 0x301;
    public static final int EVENT_VOTE_FAILED = 0x302;
    // 结果浮层隐藏
    public static final int EVENT_RESPONSE_VIEW_HIDE = 0x601;
    // 选项点击
    public static final int EVENT_OPTION_CLICK = 0x501;
    // 回放状态（playback_state）
    public static final int EVENT_PLAYBACK_STATE = 0x701;

    // 题目类型：选择题、数学答题卡
    public static final int TYPE_CHOICE = 0;
    /**
     * TYPE_MATH_SHEET and VOTE_TYPE_MATH_SHEET alias this value, and SHEET_TYPE_DEFAULT aliases
     * TYPE_CHOICE, so either name compares equal.
     */
    public static final int MATH_VOTE_TYPE = 1;
    public static final int TYPE_MATH_SHEET = MATH_VOTE_TYPE;
    public static final int VOTE_TYPE_MATH_SHEET = MATH_VOTE_TYPE;
    public static final int SHEET_TYPE_DEFAULT = TYPE_CHOICE;
    // 答题卡输入的答案
    public static final String MATH_ANSWER_KEY = "math_answer";

    public interface IOnPushEventListner {
        void onVoteBegin(Bundle data);

        void onVoteEnd(Bundle data);

        void onVoteClose(Bundle data);

        void onVoteEndFromTeacher(Bundle data);
    }

    public interface IOnVoteResultListener {
        void onVoteResultCome(Bundle data);
    }

    public interface IVoteCommitListener {
        void onStartVoteCommit(Bundle data);

        void onVoteFailed(Bundle data);
    }

    public interface IVoteOptionClickListener {
        void onVoteOptionClick(Bundle data);
    }

    /**
     * Playback listeners get no bundle: dispatchNotify reads the state and maps it to one of these
     * two calls.
     */
    public interface IVotePlaybackStateChangedListener {
        void onPlaybackRunning();

        void onPlaybackPause();
    }

    public interface IVoteResponseViewHideListener {
        void onVoteResponseViewHide(Bundle data);
    }

    public interface IVoteUIExpandChangedListener {
        void onExpandChanged(boolean expand);
    }

    public interface IOnRankingChangedListener {
        void onRankingChanged(ArrayList<RankingInfo> rankingItems);

        void onRankingReset(ArrayList<RankingInfo> rankingItems);
    }

    public interface IOnH5InvokeListener {
        void onH5Invoke(Bundle bundle);
    }

    /**
     * This holds the last expand state that was dispatched; it starts collapsed and is not reset
     * by unRegisterAllListener.
     */
    private static boolean isUIExpanded = false;
    // 当前题目（最近一次开始的）是否数学题
    private static boolean mathVote = false;

    /**
     * Each list is copied before iterating, so a listener can register or unregister during a
     * callback without a ConcurrentModificationException.
     */
    private static final ArrayList<IOnPushEventListner> pushListeners = new ArrayList<>();
    private static final ArrayList<IOnVoteResultListener> resultListeners = new ArrayList<>();
    private static final ArrayList<IVoteCommitListener> voteListeners = new ArrayList<>();
    private static final ArrayList<IVoteOptionClickListener> optionListeners = new ArrayList<>();
    private static final ArrayList<IVotePlaybackStateChangedListener> playbackListeners = new ArrayList<>();
    private static final ArrayList<IVoteResponseViewHideListener> rspViewListeners = new ArrayList<>();
    private static final ArrayList<IVoteUIExpandChangedListener> expandListeners = new ArrayList<>();
    private static final ArrayList<IOnRankingChangedListener> rankingListeners = new ArrayList<>();
    private static final ArrayList<IOnH5InvokeListener> h5Listeners = new ArrayList<>();

    private static <T> void add(ArrayList<T> list, T listener) {
        // Null listeners and ones already in the list are skipped, so registering twice still
        // gives one callback per event.
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void registerPushEvent(IOnPushEventListner l) { add(pushListeners, l); }

    /**
     * Removing a listener that is not in the list does nothing.
     */
    public static void unRegisterPushEvent(IOnPushEventListner l) { pushListeners.remove(l); }

    public static void registerResultEvent(IOnVoteResultListener l) { add(resultListeners, l); }

    public static void unRegisterResultEvent(IOnVoteResultListener l) { resultListeners.remove(l); }

    public static void registerVoteEvent(IVoteCommitListener l) { add(voteListeners, l); }

    public static void unRegisterVoteEvent(IVoteCommitListener l) { voteListeners.remove(l); }

    public static void registerOptionClickEvent(IVoteOptionClickListener l) { add(optionListeners, l); }

    public static void unRegisterOptionClickEvent(IVoteOptionClickListener l) { optionListeners.remove(l); }

    public static void registerPlaybackStateEvent(IVotePlaybackStateChangedListener l) { add(playbackListeners, l); }

    public static void unRegisterPlaybackStateEvent(IVotePlaybackStateChangedListener l) { playbackListeners.remove(l); }

    public static void registerVoteRspViewEvent(IVoteResponseViewHideListener l) { add(rspViewListeners, l); }

    public static void unRegisterVoteRspViewEvent(IVoteResponseViewHideListener l) { rspViewListeners.remove(l); }

    public static void registerUIExpandEvent(IVoteUIExpandChangedListener l) { add(expandListeners, l); }

    public static void unRegisterUIExpandEvent(IVoteUIExpandChangedListener l) { expandListeners.remove(l); }

    public static void registerRankingChangedEvent(IOnRankingChangedListener l) { add(rankingListeners, l); }

    public static void unRegisterRankingChangedEvent(IOnRankingChangedListener l) { rankingListeners.remove(l); }

    public static void registerH5InvokeEvent(IOnH5InvokeListener l) { add(h5Listeners, l); }

    public static void unRegisterH5InvokeEvent(IOnH5InvokeListener l) { h5Listeners.remove(l); }

    /**
     * This clears every list but keeps isUIExpanded and mathVote, so the next expand change is
     * compared against the old state.
     */
    public static void unRegisterAllListener() {
        pushListeners.clear();
        resultListeners.clear();
        voteListeners.clear();
        optionListeners.clear();
        playbackListeners.clear();
        rspViewListeners.clear();
        expandListeners.clear();
        rankingListeners.clear();
        h5Listeners.clear();
    }

    /**
     * 事件在 UI 线程中分发
     */
    public static void notify(int eventId, Bundle data) {
        // This does not dispatch; it posts the event id and bundle to the UI thread.
        ThreadMgr.postToUIThread(new VoteEventNotifyTask(eventId, data));
    }

    static void dispatchNotify(int eventId, Bundle data) {
        LogUtils.i(TAG, "dispatch event: " + eventId);
        // 反馈动画结束的隐藏（HideVoteResultTask）和回放“此处没有题目”的关闭不带数据，监听者仍要读它
        if (data == null && (eventId == EVENT_RESPONSE_VIEW_HIDE || eventId == EVENT_VOTE_CLOSE)) {
            data = new Bundle();
        }
        switch (eventId) {
            case EVENT_VOTE_BEGIN:
                // The begin event sets mathVote before filtering: type 1 routes to the math sheet,
                // and type 0 or a missing type routes to the choice area.
                mathVote = data != null && data.getInt("type", 0) == MATH_VOTE_TYPE;
                for (IOnPushEventListner l : new ArrayList<>(pushListeners)) {
                    if (ofVoteType(l)) {
                        l.onVoteBegin(data);
                    }
                }
                break;
            case EVENT_VOTE_END:
                // 进入课堂时已答或已结束的题目没有开始，结束带着它的类型
                if (data != null && data.containsKey("type")) {
                    // Without a type key, the previous vote's type stays in effect.
                    mathVote = data.getInt("type") == MATH_VOTE_TYPE;
                }
                for (IOnPushEventListner l : new ArrayList<>(pushListeners)) {
                    if (ofVoteType(l)) {
                        l.onVoteEnd(data);
                    }
                }
                break;
            // Close is not filtered, so both sheets and every other push listener receive it.
            case EVENT_VOTE_CLOSE:
                for (IOnPushEventListner l : new ArrayList<>(pushListeners)) {
                    l.onVoteClose(data);
                }
                break;
            // Teacher end filters with the type set by the last begin or end event and never
            // changes mathVote.
            case EVENT_VOTE_END_FROM_TEACHER:
                for (IOnPushEventListner l : new ArrayList<>(pushListeners)) {
                    if (ofVoteType(l)) {
                        l.onVoteEndFromTeacher(data);
                    }
                }
                break;
            // Result, H5, commit, failed, hide and option events go to every listener in their
            // list with no type filtering.
            case EVENT_VOTE_RESULT:
                for (IOnVoteResultListener l : new ArrayList<>(resultListeners)) {
                    l.onVoteResultCome(data);
                }
                break;
            case EVENT_H5_INVOKE:
                for (IOnH5InvokeListener l : new ArrayList<>(h5Listeners)) {
                    l.onH5Invoke(data);
                }
                break;
            case EVENT_VOTE_COMMIT:
                for (IVoteCommitListener l : new ArrayList<>(voteListeners)) {
                    l.onStartVoteCommit(data);
                }
                break;
            case EVENT_VOTE_FAILED:
                for (IVoteCommitListener l : new ArrayList<>(voteListeners)) {
                    l.onVoteFailed(data);
                }
                break;
            case EVENT_RESPONSE_VIEW_HIDE:
                for (IVoteResponseViewHideListener l : new ArrayList<>(rspViewListeners)) {
                    l.onVoteResponseViewHide(data);
                }
                break;
            case EVENT_OPTION_CLICK:
                for (IVoteOptionClickListener l : new ArrayList<>(optionListeners)) {
                    l.onVoteOptionClick(data);
                }
                break;
            case EVENT_PLAYBACK_STATE:
                // 回放：playback_state 1 运行，2 暂停
                int state = data == null ? 0 : data.getInt("playback_state", 0);
                // A missing bundle or key reads as 0, and states other than 1 and 2 produce no
                // call.
                for (IVotePlaybackStateChangedListener l : new ArrayList<>(playbackListeners)) {
                    if (state == 1) {
                        l.onPlaybackRunning();
                    } else if (state == 2) {
                        l.onPlaybackPause();
                    }
                }
                break;
            // Unknown ids are logged on entry but dispatched to no one.
            default:
                break;
        }
    }

    // 答题卡只收本类型题目的开始和结束：数学题给数学答题卡，其他题给选择题卡；其余监听者都收
    private static boolean ofVoteType(IOnPushEventListner l) {
        // After a type 1 begin, a VoteAreaView returns false here, while a MathSheetView or any
        // other listener returns true; after type 0, only a MathSheetView returns false.
        return mathVote ? !(l instanceof VoteAreaView) : !(l instanceof MathSheetView);
    }

    /**
     * Unlike notify, this runs listeners on the caller's thread, and each listener gets the same
     * list object.
     */
    public static void notifyRankingInfoChanged(ArrayList<RankingInfo> list) {
        for (IOnRankingChangedListener l : new ArrayList<>(rankingListeners)) {
            l.onRankingChanged(list);
        }
    }

    public static void notifyRankingReset(ArrayList<RankingInfo> list) {
        for (IOnRankingChangedListener l : new ArrayList<>(rankingListeners)) {
            l.onRankingReset(list);
        }
    }

    public static void notifyUIExpand(boolean expand) {
        // This posts a VoteToggleTask to the UI thread and does not read or write isUIExpanded
        // itself.
        ThreadMgr.postToUIThread(new VoteToggleTask(expand));
    }

    public static void refreshUIExpand(boolean expand) {
        // This posts a VoteToggleAltTask to the UI thread and does not read or write the expand
        // state here.
        ThreadMgr.postToUIThread(new VoteToggleAltTask(expand));
    }

    // 只在状态变化时分发
    static void dispatchExpandChanged(boolean expand) {
        // Dispatch happens only on a change: calling with true twice notifies once, and the second
        // call does nothing.
        if (isUIExpanded != expand) {
            isUIExpanded = expand;
            for (IVoteUIExpandChangedListener l : new ArrayList<>(expandListeners)) {
                l.onExpandChanged(expand);
            }
        }
    }

    // 状态未变化时，重新分发当前展开状态
    static void dispatchExpandRefresh(boolean expand) {
        // Listeners are called only when expand equals the stored state, and the state is never
        // updated: with isUIExpanded true, passing true notifies everyone and passing false does
        // nothing.
        if (isUIExpanded == expand) {
            for (IVoteUIExpandChangedListener l : new ArrayList<>(expandListeners)) {
                l.onExpandChanged(expand);
            }
        }
    }
}
