/*
 * Robolectric tests of the cast panel opened from the playing lesson's setting panel. A shared
 * helper fakes media of one hour and a Wi-Fi or mobile network, starts the player activity for one
 * lesson, taps the cast entry and returns the cast panel. The tests then drive the device list:
 * tapping a listed screen to connect and to stop, granting the microphone after the panel is
 * reopened, a search that times out and can be refreshed, and feeding browse results straight to
 * the callback to check duplicates, a refused connection and how long a screen stays listed.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.edu.arm.armmirrorlib.armlelink.RenderDevice;
import com.tencent.k12.R;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 55: the playing lesson's setting panel opens the cast panel, which searches the Wi-Fi for screens and casts to one. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCastViewTest {

    /**
     * The wifi flag chooses a Wi-Fi or a mobile active network; the tests that pass false rely on
     * the search finding no screen.
     */
    private View openCastPanel(boolean wifi) {
        // Every data source reports a one-hour duration, so the player can prepare any lesson url
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is marked connected in both cases; only the network type differs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXVideoPlayerLiveActivity.class).putExtra("lessonid", "1010002");
        TXVideoPlayerLiveActivity activity = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup().get();
        View settings = activity.findViewById(R.id.vs_layout_video_function);
        // Tapping the entry opens the cast panel, and the idle call runs the main-thread work that
        // shows it.
        settings.findViewById(R.id.ll_video_setting_screen_cast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The returned view is the cast panel inside the setting view, and the tests read the list
        // and texts through it.
        return settings.findViewById(R.id.video_screen_cast);
    }

    /** The rows the device list shows. */
    private static RecyclerView laidOut(View panel) {
        // A RecyclerView creates no child rows until it is measured and laid out, so this fixed
        // 800 by 800 pass makes getChildAt return the bound rows; it is repeated after each change
        // so the rows are bound again.
        RecyclerView list = panel.findViewById(R.id.rv_screen_cast_device);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        return list;
    }

    /** On the Wi-Fi the search lists the TV; a tap connects and casts to it, a second tap stops the cast. */
    @Test
    public void theTvOnTheWifiIsListedConnectedAndStopped() {
        // The microphone is granted before the panel opens, so connecting needs no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        View panel = openCastPanel(true);
        assertEquals(1, laidOut(panel).getAdapter().getItemCount());
        // The row is read before any tap, and its name text shows the screen the search found.
        View row = laidOut(panel).getChildAt(0);
        assertEquals("客厅的电视", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is fetched again after the layout pass, because the list may bind its data to a
        // different child view after the change.
        row = laidOut(panel).getChildAt(0);
        assertEquals("已连接", ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row = laidOut(panel).getChildAt(0);
        assertEquals("未连接", ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());
    }

    /** After the setting panel is closed and the cast panel opened again, the microphone granted on asking still starts the cast. */
    @Test
    public void aReopenedCastPanelCastsOnceTheMicrophoneIsGranted() {
        // Here the microphone is not granted beforehand, so the tap on the device below has to ask
        // for it.
        View panel = openCastPanel(true);
        VideoSettingView settings = panel.getRootView().findViewById(R.id.vs_layout_video_function);
        // Hiding the setting panel and tapping its cast entry again reopens the cast panel; the
        // result below must still reach this panel.
        settings.hide();
        settings.findViewById(R.id.ll_video_setting_screen_cast).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap starts a connection that needs the microphone, so it waits for the permission
        // result.
        laidOut(panel).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission is granted in the shadow, then the result is delivered to the activity by
        // hand, with request code 3, as the system would after the user accepts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ((Activity) panel.getContext()).onRequestPermissionsResult(3, new String[]{android.Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the main-thread work the permission result sets off, so the row shows the connected
        // state before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = laidOut(panel).getChildAt(0);
        assertEquals("已连接", ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());
    }

    @Test
    public void castPanelSearchesAndTellsWhenNoScreenIsFound() {
        // On a mobile network the search runs but finds no screen, so the panel first shows the
        // searching text.
        View panel = openCastPanel(false);
        TextView state = panel.findViewById(R.id.tv_search_state);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("正在搜索设备...", state.getText().toString());
        assertTrue(((TextView) panel.findViewById(R.id.tv_wifi_name)).getText().toString().startsWith("当前WiFi: "));

        // Advances the main looper by ten seconds, enough for the search to give up and show the
        // no-device text with the refresh icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("未搜索到其他设备", state.getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.imv_search_refresh).getVisibility());

        // The refresh click puts the searching text back at once, with no idle call needed.
        panel.findViewById(R.id.imv_search_refresh).performClick();
        assertEquals("正在搜索设备...", state.getText().toString());
    }

    @Test
    public void foundScreensAreListedOnceKeptThroughBriefEmptyAnswersAndAConnectRefusalResetsThem() {
        View panel = openCastPanel(false);
        // A second cast view is built over the same panel, so the callback drives its device list
        // and the panel's own widgets.
        ScreenCastView cast = new ScreenCastView(panel);
        RenderDevice tv = new RenderDevice("tv-1", "客厅电视", "living", "192.0.2.10");
        DeviceBrowseCallback browse = new DeviceBrowseCallback(cast);
        // The same device is passed twice; the list shows it once, so devices are merged by
        // identity.
        browse.onBrowseOnUIThread(1, ScreenCastDevice.fromRenderDevices(Arrays.asList(tv, tv)));
        RecyclerView list = panel.findViewById(R.id.rv_screen_cast_device);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("客厅电视", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("未连接", ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());

        // connecting shows on the row; the mirror engine's refusal sets the device back to unconnected
        row.performClick();
        // Connecting is set at once by the click, before any posted work runs.
        assertEquals(ConnectState.STATE_CONNECTING, cast.devices.get(0).getConnectState());
        // Running the posted work delivers the mirror engine's refusal, which turns connecting
        // back into disconnected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectState.STATE_DISCONNECTED, cast.devices.get(0).getConnectState());

        // a screen stays listed through five searches that find nothing; the sixth empties the list
        List<ScreenCastDevice> none = new ArrayList<>();
        // Five empty results in a row leave the screen in the list.
        for (int i = 0; i < 5; i++) {
            browse.onBrowseOnUIThread(1, none);
        }
        assertEquals(1, cast.devices.size());
        // The sixth empty result in a row removes the screen, and the panel shows the no-device
        // text again.
        browse.onBrowseOnUIThread(1, none);
        assertEquals(0, cast.devices.size());
        assertEquals("未搜索到其他设备", ((TextView) panel.findViewById(R.id.tv_search_state)).getText().toString());
    }
}
