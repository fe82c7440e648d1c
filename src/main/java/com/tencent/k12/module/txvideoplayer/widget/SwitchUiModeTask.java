/*
 * Runnable that switches the activity's UI mode; it is posted with a 5 second delay when the
 * gesture guide is skipped.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class SwitchUiModeTask implements Runnable
{
    final GestureGuideDbCallback parent;

    SwitchUiModeTask(GestureGuideDbCallback parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        this.parent.activity.switchUIMode();
    }
}
