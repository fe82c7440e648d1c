package com.tencent.k12.module.personalcenter.setting;

import static org.junit.Assert.assertTrue;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {

    /** Job 76: the settings' upload-log row asks the server for an upload signature, uploads the recent logs and tells the user. */
    @Test
    public void uploadLogRowUploadsTheLogs() {
        SignedIn.signIn();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.upload_log).performClick();
        assertTrue(SignedIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
