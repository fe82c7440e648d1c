/*
 * Adapts the app's image loader interface to Glide by turning each LoaderRequest into a Glide
 * bitmap request. Asynchronous loads are posted to the UI thread and end in loadRequest.
 * loadRequest checks the view's context, applies the request's options and fires the start
 * callbacks, then either hands the request to an ImageView or blank target or blocks for the
 * bitmap. ImageLoadListener forwards Glide's outcome to the request's callbacks and to the monitor
 * created in init, which reports results through reportLoad on a delayed worker thread. init must
 * run before loads for any monitoring to happen.
 */
package com.tencent.k12.module.imageloader.glideloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.imageloader.ILoaderProxy;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.imageloader.LoaderRequest;
import com.tencent.k12.module.imageloader.callback.GlobalLoadingMonitorListener;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;
import com.tencent.k12.module.imageloader.callback.ILoadingStarted;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class GlideLoader implements ILoaderProxy {

    @Override
    public void init(Context context) {
        monitorListener = createMonitorListener();
    }

    @Override
    public void cancelDisplayTask(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(AppRunTime.getInstance().getApplication()).clearMemory();
    }

    @Override
    public void clearDiskCache() {
        ThreadMgr.postToSubThread(new ClearDiskCacheTask(this));
    }

    /**
     * 异步加载单张图片, 到指定的ImageView
     * @param request
     */
    @Override
    public void loadImage(LoaderRequest request) {
        // Glide's into(ImageView) must run on the main thread, so the work is posted there; the
        // request's start and failure-on-invalid-context callbacks fire from that thread.
        ThreadMgr.postToUIThread(new LoadImageTask(this, request));
    }

    /**
     * Sets skipAnimation, which the next loadRequest reads and resets, so this one load is built
     * with dontAnimate.
     */
    @Override
    public void loadImageNotInMainThread(LoaderRequest request) {
        // 本次加载不使用动画
        skipAnimation = true;
        loadRequest(request, false);
    }

    /**
     * Blocks the calling thread until Glide delivers the bitmap; returns null when the context is
     * invalid or the load fails or is interrupted.
     */
    @Override
    public Bitmap loadImageSync(LoaderRequest request) {
        return loadRequest(request, true);
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Shared path of every load. With sync false it always returns null and the result is
     * delivered through the target and listener; with sync true the decoded bitmap is returned. An
     * invalid context fails fast: only the request's failure callback runs, with no start callback
     * and no monitor event.
     */
    Bitmap loadRequest(LoaderRequest request, boolean sync) {
        Context context = getViewContext(request.getTargetView());
        if (!isContextValid(context)) {
            ILoadingFailed listener = request.getLoadingFailed();
            if (listener != null) {
                listener.onLoadingFailed(request.getUri(), request.getTargetView(),
                        new Exception("context is invalid:" + context));
            }
            return null;
        }
        RequestBuilder<Bitmap> builder = buildRequest(context, request.getUri());
        LoaderOption options = request.getOptions();
        // From API 26 Glide may decode into hardware bitmaps, whose pixels cannot be read or drawn
        // onto a software canvas; this keeps decoded bitmaps in ordinary memory.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = builder.disallowHardwareConfig();
        }
        // Glide shows the fallback when the uri is null, the placeholder while loading and the
        // error drawable when loading fails.
        if (options.shouldShowImageForEmptyUri()) {
            builder = builder.fallback(options.getImageResForEmptyUri());
        }
        if (options.shouldShowImageOnLoading()) {
            builder = builder.placeholder(options.getImageResOnLoading());
        }
        if (options.shouldShowImageOnFail()) {
            builder = builder.error(options.getImageResOnFail());
        }
        // Memory caching is skipped unless the options ask for it; disk caching is turned off
        // entirely when the options do not want it.
        builder = builder.skipMemoryCache(!options.isCacheInMemory());
        if (!options.isCacheOnDisk()) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (options.getCrossFade() > 0) {
            builder = builder.transition(BitmapTransitionOptions.withCrossFade(options.getCrossFade()));
        }
        // Fits the image inside the target's size while keeping its aspect ratio, shrinking larger
        // images and leaving smaller ones as they are.
        builder = builder.centerInside();
        // skipAnimation is one-shot: it is reset here so only the load that set it is built
        // without animation.
        if (skipAnimation) {
            builder = builder.dontAnimate();
            skipAnimation = false;
        }
        if (options.isCacheInMemory()) {
            builder = builder.dontAnimate();
        }
        // A null config keeps Glide's default decode format.
        if (options.getBitmapConfig() != null) {
            builder = applyBitmapConfig(builder, options.getBitmapConfig());
        }
        // The listener carries the request so that Glide's result can be routed back to this
        // request's callbacks and to the monitor.
        builder = builder.listener(new ImageLoadListener(this, request));
        ILoadingStarted listener = request.getLoadingStarted();
        if (listener != null) {
            listener.onLoadingStart(request.getUri(), request.getTargetView());
        }
        // monitorListener stays null until init runs; before that no monitoring events are sent.
        if (monitorListener != null) {
            monitorListener.onLoadingStarted(request.getUri());
        }
        if (!sync) {
            return intoTarget(builder, request.getTargetView());
        } else {
            return awaitBitmap(builder);
        }
    }

    private Bitmap intoTarget(RequestBuilder<Bitmap> request, ImageView target) {
        // Without an ImageView the bitmap is still decoded and cached and the listener still
        // fires; EmptyTargetView just discards the result.
        if (target != null) {
            request.into(target);
        } else {
            request.into(new EmptyTargetView());
        }
        return null;
    }

    private Bitmap awaitBitmap(RequestBuilder<Bitmap> request) {
        // submit() without a size asks for the image at its original dimensions and get() waits
        // for it; interrupts and load failures are printed and turned into null.
        FutureTarget<Bitmap> target = request.submit();
        try {
            return target.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null target view falls back to the application context, which isContextValid always
     * accepts.
     */
    private Context getViewContext(ImageView targetView) {
        final Context context;
        if (targetView != null) {
            context = targetView.getContext();
        } else {
            context = AppRunTime.getInstance().getApplication();
        }
        return context;
    }

    /**
     * Rejects null contexts and activities that are finishing or, from API 17, destroyed. Other
     * ContextWrappers are unwrapped recursively, so a theme wrapper around a finishing activity
     * gives false. Activity is tested before ContextWrapper because an Activity is itself a
     * ContextWrapper; any other context passes.
     */
    private boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Application) {
            // for application environment
            LogUtils.e(TAG, "context is application");
            return true;
        }
        if (context instanceof Activity) {
            // for activity environment
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return false;
                }
            }
        } else if (context instanceof ContextWrapper) {
            return isContextValid(((ContextWrapper)context).getBaseContext());
        }
        return true;
    }

    /**
     * Maps only ARGB_8888 and RGB_565 to Glide decode formats; any other config leaves the builder
     * unchanged. Both are preferences, so Glide may still pick another format for some images.
     */
    private RequestBuilder<Bitmap> applyBitmapConfig(RequestBuilder<Bitmap> builder, Bitmap.Config config) {
        RequestBuilder<Bitmap> child = builder;
        switch (config) {
            case ARGB_8888:
                child = builder.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            case RGB_565:
                child = builder.format(DecodeFormat.PREFER_RGB_565);
                break;
            default:
                break;
        }
        return child;
    }

    private RequestBuilder<Bitmap> buildRequest(Context context, String uri) {
        return Glide.with(context).asBitmap().load(uri);
    }

    /**
     * Set by init; read by loadRequest and by ImageLoadListener.
     */
    GlobalLoadingMonitorListener monitorListener;

    private GlobalLoadingMonitorListener createMonitorListener() {
        return new ReportingMonitorListener(this);
    }

    /**
     * Each report runs on a worker thread after a random delay of 1000 up to just under 11000 ms;
     * for example, Math.random() returning 0.25 gives 0.25 * 10000 + 1000 = 3500 ms.
     */
    void reportLoad(HashMap<String, String> params, boolean success) {
        ThreadMgr.postToSubThread(new ReportTask(this, success, params),
                (long) (Math.random() * 10000.0 + 1000.0));
    }

    private static final String TAG = "GlideLoader";

    // 用来控制是否需要动画
    private boolean skipAnimation = false;

    /**
     * Pause and resume do nothing in this loader, so requests keep running whatever scroll state
     * calls them.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
