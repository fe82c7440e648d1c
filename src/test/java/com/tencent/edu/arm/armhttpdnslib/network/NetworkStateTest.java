/*
 * Uses Robolectric to check that NetworkState stops notifying a listener once it is deleted. The
 * test drives NetworkState by setting the shadow ConnectivityManager's active network and then
 * calling onReceive directly with a connectivity broadcast. Each change is therefore handled on
 * the test thread before the next step.
 */
package com.tencent.edu.arm.armhttpdnslib.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkStateTest {

    /** Counts the None -> Wifi changes it hears. */
    static class Listener implements NetworkState.INetworkStateListener {
        int none2Wifi;

        @Override public void onNetNone2Mobile() {}
        @Override public void onNetWifi2Mobile() {}
        @Override public void onNetNone2Wifi() { none2Wifi++; }
        @Override public void onNetMobile2Wifi() {}
        @Override public void onNetMobile2None() {}
        @Override public void onNetWifi2None() {}
    }

    @Test
    public void aRemovedListenerHearsNoMoreChanges() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkState.register(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A null active network followed by onReceive sets a no-network starting point, so the
        // later wifi change is counted as None to Wifi.
        NetworkState.getInstance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Listener kept = new Listener();
        Listener removed = new Listener();
        NetworkState.addNetworkStateListener(kept);
        NetworkState.addNetworkStateListener(removed);
        // Both listeners are added before one is removed, so removal is checked on a list that
        // still holds another listener.
        NetworkState.delNetworkStateListener(removed);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkState.getInstance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkState.delNetworkStateListener(kept);

        // The kept listener gets exactly one None to Wifi callback, which proves the broadcast was
        // delivered and gives meaning to the removed listener's zero.
        assertEquals(1, kept.none2Wifi);
        assertEquals(0, removed.none2Wifi);
    }
}
