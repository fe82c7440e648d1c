/*
 * Lets a download list report whether it is empty and whether deletion is enabled.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.view;

public interface IItemStateChangeCallBack {
    public void onEmpty(boolean empty);

    public void setDeteleEnable(boolean enable);
}
