/*
 * Serializable record of one gallery image with its path, modification time, MediaStore id and
 * picked flag. AlbumImageLoader builds it through the no-argument constructor and setters, and the
 * grid adapter reads only the path.
 */
package com.tencent.k12.module.album.Adapt;

import java.io.Serializable;

/**
 * 定义从系统图库读取出的图片所携带的信息
 *
 */
public class SingleImageModel implements Serializable {

    private boolean mIsPicked = false;
    private String mPath;
    /**
     * Filled from the DATE_MODIFIED column, or with System.currentTimeMillis() when that value
     * cannot be parsed.
     */
    private long mDate;
    
    /**
     * Row _ID from MediaStore, or 0 when the value cannot be parsed.
     */
    private long mId;

    public SingleImageModel() {
        super();
    }

    /**
     *
     * @param path          图片存储路径
     * @param isPicked      图片是否被选择
     * @param data          图片修改时间
     * @param id            图片id
     */
    public SingleImageModel(String path, boolean isPicked, long data, long id) {
        this.mPath = path;
        this.mIsPicked = isPicked;
        this.mDate = data;
        this.mId = id;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setData(long data) {
        this.mDate = data;
    }
    
    public void setId(long id){
        this.mId = id;
    }

    public String getPath() {
        return this.mPath;
    }

    public long getData() {
        return this.mDate;
    }
    
    public long getId(){
        return this.mId;
    }
}
