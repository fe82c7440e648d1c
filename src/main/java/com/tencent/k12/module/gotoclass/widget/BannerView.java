/*
 * Shows one banner picture inside a shadowed frame and fills it from a URL. The constructors build
 * the image child. setImageUrl then does one of two things: for an empty address it reports -1,
 * otherwise it gives the image loader the URL, the cache options and two listeners that hold this
 * view and the caller's callback.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;

/*
 *主视觉banner view
 */
public class BannerView extends FrameLayout {

    private RoundImageView bannerImage;

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        bannerImage = new RoundImageView(context, true);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImage.setBackgroundResource(R.drawable.class_banner_shadow);
        // The padding keeps the picture inside the shadow background, with more room below (9dp)
        // than above (5.5dp).
        bannerImage.setPadding(Utils.dp2px(7.5f), Utils.dp2px(5.5f), Utils.dp2px(7.5f), Utils.dp2px(9f));
        // Fixed at 78dp high, with 12dp margins on each side and 19dp below.
        LayoutParams bannerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(78f));
        bannerLayout.leftMargin = Utils.dp2px(12f);
        bannerLayout.rightMargin = Utils.dp2px(12f);
        bannerLayout.bottomMargin = Utils.dp2px(19f);
        bannerImage.setLayoutParams(bannerLayout);
        addView(bannerImage);
    }

    public void setImageUrl(String url, final IImageLoadCallback callback) {
        // A null or empty URL skips loading entirely, and the callback itself may be null.
        if (TextUtils.isEmpty(url)) {
            if (null != callback) {
                callback.onLoadResult(-1);
            }
            return;
        }
        // Success or failure reaches the caller only through the two listeners; this method
        // reports nothing itself.
        EduImageLoader.getInstance().load(url)
                .apply(getPicOpt())
                .loadingFailed(new BannerLoadFailedListener(this, callback))
                .loadingComplete(new BannerLoadCompleteListener(this, callback))
                .display(bannerImage);
    }

    /**
     * RGB_565 stores no alpha and uses two bytes per pixel; with both caches on, a repeated URL
     * can be served from cache.
     */
    private LoaderOption getPicOpt() {
        return LoaderOption.builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static interface IImageLoadCallback {
        /**
         * @param result 地址为空时为-1
         */
        void onLoadResult(int result);
    }
}
