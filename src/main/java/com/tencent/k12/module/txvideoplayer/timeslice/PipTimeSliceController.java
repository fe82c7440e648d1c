/*
 * Decides picture-in-picture visibility from playback progress. setPipTimeSliceData splits parsed
 * slice items by slice index: index 2 goes to the PiP list, index 1 to the main list, and any
 * other index is dropped. On each progress change the position is checked against the PiP slices,
 * and the result is sent to the visibility callback. Nothing is reported until a PiP view, a
 * callback and at least one PiP slice are all present. The lifecycle hooks do nothing.
 */
package com.tencent.k12.module.txvideoplayer.timeslice;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.txvideoplayer.classlive.common.BaseController;
import com.tencent.k12.module.txvideoplayer.timeslice.model.PlaybackTimeSliceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据回放时间片控制画中画视图的显隐
 */
public class PipTimeSliceController extends BaseController {
    private static final String logTag = "PipTimeSliceController";

    private View pipView;
    private PipViewVisibleCallback pipVisibleCallback;

    private List<PlaybackTimeSliceItem> pipTimeSlices = new ArrayList<>();
    private List<PlaybackTimeSliceItem> mainTimeSlices = new ArrayList<>();

    public void setPipView(View view) {
        this.pipView = view;
    }

    public void setPipViewVisibleCallback(PipViewVisibleCallback callback) {
        this.pipVisibleCallback = callback;
    }

    public void setPipTimeSliceData(PlaybackTimeSliceDeserialization.PlaybackTimeSlice timeSlice) {
        if (timeSlice != null && timeSlice.items != null) {
            // Items are appended and the lists are never cleared, so a second call adds its items
            // on top of the earlier ones.
            for (PlaybackTimeSliceItem item : timeSlice.items) {
                if (item.sliceIndex == 2) {
                    pipTimeSlices.add(item);
                } else if (item.sliceIndex == 1) {
                    mainTimeSlices.add(item);
                }
            }
        }
        // Debug aid controlled by a user setting: it shows every PiP slice as "start~end" on its
        // own line in one toast, or a notice that there are none.
        if (SettingUtil.getShowPipTimeSliceInfo()) {
            if (pipTimeSlices.size() == 0) {
                MiscUtils.showToast("没有画中画展示信息");
            } else {
                String timeSliceString = "";
                for (PlaybackTimeSliceItem item : pipTimeSlices) {
                    timeSliceString += item.startTime + "~" + item.endTime + "\n";
                }
                MiscUtils.showToast(timeSliceString);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect this
     * controller.
     */
    public List<PlaybackTimeSliceItem> getMainTimeSlice() {
        return mainTimeSlices;
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onPlay() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onProgressChanged(int progress) {
        // Scales progress by 1000 before comparing it with the slice start and end times. For
        // example, progress 65 gives offset 65000.
        updatePipVisibility(progress * 1000);
    }

    private void updatePipVisibility(int offset) {
        if (pipView == null || pipTimeSlices.size() == 0 || pipVisibleCallback == null) {
            return;
        }
        // isInPipRange returns false when the offset lies inside a slice. So with a slice of
        // 60000~70000, offset 65000 gives onPipVisible(true), and offset 75000 gives
        // onPipVisible(false).
        if (isInPipRange(offset)) {
            pipVisibleCallback.onPipVisible(false);
        } else {
            pipVisibleCallback.onPipVisible(true);
        }
    }

    // 返回 true 表示当前位置不在任何画中画时间片内
    private boolean isInPipRange(int offset) {
        for (PlaybackTimeSliceItem item : pipTimeSlices) {
            long startTime = item.startTime;
            long endTime = item.endTime;
            // Both bounds are inclusive, and the first matching slice ends the scan.
            if (offset >= startTime && offset <= endTime) {
                LogUtils.d(logTag, "should show pipView");
                return false;
            }
        }
        return true;
    }

    public interface PipViewVisibleCallback {
        void onPipVisible(boolean isVisible);
    }
}
