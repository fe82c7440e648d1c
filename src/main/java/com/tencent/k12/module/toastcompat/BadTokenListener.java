/*
 * Callback interface receiving a Toast through its single onBadTokenCaught method.
 */
package com.tencent.k12.module.toastcompat;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface BadTokenListener {

    void onBadTokenCaught(@NonNull Toast toast);
}
