/*
 * Full-screen confirm dialog for a picked or taken photo. newInstance stores the PhotoInfo and the
 * request code in the fragment arguments and keeps the Callback in a field. onCreateDialog
 * inflates the layout, sizes the window, wires the cancel and confirm listeners, and posts a
 * PhotoDialogUpdateTask to the PhotoView. loadImage reads the PhotoInfo back from the arguments,
 * picks a content or file URI and hands it to EduImageLoader. showProgress and hideProgress swap
 * the two buttons for a spinner.
 */
package com.tencent.k12.module.camera;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.tencent.k12.R;
import com.tencent.k12.common.storage.FileProviderHelper;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * Show picked/taken photo and let user confirm it.
 */

public class PhotoDialogFragment extends DialogFragment {

    /**
     * Argument keys: the PhotoInfo is stored as a Parcelable and the request code as an int.
     */
    public static final String ARG_PHOTO_INFO = "photo_info";
    public static final String ARG_REQUEST_CODE = "request_code";

    Callback callback;

    private ImageView cancelButton;
    private ImageView confirmButton;
    private ProgressBar progressBar;

    PhotoView photoView;

    private static final String TAG = "PhotoDialogFragment";

    public static PhotoDialogFragment newInstance(PhotoInfo photoInfo, int requestCode, Callback callback) {
        PhotoDialogFragment dialogFragment = new PhotoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putParcelable(ARG_PHOTO_INFO, photoInfo);
        dialogFragment.setArguments(args);
        dialogFragment.setCallback(callback);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_photo_confirm, null);


        BaseDialog dialog = new BaseDialog(getActivity(), R.style.PhotoConfirmDialogStyle);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);

        // Let the dialog occupy the full screen.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT size set below reach the window
        // edges with no inset.
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);

        progressBar = (ProgressBar) layout.findViewById(R.id.photo_progress);
        // The spinner starts hidden; showProgress and hideProgress toggle it against the two
        // buttons.
        progressBar.setVisibility(View.GONE);

        cancelButton = (ImageView) layout.findViewById(R.id.photo_cancel);
        cancelButton.setOnClickListener(new PhotoDialogCancelListener(this));

        confirmButton = (ImageView) layout.findViewById(R.id.photo_confirm);
        confirmButton.setOnClickListener(new PhotoDialogConfirmListener(this));

        photoView = (PhotoView) layout.findViewById(R.id.photo);
        if (photoView != null) {
            // Posting defers the work to a later turn of the UI thread, after onCreateDialog has
            // returned the dialog.
            photoView.post(new PhotoDialogUpdateTask(this));
        }

        return dialog;
    }

    final void loadImage() {
        String url;
        Bundle args = getArguments();
        // Missing arguments or a missing PhotoInfo log an error and disable confirm, but cancel
        // stays usable.
        if (args == null) {
            CameraLog.e(TAG, "loadImage, args is null");
            disableConfirm();
            return;
        }

        PhotoInfo photoInfo = args.getParcelable(ARG_PHOTO_INFO);
        if (photoInfo == null) {
            CameraLog.e(TAG, "loadImage, photo info is null");
            disableConfirm();
            return;
        }
        // TYPE_NONE is the picked-photo case, whose uri is used as it is; every other type loads
        // the thumbnail file.
        if (photoInfo.getType() == PhotoInfo.TYPE_NONE) {
            url = photoInfo.getUri();
            CameraLog.i(TAG, "loadImage, pick photo uri = %s", url);
        } else {
            String photoPath = photoInfo.getThumbnailPath();
            File file = new File(photoPath);
            // A missing thumbnail file returns without disabling confirm or showing a failure
            // image, so the PhotoView stays empty.
            if (!file.exists())
                return;

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProviderHelper.getUriForFile("load_image", file);
                url = uri.toString();
            } else {
                uri = Uri.fromFile(file);
                url = uri.toString();
            }
            CameraLog.i(TAG, "loadImage, take photo uri = %s", url);
        }

        // Load failures go to a LoadingFailedListener given this fragment; the options also show
        // the default picture for an empty URI or a failure.
        EduImageLoader.getInstance().load(url).apply(buildLoaderOption())
                .loadingFailed(new LoadingFailedListener(this)).display(photoView);
    }

    final void disableConfirm() {
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
    }

    public void showProgress() {
        // All three views are assigned in onCreateDialog, so before that this call and
        // hideProgress do nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same settings as GalleryPhotoView.getPicOpt: default picture for an empty URI or a failure,
     * memory caching and a cross-fade of 300.
     */
    private LoaderOption buildLoaderOption() {
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.default_msg_pic)
                .showImageOnFail(R.drawable.default_msg_pic)
                .cacheInMemory(true)
                .crossFade(300)
                .build();
    }

    /**
     * Outside this package, newInstance is the only place the callback gets set.
     */
    private void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * Callback method for dialog which helps to notify caller that user has made a choice.
     */
    public interface Callback {
        /**
         * Callback method for cancel.
         */
        void onCancel();

        /**
         * Callback for confirm button.
         * @param fragment current fragment object
         */
        void onConfirm(PhotoDialogFragment fragment, Bundle result);
    }
}
