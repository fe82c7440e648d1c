/*
 * Opens the list selector screen through a local page URI and routes the chosen index back to the
 * listener that asked for it. showSelector stores the listener under a token taken from the time
 * since boot and passes that token as "userdata". The activity sends the token back in its event
 * bundle, and the observer parses it so notifyListener can look up the listener. The observer is
 * registered in the constructor and removed in onTerminate. Stored listeners are not removed after
 * a call, so each further tap on the same selector calls the same listener again.
 */
package com.tencent.k12.commonview.listselector;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.LongSparseArray;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class ListSelectorMgr extends AppMgrBase {

    /**
     * Receives the tapped row index once for each tap.
     */
    public interface ListSelectorListener {
        public void onSelected(int selectIndex);
    }

    /**
     * Keyed by the token sent as "userdata".
     */
    private LongSparseArray<ListSelectorListener> mListenerSparseArray = new LongSparseArray<ListSelectorListener>();
    private EventObserverHost mEventObserverHost = new EventObserverHost();

    public ListSelectorMgr() {
        init();
    }

    public static ListSelectorMgr getInstance() {
        return getAppCore().getAppMgr(ListSelectorMgr.class);
    }

    private void init() {
        // Registered at construction, so selection events are received until onTerminate removes
        // the observer.
        EventMgr.getInstance().addEventObserver(ListSelectorActivity.EVENT_LISTSELECTOR_SELECTED, mSelectedEventObserver);
    }

    @Override
    protected void onTerminate() {
        EventMgr.getInstance().delEventObserver(ListSelectorActivity.EVENT_LISTSELECTOR_SELECTED, mSelectedEventObserver);
    }

    public void showSelector(String title, String[] items, String[] subitems, int selectedIndex, ListSelectorListener listener) {
        // Time since boot in milliseconds is positive, so the token passes the check in
        // notifyListener that accepts only values above zero.
        long userData = SystemClock.elapsedRealtime();
        mListenerSparseArray.put(userData, listener);

        // The title is inserted as given, and both arrays are inserted as JSON text. selectedIndex
        // may be -1, which means no preselected row.
        LocalUri.openPage("selector?title=%s&items=%s&subitems=%s&selectedindex=%d&userdata=%d",
                title == null ? "" : title,
                itemsToJsonString(items),
                itemsToJsonString(subitems),
                selectedIndex,
                userData);
    }

    private String itemsToJsonString(String[] items) {
        try {
            JSONArray jsonArray = new JSONArray();
            // A null array becomes "[]", which parses to zero rows on the activity side.
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    jsonArray.put(i, items[i]);
                }
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            // An empty string makes the activity fall back to a single blank row.
            return "";
        }
    }

    final void notifyListener(long userData, int selectIndex) {
        // Drops -1, the value produced for a missing, unparsable or "-1" token.
        if (userData <= 0) {
            return;
        }
        ListSelectorListener listener = mListenerSparseArray.get(userData);
        if (listener == null) {
            return;
        }
        listener.onSelected(selectIndex);
    }

    private EventObserver mSelectedEventObserver = new EventObserver(mEventObserverHost) {

        @Override
        public void onEvent(String key, Object arg) {
            if (!key.equals(ListSelectorActivity.EVENT_LISTSELECTOR_SELECTED)) {
                return;
            }

            // The cast assumes the Bundle built by ListSelectorActivity's click handler.
            Bundle bundle = (Bundle) arg;

            String userDataSource = bundle.getString("userdata");
            long userDataLong = Utils.parseLong(userDataSource, -1);
            // Bundle.getInt returns 0 when the key is absent.
            int selectIndex = bundle.getInt("selectedindex");

            notifyListener(userDataLong, selectIndex);
        }
    };
}
