/*
 * Places the live vote area and the math answer sheet in the activity's vote container, sized from
 * the current width of the main video container. It also wires the vote and math icons and three
 * zoom events to this controller. Layout depends on course mode: modes 8 and 11 use a narrower
 * margin and a width rounded down to a multiple of 16, and mode 0 gets a fixed-height vote area.
 * Vote state is fetched, closed and configured through LiveVoteDataMgr. destroy stops it and
 * removes the observers registered in the constructor.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.video.LiveMainVideoController;
import com.tencent.k12.module.audiovideo.vote.widget.MathLittleIconView;
import com.tencent.k12.module.audiovideo.vote.widget.MathSheetView;
import com.tencent.k12.module.audiovideo.vote.widget.VoteAreaView;
import com.tencent.k12.module.audiovideo.vote.widget.VoteLittleIconView;

public class LiveVoteController {

    private LiveVoteDataMgr dataMgr;
    /**
     * Each observer holds this controller; they are registered under fixed event names in the
     * constructor and removed under the same names in destroy.
     */
    EventObserver  voteViewZoomObserver = new VoteViewZoomObserver(this, new EventObserverHost());
    EventObserver  mathSheetZoomObserver = new VoteBoardShowObserver(this, new EventObserverHost());
    EventObserver  voteSheetZoomObserver = new VoteTipShowObserver(this, new EventObserverHost());

    VoteAreaView voteArea;
    VoteLittleIconView voteIcon;

    MathSheetView mathSheet;
    MathLittleIconView mathIcon;

    public LiveVoteController(Activity liveMainActivity, @EduCourseMode int courseMode, LiveMainVideoController mainVideoController) {

        // The container's layout params are cast to RelativeLayout params, so its parent must be a
        // RelativeLayout.
        adjustBottomMargin(courseMode, (FrameLayout) liveMainActivity.findViewById(R.id.recommond_class_container));

        voteArea = new VoteAreaView(liveMainActivity, courseMode);
        mathSheet = new MathSheetView(liveMainActivity, courseMode);

        FrameLayout voteContainer = (FrameLayout) liveMainActivity.findViewById(R.id.real_live_vote_container);
        FrameLayout.LayoutParams params;

        // Width is read from the video container's current size, so that container must already be
        // laid out when this controller is built.
        int voteWidth = computeVoteWidth(mainVideoController, courseMode);
        int leftMargin = computeLeftMargin(liveMainActivity, courseMode);
        params = createLayoutParams(courseMode, voteWidth , leftMargin);
        // Both sheets share width and left margin; only their height and height rules differ.
        FrameLayout.LayoutParams mathParams = createBottomLayoutParams(courseMode, voteWidth, leftMargin);

        voteArea.setSheetWidth(voteWidth);
        voteContainer.addView(voteArea, params);
        voteContainer.addView(mathSheet,mathParams);

        if (dataMgr == null) {
            dataMgr = new LiveVoteDataMgr();
        }

        voteIcon = (VoteLittleIconView) liveMainActivity.findViewById(R.id.vote_btn);
        // Each click listener receives this controller to act on.
        voteIcon.setOnClickListener(new VoteIconClickListener(this));
        mathIcon = (MathLittleIconView) liveMainActivity.findViewById(R.id.math_btn);
        mathIcon.setOnClickListener(new MathIconClickListener(this));

        EventMgr.getInstance().addEventObserver("voteViewDoZoomIn",voteViewZoomObserver);
        EventMgr.getInstance().addEventObserver("mathSheetDoZoomIn",mathSheetZoomObserver);
        EventMgr.getInstance().addEventObserver("voteSheetDoZoomIn",voteSheetZoomObserver);
    }

    /**
     * Modes 8 and 11 use a 12dp base margin and every other mode 36dp, each plus the placeholder
     * width.
     */
    private int computeLeftMargin(Activity liveMainActivity, int mode) {
        if (mode == 8 || mode == 11) {
            return Utils.dp2px(12) +
                    MiscUtils.getPlaceHolderWidth(liveMainActivity, false);
        }
        return Utils.dp2px(18 * 2) + MiscUtils.getPlaceHolderWidth(liveMainActivity, false);
    }

    private FrameLayout.LayoutParams createBottomLayoutParams(int mode, int voteWidth, int leftMargin) {
        // Bottom-aligned with a fixed 145dp height, whatever the mode.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(voteWidth, Utils.dp2px(145));
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = leftMargin;
        params.bottomMargin = Utils.dp2px(23);
        return params;
    }

    private FrameLayout.LayoutParams createLayoutParams(@EduCourseMode int mode, int width, int leftMargin) {
        FrameLayout.LayoutParams params;

        if (mode == 0) {

            //模式为0时高度固定
            params = new FrameLayout.LayoutParams(width, Utils.dp2px(70));

        } else {

            int topMargin = computeTopMargin(width);
            // -1 is MATCH_PARENT, so the area fills the container height below the top margin.
            params = new FrameLayout.LayoutParams(width, -1);
            params.topMargin = topMargin;
        }

        params.gravity = Gravity.BOTTOM;
        params.leftMargin = leftMargin;

        params.bottomMargin = Utils.dp2px(23);

        return params;
    }

    private int computeTopMargin(int width) {
        // The height of a 16:9 frame of the given width: 640 gives 360, and then 16dp is added.
        int result = width * 9 / 16;
        return result + Utils.dp2px(16);
    }

    private int computeVoteWidth(LiveMainVideoController controller, int courseMode) {

        if (courseMode == 8 || courseMode == 11) {
            int width = controller.getVideoContainer().getWidth() - Utils.dp2px(20);

            // Rounding down to a multiple of 16 makes width * 9 / 16 exact: 1000 becomes 992,
            // whose 16:9 height is 558.
            return width - width % 16;
        }else {
            return controller.getVideoContainer().getWidth() - Utils.dp2px(23);
        }
    }

    public void fetchVoteState(int interval) {

        if (dataMgr != null) {
            // Polls at the given interval for the current video room.
            dataMgr.fetchVoteState(interval, EduSession.getVideoRoomId());
        }
    }

    /**
     * Stops the data manager first, then unregisters the views' events, then removes the three
     * observers.
     */
    public void destroy() {

        if (dataMgr != null) {
            dataMgr.destroy();
        }

        if (voteArea != null) {
            voteArea.unRegisterEvent();
        }
        if (mathSheet != null) {
            mathSheet.unRegisterEvent();
        }

        EventMgr.getInstance().delEventObserver("voteViewDoZoomIn",voteViewZoomObserver);
        EventMgr.getInstance().delEventObserver("mathSheetDoZoomIn",mathSheetZoomObserver);
        EventMgr.getInstance().delEventObserver("voteSheetDoZoomIn",voteSheetZoomObserver);
    }

    public void closeVote() {

        if (dataMgr != null) {
            dataMgr.closeVote();
        }

    }

    private void adjustBottomMargin(@EduCourseMode int courseMode,View parent) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        // Modes 8 and 11 lift the container by 99dp, all other modes by 14dp.
        if (courseMode == 8 || courseMode == 11) {
            params.bottomMargin = Utils.dp2px(99);
        } else {
            params.bottomMargin = Utils.dp2px(14);
        }
        // Setting the params again makes the view request a new layout with the changed margin.
        parent.setLayoutParams(params);
    }

    public void setRequestInfo(EduSession.RequestInfo requestInfo) {

        if (dataMgr == null) {
            return;
        }

        dataMgr.setRequestInfo(requestInfo);
    }
}
