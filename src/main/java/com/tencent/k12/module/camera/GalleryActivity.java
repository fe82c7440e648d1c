/*
 * Full-screen image gallery. onCreate reads a list of image URLs and a start index from the
 * launching Intent and gives the URLs to PhotoPagerAdapter inside a HackyViewPager. A page-change
 * listener keeps a "current/total" indicator text in step with the pager. Each page is a
 * GalleryPhotoView that is created when the pager asks for it and removed when the pager destroys
 * it. The pager and indicator fields are set in onCreate, before anything can call
 * updateIndicator.
 */
package com.tencent.k12.module.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

import java.util.ArrayList;

public class GalleryActivity extends CommonActionBarActivity {

    private HackyViewPager viewPager;
    private TextView indicatorText;

    /**
     * Intent extra keys: EXTRA_URLS carries an ArrayList of strings, and EXTRA_INDEX carries the
     * zero-based page to open.
     */
    public static String EXTRA_URLS = "image_urls";
    public static String EXTRA_INDEX = "image_index";

    private static final String TAG = "GalleryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // hide the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();

        int imageIndex = IntentUtils.safeGetIntFromIntent(EXTRA_INDEX, 0, intent);

        ArrayList<String> urls = null;
        // If reading the extra throws, urls stays null, and the adapter treats that as an empty
        // list.
        try {
            urls = intent.getStringArrayListExtra(EXTRA_URLS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        indicatorText = (TextView)findViewById(R.id.text_indicator);
        viewPager = (HackyViewPager)findViewById(R.id.view_pager);
        viewPager.setAdapter(new PhotoPagerAdapter(urls));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // The index is checked against the adapter count. A negative or too-large index, or an
        // empty list, leaves the pager on page 0 and sets no indicator text here.
        if (imageIndex >= 0 && imageIndex < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(imageIndex);
            // Posting to the indicator's queue runs the update on a later turn of the main thread,
            // after onCreate returns.
            indicatorText.post(new GalleryShowPageRunnable(this, imageIndex));
        }
    }

    final void updateIndicator(int pos) {
        if (indicatorText != null) {
            // Position is zero-based, so page 0 of 5 shows "1/5".
            indicatorText.setText(
                    String.format("%d/%d", pos + 1, viewPager.getAdapter().getCount()));
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        final GalleryActivity activity = GalleryActivity.this;
        private ArrayList<String> photoUrls;

        public PhotoPagerAdapter(ArrayList<String> urls) {
            photoUrls = new ArrayList<>();
            // A null or empty list keeps the new empty ArrayList, so getCount never sees null. A
            // non-empty list is used as given, without copying it.
            if (urls != null && urls.size() > 0) {
                photoUrls = urls;
            }
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            GalleryPhotoView view = new GalleryPhotoView(container.getContext());

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            view.setCallback(new GalleryTapCallback(this));
            view.loadImage(photoUrls.get(position));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches each key to its view.
            return view == object;
        }
    }
}
