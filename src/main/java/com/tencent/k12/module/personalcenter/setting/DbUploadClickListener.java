/*
 * Starts a database upload through DBUploader each time the view is clicked, passing the owning
 * activity to the upload.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.module.personalcenter.setting.uploaddb.DBUploader;

class DbUploadClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    DbUploadClickListener(DeveloperSettingsActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {
                    DBUploader.upload(activity);
                }
            }
