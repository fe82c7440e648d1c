/*
 * Custom drop-down made of a text row that shows the hint or the picked item, an arrow icon, and a
 * popup list of string choices. Separate listener classes handle row clicks, list picks and popup
 * dismissal, and they reach back into this view's package-private fields. The picked text is kept
 * in showText for the dialog to read.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;

import java.util.List;

public class FeedBackSpinner extends RelativeLayout {
    private static final String TAG = "FeedBackSpinner";
    /**
     * Stays empty until an item is picked, and the commit check treats empty as nothing selected.
     */
    String showText = "";
    LinearLayout textLayout;
    TextView textView;
    ImageView arrowImage;
    private View rootView;
    /**
     * This is the same list instance the popup adapter reads, so a caller that changes it must
     * then call notifyAdapterDataChanged.
     */
    List<String> items;
    FeedBackSpinnerPopupWindow<String> popupWindow;
    OnFeedBackItemClickedListener itemClickedListener;
    private String hint;
    private Context context;
    public void setOnFeedBackItemClickedListener(OnFeedBackItemClickedListener listener) {
        itemClickedListener = listener;
    }

    public FeedBackSpinner(Context context, String hint, List<String> items) {
        super(context);
        this.context = context;
        this.hint = hint;
        this.items = items;
        initViews();
    }

    /**
     * Inflates into this view, wires the row click and builds the popup over the shared items
     * list. The three listener fields are initialised before the constructor body runs, so they
     * are already set here.
     */
    private void initViews() {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflator.inflate(R.layout.feedback_spinner_layout, this);
        textLayout = rootView.findViewById(R.id.spinner_text_layout);
        textView = rootView.findViewById(R.id.feedback_text_view);
        arrowImage = rootView.findViewById(R.id.up_down_img);
        textView.setText(hint);
        textLayout.setOnClickListener(clickListener);
        popupWindow = new FeedBackSpinnerPopupWindow<>(getContext(), items, itemClickListener);
        popupWindow.setOnDismissListener(dismissListener);
    }

    public void notifyAdapterDataChanged() {
        popupWindow.notifyDataChanged();
    }

    private PopupWindow.OnDismissListener dismissListener = new SpinnerDismissListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new SpinnerItemClickListener(this);

    private View.OnClickListener clickListener = new SpinnerClickListener(this);


    public interface OnFeedBackItemClickedListener {
        void onFeedBackItemClicked(int position);
    }

    public String getMShowText() {
        return showText;
    }

    /**
     * Clears the stored selection so the next commit check fails until another item is picked, and
     * puts the fixed prompt text back in the row.
     */
    public void resetSpinner(String hint){
        showText = "";
        textView.setText("请选择你遇到的问题");
    }
}
