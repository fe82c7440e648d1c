/*
 * A tab button that inflates view_tabitem into this RelativeLayout and holds a label, a logo and a
 * red-dot image. Both constructors store the context and inflate at once. Each setter checks its
 * view for null before touching it.
 */
package com.tencent.k12.module.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;

public class TabItemView extends RelativeLayout {

    private TextView  tabTextView;
    private ImageView redPointView;
    private ImageView logoView;
    private Context   context;

    public TabItemView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // With a null context nothing is inflated; the view fields stay null and every setter does
        // nothing.
        if (context == null) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.view_tabitem, this);
        tabTextView = (TextView) findViewById(R.id.tab_text);
        redPointView = (ImageView) findViewById(R.id.redpoint);
        logoView = (ImageView) findViewById(R.id.tab_logo);
    }

    public void setTabText(String txt) {
        if (tabTextView != null) {
            tabTextView.setText(txt);
        }
    }

    public void setTabLogo(int logoId) {
        if (logoView != null) {
            logoView.setImageResource(logoId);
        }

    }

    public void showRedPoint(boolean isShow) {
        if (redPointView != null) {
            // GONE is used rather than INVISIBLE, so a hidden dot takes no layout space.
            redPointView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }
}
