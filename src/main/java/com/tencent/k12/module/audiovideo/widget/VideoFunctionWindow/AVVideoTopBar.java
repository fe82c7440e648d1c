/*
 * Top bar for the video screen that shows a network-quality warning. Each of the three
 * constructors calls initView, which inflates layout_video_top_bar into the bar and keeps the
 * status icon and text views found there. setNetWorkStatus takes a numeric code and first makes
 * both views visible. It then hides them again for 0, or sets the icon, the 网络不佳 text and a text
 * colour for 1 and 2. Any other code leaves both views visible with whatever icon, text and colour
 * they already had.
 */
package com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.network.VideoTopBarPresenter;

public class AVVideoTopBar extends FrameLayout {
    private final String logTag = "AVVideoTopBar";

    // 网络状态
    private TextView namWorkStatusTextView;
    private ImageView networkStatusImageView;
    private VideoTopBarPresenter videoTopBarPresenter;

    public AVVideoTopBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public AVVideoTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AVVideoTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Because this bar is passed as root, inflate attaches the layout as a child and returns
        // the bar itself.
        View rootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_top_bar,this);

        if(null != rootLayout){
            namWorkStatusTextView  = rootLayout.findViewById(R.id.txt_network_status);
            networkStatusImageView = rootLayout.findViewById(R.id.img_network_status);
        }else {
            LogUtils.e(logTag,"rootLayout is NULL");
        }
    }

    /**
     * 设置网络状态
     * @param code
     */
    public void setNetWorkStatus(int code){
        LogUtils.i(logTag,"setNetWorkStatus");
        // If initView did not find either view, findViewById returned null; the method then only
        // logs and changes nothing.
        if(null == namWorkStatusTextView || null == networkStatusImageView ){
            LogUtils.e(logTag,"null null");
            return;
        }

        // Both views are shown up front so codes 1 and 2 need not re-show them; code 0 undoes this
        // straight away.
        networkStatusImageView.setVisibility(VISIBLE);
        namWorkStatusTextView.setVisibility(VISIBLE);
        switch (code){
            case 0://正常，隐藏提示
                networkStatusImageView.setVisibility(GONE);
                namWorkStatusTextView.setVisibility(GONE);
                break;
            // Codes 1 and 2 share the same text and differ only in icon and text colour.
            case 1://网络较慢

                networkStatusImageView.setImageResource(R.drawable.icons_poor_network_1);
                namWorkStatusTextView.setText("网络不佳");
                namWorkStatusTextView.setTextColor(Color.parseColor("#FFAD12"));

                break;
            case 2://网络很差
                networkStatusImageView.setImageResource(R.drawable.icons_poor_network_2);
                namWorkStatusTextView.setText("网络不佳");
                namWorkStatusTextView.setTextColor(Color.parseColor("#FF0000"));
                break;
            // An unknown code keeps the views visible with their previous icon, text and colour.
            default:
                break;
        }
    }
}
