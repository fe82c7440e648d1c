/*
 * Lets the user crop a picture into an avatar, then saves and uploads the crop. Options arrive in
 * the intent through ClipOptions, and the bitmap is loaded into ClipImageView after setup. Confirm
 * shows a loading dialog and runs ClipImageAsyncTask. When the shown bitmap is downsampled,
 * clipBitmap maps the crop frame back onto the source file and decodes only that region, rotated
 * upright and limited to maxWidth. Cancel and back finish with RESULT_CANCELED.
 */
package com.tencent.k12.module.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.BitmapUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.commonview.widget.CommonLoadingDialog;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.module.album.Clip.ClipImageView;
import com.tencent.k12.module.album.Clip.ClipOptions;
import com.tencent.k12.module.album.Helper.AvatarSaveMgr;

import java.io.IOException;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = "ClipActivity";

    ClipImageView clipImageView;
    String inputPath;
    int maxWidth;
    EduCustomizedDialog loadingDialog;
    /**
     * Ratio between source pixels and the displayed bitmap; 1 or less means the view's own clip is
     * used directly.
     */
    int scaleFactor;
    private TextView cancelView;
    private TextView sureView;
    /**
     * rotateRect handles 90, 180 and 270; any other value leaves the rect unrotated.
     */
    int rotationDegrees;
    /**
     * rotateRect treats imageWidth and imageHeight as the stored, unrotated size of the file and
     * mirrors coordinates against them.
     */
    int imageWidth;
    int imageHeight;

    /**
     * 跳转设置入口
     */
    public static ClipOptions prepare() {
        return new ClipOptions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_clip_image);

        initViews();

        initData();
    }

    private void initViews() {
        clipImageView = (ClipImageView) findViewById(R.id.clip_image_view);
        cancelView = (TextView) findViewById(R.id.clip_cancel);
        sureView = (TextView) findViewById(R.id.clip_sure);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    private void initData() {
        ClipOptions option = ClipOptions.createFromBundle(getIntent());
        maxWidth = option.getMaxWidth();     // 最大不能超过的宽高限制
        inputPath = option.getInputPath();   // 裁剪原始图片

        // The aspect is applied only when both parts are non-zero; otherwise the view keeps its
        // default frame.
        if (option.getAspectX() != 0 && option.getAspectY() != 0) {
            clipImageView.setAspect(option.getAspectX(), option.getAspectY());  // 裁剪框的比例
        }

        clipImageView.setTip(option.getTip());  // 裁剪图片后提示
        clipImageView.setMaxOutputWidth(maxWidth);

        postLayoutInit();
    }

    private void postLayoutInit() {
        // Posting through the view queues the load on the UI thread after this setup, once the
        // view is attached.
        clipImageView.post(new ClipImageBitmapLoader(this));
    }

    /**
     * Returns the largest power of two s for which originSize / s stays above targetSize, and
     * never less than 1; e.g. 1000 and 200 halve to 500 and 250 (scale 2, then 4) and stop at 125,
     * giving 4.
     */
    static int calculateInSampleSize(int originSize, int targetSize) {
        int scale = 1;
        for (originSize = originSize / 2; originSize > targetSize; originSize /= 2) {
            scale *= 2;
        }

        return scale;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; normal, mirrored or missing
     * orientations and any read error give 0.
     */
    public static int readPictureDegree( String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface=new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (ori){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree=90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree=180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree=270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.clip_cancel) {
            onBackPressed();
        }

        if (id == R.id.clip_sure) {
            startUpload();
        }
    }

    private void startUpload() {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog.createLoadingDialog(this, "图片上传中，请稍后");
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        new ClipImageAsyncTask(this).execute();

        EventReport.ClickBuilder().init("profile_photo", "confirm", "", true).report();
    }

    private Bitmap clipBitmap() {
        if (scaleFactor <= 1) {  // 不做处理的大小
            return clipImageView.clip();
        }

        float[] matrixCurrentValues = clipImageView.getClipMatrixValues();
        float currentScale = matrixCurrentValues[Matrix.MSCALE_X];
        float translateX = matrixCurrentValues[Matrix.MTRANS_X];
        float translateY = matrixCurrentValues[Matrix.MTRANS_Y];
        Rect clippedScaledRect = clipImageView.getClipBorder();

        // View coordinates go back to source pixels: subtract the translation, divide by the view
        // scale, then multiply by scaleFactor. For example, frame left 50, translateX -100, scale
        // 0.5 and scaleFactor 4 give (100 + 50) / 0.5 * 4 = 1200.
        float clippedX = (-translateX + clippedScaledRect.left) / currentScale * scaleFactor;
        float clippedY = (-translateY + clippedScaledRect.top) / currentScale * scaleFactor;
        float clippedW = clippedScaledRect.width() / currentScale * scaleFactor;
        float clippedH = clippedScaledRect.height() / currentScale * scaleFactor;

        // 旋转裁剪 rect
        Rect rotatedRect = rotateRect(new RectF(clippedX, clippedY, clippedX + clippedW, clippedY + clippedH));
        BitmapRegionDecoder decoder = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap clip = null;
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationDegrees);

            // Only a crop wider than maxWidth is reduced. Decoding at inSampleSize and then
            // scaling by maxWidth / sampled width lands at about maxWidth; e.g. 1000 px wide with
            // maxWidth 200 gives inSampleSize 4, a 250 px decode and scale 0.8.
            if (maxWidth > 0 && clippedW > maxWidth) {
                options.inSampleSize = calculateInSampleSize((int) clippedW, maxWidth);

                float sampledSize = clippedW / options.inSampleSize;
                float scale = maxWidth / sampledSize;
                matrix.postScale(scale, scale);
            }

            try {
                decoder = BitmapRegionDecoder.newInstance(inputPath, false);
                clip = decoder.decodeRegion(rotatedRect, options);

                // ClipImageBitmapClearer is posted to the view only after the region decode
                // succeeded, before the final bitmap is built.
                resetClipView();
                return Bitmap.createBitmap(clip, 0, 0, clip.getWidth(), clip.getHeight(), matrix, false);
            } catch (Exception e) {
                // Any failure while decoding or transforming falls back to the lower-resolution
                // clip from the view.
                return clipImageView.clip();
            }
        } finally {
            if (decoder != null && !decoder.isRecycled()) {
                decoder.recycle();
            }
        }
    }

    /**
     * Converts a crop rect from upright coordinates to the file's stored orientation, which
     * BitmapRegionDecoder reads. For example, at 90 degrees with imageHeight 3000, (100, 200,
     * 1100, 1200) becomes (200, 1900, 1200, 2900).
     */
    private Rect rotateRect(RectF rect) {
        switch (rotationDegrees) {
            case 90:
                return new Rect((int) rect.top, (int) (imageHeight - rect.right), (int) rect.bottom, (int) (imageHeight - rect.left));

            case 270:
                return new Rect((int) (imageWidth - rect.bottom), (int) rect.left, (int) (imageWidth - rect.top), (int) rect.right);

            case 180:
                return new Rect((int) (imageWidth - rect.right), (int) (imageHeight - rect.bottom), (int) (imageWidth - rect.left), (int) (imageHeight - rect.top));

            default:
                return new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        }
    }

    private void resetClipView() {
        clipImageView.post(new ClipImageBitmapClearer(this));
    }

    /**
     * 保存裁剪后的头像
     */
    final void saveClippedAvatar() {
        Bitmap clippedBitmap = clipBitmap();
        // 图片裁剪异常
        if (clippedBitmap == null) {
            LogUtils.e(logTag, "fail to create clipped bitmap");
            MiscUtils.showToast("图片裁剪异常，请稍后重试");
            if (isFinishing() || loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
            return;
        }

        // 创建缩微图
        Bitmap thumbBitmap = BitmapUtil.zoomBitmap(clippedBitmap, 0.5f);

        // 缩微图创建失败
        if (thumbBitmap == null || thumbBitmap.isRecycled()) {
            return;
        }

        // Activity被设置成finish
        if (!Utils.isActivityValid(this)) {
            return;
        }

        // 对裁剪后的图片做本地存储
        String path = AvatarSaveMgr.getsInstance().saveAvatar(getApplicationContext(), thumbBitmap);
        // A non-empty path means the thumbnail was written, and the callback receives both bitmaps
        // and the path to finish the upload; an empty path goes straight to failure handling.
        if (!TextUtils.isEmpty(path)) {
            LogUtils.i(logTag, "success to save image to album");
            AvatarSaveMgr.getsInstance().uploadAvatar(path,
                    new AvatarUploadCallback(ClipImageActivity.this, thumbBitmap, clippedBitmap, path));
        } else {
            onAvatarUploadFailed(path);
        }
    }

    /**
     * 图片上传失败
     * @param path 本地图片路径
     */
    final void onAvatarUploadFailed(String path) {
        LogUtils.i(logTag, "fail to save image to album");
        MiscUtils.showToast("上传失败，请稍后重试");

        // 删除本地图片文件
        MiscUtil.deleteFile(path);

        loadingDialog.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // 处理 result
        setResult(RESULT_CANCELED, getIntent());

        // The cancelled result is set before super.onBackPressed finishes the activity, so
        // AlbumActivity ignores it and stays open.
        super.onBackPressed();
    }
}
