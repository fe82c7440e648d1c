/*
 * Feeds a ListView from a File array. Each row shows the entry's name with a folder or file icon,
 * chosen by isDirectory. The caller supplies the array and a current File through the setters. The
 * array drives getCount, getItem and getView, while the current File is only stored and returned.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;

import java.io.File;

public class SdcardFileAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private File current;
    private File[] files;

    private static class ViewHolder {
        public ImageView icon;
        public TextView fileName;
    }

    public SdcardFileAdapter(Context context){
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public File getmCurrent() {
        return current;
    }
    public void setmCurrent(File current) {
        this.current = current;
    }
    public File[] getmFiles() {
        return files;
    }
    public void setmFiles(File[] files) {
        this.files = files;
    }

    public int getCount() {
        // A null array counts as empty, so the list asks for no rows before setmFiles has been
        // called.
        return files != null ? files.length : 0 ;
    }

    public Object getItem(int position) {
        // There is no bounds check here; valid positions run from 0 to getCount minus one.
        return files[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A fresh row gets a ViewHolder stored as its tag, and a reused row
        // gets its holder back from the tag instead of repeating the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_document_list_item, null);

            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.document_icon);
            holder.fileName = (TextView)convertView.findViewById(R.id.document_file_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        File currentObject = (File)getItem(position);
        // A null entry skips the update, so the row keeps whatever icon and name it last showed.
        if(currentObject != null){
            if(currentObject.isDirectory()){
                holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.document_folder));
            }else{
                holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.document_file));
            }
            holder.fileName.setText(currentObject.getName());
        }
        return convertView;
    }
}
