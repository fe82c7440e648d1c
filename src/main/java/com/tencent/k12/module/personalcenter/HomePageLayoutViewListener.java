/*
 * A single-method callback interface, onLayoutViewSelected, which takes no arguments and returns
 * nothing.
 */
package com.tencent.k12.module.personalcenter;

public interface HomePageLayoutViewListener
{
    void onLayoutViewSelected();
}
