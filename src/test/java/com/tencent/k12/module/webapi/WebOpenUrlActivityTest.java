/*
 * Tests the web container activities through their WebView. The test's WebPage helper loads a url
 * extra and calls JS bridge methods; each call returns the script the page would be sent, or null
 * when nothing answers. Other tests cover a second intent reloading the page in both container
 * classes, and the offline-package switch read from the config store.
 */
package com.tencent.k12.module.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.csc.data.CSCStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebOpenUrlActivityTest {

    /** Jobs 17/39: the container loads the url extra and the JS bridge answers getAppInfo and getNetworkType; a method no plugin claims gets no answer. */
    @Test
    public void pageLoadsTheUrlAndTheBridgeAnswersAppInfoAndNetworkType() throws Exception {
        // The active network is set to a connected Wi-Fi one, and for it the getNetworkType answer
        // below is "1".
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebPage page = new WebPage("https://tutoring.example/course.html?courseid=101");
        assertEquals("https://tutoring.example/course.html?courseid=101", shadowOf(page.view).getLastLoadedUrl());

        // answer reads the JSON object handed to callback cb1 out of the returned script.
        JSONObject info = WebPage.answer(page.call("getAppInfo", "{}", "cb1"), "cb1");
        assertEquals(VersionUtils.getVersionCode(), info.getInt("app_version"));
        assertEquals(VersionUtils.getVersionName(), info.getString("app_version_name"));
        assertEquals("qq", info.getString("uid_type"));
        assertEquals("window.JsBridge&&JsBridge.callback(\"cb2\",\"1\");", page.call("getNetworkType", "{}", "cb2"));

        // A method that no plugin handles yields null, meaning no callback script at all.
        assertEquals(null, page.call("noSuchMethod", "{}", "cb3"));
    }

    /** Job 17: a page already open that is sent a new address loads the new one. */
    @Test
    public void anOpenPageLoadsTheAddressOfANewIntent() {
        ActivityController<WebOpenUrlActivity> page = Robolectric.buildActivity(WebOpenUrlActivity.class, open(WebOpenUrlActivity.class, "101")).setup();
        // newIntent delivers the second intent to the running activity; its url ends in
        // courseid=102 rather than 101, and the last loaded url must follow it.
        page.newIntent(open(WebOpenUrlActivity.class, "102"));
        assertEquals("https://tutoring.example/course.html?courseid=102", shadowOf((WebView) page.get().getWebView().getView()).getLastLoadedUrl());
    }

    /** Job 17: WebOpenUrlActivityEx, already open and sent a new address, loads the new one. */
    @Test
    public void anOpenPlainPageLoadsTheAddressOfANewIntent() {
        ActivityController<WebOpenUrlActivityEx> page = Robolectric.buildActivity(WebOpenUrlActivityEx.class, open(WebOpenUrlActivityEx.class, "101")).setup();
        page.newIntent(open(WebOpenUrlActivityEx.class, "102"));
        assertEquals("https://tutoring.example/course.html?courseid=102", shadowOf((WebView) page.get().findViewById(R.id.webview_openurl)).getLastLoadedUrl());
    }

    /**
     * Builds an intent for the given page class with a url extra that ends in the course id.
     */
    private static Intent open(Class<?> page, String courseId) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("url", "https://tutoring.example/course.html?courseid=" + courseId);
    }

    /** Job 39: the offline-package switch gives the channel and the version range a page loads offline in. */
    @Test
    public void offlineModeFollowsTheSwitchChannelAndVersionRange() {
        // The config center is initialised first; the storage then records version 1 for
        // offlinepackageswitch and saves its items under that version.
        CSCMgr.getInstance().initCSC();
        CSCStorage storage = new CSCStorage();
        storage.updateConfigVersion("offlinepackageswitch", 1, false);
        Map<String, byte[]> items = new HashMap<>();
        items.put("offline", "1".getBytes());
        items.put("business_id", "2379".getBytes());
        items.put("deny_low_lv", "10".getBytes());
        items.put("deny_up_lv", "20".getBytes());
        storage.saveNewConfig("offlinepackageswitch", 1, items);

        // onRefresh rereads the switch: offline on, business id 2379, and 10 and 20 as the bounds
        // of the version range. Version 15 falls between them and is offline, while 25 lies above
        // 20 and is not.
        OfflinePackageMgr.getInstance().onRefresh();
        assertTrue(OfflinePackageMgr.getInstance().isOfflineMode("2379", 15));
        assertFalse(OfflinePackageMgr.getInstance().isOfflineMode("2379", 25));
    }
}
