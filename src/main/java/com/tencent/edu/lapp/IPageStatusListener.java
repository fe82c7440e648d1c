/*
 * Page-load callbacks of one light app view: start, progress, finish, error and a new title, with
 * no view argument.
 */
package com.tencent.edu.lapp;

import android.graphics.Bitmap;

/**
 * Page events of one LAppView.
 */
public interface IPageStatusListener {
    void onPageStarted(String url, Bitmap favicon);

    void onProgressChanged(long current, long total);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedTitle(String title);
}
