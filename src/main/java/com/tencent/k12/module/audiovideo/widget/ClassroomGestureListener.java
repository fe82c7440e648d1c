/*
 * Forwards classroom gesture callbacks to the activity. Brightness and volume slides go to their
 * slide handlers, and both end events go to one shared end handler. Starting a chat-view switch
 * hides the system UI, while double tap and the other chat-view callbacks do nothing.
 */
package com.tencent.k12.module.audiovideo.widget;

class ClassroomGestureListener implements ClassroomGestureDetector.OnListener {
    private final ClassroomActivity activity;

    ClassroomGestureListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdjustBright(float delta) {
        activity.onBrightnessSlide(delta);
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onSwitchFullscreen() {
        // An open note panel takes priority, so the gesture closes it instead of switching mode;
        // the delayed status bar hide is scheduled in both cases.
        if (activity.noteControl != null && activity.noteControl.isNotePanelShown()) {
            activity.noteControl.collapseNoteIfOpen();
        } else {
            activity.switchMode();
        }
        activity.delayHideStatusBar();
    }

    @Override
    public void onAdjustVolume(float delta) {
        activity.onVolumeSlide(delta);
    }

    @Override
    public void onBeginSwitchChatView(int state) {
        activity.hideSystemUI(activity.getWindow().getDecorView());
    }

    @Override
    public void onSwitchingChatView(int state) {

    }

    @Override
    public void onEndSwitchChatView(int state) {
    }

    @Override
    public void onEndAdjustVolume() {
        activity.endAdjustVolumeOrBright();
    }

    @Override
    public void onEndAdjustBright() {
        activity.endAdjustVolumeOrBright();
    }
}
