/*
 * Turns touch events on a classroom view into swipe commands for an OnListener. Horizontal swipes
 * switch the chat view, vertical swipes on the left half of targetView adjust brightness, and
 * vertical swipes on the right half adjust volume. onTouchEvent feeds an Android GestureDetector
 * whose listener is a ClassroomGestureForwarder built from this object, but it offers lift-off to
 * the shared GestureScrollHandler first. That handler keeps the gesture kind chosen at the first
 * scroll until the finger lifts, then reports the matching end callback and resets.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClassroomGestureDetector {
    private GestureDetector gestureDetector;
    private View targetView;
    OnListener listener;
    GestureScrollHandler gestureHandler = new GestureScrollHandler();

    private GestureDetector.OnGestureListener gestureListener = new ClassroomGestureForwarder(this);

    public ClassroomGestureDetector(Context context, View targetView, OnListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        this.listener = listener;
        this.targetView = targetView;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index so only the plain action is compared. When a swipe
        // was under way, onUp ends it and the event is consumed without reaching the
        // GestureDetector.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                && gestureHandler.onUp(event, listener)) {
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    class GestureScrollHandler {
        private static final int STATE_NONE = 0;
        private static final int STATE_SWITCH_CHAT = 1;
        private static final int STATE_VOLUME = 2;
        private static final int STATE_BRIGHT = 3;
        /**
         * Holds the gesture kind for the current touch sequence. It leaves STATE_NONE only in
         * onScroll, and it returns to STATE_NONE in onUp or when no kind can be detected, such as
         * when event1 is null.
         */
        private int state = STATE_NONE;

        public boolean onScroll(MotionEvent event1, MotionEvent event2,
                                float distanceX, float distanceY,
                                OnListener listener) {
            int nextState = state;
            if (state == STATE_NONE) {
                // The kind is detected only at the first scroll of a gesture. A swipe that starts
                // mostly horizontal therefore keeps switching the chat even if it later turns
                // vertical; ties go to the vertical branch.
                nextState = detectGestureType(event1, event2, distanceX, distanceY);
            }
            switch (nextState) {
                case STATE_SWITCH_CHAT:
                    if (state == STATE_NONE) { // begin
                        listener.onBeginSwitchChatView((int) event2.getX());
                    } else { // switching
                        listener.onSwitchingChatView((int) distanceX);
                    }
                    break;
                case STATE_VOLUME:
                    if (targetView != null && targetView.getHeight() != 0) {
                        // The rate is the distance from the start point to the current point as a
                        // fraction of the view height, positive for upward moves. For example,
                        // start y 800, current y 500 and height 1200 give 0.25.
                        listener.onAdjustVolume((event1.getY() - event2.getY()) / targetView.getHeight());
                    }
                    break;
                case STATE_BRIGHT:
                    if (targetView != null && targetView.getHeight() != 0) {
                        listener.onAdjustBright((event1.getY() - event2.getY()) / targetView.getHeight());
                    }
                    break;
                case STATE_NONE:
                default:
                    state = STATE_NONE;
                    return false;
            }
            state = nextState;
            return true;
        }

        public boolean onUp(MotionEvent event, OnListener listener) {
            switch (state) {
                case STATE_SWITCH_CHAT:
                    listener.onEndSwitchChatView((int) event.getX());
                    break;
                case STATE_VOLUME:
                    listener.onEndAdjustVolume();
                    break;
                case STATE_BRIGHT:
                    listener.onEndAdjustBright();
                    break;
                case STATE_NONE:
                default:
                    state = STATE_NONE;
                    return false;
            }
            state = STATE_NONE;
            return true;
        }

        private int detectGestureType(MotionEvent event1, MotionEvent event2,
                                      float distanceX, float distanceY) {
            if (event1 == null) {
                return STATE_NONE;
            }

            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                return STATE_SWITCH_CHAT;
            } else {
                if (event1.getX() < (targetView.getLeft() + targetView.getRight()) >> 1) {
                    return STATE_BRIGHT;
                } else {
                    return STATE_VOLUME;
                }
            }
        }
    }

    public interface OnListener {
        void onAdjustVolume(float rate);

        void onAdjustBright(float rate);

        void onBeginSwitchChatView(int xPosition);

        void onSwitchingChatView(int detectX);

        void onEndAdjustVolume();

        void onEndAdjustBright();

        void onEndSwitchChatView(int xPosition);

        void onSwitchFullscreen();

        void onDoubleTap();
    }
}
