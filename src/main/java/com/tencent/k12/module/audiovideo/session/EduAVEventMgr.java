/*
 * Routes audio/video session events to listeners registered for each EvtType. Listeners are kept
 * in a map of hash sets. notify moves delivery onto the main thread when needed, and dispatch then
 * calls every listener for that type. Each Listener records a ListenerHost, so
 * removeListener(host) can drop everything one owner registered across all types. A RoomCleaned
 * dispatch empties the whole registry.
 */
package com.tencent.k12.module.audiovideo.session;

import android.os.Looper;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EduAVEventMgr {

    private Map<EduAVEvent.EvtType, Set<EduAVEventMgr.Listener>> listenersByType = new HashMap<> ();

    /**
     * The set for a type is created on the first registration. Adding a listener that is already
     * present has no effect, and because Listener does not override equals, "present" means the
     * same instance.
     */
    public void addListener(EduAVEvent.EvtType evtType, EduAVEventMgr.Listener listener) {
        Set<EduAVEventMgr.Listener> listeners = listenersByType.get(evtType);
        if (listeners == null) {
            listeners = new HashSet<> ();
            listenersByType.put(evtType, listeners);
        }
        listeners.add(listener);
    }

    public void removeListener(EduAVEvent.EvtType evtType, EduAVEventMgr.Listener listener) {
        Set<EduAVEventMgr.Listener> listeners = listenersByType.get(evtType);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Removes the listener from every type's set. Sets left empty stay in the map.
     */
    public void removeListener(EduAVEventMgr.Listener listener) {
        for (Set<EduAVEventMgr.Listener> listeners : listenersByType.values()) {
            listeners.remove(listener);
        }
    }

    /**
     * Matches hosts by reference. It removes through the iterator, so the set can change while it
     * is being walked.
     */
    public void removeListener(EduAVEventMgr.ListenerHost host) {
        for (Set<EduAVEventMgr.Listener> listeners : listenersByType.values()) {
            for (Iterator<EduAVEventMgr.Listener> it = listeners.iterator(); it.hasNext();) {
                EduAVEventMgr.Listener listener = it.next();
                if (listener.host == host) {
                    it.remove();
                }
            }
        }
    }

    private void clearListeners() {
        listenersByType.clear();
    }

    public void notify(EduAVEvent.EvtType evtType, Object payload) {
        // On the main thread this dispatches at once on the calling thread. Off the main thread it
        // posts to the UI handler, so delivery happens later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            dispatch(evtType, payload);
        } else {
            ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatch(evtType, payload);
                }
            });
        }
    }

    final void dispatch(EduAVEvent.EvtType evtType, Object payload) {
        // Listeners never receive null: a missing payload becomes a bare Object, and a listener
        // that casts it to a payload class would throw ClassCastException.
        if (payload == null) {
            payload = new Object();
        }

        Set<EduAVEventMgr.Listener> listeners = listenersByType.get(evtType);
        if (listeners != null) {
            // Iterates over a snapshot, so a listener may add or remove same-type listeners
            // inside onEvent.
            for (EduAVEventMgr.Listener listener : new HashSet<>(listeners)) {
                listener.onEvent(payload);
            }
        }

        // Runs after the listeners, so they still receive RoomCleaned. After that, listeners for
        // every type must be registered again.
        if (evtType == EduAVEvent.EvtType.RoomCleaned) {
            clearListeners();
        }
    }

    public static abstract class Listener {
        /**
         * Set only in the constructor, and removeListener(host) compares against it.
         */
        EduAVEventMgr.ListenerHost host;

        public Listener(EduAVEventMgr.ListenerHost host) {
            this.host = host;
        }

        public abstract void onEvent(Object payload);
    }

    public interface ListenerHost {
    }
}
