package com.tencent.httpproxy.apiinner;

/**
 * Stand-in for the download proxy's advert download listener.
 */
public interface AdvDownloadListener {
    void onAdvDownload();
}
