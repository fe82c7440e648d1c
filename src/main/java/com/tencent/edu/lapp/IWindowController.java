package com.tencent.edu.lapp;

import com.tencent.edu.framework.app.WindowStyle;

/**
 * The window hosting a light app: its action bar style and title.
 */
public interface IWindowController {
    void setWindowStyle(WindowStyle windowStyle);

    void setTitleText(String text);
}
