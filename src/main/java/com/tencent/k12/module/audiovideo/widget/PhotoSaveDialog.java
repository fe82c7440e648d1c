/*
 * Bottom-anchored dialog with save, cancel and an optional delete action for an image given by URL
 * or bitmap. Both constructors apply the same theme and call setupViews. The three buttons get
 * listeners that each receive this dialog, and imageUrl, imageBitmap and itemClickListener are
 * package-visible for those listeners. The one-argument constructor leaves itemClickListener null.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.k12.R;

public class PhotoSaveDialog extends Dialog {

    String imageUrl;
    Bitmap imageBitmap;

    private TextView saveButton;
    private TextView cancelButton;
    Context context;

    IItemClickListener itemClickListener;
    private View separator;
    private TextView deleteButton;

    public PhotoSaveDialog(Context context) {
        super(context, R.style.rateDialogTheme);
        this.context = context;
        setupViews(false);
    }

    public PhotoSaveDialog(Context context, boolean isRecommendNote, IItemClickListener itemClickListener) {
        super(context, R.style.rateDialogTheme);
        this.context = context;
        this.itemClickListener = itemClickListener;
        setupViews(isRecommendNote);
    }

    private void setupViews(boolean isRecommendNote) {
        // The no-title feature must be requested before setContentView, or the platform throws
        // when the feature is requested.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(R.layout.dlg_save_photo);
        super.getWindow().setGravity(Gravity.BOTTOM);

        // The dialog fills the screen width, its height fits the buttons, and it stays docked at
        // the bottom by the gravity set above.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        super.setCanceledOnTouchOutside(true);
        super.setCancelable(true);

        saveButton = (TextView) super.findViewById(R.id.save);
        cancelButton = (TextView) super.findViewById(R.id.cancel);
        saveButton.setOnClickListener(new PhotoSaveClickListener(this));
        cancelButton.setOnClickListener(new PhotoSaveCancelListener(this));

        separator = super.findViewById(R.id.seperate);
        deleteButton = (TextView) super.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new PhotoSaveConfirmListener(this));

        // The separator and delete button are made visible only for a recommended note; otherwise
        // they keep the visibility the layout gives them.
        if (isRecommendNote) {
            separator.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public interface IItemClickListener {
        void onItemClick();
    }
}
