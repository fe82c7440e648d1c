package com.tencent.edu.framework.app;

import android.view.View;

/**
 * An action bar that ActionBarContainer can hold: its view, title and window style.
 */
public interface IActionBar {
    View getContentView();

    void setTitle(CharSequence title);

    void setTitle(int titleResId);

    void setWindowStyle(WindowStyle windowStyle);

    int getBackgroundColor();
}
