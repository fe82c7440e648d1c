package com.tencent.k12.module.webapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    /** Job 64: the profile page's takeAvatarPhoto opens the album, and updateUserInfo changes the account's nickname and avatar. */
    @Test
    public void profilePageOpensTheAlbumAndUpdatesTheUserInfo() throws Exception {
        WebPage page = new WebPage("https://tutoring.example/userinfo.html");
        page.call("takeAvatarPhoto", "{}", "cb5");
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());

        page.call("updateUserInfo", "{\"nickName\":\"小红\",\"avatarUrl\":\" https://cdn.example/a.png \"}", "cb6");
        assertEquals("小红", AccountMgr.getInstance().getCurrentAccountData().getNickName());
        assertEquals("https://cdn.example/a.png", AccountMgr.getInstance().getCurrentAccountData().getFaceUrl());
    }
}
