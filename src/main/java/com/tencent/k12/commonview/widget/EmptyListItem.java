/*
 * Empty-state placeholder view that inflates an image, a main text and a sub text, which
 * setContent fills in. topOffset moves the content down or up by adding padding. When measured,
 * the view stretches to at least its parent's current height. It does this by writing that height
 * into its own layout params before the normal measure runs.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

public class EmptyListItem extends RelativeLayout {

    private ImageView mImageView;
    private TextView  mMainTextView;
    private TextView  mSubTextView;

    public EmptyListItem(Context context, AttributeSet atts) {
        super(context, atts);
        // Inflates into this view itself, so the findViewById calls below find the children
        // directly.
        View.inflate(context, R.layout.empty_list_item, this);

        mImageView = (ImageView) findViewById(R.id.emtpy_image);
        mMainTextView = (TextView)findViewById(R.id.empty_main_text);
        mSubTextView = (TextView)findViewById(R.id.empty_sub_text);
    }

    /**
     * imge is a drawable resource id that is passed to setImageResource.
     */
    public void setContent(int imge, String mainText, String subText) {
        mImageView.setImageResource(imge);
        mMainTextView.setText(mainText);
        mSubTextView.setText(subText);
    }

    /**
     * The offset is in dp and goes through Utils.dp2px. Each call adds to the current padding
     * instead of replacing it, so repeated calls add up, and an offset of 0 does nothing.
     */
    public void topOffset(int offset) {
        // offset > 0 将内容下移, offset < 0 将内容上移
        View contentView = findViewById(R.id.general_empty_content);
        if (offset > 0) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop() + Utils.dp2px(offset),
                    contentView.getPaddingRight(), contentView.getPaddingBottom());
        } else if (offset < 0) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), contentView.getPaddingBottom() - Utils.dp2px(offset));
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = -1;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        View parentView = null;

        // getParent returns a ViewParent, which is cast to View so that its height can be read.
        if (getParent() != null) {
            parentView = (View)getParent();
        }

        if (parentView != null) {
            // This is the parent's height from its last layout. It is 0 before the parent is laid
            // out, and in that case the requested height is kept.
            parentHeight = parentView.getHeight();
            heightSize = Math.max(heightSize, parentHeight);
        }

        // Requires the view to already have layout params, since it changes them in place.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = heightSize;
        setLayoutParams(params);
        // Keeps the original mode but uses the enlarged size. For example, an AT_MOST 600 spec
        // inside an 800px parent is measured as AT_MOST 800.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
