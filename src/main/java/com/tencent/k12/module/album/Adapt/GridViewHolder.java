/*
 * Holds an image tile's ImageView and the list index it shows now; the adapter rewrites the index
 * on each rebinding.
 */
package com.tencent.k12.module.album.Adapt;

import android.widget.ImageView;

public class GridViewHolder {

    private ImageView content;// item的内容

    private int position;// item的索引
    
    public void setContent(ImageView imageView){
        this.content = imageView;
    }
    
    public void setPosition(int pos){
        this.position = pos;
    }
    
    public ImageView getContent(){
        return content;
    }
    
    public int getPosition(){
        return position;
    }
}
