package com.tencent.k12.module.picslide;

/**
 * 图片删除监听器
 */
public interface IPicDeleteListener {
    /**
     * 图片查看界面删除图片时调用
     * @param data 图片信息
     */

    void onPicDelete(Object data);
}
