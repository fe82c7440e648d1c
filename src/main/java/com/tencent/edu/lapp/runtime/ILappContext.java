package com.tencent.edu.lapp.runtime;

import android.app.Activity;

/**
 * The light app an exported method is called for.
 */
public interface ILappContext {
    String getAppId();

    Activity getActivity();
}
