/*
 * Activity that keeps the behaviour of CommonActionBarActivity but hides its support action bar as
 * soon as it is created.
 */
package com.tencent.k12.module.homepage;

import android.os.Bundle;

import com.tencent.k12.commonview.activity.CommonActionBarActivity;

public class CustomFragmentActivity extends CommonActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
    }
}
