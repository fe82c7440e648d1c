/*
 * Exercises the page-to-camera round trip. takePhoto calls the page's takePhoto bridge method and
 * follows the started-for-result intent into a camera activity built by Robolectric. It then takes
 * and confirms a picture and hands the camera's result back to the page activity. Finally it
 * parses the page's last evaluated JavaScript for the answer to the callback id. The helper is
 * package-visible so the re-upload test can reuse it to get a photo's tag.
 */
package com.tencent.k12.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** Job 61: takePhoto opens the camera; the confirmed picture answers the page with status 0, its tag and thumbnail. */
    @Test
    public void takePhotoOpensTheCameraAndTheConfirmedPictureAnswersThePage() throws Exception {
        JSONObject result = takePhoto(new WebPage("https://tutoring.example/homework.html"), "cb4");
        assertEquals(0, result.getInt("status"));
        // The thumbnail path follows the tag: a tag of x must give a thumbnail ending in
        // /thumbnails/x.jpg.
        assertTrue(result.getString("thumbnail").endsWith("/thumbnails/" + result.getString("tag") + ".jpg"));
    }

    /** The page asks for a photo; the user takes it and confirms it; the page's answer. */
    static JSONObject takePhoto(WebPage page, String callbackId) throws Exception {
        // The bridge call itself returns null; the page's answer comes only after the camera's
        // result is delivered.
        assertEquals(null, page.call("takePhoto", "{}", callbackId));
        Intent started = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());

        // The grant comes before the camera activity is built, so its setup already sees the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        // Runs 300 ms of posted main-looper work so the camera's setup finishes before the shutter
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        camera.findViewById(R.id.camera_takepic).performClick();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_confirm).performClick();
        assertTrue(SignedIn.waitFor(camera::isFinishing));

        // The two activities are driven separately, so the camera's result code and intent are
        // passed to the page activity by hand.
        shadowOf(page.activity).receiveResult(started, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // the answer comes at once; the upload's progress follows it on the looper
        return WebPage.answer(shadowOf(page.view).getLastEvaluatedJavascript(), callbackId);
    }
}
