/*
 * Holds one photo's record: type, tag, file path, URI string, optional thumbnail path and URI, and
 * a sorted map of report key-value pairs. The save task in PhotoSaveHelper builds or fills these
 * records. recreatePhotoInfoByTag rebuilds one from the "<tag>.jpg" files in the photo and
 * thumbnail directories. The thumbnail getters fall back to the full photo when no thumbnail is
 * set.
 */
package com.tencent.k12.module.camera;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.k12.common.storage.FileProviderHelper;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class PhotoInfo implements Parcelable
{
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PICTURE = 1;

    private int type = TYPE_PICTURE;

    private String tag;
    private String path;
    private String uri;
    /**
     * volatile, so a value written by the save task's worker thread is visible to readers on other
     * threads.
     */
    private volatile String thumbnailPath;
    private String thumbnailUri;
    /**
     * Stays null until the first addReportParam call; a TreeMap keeps the keys sorted.
     */
    private Map<String, String> reportParams = null;

    public static final Creator<PhotoInfo> CREATOR = new PhotoInfoCreator();

    public PhotoInfo(int type, String tag, String path, String uri) {
        this.type = type;
        this.tag = tag;
        this.path = path;
        this.uri = uri;

        this.thumbnailUri = null;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. thumbnailUri and reportParams
     * stay null, so a parceled copy's getThumbnailUri falls back to the photo URI.
     */
    PhotoInfo(Parcel in) {
        type = in.readInt();
        tag = in.readString();
        path = in.readString();
        uri = in.readString();
        thumbnailPath = in.readString();
    }

    /**
     * Rebuilds a PhotoInfo from the photo (and thumbnail, if present) saved under the given tag.
     */
    public static PhotoInfo recreatePhotoInfoByTag(String tag)
    {
        if (tag == null) {
            return null;
        }

        PhotoInfo photoInfo;
        // The photo and its thumbnail share this name, one in each directory: a tag of "123" finds
        // photos/123.jpg and thumbnails/123.jpg.
        String fileName = String.format("%s.jpg", tag);
        File photoFile = new File(PhotoSaveHelper.getPhotoPath(), fileName);
        if (!photoFile.exists()) {
            return null;
        }

        String photoUri = Uri.fromFile(photoFile).toString();
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProviderHelper.getUriForFile("recreate_photo", photoFile);
            photoUri = uri.toString();
        }

        photoInfo = new PhotoInfo(TYPE_PICTURE,
                tag,
                photoFile.getAbsolutePath(),
                photoUri);

        // 缩略图
        File thumbnailFile = new File(PhotoSaveHelper.getThumbnailPath(), fileName);
        // A missing thumbnail is not an error; the record comes back with only the photo, and
        // getThumbnailPath then yields the photo path.
        if (!thumbnailFile.exists()) {
            return photoInfo;
        }
        photoInfo.setThumbnailPath(thumbnailFile.getAbsolutePath());
        return photoInfo;
    }

    public String getThumbnailUri() {
        String thumbnailUri = this.thumbnailUri;
        if (TextUtils.isEmpty(this.thumbnailUri)) {
            thumbnailUri = getUri();
        }
        if (!TextUtils.isEmpty(thumbnailUri)) {
            thumbnailUri = thumbnailUri.replace("file://", "https://k12image/");
        }
        return thumbnailUri;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        LogUtils.d("PhotoInfo", "setThumbnailPath %s", this.thumbnailPath);
    }

    public String getThumbnailPath() {
        // A null or empty thumbnail path falls back to the full photo path.
        if(TextUtils.isEmpty(thumbnailPath)) {
            LogUtils.d("PhotoInfo", "getThumbnailPath %s", thumbnailPath);
            return path;
        }
        return thumbnailPath;
    }

    public void addReportParam(String key, String value) {
        // Null or empty keys and values are dropped silently; a repeated key overwrites the
        // earlier value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        if (reportParams == null) {
            Map<String, String> map = new TreeMap<>();
            reportParams = map;
        }

        reportParams.put(key, value);
    }

    public Map<String, String> getReportParam() {
        // Returns the live map, or null when nothing was ever added.
        return reportParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; a new field has to be added to both at the
        // same position.
        dest.writeInt(type);
        dest.writeString(tag);
        dest.writeString(path);
        dest.writeString(uri);
        dest.writeString(thumbnailPath);
    }
}
