/*
 * Feeds a GridView with a camera tile at position 0 followed by one tile per image from the
 * listener's list, so image positions are shifted by one. Each image tile's ImageView is tagged
 * with its image path and that path is registered in AlbumCacheHelper's show list. The tile then
 * gets a cached bitmap at once, or ImageLoadCallback fills it later by finding the view through
 * that tag. Clicks go to the listener: a null path for the camera tile and the image path
 * otherwise. The listener must be set before getCount runs, because getCount reads it without a
 * null check.
 */
package com.tencent.k12.module.album.Adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.module.album.Helper.AlbumCacheHelper;

import java.util.ArrayList;

public class AlbumGridViewAdapt extends BaseAdapter {

    /**
     * Supplies the image list, the square tile side length, click handling and the GridView that
     * ImageLoadCallback searches by tag for late updates.
     */
    public interface IAlbumAdatpListener {
        /**
         * 返回所有图片列表
         * @return {@link com.tencent.k12.module.album.Adapt.SingleImageModel}列表
         */
        public ArrayList<SingleImageModel> getAllImage();

        /**
         * 每个图片Item展示的边长
         * @return Item的宽高
         */
        public int getImageSize();

        /**
         * 对IAlbumAdatpListener的Item对象进行点击的响应方法
         * @param path IAlbumAdatpListener中对应图片的存储路径
         */
        public void onItemClick(String path);

        /**
         * 获取并返回GridView
         * @return 包含图片的GridView
         */
        public GridView getImageContainer();
    }

    /**
     * Package access lets CameraClickListener, ImageLoadCallback and ItemClickListener read this
     * field and the listener.
     */
    Context context;
    IAlbumAdatpListener listener;

    public AlbumGridViewAdapt(Context context, IAlbumAdatpListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * One more than the image count because of the camera tile: 5 images give 6 items, with the
     * camera at 0 and images at 1 to 5, and an empty list still yields 1.
     */
    @Override
    public int getCount() {
        /*Note:为了展示拍照按钮，多加了一个item*/
        return listener.getAllImage().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No model object is exposed for any position, so callers work from positions and ids.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so the camera tile has id 0 and the image at list
        // index 2 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no listener the recycled view is handed back unchanged, which may be null.
        if(listener == null) return convertView;
        /*Note:为了展示拍照按钮，第一个item被设置为拍照按钮*/
        if (position == 0) {
            // The camera tile is a new untagged ImageView on every call, sized as a square of
            // getImageSize.
            ImageView cameraImgBtn = new ImageView(context);
            cameraImgBtn.setBackgroundResource(R.drawable.icon_camera_take);
            cameraImgBtn.setLayoutParams(new AbsListView.LayoutParams(listener.getImageSize(),
                    listener.getImageSize()));
            cameraImgBtn.setOnClickListener(new CameraClickListener(this));
            return cameraImgBtn;
        }

        /*Note:得到其对应图片的路径，加载图片所需要的所有准备工作在这里完成*/
        String pathOfImage = getPathAt(position - 1);
        // List index is position - 1, so position 3 shows image index 2. A recycled camera tile
        // has no tag, so obtainItemView inflates a fresh item instead of casting it.
        convertView = obtainItemView(convertView, LayoutInflater.from(context), position - 1);
        GridViewHolder holder = (GridViewHolder) convertView.getTag();
        // The holder is reused with its view, so the index is rewritten on every binding;
        // ItemClickListener reads it at click time.
        holder.setPosition(position - 1);
        // The previous path is removed before the new one is added, so the show list tracks only
        // paths currently bound to tiles.
        if (holder.getContent().getTag() != null) {
            String lastPath = (String) holder.getContent().getTag();
            AlbumCacheHelper.getInstance().removePathFromShowlist(lastPath);
        }
        AlbumCacheHelper.getInstance().addPathToShowlist(pathOfImage);
        // ImageLoadCallback looks up tiles by this tag, so a late load for a path the tile no
        // longer shows finds no view.
        holder.getContent().setTag(pathOfImage);

        // The list index goes along as an extra callback argument; a null result means the bitmap
        // will come through ImageLoadCallback.
        Bitmap tempBitmap = AlbumCacheHelper.getInstance().getBitmap(pathOfImage,
                listener.getImageSize(), listener.getImageSize(), new ImageLoadCallback(this), position - 1);
        // A non-null cached bitmap is applied here; otherwise the previous image is cleared.
        if (tempBitmap != null) {
            BitmapDrawable imageDrawable = new BitmapDrawable(context.getResources(), tempBitmap);
            holder.getContent().setBackgroundDrawable(imageDrawable);
        } else {
            holder.getContent().setBackgroundDrawable(null);
        }

        return convertView;
    }

    /**
     * 初始化pos索引所对应的Item。初始化是指：为View对象分配布局xml，找到这个view的ImageView对象并设置对view的点击响应方法
     * @param convertView 要初始化的View对象
     * @param inflater 初始化View对象的LayoutInflater
     * @param pos 要初始化的view的索引
     * @return 初始化之后的view
     */
    private View obtainItemView(View convertView, LayoutInflater inflater, final int pos) {
        // Inflation happens only when there is no view to reuse or it carries no holder, as with
        // the camera tile. The click listener is bound once to the holder rather than to pos.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.layout_album_item, null);
            GridViewHolder holder = new GridViewHolder();
            holder.setPosition(pos);
            holder.setContent((ImageView) convertView.findViewById(R.id.item_content));
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(listener.getImageSize(), listener.getImageSize()));
            convertView.setOnClickListener(new ItemClickListener(this, holder));
        }
        return convertView;
    }

    /**
     * The list is fetched from the listener on every call; an index outside it makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    final String getPathAt(int pos) {
        SingleImageModel singleImageModel = listener.getAllImage().get(pos);
        return singleImageModel.getPath();
    }

}
