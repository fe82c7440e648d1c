/*
 * Checks that routing to a lesson's study material opens the preview activity, loads the material
 * in a web view and lets the title bar start a download. `open` turns a route into a running
 * activity and waits for its pager to be filled. The test then clicks the download button and
 * polls three places: the in-memory download wrapper, the download database, and finally the title
 * bar and the file on disk.
 */
package com.tencent.k12.module.previewstudymaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.download.DownloadWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** Job 58: a lesson's study material opens by its route, previews on the web and downloads from the title bar, then offers sharing. */
@RunWith(RobolectricTestRunner.class)
public class MaterialPreviewActivityTest {

    /**
     * The download task is looked up by this URL together with file id 80001, both in the wrapper
     * and in the database scan.
     */
    static final String MATERIAL_URL = "http://cdn.k12stub.invalid/material/80001.pdf";

    /**
     * `LocalUri.openPage` only starts an activity, so the intent it started is taken from the
     * shadow application and replayed into `buildActivity`, carrying the route's extras.
     */
    static MaterialPreviewActivity open(String route) throws Exception {
        LocalUri.openPage(route);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MaterialPreviewActivity activity = Robolectric.buildActivity(MaterialPreviewActivity.class, intent).setup().get();
        // The adapter is set after background work, so this polls up to 1000 times with 10 ms
        // sleeps (about ten seconds), running main-looper tasks on each pass and stopping as soon
        // as an adapter exists.
        for (int i = 0; i < 1000 && activity.viewPager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs whatever was posted in the same pass that set the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search that returns the first `WebView` in child order, or null if none is
     * found.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void routePreviewsTheLessonMaterialAndItsDownloadButtonQueuesIt() throws Exception {
        SignedIn.signIn();
        // on Wi-Fi, where downloads run (the default setting)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before the page opens, so the download is not held back
        // by network type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MaterialPreviewActivity activity = open("referencepreview?lessonid=1010002");

        // One page in the pager means one material, and with a single material the switch bar
        // stays hidden.
        assertEquals(1, activity.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.study_material_switch_layout).getVisibility());
        assertEquals("http://cdn.k12stub.invalid/preview/80001.html",
                shadowOf(findWebView(activity.viewPager)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_download_img).getVisibility());

        // The click queues the download asynchronously, so the task is polled from the wrapper
        // with the same ten-second bound.
        activity.findViewById(R.id.title_download_img).performClick();
        DownloadTaskInfo task = null;
        for (int i = 0; i < 1000 && task == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            task = DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(MATERIAL_URL, 80001);
        }
        assertNotNull(task);
        assertEquals("整式的加减讲义.pdf", task.getMaterialFileName());
        assertEquals(1010002L, task.getLessonId());
        DownloadTaskInfo stored = null;
        // The database row is written separately, so a second poll scans the task list stored
        // under the task's storage id. The conditional keeps a match already found earlier in the
        // same scan.
        for (int i = 0; i < 1000 && stored == null; i++) {
            Thread.sleep(10);
            for (DownloadTaskInfo t : EduDownloadDBManager.getInstance().loadDownloadTaskList(task.getStorageId())) {
                stored = MATERIAL_URL.equals(t.getMaterialFileUrl()) ? t : stored;
            }
        }
        // The file id read back from the database must match the one the task was queued with.
        assertEquals(80001, stored.getMaterialFileId());

        // the file comes from the CDN whole, and the title bar offers to share it
        assertTrue(SignedIn.waitFor(() -> activity.findViewById(R.id.title_share_img).getVisibility() == View.VISIBLE));
        // Once sharing is offered, the download button is hidden; the two buttons swap places.
        assertEquals(View.GONE, activity.findViewById(R.id.title_download_img).getVisibility());
        // 512 * 1024 = 524288 bytes, so the file on disk must be the complete download.
        assertEquals(512 * 1024L, new File(DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(MATERIAL_URL, 80001)
                .getMaterialFileAbsolutePath()).length());
    }
}
