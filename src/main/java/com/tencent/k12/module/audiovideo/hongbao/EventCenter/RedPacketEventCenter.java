/*
 * Process-wide singleton that fans red packet events out to listener lists, one list per callback
 * interface. Each notify method posts a task built from this center and its payload to ThreadMgr's
 * UI thread. The dispatch methods then call every listener in the matching list. One piece of
 * shared state, isUIExpanded, is changed only by the expand dispatch. It is copied into the
 * isUIExpand field of every RedPacketEventInfo passed through dispatchEvent. Listener lists stay
 * null until their first register call, and every dispatch path checks for null before looping.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;

import java.util.ArrayList;

public class RedPacketEventCenter {

    private static final String TAG = "RedPacketEventCenter";
    /**
     * 推送消息：开始、结束、关闭
     */
    public static final int EVENT_PUSH_BEGIN = 0x1001;
    /**
     * Event codes are grouped by their high digit: 0x1xxx are push events, 0x2xxx are grab request
     * states, 0x3xxx are list updates and 0x4xxx is hide.
     */
    public static final int EVENT_PUSH_END = 0x1002;
    public static final int EVENT_PUSH_CLOSE = 0x1003;

    /**
     * 抢红包相关事件
     */
    public static final int EVENT_GRAB_PACKET = 0x2001;

    public static final int EVENT_GRAB_FAIL = 0x2002;

    public static final int EVENT_GRAB_SUCCEED = 0x2003;

    /**
     * 榜单变化事件
     */
    public static final int EVENT_RANKING_CHANGED = 0x3001;

    /**
     * 跑马灯变化事件
     */
    public static final int EVENT_MARQUEE_CHANGED = 0x3002;

    /**
     * 跑马灯重置事件
     */
    public static final int EVENT_MARQUEE_RESET = 0x3003;

    /**
     * 红包对话框隐藏状态
     */
    public static final int EVENT_REDPACKET_HIDE = 0x4001;



    /**
     * The instance is built on the first call through InstanceHolder.buildInstance, and the same
     * object is returned after that.
     */
    public static RedPacketEventCenter getInstance() {
        if (InstanceHolder.INSTANCE == null) {
            InstanceHolder.buildInstance();
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Written only in dispatchExpandChanged. dispatchEvent reads it and stamps it onto every
     * dispatched event.
     */
    private boolean isUIExpanded = false; // 当前 UI 的状态：展开或收起

    /**
     * Each list stays null until its register method runs once.
     */
    private ArrayList<IRedPacketPushEventListener> pushListeners = null; // 在 UI 线程中回调
    private ArrayList<IRedPacketUIExpandChangedListener> expandListeners = null;
    private ArrayList<IRedPacketCommitListener> commitListeners = null; // 请求相关的回调
    private ArrayList<IRedPacketRankingListener> rankingListeners = null; // 用户榜单相关回调
    private ArrayList<IRedPacketHideListener> hideListeners = null;

    /**
     * 添加红包推送事件的监听器
     */
    public void registerPushEvent(IRedPacketPushEventListener listener) {
        // The list is created even when the listener is null, so a null register still makes the
        // list non-null.
        if (pushListeners == null) {
            pushListeners = new ArrayList<>();
        }
        // Null listeners are dropped, but duplicates are not checked. Registering the same
        // listener twice makes it receive every push event twice.
        if (listener != null) {
            pushListeners.add(listener);
        }
    }

    public void unRegisterPushEvent(IRedPacketPushEventListener listener) {
        if (listener == null) {
            return;
        }

        if (pushListeners != null) {
            // ArrayList.remove takes out only the first equal entry, so a listener added twice
            // needs two unregister calls.
            pushListeners.remove(listener);
        }
    }

    /**
     * 添加 UI 展开、缩起变化时的事件监听器
     */
    public void registerExpandEvent(IRedPacketUIExpandChangedListener listener) {
        if (expandListeners == null) {
            expandListeners = new ArrayList<>();
        }
        if (listener != null) {
            expandListeners.add(listener);
        }
    }

    public void unRegisterExpandEvent(IRedPacketUIExpandChangedListener listener) {
        if (listener == null) {
            return;
        }

        if (expandListeners != null) {
            expandListeners.remove(listener);
        }
    }

    /**
     * 提交红包相关响应状态事件
     */
    public void registerCommitEvent(IRedPacketCommitListener listener) {
        if (commitListeners == null) {
            commitListeners = new ArrayList<>();
        }
        if (listener != null) {
            commitListeners.add(listener);
        }
    }

    public void unRegisterCommitEvent(IRedPacketCommitListener listener) {
        if (listener == null) {
            return;
        }

        if (commitListeners != null) {
            commitListeners.remove(listener);
        }
    }

    /**
     * 用户榜单列表拉取
     */
    public void registerRankEvent(IRedPacketRankingListener listener) {
        if (rankingListeners == null) {
            rankingListeners = new ArrayList<>();
        }
        if (listener != null) {
            rankingListeners.add(listener);
        }
    }

    public void unRegisterRankEvent(IRedPacketRankingListener listener) {
        if (listener == null) {
            return;
        }

        if (rankingListeners != null) {
            rankingListeners.remove(listener);
        }
    }

    public void registerHideEvent(IRedPacketHideListener listener) {
        if (hideListeners == null) {
            hideListeners = new ArrayList<>();
        }
        if (listener != null) {
            hideListeners.add(listener);
        }
    }

    public void unRegisterHideEvent(IRedPacketHideListener listener) {
        if (listener == null) {
            return;
        }

        if (hideListeners != null) {
            hideListeners.remove(listener);
        }
    }


    /**
     * 通知事件分发，所有的回调将在 主线程中执行
     */
    public void notifyEvent(final int event, final RedPacketEventInfo data) {
        // Returns at once, and the EventDispatchTask carries this center, the event code and the
        // data onto the UI thread.
        ThreadMgr.postToUIThread(new EventDispatchTask(this, event, data));
    }

    /**
     * Maps an event code to the matching listener method. The per-code log message is written even
     * when that listener list is null.
     */
    final void dispatchEvent(int event, RedPacketEventInfo data) {
        if (data == null) {
            Log.i(TAG, "data is null");
            // Listeners never receive null. A missing payload is replaced by a default
            // RedPacketEventInfo.
            data = new RedPacketEventInfo();
        }
        // This writes into the caller's object, so any isUIExpand the sender set is replaced by
        // the center's current state.
        data.isUIExpand = this.isUIExpanded;

        String logMessage = "";

        LogUtils.i(TAG, "event: " + event);
        switch (event) {
            case EVENT_PUSH_BEGIN:
            case EVENT_PUSH_END:
            case EVENT_PUSH_CLOSE:
                if (event == EVENT_PUSH_BEGIN) {
                    logMessage = "event_red_push_begin";
                } else if (event == EVENT_PUSH_CLOSE) {
                    logMessage = "event_red_push_close";
                } else if (event == EVENT_PUSH_END) {
                    logMessage = "event_red_push_end";
                }
                if (pushListeners == null) {
                    break;
                }

                // The loop runs over a snapshot, so a push listener can register or unregister
                // inside its callback without changing the list being iterated.
                ArrayList<IRedPacketPushEventListener> tmpList = new ArrayList<>();
                tmpList.addAll(pushListeners);
                for (IRedPacketPushEventListener listener : tmpList) {
                    if (event == EVENT_PUSH_BEGIN) {
                        listener.onPushBegin(data);
                    }
                    if (event == EVENT_PUSH_END) {
                        listener.onPushEnd(data);
                    }
                    if (event == EVENT_PUSH_CLOSE) {
                        listener.onPushClose(data);
                    }
                }
                break;
            case EVENT_GRAB_PACKET:
                logMessage = "event_redpacket_grab";
                if (commitListeners == null) {
                    break;
                }
                for (IRedPacketCommitListener listener : commitListeners) {
                    listener.onStartPacketGrab(data);
                }
                break;
            case EVENT_GRAB_FAIL:
                logMessage = "event_grab_redpacket_fail";
                if (commitListeners == null) {
                    break;
                }
                for (IRedPacketCommitListener listener : commitListeners) {
                    listener.onRedPacketGrabFail(data);
                }
                break;
            case EVENT_GRAB_SUCCEED:
                logMessage = "event_grab_redpacket_succeed";
                if (commitListeners == null) {
                    break;
                }
                for (IRedPacketCommitListener listener : commitListeners) {
                    listener.onRedPacketGrabSucceed(data);
                }
                break;
            case EVENT_REDPACKET_HIDE:
                logMessage = "event_redpacket_hide";
                if (hideListeners != null) {
                    for (IRedPacketHideListener listener : hideListeners) {
                        listener.onRedPacketHide(data);
                    }
                }
                break;
            // Ranking and marquee codes are not dispatched here and leave logMessage empty. Those
            // lists go through notifyRankingChanged, notifyMarqueeChanged and notifyMarqueeReset.
            default:
                break;
        }
        Log.i(TAG, logMessage);
    }

    /**
     * 通知榜单变化，分发事件在 UI 线程中执行
     */
    public void notifyRankingChanged(final ArrayList<RedPacketUserInfo> data) {
        // The same list reference is handed to RemovePacketsTask and then to every ranking
        // listener.
        ThreadMgr.postToUIThread(new RemovePacketsTask(this, data));
    }

    /**
     * Null entries in the list are skipped. Each remaining listener receives the same ArrayList
     * instance.
     */
    void dispatchRankingChanged(ArrayList<RedPacketUserInfo> data) {
        if (rankingListeners != null) {
            for (IRedPacketRankingListener listener : rankingListeners) {
                if (listener != null) {
                    listener.onRankingChange(data);
                }
            }
        }
        Log.i(TAG, "event_ranking_changed");
    }

    public void notifyMarqueeChanged(ArrayList<RedPacketUserInfo> data) {
        // Marquee updates go to the same rankingListeners list as ranking changes, through
        // onMarqueeChange instead.
        ThreadMgr.postToUIThread(new AddPacketsTask(this, data));
    }

    void dispatchMarqueeChanged(ArrayList<RedPacketUserInfo> data) {
        if (rankingListeners != null) {
            for (IRedPacketRankingListener listener : rankingListeners) {
                if (listener != null) {
                    listener.onMarqueeChange(data);
                }
            }
        }
        Log.i(TAG, "event_marquee_changed");
    }

    public void notifyMarqueeReset(ArrayList<RedPacketUserInfo> data) {
        // A marquee reset also uses rankingListeners, calling onMarqueeReset with the freshly
        // fetched list.
        ThreadMgr.postToUIThread(new RefreshPacketsTask(this, data));
    }

    final void dispatchMarqueeReset(ArrayList<RedPacketUserInfo> data) {
        if (rankingListeners != null) {
            for (IRedPacketRankingListener listener : rankingListeners) {
                if (listener != null) {
                    listener.onMarqueeReset(data);
                }
            }
        }
        Log.i(TAG, "event_marquee_reset");
    }

    /**
     * 通知 UI 状态变化，分发事件在 UI 线程中执行
     */
    public void notifyUIExpand(boolean ui) {
        LogUtils.i(TAG, "notifyUIExpand:" + ui);
        // Posts VisibilityNotifyTask. Its counterpart refreshUIExpand posts ShowStateTask instead.
        ThreadMgr.postToUIThread(new VisibilityNotifyTask(this, ui));
    }

    public void refreshUIExpand(boolean ui) {
        LogUtils.i(TAG, "refreshUIExpand:" + ui);
        ThreadMgr.postToUIThread(new ShowStateTask(this, ui));
    }

    /**
     * 1. 更新展开状态
     * 2. 分发事件
     */
    void dispatchExpandChanged(boolean expand) {
        // This returns before isUIExpanded is touched. While no expand listener has ever been
        // registered, the stored state stays unchanged, and later events keep reporting the old
        // value.
        if (expandListeners == null) {
            return;
        }
        // Listeners are notified only on a real change. For example, with the stored value false,
        // expand(true) sets it to true and calls each listener with true. A second expand(true)
        // does nothing.
        if (this.isUIExpanded != expand) {
            this.isUIExpanded = expand;
            for (IRedPacketUIExpandChangedListener listener : expandListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onExpandChanged(this.isUIExpanded);
            }
        }
    }

    // 状态未变化时，重新分发当前展开状态
    void dispatchExpandRefresh(boolean expand) {
        if (expandListeners == null) {
            return;
        }
        // This is the mirror of dispatchExpandChanged: it fires only when the argument equals the
        // stored state and never changes it. With the stored value true, refresh(true) re-sends
        // true, while refresh(false) does nothing.
        if (this.isUIExpanded == expand) {
            for (IRedPacketUIExpandChangedListener listener : expandListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onExpandChanged(this.isUIExpanded);
            }
        }
    }

    /**
     * 推送事件
     */
    public interface IRedPacketPushEventListener {
        void onPushBegin(RedPacketEventInfo data);

        void onPushEnd(RedPacketEventInfo data);

        void onPushClose(RedPacketEventInfo data);
    }

    /**
     * UI 展开或收起
     */
    public interface IRedPacketUIExpandChangedListener {
        /**
         * The argument is always the center's stored state, which has just been updated or
         * re-confirmed.
         */
        void onExpandChanged(boolean isExpand);
    }

    /**
     * 抢红包请求状态
     */
    public interface IRedPacketCommitListener {

        void onStartPacketGrab(RedPacketEventInfo data);

        void onRedPacketGrabFail(RedPacketEventInfo data);

        void onRedPacketGrabSucceed(RedPacketEventInfo data);

    }

    /**
     * 用户榜单变化
     */
    public interface IRedPacketRankingListener {

        /**
         * A single listener receives the ranking update and both marquee callbacks, since all
         * three are dispatched over rankingListeners.
         */
        void onRankingChange(ArrayList<RedPacketUserInfo> data);

        void onMarqueeChange(ArrayList<RedPacketUserInfo> data);

        void onMarqueeReset(ArrayList<RedPacketUserInfo> data);
    }

    public interface IRedPacketHideListener {
        /**
         * Called only for EVENT_REDPACKET_HIDE, with a payload whose isUIExpand is already
         * stamped.
         */
        void onRedPacketHide(RedPacketEventInfo data);
    }

    private static class InstanceHolder {

        /**
         * Not final. buildInstance assigns it lazily, and getInstance checks it for null before
         * every return.
         */
        private static RedPacketEventCenter INSTANCE = null;

        public static void buildInstance() {
            if (INSTANCE == null) {
                INSTANCE = new RedPacketEventCenter();
            }
        }
    }

}
