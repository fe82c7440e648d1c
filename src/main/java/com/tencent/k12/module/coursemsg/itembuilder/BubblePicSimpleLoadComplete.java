/*
 * Marks a picture bubble's thumbnail as downloaded once a load succeeds, without writing any URLs
 * back to the message.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class BubblePicSimpleLoadComplete implements ILoadingComplete {

    BubblePicSimpleLoadComplete(BubblePicItemBuilder parent) {
        builder = parent;
    }

    final BubblePicItemBuilder builder;
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ChatMsgBubbleImageView imgView = null;
        // The loader may pass any view; only a bubble image view has a download status, so for
        // other views the success is just logged.
        if ( view instanceof ChatMsgBubbleImageView){
            imgView= (ChatMsgBubbleImageView) view;
            imgView.setThumbPicDownLoadStatus(true);
        }

        LogUtils.d("BubblePicItemBuilder", "loading image success1");


    }

}
