/*
 * Argument-free callback that the gallery view passes on to its pager adapter.
 */
package com.tencent.k12.module.picslide;

/**
 * 图片Tab事件监听器
 */
public interface IPicTabListener {
    void onPicTab();
}
