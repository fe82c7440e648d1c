/*
 * Starts K12CocosActivity on creation with transition animations turned off, then finishes itself
 * as soon as it is paused. The back key is swallowed.
 */
package com.tencent.k12.subprocess.java;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

public class K12CocosSplashActivity extends Activity {

    private final String TAG = "K12CocosSplashActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, K12CocosActivity.class);
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
        // Finishing in onPause keeps this screen out of the back stack once the Cocos activity
        // covers it.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back only logs, so the user cannot leave this screen with the back key.
        Log.d(TAG, "override onBackPressed");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
