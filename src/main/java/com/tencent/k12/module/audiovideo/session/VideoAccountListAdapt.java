/*
 * ListView adapter over a list of account id strings, one per row, shown in the row's tv_name text
 * view. addAccount keeps entries distinct; removeAccount, addAccount and add notify the ListView
 * after changing the list, while clear changes it silently. Rows are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.k12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description:音视频账号列表生成适配器
 */

public class VideoAccountListAdapt extends BaseAdapter {

    /**
     * The adapter owns its own list; the list constructor copies the given entries instead of
     * keeping the caller's list.
     */
    private List<String> accounts = new ArrayList<>();
    private Context context;

    public VideoAccountListAdapt(Context context) {
        this.context = context;
    }

    /**
     * This constructor leaves context null, so getView inflates rows with the parent's context.
     */
    public VideoAccountListAdapt(List<String> accounts) {
        this.accounts.addAll(accounts);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when an earlier account is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row gets a holder stored as its tag; a recycled row brings its holder back, so
        // findViewById runs only once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context != null ? context : parent.getContext(), R.layout.video_account_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String account = (String) getItem(position);
        holder.SetText(account);
        return convertView;
    }

    final class ViewHolder {
        private TextView nameView;

        public void SetText(String name) {
            nameView.setText(name);
        }
    }

    public void removeAccount(String account) {
        // Removes only the first equal entry and notifies even when nothing matched.
        accounts.remove(account);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notifyDataSetChanged here, so an attached ListView keeps its old row count until the
        // next notify.
        accounts.clear();
    }

    public void addAccount(String account) {
        // Duplicates are rejected, and the ListView is notified only when the list actually grew.
        if (!accounts.contains(account)) {
            accounts.add(account);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole content rather than appending.
     */
    public void add(List<String> accounts) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
        notifyDataSetChanged();
    }
}
