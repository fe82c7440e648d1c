/*
 * Writes an 18-byte custom data header to the room's multi control over and over on a shared
 * sub-thread handler. fillCustomData sets the period and posts this runnable, and each run fills
 * the buffer and re-posts itself one interval later. stopFillCustomData posts a task that removes
 * pending runs, and a second task that two intervals later re-arms the first-fill notice and
 * restores the counter. The first fill after creation or after a reset reports its NTP timestamp
 * to the listener.
 */
package com.tencent.edulivesdk.internal;

import android.os.Handler;
import android.os.SystemClock;

import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;

import java.nio.ByteBuffer;

public class FillCustomDataInterval implements Runnable{
    private static final String TAG = "EduLive.FillCustomDataInterval";//打印的tag
    private IRoomMultiCtrl roomMultiCtrl;
    private long interval = 1000;

    boolean firstFillPending = true;

    int remaining = 10;

    final Handler handler;
    {
        handler = ThreadPoolManager.getInstance().getSubThreadHandler();
    }


    private byte bufferSize = 18;//长度1字节，类型1字节，ntp时间戳8字节，伴奏时间戳8字节，一共18个
    private ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
    /**
     * customData is created once over buffer.array(), and each run rewrites that same array before
     * passing customData to fillCustomData.
     */
    private IRoomMultiCtrl.CustomData customData = new IRoomMultiCtrl.CustomData(buffer.array(), 3);

    private long fillTime;//SystemClock.elapsedRealtime() + offset
    private long ntpFillTime;//NTP同步成功时为fillTime，否则为0


    public FillCustomDataInterval() {
        roomMultiCtrl = EduLiveManager.getInstance().getEduLive().getRoomMultiCtrl();
    }

    /**
     * 停止定时fill custom data，两个周期后重置首次回调标志
     */
    public void stopFillCustomData() {
        EduLog.d(TAG, "stopFillCustomData---");
        handler.post(new FillCustomDataStopRunnable(this));
        // The reset waits two of the current periods, e.g. 2000 ms at the default 1000 ms. Both
        // tasks go to the same handler, so the stop always runs before the reset.
        handler.postDelayed(new FillCustomDataResetRunnable(this), interval * 2);
    }


    /**
     *
     * @param intervalMs  发送间隔，单位毫秒
     */
    public void fillCustomData(int intervalMs) {
        EduLog.d(TAG, "startFillCustomData---");
        // Posting this runs one fill at once; the new period takes effect from that run's
        // scheduleNext.
        interval = intervalMs;
        handler.post(this);
    }


    /**
     * 注册定时器，每隔一定时间执行
     */
    private void scheduleNext() {
        // Removing before re-posting leaves a single queued run, even if fillCustomData posted
        // this again while filling was already active.
        handler.removeCallbacks(this);
        handler.postDelayed(this, interval);
    }

    @Override
    public void run() {
        doFillCustomData();
        scheduleNext();
    }



    private void doFillCustomData() {
        if (null == roomMultiCtrl) {
            EduLog.e(TAG, "fillCustomData  mRoomMultiCtrl == null fail");
            return;
        }

        // The time base is boot-relative elapsed time shifted by the NTP delta. ntpFillTime stays
        // 0 until NTP has succeeded, and that 0 is also what the listener receives.
        fillTime = SystemClock.elapsedRealtime() + EduLiveManager.getInstance().getNtpTimeDelta();
        ntpFillTime = EduLiveManager.getInstance().hasNtpSucc() ? fillTime : 0;
        // clear moves the position back to 0, so the puts below overwrite from the start: 1 size
        // byte, 1 type byte, then two 8-byte longs, for 18 bytes.
        buffer.clear();
        buffer.put(bufferSize);//头部占用的数据大小
        buffer.put((byte)1);
        buffer.putLong(ntpFillTime);//ntp时间戳
        // Outside TRTC live the second timestamp is written as 0, so the layout keeps its 18
        // bytes.
        if (EduLiveManager.getInstance().isTRTCLive()) {
            buffer.putLong(EduLiveManager.getInstance().getTimestamp());
        }else {
            buffer.putLong(0);
        }
        roomMultiCtrl.fillCustomData(customData);
        // The notice fires once per arming. If no listener is set yet, the flag stays true and the
        // first fill after one is set reports instead.
        if (firstFillPending && null != listener) {
            firstFillPending = false;
            listener.firstCustomDataFill(ntpFillTime);//首次填充时通知上层
        }
        while (remaining > 0) {
            remaining --;
        }
    }

    private OnFirstCustomDataFillListener listener;
    public void setOnFirstCustomDataFill(OnFirstCustomDataFillListener listener) {
        this.listener = listener;
    }

    public interface OnFirstCustomDataFillListener {
        void firstCustomDataFill(long timestamp);//回调给上层
    }

}
