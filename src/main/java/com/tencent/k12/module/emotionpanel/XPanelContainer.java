/*
 * Tracks which input panel is showing under the chat input and switches between them.
 * showExternalPanel first hides the current panel view. For the keyboard id it then focuses the
 * bound EditText and shows the soft input. For other ids it hides the soft input and shows a panel
 * view, created through the callback on first use and cached by id. changePanel records the new id
 * and reports the change through onPanelChanged. hideAllPanel hides whatever is up and returns to
 * id 0.
 */
package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds the input panels under the chat input: 0 none, 1 the soft keyboard of the bound input,
 * other ids the panels that the callback creates on first show (2 the emoticon panel).
 */
public class XPanelContainer extends LinearLayout {

    public static final int PANEL_NONE = 0;
    public static final int PANEL_KEYBOARD = 1;

    /**
     * onCreatePanel may return null; then nothing is cached, and the callback is asked again on
     * the next show of that id.
     */
    public interface PanelCallback {
        void onPanelChanged(int previousIndex, int newIndex);

        View onCreatePanel(int which);
    }

    private PanelCallback callback;
    private EditText inputer;
    /**
     * Created panel views by id, kept after hiding so each is built once. The keyboard id never
     * gets an entry.
     */
    private final SparseArray<View> panels = new SparseArray<>();
    /**
     * Changed only through changePanel.
     */
    private int currentPanel = PANEL_NONE;

    public XPanelContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public XPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnPanelChangeListener(PanelCallback callback) {
        this.callback = callback;
    }

    /**
     * Without a bound input, asking for the keyboard still makes it the current id, but no
     * keyboard is shown.
     */
    public void bindInputer(EditText inputer) {
        this.inputer = inputer;
    }

    public int getCurrentPanel() {
        return currentPanel;
    }

    /**
     * Asking for the current panel again does nothing, and no callback fires.
     */
    public void showExternalPanel(int which) {
        if (which == currentPanel) {
            return;
        }
        // Hidden first so that at most one cached panel is visible; for the keyboard id there is
        // no view and this does nothing.
        hidePanelView(currentPanel);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (which == PANEL_KEYBOARD) {
            if (inputer != null) {
                inputer.requestFocus();
                imm.showSoftInput(inputer, 0);
            }
        } else {
            // Runs for every non-keyboard id, PANEL_NONE included.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            View panel = panels.get(which);
            // With no callback set, an uncreated id shows nothing but still becomes the current
            // panel.
            if (panel == null && callback != null) {
                panel = callback.onCreatePanel(which);
                if (panel != null) {
                    panels.put(which, panel);
                    // Added at the bottom of this vertical container, full width and wrapped to
                    // its own height.
                    addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            if (panel != null) {
                panel.setVisibility(VISIBLE);
            }
        }
        // The id is recorded even when no view could be shown.
        changePanel(which);
    }

    public void hideAllPanel() {
        hidePanelView(currentPanel);
        // The soft input is hidden only when the keyboard was current; a panel view was already
        // hidden above.
        if (currentPanel == PANEL_KEYBOARD) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        changePanel(PANEL_NONE);
    }

    private void hidePanelView(int which) {
        View panel = panels.get(which);
        if (panel != null) {
            panel.setVisibility(GONE);
        }
    }

    private void changePanel(int which) {
        int previous = currentPanel;
        currentPanel = which;
        // The previous != which check stops hideAllPanel from reporting a PANEL_NONE to PANEL_NONE
        // change.
        if (callback != null && previous != which) {
            callback.onPanelChanged(previous, which);
        }
    }
}
