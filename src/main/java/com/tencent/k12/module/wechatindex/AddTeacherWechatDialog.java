/*
 * Dialog that lists TeacherWechatInfo entries in a ListView through an AddWechatAdpater and tracks
 * whether it is showing. The list starts empty. Callers supply data with
 * setmTeacherWechatInfoList, which rebuilds the adapter for a new list, or fill the held list and
 * call NotifyDataChanged. show() refuses to open on a null or empty list. show and dismiss pair a
 * SlideViewUtils zoom-out and zoom-in on the add area with the dialogState flag.
 */
package com.tencent.k12.module.wechatindex;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.ai.tvs.util.LogUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddTeacherWechatDialog extends BaseDialog {
    private ListView mWechatListView;
    private AddWechatAdpater mAdapter;
    private List<TeacherWechatInfo> mTeacherWechatInfoList;
    private boolean dialogState = false;
    SlideViewUtils slideViewUtils;


    public AddTeacherWechatDialog(Context context) {
        super(context, R.style.AddWechatDialogStyle);
        init(context);
    }

    public void init(Context context) {
        View v = View.inflate(context, R.layout.dialog_addwechat_banner, null);
        super.setContentView(v);
        mWechatListView = v.findViewById(R.id.wechat_list);
        LinearLayout addWechatArea = v.findViewById(R.id.add_wechat_area);
        slideViewUtils = new SlideViewUtils(addWechatArea, context);
        RelativeLayout zoon_empty = v.findViewById(R.id.zone_empty);
        // A tap on the zone_empty view closes the dialog through the overridden dismiss(), so the
        // zoom-in and the state reset also run.
        zoon_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // initData must run before the adapter is built, because the adapter constructor iterates
        // the list and would throw on null.
        initData();
        mAdapter = new AddWechatAdpater(context, mTeacherWechatInfoList);
        mWechatListView.setAdapter(mAdapter);

    }

    private void initData() {
        mTeacherWechatInfoList = new ArrayList<>();
    }

    /**
     * Returns the map of the current adapter; after setmTeacherWechatInfoList builds a new
     * adapter, a map fetched earlier is no longer updated.
     */
    public Map<Integer, Integer> getCourseStateMap() {
        return mAdapter.getCourseStateMap();
    }

    public ListView getmWechatListView() {
        return mWechatListView;
    }

    public AddWechatAdpater getmAdapter() {
        return mAdapter;
    }

    public List<TeacherWechatInfo> getMTeacherWechatInfoList() {
        return mTeacherWechatInfoList;
    }

    public void setmTeacherWechatInfoList(List<TeacherWechatInfo> mTeacherWechatInfoList) {
        // The adapter is rebuilt around a new list; the list it holds, refilled in place, keeps it and
        // its course states. A null list is only kept for show() to check, because the adapter
        // constructor iterates the list.
        this.mTeacherWechatInfoList = mTeacherWechatInfoList;
        if (mTeacherWechatInfoList != null && mTeacherWechatInfoList != mAdapter.mWechatList) {
            mAdapter = new AddWechatAdpater(getContext(), mTeacherWechatInfoList);
            mWechatListView.setAdapter(mAdapter);
        }
    }

    public void NotifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // With no entries the dialog is not shown at all and dialogState stays false, so callers
        // can check getDialogState after calling show.
        if (null == mTeacherWechatInfoList || mTeacherWechatInfoList.isEmpty()) {
            LogUtils.i("AddWechat", "teacherWechatInfoList is null");
            return;
        } else {
            mAdapter.notifyDataSetChanged();
        }
        super.show();
        dialogState = true;
        slideViewUtils.doZoomOut();
        LogUtil.i("AddWechat", "dialog show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        slideViewUtils.doZoomIn();
        dialogState = false;
    }

    public Boolean getDialogState() {
        return dialogState;
    }
}
