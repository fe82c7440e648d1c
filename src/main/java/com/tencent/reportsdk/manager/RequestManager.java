/*
 * Runs the upload loop on its own "report-sdk-net" HandlerThread. startReportInterval posts the
 * first tick, and each tick reschedules itself after the current interval. A tick reads untagged
 * items (tag 0) and sends them at once if enough have built up or enough time has passed;
 * otherwise it sends a batch of delayed items (tag 1). A successful upload deletes the batch and
 * adopts the server's batch size and interval. A failed tag-0 upload retags its items to 1 so
 * later ticks resend them. A separate message removes tag-1 items older than a given age.
 */
package com.tencent.reportsdk.manager;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.reportsdk.net.HttpClient;
import com.tencent.reportsdk.net.okhttp.OkhttpClientImpl;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {

    private static final String TAG = "RequestManager";
    private static final int MSG_INTERVAL = 1;
    private static final int RETRY_COUNT = 3;
    private static final int MSG_DELETE_TIMEOUT = 2;
    //每隔10s上报一次缓存的URL
    private static final String URL = "https://report.example/data_report/fulllink_report/client_report";

    /**
     * Used by isLimit. With the default limit of 50, an early send needs at least 25 waiting
     * items. With the default 10-second interval, a send is forced once 30 seconds have passed
     * since the last immediate one.
     */
    private static final int MAX_REPORT_INTERVAL_TIME = 3;
    private static final float REPORT_COUNT_TIME = 0.5f;

    private ReportManager mReportManager;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Zero until the first immediate send, so the first tick always passes the time check in
     * isLimit and takes the immediate path.
     */
    private long mLastIntervalReportTime;
    private HttpClient mHttpClient;


    public RequestManager(ReportManager reportManager) {
        this.mReportManager = reportManager;
        mHttpClient = new OkhttpClientImpl();
        mHandlerThread = new HandlerThread("report-sdk-net");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case MSG_INTERVAL:
                        handleReportInterval();
                        break;
                    case MSG_DELETE_TIMEOUT:
                        handleDeleteDelayField((long) msg.obj);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        OEDReportLog.i(TAG, "Create");
    }

    /**
     * 清理过期延迟上报包
     *
     * @param timeOut，一般为24*60*60*1000  即24小时
     */
    public void deleteDelayReport(long timeOut) {
        OEDReportLog.i(TAG, "deleteDelayReport timeout %s s", timeOut);
        Message msg = Message.obtain();
        // The long is boxed into a Long here and unboxed again by the cast in the handler.
        msg.obj = timeOut;
        msg.what = MSG_DELETE_TIMEOUT;
        mHandler.sendMessage(msg);
    }

    @WorkerThread
    final void handleDeleteDelayField(long timeOut) {
        //handleDeleteDelayField on threadName report-sdk-net
        List<WrapperField> list = batchGet(1);
        if (list != null && !list.isEmpty()) {
            List<WrapperField> deleteList = new ArrayList<>();
            long nowTime = System.currentTimeMillis();
            for (WrapperField item : list) {
                // With a timeout of 86400000 ms, an item stamped 25 hours ago is deleted and one
                // stamped an hour ago is kept.
                if (nowTime - item.getMsgTimestamp() >= timeOut) {
                    deleteList.add(item);
                }
            }
            OEDReportLog.i(TAG, "handleDeleteDelayField %s", deleteList.size());
            deleteFields(deleteList);
        } else {
            OEDReportLog.i(TAG, "handleDeleteDelayField is empty");
        }
    }

    public void startReportInterval() {
        OEDReportLog.i(TAG, "startReportInterval");
        mHandler.sendEmptyMessage(MSG_INTERVAL);
    }

    private void postReportInterval() {
        OEDReportLog.i(TAG, "postReportInterval");
        mHandler.sendEmptyMessageDelayed(MSG_INTERVAL, getIntervalTimeMillSec());
    }

    /**
     * Takes the immediate path when the list is non-null and holds at least the limit, or when
     * isLimit is false, because && binds tighter than ||. A null list makes isLimit return true,
     * so the tick falls through to the delayed branch.
     */
    @WorkerThread
    final void handleReportInterval() {
        //handleReportInterval on threadName report-sdk-net
        int reportMaxCount = getReportLimitCount();
        // 0: 未上报数据
        List<WrapperField> list = batchGet(0);
        // 如果预缓存队列已经拿到超额数据，就开始上报
        if (list != null && list.size() >= reportMaxCount || !isLimit(list)) {
            //立即上报
            mLastIntervalReportTime = System.currentTimeMillis();
            // The next tick is scheduled before the upload, so the loop keeps going whatever the
            // upload result.
            postReportInterval();
            OEDReportLog.i(TAG, "report UN_REPORT size %s", list.size());
            list = splitFieldsIfNeed(list, reportMaxCount);
            reportOnHttp(list, 0);
            return;
        }
        //延迟上报 (1: 延迟上报数据)
        list = batchGet(1);
        OEDReportLog.i(TAG, "report DELAY_REPORT size %s", list.size());
        postReportInterval();
        list = splitFieldsIfNeed(list, reportMaxCount);
        reportOnHttp(list, 1);
    }

    @WorkerThread
    private List<WrapperField> splitFieldsIfNeed(List<WrapperField> list, int reportMaxCount) {
        //splitFieldsIfNeed on threadName report-sdk-net
        if (list == null || list.isEmpty()) return list;
        // Keeps only the leading run of items that equal the first one under WrapperField.equals,
        // capped at the limit. With a limit of 50 and 80 equal items it returns 50; if the second
        // item differs it returns just one.
        List<WrapperField> subList = new ArrayList<>();
        // 根据第一个排序数据 筛选出要上报的数据
        WrapperField first = list.get(0);
        // 数组比限量要大时，只取最大可上报数量，否则全取
        int count = Math.min(reportMaxCount, list.size());
        for (int i = 0;i < count; i++) {
            if (!first.equals(list.get(i))) {
                break;
            }
            subList.add(list.get(i));
        }
        OEDReportLog.i(TAG, "splitFieldsIfNeed subList %s, report limit %s , count %s", subList.size(), reportMaxCount, count);
        return subList;
    }

    private boolean isLimit(List<WrapperField> list) {
        //是否限制立即上报
        if (list == null) return true;

        // Multiplying by 0.5f makes this a float comparison, so with a limit of 51 a list of 25
        // items is still limited (25 < 25.5) and 26 items are not.
        boolean limitSize = list.size() < getReportLimitCount() * REPORT_COUNT_TIME;
        boolean limitTime = System.currentTimeMillis() - mLastIntervalReportTime <
                MAX_REPORT_INTERVAL_TIME * getIntervalTimeMillSec();
        OEDReportLog.i(TAG, "size limit %s time limit %s", limitSize, limitTime);
        // Immediate sending is held back only while both conditions hold: too few items, and too
        // little time since the last immediate send.
        return limitSize && limitTime;
    }

    @WorkerThread
    final private void reportOnHttp(List<WrapperField> list, int tag) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            OEDReportLog.e(TAG, "Build.VERSION.SDK_INT <= Build.VERSION_CODES.M");
            return;
        }
        if (list == null || list.isEmpty()) return;

        HttpClient.Result result = null;
        //Http
        int count = tag == 0 ? RETRY_COUNT : 1;
        for (int i = 0; i < count; i++) {
            result = mHttpClient.report(URL, list);
            if (result != null && result.isSuccessful()) {
                break;
            }
        }

        //Http Result
        if (result != null && result.isSuccessful()) {
            // 上报成功
            OEDReportLog.i(TAG, "reportOnHttp report success %s", list.size());
            deleteFields(list);
            // The server's reply becomes the new batch size and interval. The tick already
            // scheduled by postReportInterval keeps the old delay, and its successor uses the new
            // one.
            updateReportCountAndInterval(result.getUploadNum(), result.getIntervalTime());
        } else {
            // Retagging to 1 and writing back moves the items to the delayed queue. A failed tag-1
            // batch is left unchanged in the store.
            if (tag == 0) {// 只有实时上报数据上报失败后才进行预缓存
                for (WrapperField item : list) {
                    item.setTag(1);
                }
                OEDReportLog.e(TAG, "reportOnHttp report fail size %s", list.size());
                updateFields(list);
            }
        }
    }

    @WorkerThread
    private void deleteFields(@NonNull List<WrapperField> list) {
        // deleteFields on threadName report-sdk-net
        mReportManager.delete(list);
    }

    @WorkerThread
    private void updateFields(@NonNull List<WrapperField> list) {
        // updateFields on threadName report-sdk-net
        mReportManager.update(list);
    }

    @WorkerThread
    private List<WrapperField> batchGet(int tag) {
        // batchGet on threadName report-sdk-net
        return mReportManager.batchGet(tag);
    }

    private void updateReportCountAndInterval(int count, int intervalTime) {
        mReportManager.updateReportCountAndInterval(count, intervalTime);
    }

    private int getIntervalTimeMillSec() {
        return mReportManager.getReportIntervalTime();
    }

    @WorkerThread
    private int getReportLimitCount() {
        return mReportManager.getReportLimitCount();
    }
}
