/*
 * ListView adapter that turns a list of PbLogManager.LogInfo records into rows showing each log's
 * file name and its size in bytes. A null list is treated as empty, and row views are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.tencent.k12.module.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.pblogmanager.PbLogManager;

import java.util.List;

public class LogAdapter extends BaseAdapter {

    /**
     * Caches the row's text views so recycled rows skip repeated findViewById calls.
     */
    public static class ViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public TextView statusText;
    }


    private Context context;

    /**
     * Held as given, so changes to the caller's list show after the adapter is notified.
     */
    private List<PbLogManager.LogInfo> logInfos;

    public LogAdapter(Context context, List<PbLogManager.LogInfo> list) {
        this.context = context;
        this.logInfos = list;
    }

    @Override
    public int getCount() {
        if (logInfos != null) {
            return logInfos.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (logInfos != null) {
            return logInfos.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so root layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_log_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.log_name);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.log_size);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(viewHolder);
        }

        // Safe to read the list directly, because getCount returns zero for a null list and no
        // rows are requested.
        PbLogManager.LogInfo logInfo = logInfos.get(position);
        viewHolder.nameText.setText(logInfo.file_name.get());
        // Raw byte count with a "B" suffix; a size of 2048 shows as "2048B".
        viewHolder.sizeText.setText(logInfo.file_size.get() + "B");
        return convertView;
    }
}
