/*
 * Popup window holding a list view whose rows show each item's toString. The adapter reads the
 * list passed in by reference, so the owner edits that list and calls notifyDataChanged to redraw.
 * Item clicks go straight to the listener given in the constructor.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

import java.util.List;

public class FeedBackSpinnerPopupWindow<T> extends PopupWindow {
    private ListView listView;
    private LayoutInflater inflater;
    /**
     * Held by reference and not copied, so changes to the caller's list appear after a refresh.
     */
    private List<T> items;
    private PopupAdapter adapter;

    public FeedBackSpinnerPopupWindow(Context context,  List<T> items,AdapterView.OnItemClickListener mItemClickListener) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        setup(mItemClickListener);
    }

    private void setup(AdapterView.OnItemClickListener mItemClickListener) {

        View view = inflater.inflate(R.layout.spinner_window_layout, null);
        setContentView(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets the content 10dp from the left and 9dp from the top, converted to pixels for the
        // device density.
        params.setMargins(Utils.dp2px(10.0F),Utils.dp2px(9.0F),Utils.dp2px(0.0F),Utils.dp2px(0.0F));
        view.setLayoutParams(params);
        setFocusable(true);
        // Color 0 is fully transparent, so only the list layout's own look shows.
        setBackgroundDrawable(new ColorDrawable(0));
        listView = (ListView) view.findViewById(R.id.popup_list_view);
        adapter = new PopupAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mItemClickListener);

    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public class PopupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows the live list size, so an empty list gives an empty popup.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new row on every call instead of reusing convertView. The row text is
         * getItem(position).toString().
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pop_up_spinner_item_layout, null);
            holder.textView = (TextView) convertView.findViewById(R.id.pop_up_item_textview);
            convertView.setTag(holder);
            holder.textView.setText(getItem(position).toString());
            return convertView;
        }

        public class ViewHolder {
            private TextView textView;
        }
    }
}
