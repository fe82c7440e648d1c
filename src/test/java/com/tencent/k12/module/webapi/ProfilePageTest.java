/*
 * Drives the profile web page's bridge calls through the test's WebPage helper. takeAvatarPhoto
 * must start the album, and updateUserInfo must write the nickname and avatar into the current
 * account. The second test follows a photo through the album and crop screens. The activities are
 * built one by one, so each screen's result is handed back to the screen that started it. The test
 * ends on the JS event the web page receives.
 */
package com.tencent.k12.module.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.album.AlbumActivity;
import com.tencent.k12.module.album.ClipImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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

    /**
     * Job 64: the profile page's takeAvatarPhoto opens the album, a photo of the gallery is cropped and uploaded,
     * and the page gets the new avatar's URL.
     */
    @Test
    public void aCroppedPhotoIsUploadedAndThePageGetsItsUrl() throws Exception {
        SignedIn.signIn();
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // One 600x600 green image in the media store gives the album exactly one gallery photo.
        MediaStore.Images.Media.insertImage(RuntimeEnvironment.getApplication().getContentResolver(), photo, "photo", "");
        WebPage page = new WebPage("https://tutoring.example/userinfo.html");
        page.call("takeAvatarPhoto", "{}", "cb5");
        Intent toAlbum = shadowOf(page.activity).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        GridView grid = album.findViewById(R.id.album_container);
        // the camera cell, then the gallery's photo
        assertTrue(SignedIn.waitFor(() -> grid.getChildCount() == 2));
        // Clicking child 1 picks the photo rather than the cell at 0.
        grid.getChildAt(1).performClick();

        Intent toClip = shadowOf(album).getNextStartedActivity();
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, toClip).setup().get();
        ImageView cropped = clip.findViewById(R.id.clip_image_view);
        assertTrue(SignedIn.waitFor(() -> cropped.getDrawable() != null));
        clip.findViewById(R.id.clip_sure).performClick();
        assertTrue(SignedIn.waitFor(clip::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // Results go back by hand, crop to album and then album to page, so the album has acted on
        // the crop before its own result intent is read on the next line.
        shadowOf(album).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        shadowOf(page.activity).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        String avatarUrl = shadowOf(clip).getResultIntent().getStringExtra("avatarUrl");
        // The expected script writes each / in the URL as \/, as org.json's string quoting does.
        assertEquals("window.JsBridge&&JsBridge.trigger(\"saveAvatarUrl\",{\"status\":0,\"avatarUrl\":\"" + avatarUrl.replace("/", "\\/") + "\"},{});",
                shadowOf(page.view).getLastEvaluatedJavascript());
        // The URL's path must name an existing file, so the cropped image was written locally.
        assertTrue(new File(Uri.parse(avatarUrl).getPath()).isFile());
    }
}
