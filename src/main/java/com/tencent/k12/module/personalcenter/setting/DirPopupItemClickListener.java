/*
 * Handles a tap on one storage row of the directory popup. If the current selection already lies
 * on that storage, it only shows a toast. Otherwise it navigates to the app's data folder on that
 * storage and closes the popup.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;

/**
     * 目录下拉列表的点击事件监听
     */
class DirPopupItemClickListener implements View.OnClickListener {
    final DirPopupClickListener popupListener;
    final int index;
    /**
     * Starts equal to index, and it is the value onClick actually uses for the list lookups.
     */
    int position;
    DirPopupItemClickListener(DirPopupClickListener popupListener, int index) { this.popupListener = popupListener; this.index = index;this.position = index; }

                @Override
                public void onClick(View v) {

                    // 看看这个入口对应的文件夹, 是不是已经位于其路径下
                    if (popupListener.activity.selectedPath.startsWith(popupListener.activity.storageRoots.get(position))) {
                        MiscUtils.showToast("当前目录已经位于存储" + popupListener.activity.storageLabels.get(position));
                        return;
                    }
                    // 没有, 就原定位到该目录下的Android/data/com.tencent.k12
                    popupListener.activity.navigateTo(popupListener.activity.storageRoots.get(position) + "/Android/data/com.tencent.k12");
                    popupListener.activity.popupWindow.dismiss();
                    // Nulled after dismissing, so the activity keeps no reference to the closed
                    // popup.
                    popupListener.activity.popupWindow = null;
                }
            }
