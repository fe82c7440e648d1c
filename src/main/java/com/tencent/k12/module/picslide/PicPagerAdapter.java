/*
 * PagerAdapter that turns each image path into an inflated page holding a PhotoView and a loading
 * spinner. Paths starting with http go to EduImageLoader with placeholder images and completion or
 * failure callbacks; any other non-empty path is read as a local file and decoded on the spot. Tap
 * and long-press listeners are stored here and attached to every page, and onImageLoaded hides the
 * spinner and puts them on the image view once a picture is set.
 */
package com.tencent.k12.module.picslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.BitmapUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.EduImageLoader;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片适配器，用于ViewPager展示图片
 *
 */
public class PicPagerAdapter extends PagerAdapter {
    private static final String TAG = "PicPagerAdapter";

    /**
     * Defaults to an empty list, so getCount is 0 when no paths are given.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private Context context;
    private View.OnLongClickListener longClickListener;
    IPicTabListener tabListener;

    public PicPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        // A null or empty argument keeps the default list; a non-empty one is stored by reference,
        // so removals by the caller change this adapter's count.
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls = imageUrls;
        }
    }

    /**
     * 设置监听器监听图片页面Tab事件
     */
    public void setIPicTabListener(IPicTabListener picTabListener) {
        tabListener = picTabListener;
    }

    /**
     * 设置长按事件监听
     */
    public void setOnLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        // Null or empty lists are ignored, leaving the current list and count unchanged.
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls = imageUrls;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the addView call below supplies match-parent size.
        final View imageLayout = inflater.inflate(R.layout.activity_browser_pic, null);
        container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.pic_view);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progress_pic_loading);
        progressBar.setVisibility(View.VISIBLE);
        imageLayout.setOnClickListener(new PicPagerTabListener(this));
        // The long-press listener must be set before pages are created, since existing pages keep
        // the value they got here.
        imageLayout.setOnLongClickListener(longClickListener);

        String imageUrlPath = imageUrls.get(position);
        // An empty path still yields a page, with the spinner left showing.
        if (TextUtils.isEmpty(imageUrlPath)) {
            return imageLayout;
        }

        // 不是http路径认为是本地图片
        if (imageUrlPath.startsWith("http")) {
            // Any path beginning with http, https included, is loaded with memory and disk
            // caching.
            EduImageLoader.getInstance().load(imageUrls.get(position))
                    .showImageForEmptyUri(R.drawable.default_msg_pic)
                    .showImageOnLoading(R.drawable.default_msg_pic)
                    .showImageOnFail(R.drawable.default_msg_pic)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .loadingComplete(new ImageLoadCompleteListener(this, imageView, progressBar))
                    .loadingFailed(new ImageLoadFailedListener(this, imageView, progressBar))
                    .display(imageView);
        } else {
            Bitmap bmp;
            File file = new File(imageUrlPath);
            // A missing local file leaves the spinner showing and no image set.
            if (file.exists()) {
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                // A view not yet laid out reports 0, in which case the whole file is decoded at
                // full size and an out-of-memory failure yields a null bitmap.
                if (height == 0 || width == 0) {
                    try {
                        bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                    catch (OutOfMemoryError e) {
                        bmp = null;
                        LogUtils.e(TAG, "oom, url:%s, width:%s, height:%s, msg:%s", imageUrlPath, width, height, e.getMessage());
                    }
                } else {
                    // With a known size, the decode is given the view's width and height.
                    bmp = BitmapUtil.decodeBitmap(file.getAbsolutePath(), width, height);
                }
                imageView.setImageBitmap(bmp);
                // Runs even for a null bitmap, so the spinner is cleared whenever the file exists.
                onImageLoaded(imageView, progressBar);
            }
        }

        return imageLayout;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the layout view returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Called once an image is set: hides the spinner and gives the PhotoView its own tap and
     * long-press listeners.
     */
    final void onImageLoaded(final PhotoView imageView, final ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
        imageView.setOnViewTapListener(new PhotoViewTapListener(this));
        imageView.setOnLongClickListener(longClickListener);
    }
}
