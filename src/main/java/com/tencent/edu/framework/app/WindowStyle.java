package com.tencent.edu.framework.app;

/**
 * How a page wants its action bar. Empty fields leave the current look alone.
 */
public class WindowStyle {
    /** "gone" hides the bar, "light" is dark text on white, anything else white on primary_color */
    public String actionBarStyle;
    public String actionBarColor;
    public String title;
    public String titleColor;
    /** "gone" hides the divider under the bar */
    public String bottomDivider;
}
