/*
 * Feeds QCloudApi.parseResponse hand-written play-info JSON and checks what it exposes. A
 * successful body fills a QCloudResult with the master playlist, its IDR flag and the transcode
 * list. A non-zero code leaves no result and passes the code and message back in the returned
 * Result.
 */
package com.tencent.edu.eduvodsdk.qcloud.qcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The play info of a QCloud VOD file decides which url a recorded lesson plays and downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QCloudApiTest {

    @Test
    public void playInfoGivesMasterPlaylistAndTranscodes() throws Exception {
        // The body has no sourceVideo entry, which is why getSourceVideo is expected to be null;
        // the second transcode item is the one checked for height and size.
        String body = "{\"code\":0,\"message\":\"\",\"videoInfo\":{"
                + "\"masterPlayList\":{\"url\":\"http://v/master.m3u8\",\"idrAligned\":true},"
                + "\"transcodeList\":[{\"url\":\"http://v/sd.m3u8\",\"definition\":210,\"width\":640,\"height\":360,\"size\":100},"
                + "{\"url\":\"http://v/hd.m3u8\",\"definition\":220,\"width\":1280,\"height\":720,\"size\":300}]}}";
        QCloudApi api = new QCloudApi();
        // Only the body drives these checks; the remaining arguments are passed as 1, "f1", nulls
        // and 0 and are not asserted on.
        QCloudApi.Result ret = api.parseResponse(body, 1, "f1", null, null, 0, null);

        assertTrue(ret.success);
        QCloudResult result = api.getQCloudResult();
        assertNull(result.getSourceVideo());
        assertEquals("http://v/master.m3u8", result.getMasterPlayList().getUrl());
        assertTrue(result.isIdrAligned());
        assertEquals(2, result.getTransCodeList().size());
        assertEquals(720, result.getTransCodeList().get(1).getHeight());
        assertEquals(300, result.getTransCodeList().get(1).getSize());
    }

    @Test
    public void errorCodeIsReportedWithoutResult() throws Exception {
        QCloudApi api = new QCloudApi();
        // A non-zero code with a message and no videoInfo at all.
        QCloudApi.Result ret = api.parseResponse("{\"code\":4000,\"message\":\"file not found\"}", 1, "f1", null, null, 0, null);

        assertFalse(ret.success);
        assertEquals(4000, ret.code);
        assertEquals("file not found", ret.message);
        // No result object is built for an error answer.
        assertNull(api.getQCloudResult());
    }
}
