/*
 * Holds one app store entry for the rating dialog: the label and icon loaded from a resolved
 * activity, that activity's package name, and the explicit intent that opens this app's page in
 * that store.
 */
package com.tencent.k12.module.personalcenter.rate;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class APPInfo {
    private String name;
    /**
     * RateDialog starts this intent as it stands when the entry is tapped.
     */
    private Intent intent;
    private String packageName;
    private Drawable iconDrawable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }
}
