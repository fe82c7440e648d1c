/*
 * Empty class with no fields or methods; stream URLs in this code are held by
 * LebRTCLiveDataSource.StreamUrl.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

public class LiveStreamUrl {
}
