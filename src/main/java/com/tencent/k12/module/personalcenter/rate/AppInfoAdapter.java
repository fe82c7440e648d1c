/*
 * Feeds the rating dialog's grid with one cell per APPInfo, and reuses recycled cells through a
 * view holder kept in each cell's tag. The constructor reads the screen width once from its
 * context, which it casts to Activity. getView sizes every icon from that width and fills in the
 * icon and label.
 */
package com.tencent.k12.module.personalcenter.rate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

import java.util.ArrayList;

public class AppInfoAdapter extends BaseAdapter {
    private ArrayList<APPInfo> appList;
    private Context context;
    /**
     * Stays 0 when no Activity or display is available, which makes every icon 0 by 0 pixels.
     */
    private int screenWidth = 0;

    public AppInfoAdapter(Context context, ArrayList<APPInfo> appList) {
        this.context = context;
        this.appList = appList;

        getScreenSize((Activity)this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return appList != null ? appList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return appList != null ? appList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        APPInfo appInfo = (APPInfo)getItem(position);
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.rate_image);
            holder.label = (TextView)convertView.findViewById(R.id.rate_text);
            // The holder stored as the tag lets a recycled cell skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }

        if (appInfo != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.icon.getLayoutParams();
            // The icon side is 160 px per 1080 px of screen width. Multiplying before dividing
            // keeps integer precision: a width of 1080 gives 160 and a width of 720 gives 106.
            layoutParams.height = screenWidth * 160 / 1080;
            layoutParams.width = screenWidth * 160 / 1080;
            holder.icon.setLayoutParams(layoutParams);
            holder.icon.setImageDrawable(appInfo.getIconDrawable());
            holder.label.setText(appInfo.getName());
        }

        return convertView;
    }

    public void getScreenSize(Activity activity) {
        if (activity == null) {
            return;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (display != null) {
            // Display.getSize exists from API 13, so older releases fall back to getWidth.
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
            } else {
                // 旧版本的方法
                screenWidth = display.getWidth();
            }
        }

    }

    public static class ItemViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
