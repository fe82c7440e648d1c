/*
 * Pairs the stream info for the PPT stream with that for the PIP stream. It answers which of them
 * currently have a stream and which URL to play for a protocol. Each StreamUrl copies the uid, the
 * per-protocol URLs and the have-stream flag from one of two protobuf messages. A null StreamUrl
 * counts as having no stream, so exactly one of the only-PPT, only-PIP, both and none checks is
 * true for any pair.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import androidx.core.util.Pair;

import com.tencent.pbpushqos.PbPushQos;
import com.tencent.pbtxcloudproxy.PbTxCloudProxy;

/**
 * LebRTC的数据源,针对于PPT和PIP各有的数据源
 * {@link StreamUrl} 定义了流信息
 */
public class LebRTCLiveDataSource {
    /**
     * Either field may be null, and every method in this class handles that.
     */
    StreamUrl pptStreamUrl, pipStreamUrl;

    public LebRTCLiveDataSource(StreamUrl ppts, StreamUrl pips) {
        this.pptStreamUrl = ppts;
        this.pipStreamUrl = pips;
    }

    public boolean pptHaveStream() {
        if (pptStreamUrl == null) {
            return false;
        }
        return pptStreamUrl.haveStream;
    }

    public boolean pipHaveStream() {
        if (pipStreamUrl == null) {
            return false;
        }
        return pipStreamUrl.haveStream;
    }

    public boolean onlyPptHaveStream() {
        return !pipHaveStream() && pptHaveStream();
    }

    public boolean onlyPipHaveStream() {
        return !pptHaveStream() && pipHaveStream();
    }

    public boolean bothHaveStream() {
        return pptHaveStream() && pipHaveStream();
    }

    public boolean noneHaveStream() {
        return !pptHaveStream() && !pipHaveStream();
    }

    public StreamUrl getPptUrls() {
        return pptStreamUrl;
    }

    public StreamUrl getPipUrls() {
        return pipStreamUrl;
    }

    /**
     * Returns the PPT URL first and the PIP URL second. Each is null when its StreamUrl is null or
     * the protocol has no URL here; e.g. proto 3 gives the two FLV URLs.
     */
    public Pair<String, String> getPlayUrls(int streamProto) {
        String ppts = getPlayUrl(pptStreamUrl, streamProto);
        String pips = getPlayUrl(pipStreamUrl, streamProto);
        return new Pair<>(ppts, pips);
    }

    /**
     * Protocols 2 to 5 map to the QWebRTC, FLV, RTMP and HLS URLs; 0, 1, 6 and any other value
     * give null.
     */
    public String getPlayUrl(StreamUrl urls, int proto) {
        if (urls == null){
            return null;
        }
        switch (proto) {
            case 2:
                return urls.qwebrtcUrl;
            case 3:
                return urls.flvUrl;
            case 4:
                return urls.rtmpUrl;
            case 5:
                return urls.hlsUrl;
            case 0:
            case 1:
            case 6:
            default:
                return null;
        }
    }

    public static class StreamUrl {
        public String streamUid;
        public String rtmpUrl;
        public String hlsUrl;
        public String flvUrl;
        public String qwebrtcUrl;
        public boolean haveStream;

        /**
         * Both constructors copy the same six fields; only the protobuf field names differ.
         */
        public StreamUrl(PbTxCloudProxy.LiveStreamUrl streamUrl) {
            streamUid = streamUrl.str_uid.get();
            rtmpUrl = streamUrl.str_url_rtmp.get();
            hlsUrl = streamUrl.str_url_hls.get();
            flvUrl = streamUrl.str_url_flv.get();
            qwebrtcUrl = streamUrl.str_url_qwebrtc.get();
            haveStream = streamUrl.bool_have_stream.get();
        }

        public StreamUrl(PbPushQos.StreamInfo streamUrl){
            streamUid = streamUrl.stream_uid.get();
            rtmpUrl = streamUrl.url_rtmp.get();
            hlsUrl = streamUrl.url_hls.get();
            flvUrl = streamUrl.url_flv.get();
            qwebrtcUrl = streamUrl.url_qwebrtc.get();
            haveStream = streamUrl.bool_have_stream.get();
        }
        @Override
        public String toString() {
            return "StreamUrl{" +
                    "streamUid='" + streamUid + '\'' +
                    ", haveStream=" + haveStream +
                    ", rtmpUrl='" + rtmpUrl + '\'' +
                    ", hlsUrl='" + hlsUrl + '\'' +
                    ", flvUrl='" + flvUrl + '\'' +
                    ", qwebrtcUrl='" + qwebrtcUrl + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LebRTCSource{" +
                "ppts=" + pptStreamUrl +
                ",\n pips=" + pipStreamUrl +
                '}';
    }
}
