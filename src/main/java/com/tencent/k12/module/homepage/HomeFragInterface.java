/*
 * Declares what a home page tab fragment exposes: key callbacks, layout listener events, its
 * Fragment and a refresh hook.
 */
package com.tencent.k12.module.homepage;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.tencent.k12.module.personalcenter.HomePageLayoutViewListener;

public interface HomeFragInterface extends KeyEvent.Callback, HomePageLayoutViewListener {
    Fragment getFragment();
    void onRefresh();
}
