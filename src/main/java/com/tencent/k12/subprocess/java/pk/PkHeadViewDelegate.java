/*
 * Places the self and other PK head views in a container, starts video receivers for them, and
 * triggers the result animation. addPkHeadView asks the main process for the user-info JSON. It
 * then adds a head view for each uin that is not empty and not "0", registers a ProcessDataMgr
 * observer per uin, and positions the animation overlays. When onSelfUinReady or onOtherUinReady
 * runs, the frame size is read from that receiver's protocol JSON and the receiver is started with
 * a fixed listener. convertNv21ToBitmap turns an NV21 frame into a bitmap, using RenderScript
 * where available and a JPEG round trip otherwise.
 */
package com.tencent.k12.subprocess.java.pk;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.subprocess.java.SubProcessBridge;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class PkHeadViewDelegate {
    private final String logTag = "PkDelegate";
    private Context context;
    private FrameLayout container;
    /**
     * Pixel sizes and margins, all 0 by default. addPkHeadView reads them for both heads and for
     * the animation anchor, so they must be set before that call. rightMargin also serves as the
     * other head's left margin.
     */
    public int rightMargin = 0;
    public int bottomMargin = 0;
    public int width = 0;
    public int height = 0;
    private ViewOutlineProvider outlineProvider;
    private boolean supportsRenderScript = false;
    PKHeadGLView selfHeadView;
    PKHeadGLView otherHeadView;
    private PkNv21Processor selfNv21Processor;
    private PkNv21Processor otherNv21Processor;
    /**
     * Each listener is created once per delegate and reused on every startReceive of that side.
     */
    private PkVideoDataReceiver.PkDataReceiveListener selfListener = new FirstHeadImageListener(this);
    private PkVideoDataReceiver.PkDataReceiveListener otherListener = new SecondHeadImageListener(this);
    /**
     * Frame dimensions taken from each receiver's protocol JSON. They stay 0 until a positive
     * value is parsed.
     */
    int selfHeight = 0;
    int selfWidth = 0;
    int otherHeight = 0;
    int otherWidth = 0;
    PkHeadAnimationMgr animationMgr;

    public PkHeadViewDelegate(Context context, FrameLayout container) {
        // If context or container is null, the constructor returns early and animationMgr and both
        // processors stay null. addPkHeadView then skips the animation setup, and any exception
        // thrown while adding views is caught in parseUserInfo.
        try {
            if (context == null) {
                Log.d(logTag, "PkHeadViewDelegate init fail, context is null, return");
                return;
            }
            if (container == null) {
                Log.d(logTag, "PkHeadViewDelegate init fail, container == null, return");
                return;
            }
            this.context = context;
            this.container = container;
            animationMgr = new PkHeadAnimationMgr(container, context);

            // SDK_INT > 16 means API 17 or later, which matches PkNv21Processor's JELLY_BEAN_MR1
            // target. Older devices use only the JPEG path.
            if (Build.VERSION.SDK_INT > 16) {
                supportsRenderScript = true;
            } else {
                supportsRenderScript = false;
            }
            if (supportsRenderScript) {
                initNv21Processors(context);
            }

            // SDK_INT > 21 means API 22 or later. On lower versions no outline provider is created
            // and heads are not clipped.
            if (Build.VERSION.SDK_INT > 21) {
                createOutlineProvider();
            }
        } catch (Exception e) {
            LogUtils.e(logTag, "PkHeadViewDelegate constructor exception : %s", e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initNv21Processors(Context context) {
        // Each side gets its own processor because a processor sizes its allocations on its first
        // frame and then reuses them.
        selfNv21Processor = new PkNv21Processor(context);
        otherNv21Processor = new PkNv21Processor(context);
    }

    public void addPkHeadView() {
        try {
            // A synchronous binder call to the main process. A null interface or a remote failure
            // ends in the catch below, and no views are added.
            String userInfoJson = SubProcessBridge.subCallMainInterface.queryPkUserInfo();
            parseUserInfo(userInfoJson);
            if (animationMgr != null) {
                animationMgr.initAnimationLocation(width, height, rightMargin, bottomMargin);
            }
        } catch (Exception e) {
            Log.d(logTag, "addPkHeadView exception, msg = " + e.getMessage());
        }
    }

    private void parseUserInfo(String userInfoJson) {
        Log.d(logTag, "parseUserInfo, userInfoJson = " + userInfoJson);
        try {
            JSONObject userInfoJsonObj = new JSONObject(userInfoJson);
            // A missing key becomes an empty string, which addHeadViews and registerDataObservers
            // both treat as no user on that side.
            String selfUin = userInfoJsonObj.optString("selfUin", "");
            String otherUin =  userInfoJsonObj.optString("otherUin", "");
            addHeadViews(selfUin, otherUin);
            registerDataObservers(selfUin, otherUin);
        } catch (Exception e) {
            Log.d(logTag, "parseUserInfo exception, msg = " + e.getMessage());
        }
    }

    private void registerDataObservers(String selfUin, String otherUin) {
        // An empty uin and "0" both mean there is no user on that side. Self gets a
        // DelegateRefreshObserver, and the other uin gets a DelegateUpdateObserver.
        if (!TextUtils.isEmpty(selfUin) && !selfUin.equals("0")) {
            ProcessDataMgr.registerDataObserver(selfUin, new DelegateRefreshObserver(this));
        }

        if (!TextUtils.isEmpty(otherUin) && !otherUin.equals("0")) {
            ProcessDataMgr.registerDataObserver(otherUin, new DelegateUpdateObserver(this));
        }
    }

    final void onOtherUinReady(String uin) {
        Log.d(logTag, "子进程收到otherUin的描述符, uin = " + uin);
        // Receivers are looked up by uin. If ProcessDataMgr has none for it, nothing is started.
        PkVideoDataReceiver otherDataReceiver = ProcessDataMgr.getReceiver(uin);
        if (otherDataReceiver == null) {
            Log.d(logTag, "getReceiver is null, name = " + uin);
            return;
        }

        // The protocol is parsed before startReceive, so otherWidth and otherHeight are set before
        // the receiver's loop starts.
        parseOtherProtocol(otherDataReceiver.getProtocol());
        otherDataReceiver.startReceive(otherListener);
    }

    final void onSelfUinReady(String uin) {
        Log.d(logTag, "子进程收到selfUin的描述符, uin = " + uin);
        PkVideoDataReceiver selfDataReceiver = ProcessDataMgr.getReceiver(uin);
        if (selfDataReceiver == null) {
            Log.d(logTag, "getReceiver is null, name = " + uin);
            return;
        }

        // Same order as the other side: size fields first, then the receive loop.
        parseSelfProtocol(selfDataReceiver.getProtocol());
        selfDataReceiver.startReceive(selfListener);
    }

    private void parseSelfProtocol(String protocolJson) {
        if (TextUtils.isEmpty(protocolJson)) {
            Log.d(logTag, "parseProtocol error, protocolJson is null");
            return;
        }

        try {
            JSONObject protocolJsonObj = new JSONObject(protocolJson);
            int realWidth = protocolJsonObj.optInt("width", 0);
            int realHeight = protocolJsonObj.optInt("height", 0);

            Log.d(logTag, "parseSelfProtocol, width = " + realWidth + " height = " + realHeight);

            // A missing or non-positive value keeps the previous size. For example, {"width":320}
            // updates only selfWidth, and selfHeight stays at its old value, which is 0 at first.
            if (realWidth > 0) {
                selfWidth = realWidth;
            }

            if (realHeight > 0) {
                selfHeight = realHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "parseProtocol exceptioin, msg = " + e.getMessage());
        }
    }

    private void parseOtherProtocol(String protocolJson) {
        if (TextUtils.isEmpty(protocolJson)) {
            Log.d(logTag, "parseProtocol error, protocolJson is null");
            return;
        }

        try {
            JSONObject protocolJsonObj = new JSONObject(protocolJson);
            int realWidth = protocolJsonObj.optInt("width", 0);
            int realHeight = protocolJsonObj.optInt("height", 0);

            Log.d(logTag, "parseOtherProtocol, width = " + realWidth + " height = " + realHeight);

            if (realWidth > 0) {
                otherWidth = realWidth;
            }

            if (realHeight > 0) {
                otherHeight = realHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "parseProtocol exceptioin, msg = " + e.getMessage());
        }
    }

    private void addHeadViews(String selfUin, String otherUin) {
        Log.d(logTag, "addPkHeadView, selfUin = " + selfUin + " otherUin = " + otherUin);
        // Existing head views are removed first, so repeated calls replace the heads instead of
        // stacking them.
        removeHeadViews();

        FrameLayout.LayoutParams layoutParams;

        if (!TextUtils.isEmpty(selfUin) && !selfUin.equals("0")) {
            selfHeadView = new PKHeadGLView(context, false);
            selfHeadView.setUin(selfUin);
            container.addView(selfHeadView);

            // addView gave the head the container's default FrameLayout.LayoutParams, so the cast
            // holds. Self is anchored to the right-bottom corner.
            layoutParams = (FrameLayout.LayoutParams) selfHeadView.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.rightMargin = rightMargin;
            layoutParams.bottomMargin = bottomMargin;
            selfHeadView.setLayoutParams(layoutParams);

            // Gives the inflated children the same pixel size as the head view itself.
            selfHeadView.adjustSize(width, height);
            if (Build.VERSION.SDK_INT > 21) {
                applyOutline(selfHeadView);
            }
        }

        if (!TextUtils.isEmpty(otherUin) && !otherUin.equals("0")) {
            otherHeadView = new PKHeadGLView(context, true);
            otherHeadView.setUin(otherUin);
            container.addView(otherHeadView);

            layoutParams = (FrameLayout.LayoutParams) otherHeadView.getLayoutParams();
            // The other head mirrors self at the left-bottom corner and uses rightMargin as its
            // left margin, so both heads sit the same distance from their edges.
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.leftMargin = rightMargin;
            layoutParams.bottomMargin = bottomMargin;
            otherHeadView.setLayoutParams(layoutParams);
            otherHeadView.adjustSize(width, height);
            if (Build.VERSION.SDK_INT > 21) {
                applyOutline(otherHeadView);
            }
        }
    }

    private void removeHeadViews() {
        if (container == null) {
            return;
        }

        if (selfHeadView != null) {
            container.removeView(selfHeadView);
            selfHeadView = null;
        }

        if (otherHeadView != null) {
            container.removeView(otherHeadView);
            otherHeadView = null;
        }
    }

    public void removeUserHeadView() {
        removeHeadViews();
    }

    public void showAnimation(boolean isSelfCamera, boolean isWinner) {
        ThreadMgr.postToUIThread(new ShowAnimationRunnable(this, isSelfCamera, isWinner));
    }

    /**
     * The processor is chosen by side. Without RenderScript support, or without a processor for
     * that side, the JPEG path is used. An NV21 frame holds width×height×3/2 bytes, so a 320×240
     * frame is 115200 bytes.
     */
    final Bitmap convertNv21ToBitmap(byte[] bytes, int realWidth, int realHeight, boolean isSelfCamera) {
        if (supportsRenderScript) {
            if (isSelfCamera && selfNv21Processor != null) {
                return selfNv21Processor.nv21ToBitmapV17(bytes, realWidth, realHeight);
            } else if (!isSelfCamera && otherNv21Processor != null) {
                return otherNv21Processor.nv21ToBitmapV17(bytes, realWidth, realHeight);
            }
        }

        return decodeNv21Jpeg(bytes, realWidth, realHeight);
    }

    private Bitmap decodeNv21Jpeg(byte[] bytes, int realWidth, int realHeight) {
        // The fallback compresses to JPEG at quality 30 and decodes the result, so the bitmap
        // carries JPEG loss. decodeByteArray returns null if decoding fails.
        YuvImage yuvImage = new YuvImage(bytes, ImageFormat.NV21, realWidth, realHeight, null);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, realWidth, realHeight), 30, output);
        byte[] imageBytes = output.toByteArray();
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void createOutlineProvider() {
        // The provider is created once and shared by every head view. Later calls return here.
        if (outlineProvider != null) {
            return;
        }

        outlineProvider = new HeadOutlineProvider(this);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyOutline(View view) {
        if (outlineProvider == null) {
            return;
        }
        // Clipping to the outline makes the head draw only inside the provider's shape.
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);
    }

    /**
     * Source retention means the annotation is discarded at compile time. Its int constants are
     * still compiled into code that uses them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
    }
}
