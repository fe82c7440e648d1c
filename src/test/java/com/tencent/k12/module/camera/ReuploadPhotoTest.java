/*
 * Takes a photo through the camera helper, then asks the page bridge to re-upload it by tag
 * through a jsbridge URL and checks the immediate status-0 answer. It then waits for a
 * photoProgress event reporting 100 and extracts that event's JSON argument. It downloads the
 * event's URL and compares the bytes with the thumbnail file found by the tag.
 */
package com.tencent.k12.module.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReuploadPhotoTest {

    /** Job 61: a homework photo re-uploaded from the page reaches the upload server; the page hears its URL, which serves the photo. */
    @Test
    public void reuploadedPhotoReachesTheServerAndThePageGetsItsUrl() throws Exception {
        WebPage page = new WebPage("https://tutoring.example/homework.html");
        JSONObject photo = CameraActivityTest.takePhoto(page, "cb1");
        String tag = photo.getString("tag");

        // this answer too comes at once, before the looper runs either upload's progress
        assertTrue(shadowOf(page.view).getWebViewClient().shouldOverrideUrlLoading(page.view,
                "jsbridge://edu/reuploadPhoto?p=" + URLEncoder.encode("{\"tag\":\"" + tag + "\"}", "UTF-8") + "#cb2"));
        JSONObject reupload = WebPage.answer(shadowOf(page.view).getLastEvaluatedJavascript(), "cb2");
        assertEquals(0, reupload.getInt("status"));
        String done = "JsBridge.trigger(\"photoProgress\",";
        assertTrue(SignedIn.waitFor(() -> {
            String js = shadowOf(page.view).getLastEvaluatedJavascript();
            return js.contains(done) && js.contains("\"progress\":100");
        }));
        String js = shadowOf(page.view).getLastEvaluatedJavascript();
        // The event JSON lies between the trigger prefix and the trailing ",{}" argument, so
        // JsBridge.trigger("photoProgress",{...},{}) yields {...}.
        JSONObject progress = new JSONObject(js.substring(js.indexOf(done) + done.length(), js.lastIndexOf(",{}")));
        assertEquals(tag, progress.getString("tag"));
        assertEquals("0", progress.getString("status"));
        try (InputStream in = new URL(progress.getString("url")).openStream()) {
            // The served bytes must equal the thumbnail file that PhotoInfo rebuilds from the tag.
            assertArrayEquals(Files.readAllBytes(new File(PhotoInfo.recreatePhotoInfoByTag(tag).getThumbnailPath()).toPath()), in.readAllBytes());
        }
    }
}
