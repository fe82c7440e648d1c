/*
 * Turns a FrameLayout into an overlay page that shows one sub-page at a time: a loading page, one
 * of two failure pages, an empty page, or nothing. init inflates the layout, applies styled
 * attributes, hooks the host activity's destroy event and sets the Invisible state. After that,
 * callers drive it through setPageState. The plain Loading state plays a GIF drawable, which is
 * decoded on entry and freed on any other state. The two video-loading states show a shared APNG
 * drawable and start buffering tracking in TcpSpeedUtil, and every state change stops that
 * tracking. Clicks on the view or on the retry button call one shared OnReloadListener.
 */
package com.tencent.k12.commonview.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TcpSpeedUtil;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadingPageLayoutView extends FrameLayout {
    public enum PageState {
        Loading, LoadingFailed_NoErrorNetwork, LoadingFailed, Empty, Invisible, LoadingFailed_Calendar, Loading_Has_Video, Loading_No_Video

    }

    private View loadingPage;
    private View loadingFailedPage;
    // 嵌入到日历中的加载失败页面
    private View loadingFailedPageForCalendar;
    private View emptyPage;
    OnReloadListener mReloadListener;
    private Context mContext;
    /**
     * Read by setBufferingSpeed and by both click handlers to decide what to do. Only setPageState
     * writes it.
     */
    PageState mPageState;
    /**
     * Kept open for as long as mLoadingDrawable lives, so that updateLoadingPage(false) can close
     * it after recycling the drawable.
     */
    private InputStream mGifInputStream;
    private GifDrawable mLoadingDrawable;
    APNGDrawable mLoadGooseDrawable;
    APNGDrawable mLoadBallDrawable;
    private GifImageView mLoadingView;
    private ImageView mLoadingAPng;
    private TextView mLoadingContentTv;
    private TcpSpeedUtil mTcpSpeedUtil;
    private ImageView mBackground;
    // 加载失败页面的图片
    private ImageView loadingFailedImg;
    // 加载页面的loading过程图片
    private int loadingGifResID = R.raw.loading;
    @EduCourseMode private int mCourseMode;
    /**
     * Frees the GIF frames and stream when a BaseActivity host is destroyed, even if the view is
     * still in the Loading state.
     */
    private LifeCycleListener mActivityListener = new LifeCycleListener(null) {
        @Override
        public void onDestroy(Activity activity) {
            updateLoadingPage(false);
        }
    };

    public LoadingPageLayoutView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingPageLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingPageLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The layout must be inflated first, because each attribute setter below looks up its target
     * child with findViewById.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_loading_page_view, this);
        mLoadingView = (GifImageView) findViewById(R.id.loading_img_view);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingPageLayoutView);
            // The styleable is read by index. Index 6 is the loading top margin, and -1 is
            // returned when it is unset.
            int topMargin = typedArray.getDimensionPixelSize(6, -1);
            setLoadingTopMargin(topMargin);

            Drawable emptyImageDrawable = typedArray.getDrawable(1);
            setEmptyImage(emptyImageDrawable);

            String emptyDescription;
            // A resource reference is preferred. For a literal string getResourceId returns -1, so
            // getString reads the raw text. When the value is null, the layout's own text is left
            // as it is.
            int emptyDescriptionResID = typedArray.getResourceId(0, -1);
            if (emptyDescriptionResID != -1) {
                emptyDescription = context.getString(emptyDescriptionResID);
            } else {
                emptyDescription = typedArray.getString(0);
            }
            if (null != emptyDescription) {
                setEmptyDescription(emptyDescription);
            }

            Drawable loadingFailedImgDrawable = typedArray.getDrawable(3);
            if (loadingFailedImgDrawable != null) {
                setLoadingFailedImg(loadingFailedImgDrawable);
            }

            String loadingFailedDesc;
            int loadingFailedDescResID = typedArray.getResourceId(2, -1);
            if (loadingFailedDescResID != -1) {
                loadingFailedDesc = context.getString(loadingFailedDescResID);
            } else {
                loadingFailedDesc = typedArray.getString(2);
            }
            if (null != loadingFailedDesc) {
                setLoadingFailedDesc(loadingFailedDesc);
            }

            String loadingFailedSubDesc;
            int loadingFailedSubDescResID = typedArray.getResourceId(4, -1);
            if (loadingFailedSubDescResID != -1) {
                loadingFailedSubDesc = context.getString(loadingFailedSubDescResID);
            } else {
                loadingFailedSubDesc = typedArray.getString(4);
            }
            if (null != loadingFailedSubDesc) {
                setLoadingFailedSubDesc(loadingFailedSubDesc);
            }

            int loadingFailedTopMargin = typedArray.getDimensionPixelSize(5, -1);
            setLoadingFailedTopMargin(loadingFailedTopMargin);

            typedArray.recycle();
        }

        // Only BaseActivity hosts get the destroy hook. With other hosts, the caller must leave
        // the Loading state so the GIF is released.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addLifeCycleListener(mActivityListener);
        }

        // 加载失败页面的图片
        loadingFailedImg = (ImageView) findViewById(R.id.loading_failed_img_view);
        loadingPage = findViewById(R.id.loading_desc_page);
        loadingFailedPage = findViewById(R.id.loading_failed_view);
        loadingFailedPageForCalendar = findViewById(R.id.calendar_loading_failed_view);
        emptyPage = findViewById(R.id.empty_desc_page);
        mLoadingAPng = (ImageView) findViewById(R.id.loading_cover_apng_view);
        mLoadingContentTv = (TextView) findViewById(R.id.loading_content);
        mTcpSpeedUtil = new TcpSpeedUtil(this);
        mBackground = (ImageView) findViewById(R.id.loading_content_background);
        // All page views and mTcpSpeedUtil must be assigned before this, because setPageState
        // touches each of them. Invisible hides the whole view.
        setPageState(PageState.Invisible);

        preLoadAPNGDrawable();
    }

    /**
     * A video class gets the ball APNG, no background image and a text shadow. Otherwise the goose
     * APNG and a background image are used, and the label is cleared. The cleared label lets
     * setBufferingSpeed show the tagline alone while the speed still starts with "0".
     */
    private void showLoadingVideo(boolean isVideoClass) {
        // 视频课的loading页面
        APNGDrawable drawable = getDrawable(isVideoClass);
        if (isVideoClass) {
            mBackground.setImageResource(0);
            setBackgroundColor(Color.parseColor("#00000000"));
            mLoadingContentTv.setShadowLayer(3, 1, 1, Color.parseColor("#3D000000"));
        } else {
            mBackground.setImageResource(R.drawable.icon_loading_background);
            mLoadingContentTv.setText("");
        }
        mLoadingContentTv.setTextColor(Color.parseColor("#FFFFFF"));
        mLoadingAPng.setImageDrawable(drawable);
        mLoadingAPng.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingContentTv.setTextSize(14);
        mTcpSpeedUtil.onBuffering();
    }

    private void showLoading() {
        mLoadingAPng.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);

        mLoadingContentTv.setText(R.string.loading_now);
        mLoadingContentTv.setTextSize(16);
        mLoadingContentTv.setTextColor(Color.parseColor("#808080"));
    }

    /**
     * Asks the host activity for the speed. It returns 0 when the host is neither of the two
     * classroom activities.
     */
    public long getBufferingSpeed() {
        if (mContext instanceof ClassroomActivity) {
            return ((ClassroomActivity) mContext).getBufferingSpeed();
        } else if (mContext instanceof TXVideoPlayerLiveActivity) {
            return ((TXVideoPlayerLiveActivity) mContext).getBufferingSpeed();
        }
        return 0;
    }

    /**
     * In Loading_No_Video, a speed starting with "0" on an empty label shows only the tagline. Any
     * other value is prefixed, for example "120KB/s" gives "120KB/s，精彩课程即将开始…". In other states,
     * exactly "0KB/s" clears the label. speedStr must not be null in Loading_No_Video, because
     * startsWith is called on it.
     */
    @SuppressLint("SetTextI18n") public void setBufferingSpeed(String speedStr) {
        if (mPageState == PageState.Loading_No_Video) {
            if (speedStr.startsWith("0") && TextUtils.isEmpty(mLoadingContentTv.getText().toString())) {
                mLoadingContentTv.setText("精彩课程即将开始…");
            } else {
                mLoadingContentTv.setText(speedStr + "，精彩课程即将开始…");
            }
        } else {
            if (TextUtils.equals(speedStr, "0KB/s")) {
                mLoadingContentTv.setText("");
            } else {
                mLoadingContentTv.setText(speedStr);
            }
        }
    }

    // 设置加载失败页面的图片
    private void setLoadingFailedImg(Drawable drawable) {
        this.loadingFailedImg.setImageDrawable(drawable);
    }

    public void setLoadingGifResID(int resID) {
        loadingGifResID = resID;
    }

    /**
     * true decodes the GIF only when none exists, so repeated Loading states reuse it. A failed
     * decode only logs and leaves the drawable null, so the next call tries again. false stops and
     * recycles the drawable, detaches it, then closes the stream. A second false call does
     * nothing, because both fields are already null.
     */
    final void updateLoadingPage(boolean opt) {
        if (opt) {
            if (mLoadingDrawable == null) {
                try {
                    mGifInputStream = getResources().openRawResource(loadingGifResID);
                    mLoadingDrawable = new GifDrawable(mGifInputStream);
                    mLoadingView.setBackgroundDrawable(mLoadingDrawable);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                if (mLoadingDrawable != null && !mLoadingDrawable.isRecycled()) {
                    if (mLoadingDrawable.isRunning()) {
                        mLoadingDrawable.stop();
                    }
                    mLoadingDrawable.recycle();
                    mLoadingDrawable = null;
                    mLoadingView.setBackgroundDrawable(null);
                }
                if (mGifInputStream != null) {
                    mGifInputStream.close();
                    mGifInputStream = null;
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The animation is set up or torn down first. Then every sub-page is hidden and only the one
     * that matches the state is shown. Because of this reset, calling it twice with the same state
     * gives the same result.
     */
    public void setPageState(PageState pageState) {
        mPageState = pageState;

        // 启动、停止loading过程动画
        if (pageState == PageState.Loading) {
            updateLoadingPage(true);
        } else {
            updateLoadingPage(false);
        }
        // Buffering tracking stops on every change. Only showLoadingVideo restarts it, so tracking
        // runs only in the two video-loading states.
        mTcpSpeedUtil.onBufferComplete();

        loadingPage.setVisibility(View.GONE);
        loadingFailedPage.setVisibility(View.GONE);
        // Listeners of "ev_fail_retry_display" get false on every change. They get true again only
        // when LoadingFailed shows the retry page.
        notifyAvHorizontalLayoutDispatchTouchEvent(false);
        loadingFailedPageForCalendar.setVisibility(View.GONE);
        emptyPage.setVisibility(View.GONE);

        if (pageState == PageState.Loading) {
            loadingPage.setVisibility(View.VISIBLE);
            showLoading();
        } else if (pageState == PageState.Loading_Has_Video) {
            if (loadingPage.getVisibility() != VISIBLE) {
                loadingPage.setVisibility(View.VISIBLE);
                showLoadingVideo(true);
            }
        } else if (pageState == PageState.Loading_No_Video) {
            if (loadingPage.getVisibility() != VISIBLE) {
                loadingPage.setVisibility(View.VISIBLE);
                showLoadingVideo(false);
            }
        } else if (pageState == PageState.Empty) {
            emptyPage.setVisibility(View.VISIBLE);
        } else if (pageState == PageState.LoadingFailed) {
            loadingFailedPage.setVisibility(View.VISIBLE);
            notifyAvHorizontalLayoutDispatchTouchEvent(true);
        } else if (pageState == PageState.LoadingFailed_Calendar) {
            loadingFailedPageForCalendar.setVisibility(View.VISIBLE);
            // Both calendar-style states share one page and differ only in the image set here.
            setLoadingFailedImg(getResources().getDrawable(R.drawable.loading_error));
        } else if (pageState == PageState.LoadingFailed_NoErrorNetwork) {
            loadingFailedPageForCalendar.setVisibility(View.VISIBLE);
            setLoadingFailedImg(getResources().getDrawable(R.drawable.loading_no_network));
        }

        // Invisible also drops the background image that the no-video loading page set.
        if (pageState == PageState.Invisible) {
            setVisibility(GONE);
            mBackground.setImageDrawable(null);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 通知重试页面是否显示
     */
    private void notifyAvHorizontalLayoutDispatchTouchEvent(boolean isShow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", isShow);
        EventMgr.getInstance().notify("ev_fail_retry_display", bundle);
    }

    public PageState getPageState() {
        return mPageState;
    }

    /**
     * Any click on the whole view reloads, but only in the two failure states shown. The state
     * becomes Loading before the callback, so further taps during the reload are ignored. This
     * shares mReloadListener with setOnRetryClickListener, so setting either one replaces the
     * listener used by both.
     */
    public void setOnReloadClickListener(final OnReloadListener listener) {
        mReloadListener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mReloadListener &&
                        (mPageState == PageState.LoadingFailed
                                || mPageState == PageState.LoadingFailed_NoErrorNetwork)) {
                    setPageState(PageState.Loading);
                    mReloadListener.onNeedReload();
                }
            }
        });
    }

    public void setLoadingTopMargin(int margin) {
        View pageDescView = findViewById(R.id.loading_desc_page);
        // The cast needs the child's params to be FrameLayout params, as the inflated layout gives
        // it.
        FrameLayout.LayoutParams lp = (LayoutParams) pageDescView.getLayoutParams();
        if (margin != -1) {
            lp.topMargin = margin;
        } else { //默认布局
            lp.topMargin = margin;
        }
        pageDescView.setLayoutParams(lp);
    }

    public void setLoadingFailedTopMargin(int margin) {
        View pageDescView = findViewById(R.id.calendar_loading_failed_view);
        FrameLayout.LayoutParams lp = (LayoutParams) pageDescView.getLayoutParams();
        lp.topMargin = margin;
        pageDescView.setLayoutParams(lp);
    }

    public void setEmptyImage(Drawable drawable) {
        ImageView emptyImage = (ImageView) findViewById(R.id.empty_page_image);
        emptyImage.setImageDrawable(drawable);
    }

    public void setEmptyDescription(String description) {
        TextView emptyDescription = (TextView) findViewById(R.id.empty_page_description);
        emptyDescription.setText(description);
    }

    public void setEmptyImage(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        setEmptyImage(drawable);
    }

    public void setEmptyDescription(int resId) {
        setEmptyDescription(MiscUtils.getString(resId));
    }

    public void setLoadingFailedDesc(String description) {
        TextView loadingFailedDescription = (TextView) findViewById(R.id.loading_failed_page_description);
        loadingFailedDescription.setText(description);
    }

    public void setLoadingFailedSubDesc(String description) {
        TextView loadingFailedDescription = (TextView) findViewById(R.id.loading_failed_page_sub_description);
        loadingFailedDescription.setText(description);
    }

    /**
     * Sets the failure page's title text, not its description.
     */
    public void setLoadingFailedContentText(String text) {
        TextView loadingFailedDescription = (TextView) findViewById(R.id.loading_failed_title);
        loadingFailedDescription.setText(text);
    }

    public void setLoadingFailedDesc(int resId) {
        this.setLoadingFailedDesc(MiscUtils.getString(resId));
    }

    public void setLoadingFailedSubDesc(int resId) {
        this.setLoadingFailedSubDesc(MiscUtils.getString(resId));
    }

    public void setCourseMode(int courseMode) {
        mCourseMode = courseMode;
    }

    /**
     * Only the retry button reacts, and only in LoadingFailed. Unlike the whole-view click, it
     * leaves the state unchanged, so the caller must switch to Loading itself.
     */
    public void setOnRetryClickListener(OnReloadListener listener) {
        mReloadListener = listener;
        findViewById(R.id.loading_failed_page_retryTv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mReloadListener && mPageState == PageState.LoadingFailed) {
                    mReloadListener.onNeedReload();
                }
            }
        });
    }

    /**
     * Runs from init, so every instance builds both drawables from assets on the calling thread.
     * The worker task runs after a 1000 ms delay and logs how many milliseconds it took.
     */
    private void preLoadAPNGDrawable() {
        mLoadBallDrawable = APNGDrawable.fromAsset(mContext, "images/loading_apng/loading_ball.png");
        mLoadGooseDrawable = APNGDrawable.fromAsset(mContext, "images/loading_apng/loading_goose.png");
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                // 在子线程中预先解码动画
                long start = System.currentTimeMillis();
                mLoadBallDrawable.getIntrinsicHeight();
                mLoadGooseDrawable.getIntrinsicHeight();
                LogUtils.i("LoadingPage", "duration %s", (System.currentTimeMillis() - start));
            }
        }, 1000);
    }

    /**
     * Returns the shared drawable for the class type and rebuilds it from assets only if it is
     * null. Repeated video-loading states therefore reuse one instance.
     */
    private APNGDrawable getDrawable(boolean isVideoClass) {
        if (isVideoClass) {
            if (mLoadBallDrawable == null) {
                mLoadBallDrawable = APNGDrawable.fromAsset(mContext, "images/loading_apng/loading_ball.png");
            }
            return mLoadBallDrawable;
        } else {
            if (mLoadGooseDrawable == null) {
                mLoadGooseDrawable = APNGDrawable.fromAsset(mContext, "images/loading_apng/loading_goose.png");
            }
            return mLoadGooseDrawable;
        }
    }

    /**
     * Called on the click that handled it. For a whole-view click, the state is already Loading by
     * then.
     */
    public interface OnReloadListener {
        void onNeedReload();
    }

}
