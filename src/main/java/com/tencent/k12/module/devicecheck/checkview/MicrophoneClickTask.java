package com.tencent.k12.module.devicecheck.checkview;

/**
 * Replays a tap on titleImage, so the click path can be posted and run later.
 */
class MicrophoneClickTask implements Runnable {
    final MicrophoneView view;
    @Override
    public void run()
    {
        this.view.onClick(this.view.titleImage);
    }

    // Constructor
    MicrophoneClickTask(MicrophoneView view) {
        this.view = view;
    }
}
