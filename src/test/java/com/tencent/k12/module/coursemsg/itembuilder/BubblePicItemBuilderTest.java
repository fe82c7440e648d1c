package com.tencent.k12.module.coursemsg.itembuilder;

import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BubblePicItemBuilderTest {

    /**
     * Job 33: a chat row that showed one picture, reused for a picture whose URLs are not known yet, shows the
     * placeholder and no longer the other message's picture.
     */
    @Test
    public void aReusedRowShowsNoPictureOfAnotherMessage() {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_1002);
        AccountMgr.getInstance().initCurrentAccountData();
        Context context = RuntimeEnvironment.getApplication();
        BubblePicItemBuilder builder = new BubblePicItemBuilder(context, null, null);
        FrameLayout parent = new FrameLayout(context);
        View row = builder.getView(0, 0, requested(), null, parent, null);
        ChatMsgBubbleImageView imageView = ((BubblePicItemBuilder.PicViewHolder) row.getTag()).imageView;
        // the first message's picture, loaded into the row
        imageView.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Drawable first = imageView.getDrawable();

        builder.getView(1, 0, requested(), row, parent, null);
        assertNotSame(first, imageView.getDrawable());
    }

    /** A teacher's picture message whose URL lookup has started and found nothing yet. */
    private static ChatMessage requested() {
        ChatMessage message = new ChatMessage(1);
        message.fromUin = "20001";
        message.picRequested = true;
        return message;
    }
}
