/*
 * Full-screen, cancelable dialog that shows one picture in a zoomable PhotoView, preferring a
 * local file and otherwise loading a URL through EduImageLoader. show() sizes the window, then
 * calls super.show(), which makes onCreate inflate the layout and bind the views, and only then
 * fills photoView. onImageReady hides the progress bar and attaches tap-to-dismiss and long-press
 * listeners once a bitmap exists. The static showPic stores a position in a field shared by every
 * instance, then opens a new dialog.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.tencent.k12.R;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class BrowserPicDialog extends Dialog {

    private String picUrl;
    private String localPath;

    private PhotoView photoView;
    private ProgressBar loadingBar;

    private int loadingImageRes;

    /**
     * Static, so only the value from the most recent showPic call is kept, whichever dialog reads
     * it.
     */
    static int picPosition = 0;

    public BrowserPicDialog(Context context, int loadingImage, String url, String localPath) {
        super(context, R.style.Dialog_PicBrowser);

        this.picUrl = url;
        this.loadingImageRes = loadingImage;
        this.localPath = localPath;

    }

    public static void showPic(Context context, int loadingImageRes, String picUrl, String localPath, int position) {

        picPosition = position;
       BrowserPicDialog dialog = new BrowserPicDialog(context, loadingImageRes, picUrl, localPath);
       dialog.show();
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // super.show() must come before the image code: it runs onCreate, which assigns photoView
        // and loadingBar, and both are null until then.
        super.show();
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            // A path that names no existing file falls through to the URL load below.
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                photoView.setImageBitmap(bitmap);
                onImageReady(bitmap);
                return;
            }
        }
        EduImageLoader.getInstance().load(picUrl)
                .apply(buildLoaderOption(loadingImageRes))
                .loadingComplete(new PicLoadingCallback(this)).display(photoView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_pic);
        photoView = (PhotoView) findViewById(R.id.pic_view);
        loadingBar = (ProgressBar) findViewById(R.id.progress_pic_loading);
        loadingBar.setVisibility(View.VISIBLE);

    }

    /**
     * retryImg only sets the empty-URI image; loading and failure both use loadingImageRes. show
     * passes loadingImageRes here, so all three states show the same resource.
     */
    private LoaderOption buildLoaderOption(int retryImg) {

        return LoaderOption.builder().showImageOnLoading(loadingImageRes)
                .showImageForEmptyUri(retryImg).showImageOnFail(loadingImageRes).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * The tap and long-press listeners are attached only here, so until a bitmap arrives, tapping
     * or long-pressing the picture triggers neither.
     */
    void onImageReady(Bitmap resource) {
        loadingBar.setVisibility(View.GONE);
        photoView.setOnViewTapListener(new PicTapDismissListener(this));
        PicLongClickListener picLongListener = new PicLongClickListener(this, resource);
        photoView.setOnLongClickListener(picLongListener);
    }
}
