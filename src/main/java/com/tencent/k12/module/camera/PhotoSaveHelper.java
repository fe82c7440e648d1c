/*
 * Saves photos to app storage on a background AsyncTask and reports the result through
 * PhotoSaveListener. savePhotoByData sends raw camera bytes through decoding, a full-quality JPEG
 * write, rotation correction and thumbnail creation. savePhotoByPhotoInfo reads an image from the
 * record's URI, shrinks it via compressToSizeLimit, writes it, updates that same record and makes
 * a thumbnail. Both paths use the current time in milliseconds as the tag and write
 * photos/<tag>.jpg and thumbnails/<tag>.jpg under FileUtils' storage directory, which is how
 * PhotoInfo.recreatePhotoInfoByTag finds them later. A null result from either path becomes
 * onPhotoSaveFail.
 */
package com.tencent.k12.module.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.tencent.edu.utils.FileUtil;
import com.tencent.k12.common.storage.FileProviderHelper;
import com.tencent.k12.common.utils.BitmapUtil;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoSaveHelper
{
    private static final String TAG = "PhotoSaveHelper";

    /**
     * Both callbacks are invoked from onPostExecute on the main thread, and exactly one fires for
     * each started task that has a listener.
     */
    public interface PhotoSaveListener {
        void onPhotoSaveSuccess(PhotoInfo photoInfo);
        void onPhotoSaveFail();
    }

    private static final int MAX_WIDTH = 1920;
    private static final int MAX_HEIGHT = 1080;
    /**
     * Divisor applied to the photo width in calculateSampleSize when picking the thumbnail's
     * sample size.
     */
    private static final int THUMBNAIL_MAX_SIZE = 600;
    /**
     * JPEG quality for thumbnail files; full photos are written at 100.
     */
    private static final int THUMBNAIL_QUALITY = 60;

    /**
     * Runs one save. Which constructor built it decides the path, because doInBackground branches
     * on whether data is null.
     */
    private static class PhotoSaveTask extends AsyncTask<Void, Void, PhotoInfo> {
        private static final float RESIZE_FACTOR = 0.9F;

        private static final int MAX_WIDTH = 1920;
        /**
         * Height that compressToSizeLimit targets for imported photos; this inner constant shadows
         * the outer one.
         */
        private static final int MAX_HEIGHT = 1080;

        private PhotoInfo info;
        private PhotoSaveListener listener;
        private byte[] data;
        /**
         * Read by adjustExifOrientation only when the saved file carries no EXIF rotation; the
         * import constructor leaves it at 0.
         */
        private int rotation; //相机旋转角度
        private Context context;


        public PhotoSaveTask(byte[] data, int rotation, PhotoSaveListener listener) {
            this.data = data;
            this.rotation = rotation;
            this.listener = listener;
        }

        public PhotoSaveTask(Context context,PhotoInfo info, PhotoSaveListener listener){
            this.context = context;
            this.info = info;
            this.listener = listener;
        }

        private Bitmap decodeBitmap(byte[] data) {
            if (data == null) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four, halving the decoded bitmap's
            // memory, and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        private byte[] compressToJpeg(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();
        }

        private ByteArrayOutputStream compressToSizeLimit(Bitmap bitmap) {

            if (bitmap == null) {
                return null;
            }

            // The byte limit defaults to 1 MiB (1048576). A non-zero integer from the
            // "homeworkphoto"/"maxsize" config overrides it; a missing or unparseable value keeps
            // the default because the exception is swallowed.
            int maxSize = 1024 * 1024;
            String size = CSCMgr.getInstance().queryString("homeworkphoto", "maxsize");
            try {
                int value = Integer.parseInt(size);
                if (value != 0) {
                    maxSize = value;
                }
            } catch (Exception e) {
            }
            CameraLog.i(TAG, "adjusting, size:" + MiscUtils.getBitmapSize(bitmap) + String.format(" w:%d, h:%d", bitmap.getWidth(), bitmap.getHeight()));
            // Keeps the aspect ratio at a height of 1080. For example, a 4000x3000 bitmap gives
            // 4000*1080/3000 = 1440 wide, and these bounds plus the byte limit go to
            // BitmapUtil.zoomBitmap.
            int decreasedWidth = (bitmap.getWidth() * MAX_HEIGHT) / bitmap.getHeight();
            return BitmapUtil.zoomBitmap(bitmap, maxSize, decreasedWidth, MAX_HEIGHT);
        }


        @Override
        protected PhotoInfo doInBackground(Void... args) {

            // savePhotoByData rejects null data, so a non-null array always means the camera path
            // and null means the import path.
            if (data != null){

                return savePhotoFromData(data);
            }else {
                return savePhotoFromInfo(context,info);
            }
        }

        private PhotoInfo savePhotoFromData(byte[] data)
        {
            // The millisecond timestamp serves as both tag and file name; a leftover file with the
            // same name is deleted first.
            String tag = String.valueOf(System.currentTimeMillis());
            String fileName = String.format("%s.jpg", tag);
            File file = new File(PhotoSaveHelper.getPhotoPath(), fileName);
            if (file.exists()) {
                file.delete();
            }

            PhotoInfo photoInfo;
            OutputStream baos = null;
            try {
                Bitmap bitmap = decodeBitmap(data);
                CameraLog.i(TAG,"takephoto finish, size:" + MiscUtils.getBitmapSize(bitmap));
                // A failed decode returns null, which onPostExecute turns into onPhotoSaveFail.
                if (bitmap == null) {
                    return null;
                }

                int originSize = data.length;
                String originImageSize = String.format("{%d,%d}", bitmap.getWidth(), bitmap.getHeight());

                ByteArrayOutputStream jpegBitmap  = new ByteArrayOutputStream();
                // Re-encodes the decoded bitmap at quality 100 instead of writing the raw bytes,
                // while origin_bytesize still records the raw length.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegBitmap);
                baos = new FileOutputStream(file);
                baos.write(jpegBitmap.toByteArray());
                baos.close();
                CameraLog.i(TAG,"ajustSize finish, file:" + file.getAbsolutePath());

                String photoUri = Uri.fromFile(file).toString();
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uri = FileProviderHelper.getUriForFile("save_photo_by_data", file);
                    photoUri = uri.toString();
                }

                photoInfo = new PhotoInfo(PhotoInfo.TYPE_PICTURE,
                        tag,
                        file.getAbsolutePath(),
                        photoUri);
                // The rotation step below rewrites the same file before saveThumbnail decodes it,
                // so the thumbnail reflects the corrected orientation.
                CameraLog.i(TAG, "savePhotoByDataInternal, save photo success, path: %s", file.getAbsoluteFile());

                // report
                photoInfo.addReportParam("source", "camera");
                photoInfo.addReportParam("origin_bytesize", String.valueOf(originSize));
                photoInfo.addReportParam("origin_imagesize", originImageSize);

                // adjust whose photo's orientation is wrong
                adjustExifOrientation(photoInfo);


                // 生成缩略图
                saveThumbnail(photoInfo);


            } catch (IOException e) {
                // Returning null here makes the listener receive onPhotoSaveFail.
                CameraLog.e(TAG, "savePhotoByDataInternal, save photo fail, cannot write to file: " + file, e);
                return null;
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        CameraLog.e(TAG, "savePhotoByDataInternal, fail to close file: " + file, e);
                    }
                }
            }

            return photoInfo;
        }

        private PhotoInfo savePhotoFromInfo(Context context, PhotoInfo info)
        {
            //从本地导入照片
            String tag = String.valueOf(System.currentTimeMillis());
            String fileName = String.format("%s.jpg", tag);
            File file = new File(PhotoSaveHelper.getPhotoPath(), fileName);
            if (file.exists()) {
                file.delete();
            }

            OutputStream fos = null;
            InputStream is = null;
            try {

                //一、压缩
                is = context.getContentResolver().openInputStream(Uri.parse(info.getUri()));

                if (is != null){

                    // available() reports the bytes readable without blocking, and that count is
                    // what gets recorded as the original size.
                    int originSize = is.available();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null){
                        String originImageSize = String.format("{%d,%d}",bitmap.getWidth(),bitmap.getHeight());
                        ByteArrayOutputStream baos = compressToSizeLimit(bitmap);
                        int bytesize = baos.size();
                        Bitmap bitmapTest = BitmapFactory.decodeByteArray(baos.toByteArray(),0,baos.size());
                        String imageSize = String.format("{%d,%d}",bitmapTest.getWidth(),bitmapTest.getHeight());
                        if (!bitmapTest.isRecycled()){
                            bitmapTest.recycle();
                        }
                        fos = new FileOutputStream(file);
                        fos.write(baos.toByteArray());
                        fos.close();



                        // The source bitmap is recycled only after its compressed bytes are on
                        // disk.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        CameraLog.i(TAG,"pick photo, and ajustSize finish, now recycle finish");

                        //二、保存文件
                        info.setTag(tag);
                        info.setPath(file.getAbsolutePath());
                        // uri
                        String photoUri = Uri.fromFile(file).toString();
                        if (Build.VERSION.SDK_INT >= 24) {
                            photoUri = Uri.fromFile(file).toString();
                        }
                        info.setUri(photoUri);
                        info.setType(PhotoInfo.TYPE_PICTURE);

                        CameraLog.i(TAG, "savePhotoByPhotoInfoInternal, save photo success, path: %s", file.getAbsoluteFile());

                        // report
                        info.addReportParam("source", "photo");
                        info.addReportParam("origin_bytesize", String.valueOf(originSize));
                        info.addReportParam("origin_imagesize", originImageSize);

                        // 生成缩略图
                        saveThumbnail(info);


                    }else {
                        // A stream that cannot be decoded into a bitmap ends the save as a
                        // failure.
                        return null;
                    }






                }else {
                    // openInputStream gave no stream, so the save fails.
                    return null;
                }

            } catch (IOException e) {
                CameraLog.e(TAG, "savePhotoByPhotoInfoInternal, save photo fail, cannot write to file: " + file, e);
                return null;
            } finally {
                // Closes both the source stream and the output stream whichever path was taken;
                // close errors are only logged.
                if (is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        CameraLog.e(TAG, "savePhotoByPhotoInfoInternal, fail to close file: " + file, e);
                    }
                }
            }

            return info;

        }

        /**
         * Rewrites the photo in place at quality 100 when it needs turning. A non-zero EXIF
         * rotation takes precedence; otherwise the camera rotation together with the bitmap's
         * shape decides.
         */
        private void adjustExifOrientation(PhotoInfo pi) {
            if (pi == null || pi.getPath() == null) {
                CameraLog.i(TAG, "photoInfo is null || photoInfo.path is null");
                return;
            }

            try {
                int degree = getPictureDegree(pi);

                // try adjusting rotation by rotation
                if (degree == 0) {
                    Bitmap b = BitmapFactory.decodeFile(pi.getPath());

                    Matrix m = new Matrix();
                    m.reset();
                    // Rotation 0 or 180 with a landscape bitmap turns it by rotation+90 (0 gives
                    // 90, 180 gives 270), so a 1920x1080 shot at rotation 0 becomes 1080x1920.
                    // Rotation 270 turns a portrait bitmap by 90, rotation 90 always turns by 180,
                    // and any other case leaves the file untouched.
                    if ((rotation == 0 || rotation == 180) && b.getWidth() > b.getHeight()) {
                        m.setRotate(rotation + 90);
                        Bitmap rotatedImg = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                        saveBitmapToPath(rotatedImg, pi.getPath(), 100);
                    } else if (rotation == 270 && b.getWidth() < b.getHeight()) {
                        m.setRotate(90);
                        Bitmap rotatedImg = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                        saveBitmapToPath(rotatedImg, pi.getPath(), 100);
                    } else if (rotation == 90) {
                        m.setRotate(180);
                        Bitmap rotatedImg = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                        saveBitmapToPath(rotatedImg, pi.getPath(), 100);
                    }
                } else {
                    Bitmap b = BitmapFactory.decodeFile(pi.getPath());

                    Matrix m = new Matrix();
                    m.reset();
                    m.setRotate(degree);
                    Bitmap rotatedImg = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                    saveBitmapToPath(rotatedImg, pi.getPath(), 100);

                    CameraLog.i(TAG, "adjustExifOrientation, path: %s", pi.getPath());
                }
            } catch (IOException e) {
                // A failed rewrite is only logged; the save still succeeds with the unrotated
                // file.
                CameraLog.e(TAG, "adjustExifOrientation fail, path: " + pi.getPath());
                return;
            }
        }

        private void saveThumbnail(PhotoInfo pi) {
            if (pi == null || pi.getPath() == null) {
                return;
            }

            CameraLog.i(TAG, "saveThumbnailByPhotoInfo, tag: %s, path: %s", pi.getTag(), pi.getPath());

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass reads only the dimensions, no pixels, so the sample size can be
            // chosen before the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pi.getPath(), opts);
            LogUtils.d(TAG, "save pic src width %s height %s", opts.outWidth, opts.outHeight);
            opts.inJustDecodeBounds = false;

            // A 1920-wide photo gives 1920/600 = 3. The decoder rounds inSampleSize down to a
            // power of two, so this decodes at half size, 960 wide.
            opts.inSampleSize = calculateSampleSize(opts.outWidth);
            Bitmap thumbBitmap = BitmapFactory.decodeFile(pi.getPath(), opts);

            File thumbnailFile = saveThumbnailFile(thumbBitmap, pi.getTag());
            if (thumbnailFile != null) {
                pi.setThumbnailPath(thumbnailFile.getAbsolutePath());

                String thumbUri = Uri.fromFile(thumbnailFile).toString();
                if (Build.VERSION.SDK_INT >= 24) {
                    thumbUri = Uri.fromFile(thumbnailFile).toString();
                }
                pi.setThumbnailUri(thumbUri);

                // report
                String uploadImageSize = String.format("{%d,%d}", thumbBitmap.getWidth(), thumbBitmap.getHeight());
                // Records the size of the written thumbnail file as the upload byte size.
                pi.addReportParam("upload_bytesize", String.valueOf(FileUtil.getFileSize(thumbnailFile)));
                pi.addReportParam("upload_imagesize", uploadImageSize);
            }
        }

        private int getPictureDegree(PhotoInfo pi) {
            if (pi == null || pi.getPath() == null) {
                return 0;
            }

            int degree = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(pi.getPath());
                // Only the three plain rotation values map to degrees. Normal, flipped, transposed
                // or missing orientations give 0, as does any exception while reading the file.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            } catch (Exception e) {
                CameraLog.e(TAG, "getPictureDegree fail, path: " + pi.getPath());
            }

            return degree;
        }

        private int calculateSampleSize(int outWidth) {
            // Uses integer division, raised to 1 for narrow images: 500/600 = 0 becomes 1, and
            // 1300/600 = 2.
            int sampleSize = outWidth / THUMBNAIL_MAX_SIZE;
            if (sampleSize < 1) {
                sampleSize = 1;
            }

            return sampleSize;
        }

        private File saveThumbnailFile(Bitmap bitmap, String tag) {
            if (bitmap == null) {
                return null;
            }

            // Without a tag there is no file name, so no thumbnail is recorded.
            if (tag == null) {
                return null;
            }

            LogUtils.d(TAG, "save pic thumbnail width %s height %s", bitmap.getWidth(), bitmap.getHeight());

            String fileName = String.format("%s.jpg", tag);
            File file = new File(PhotoSaveHelper.getThumbnailPath(), fileName);
            try {
                // Writes the thumbnail at quality 60 and returns the file so the caller can store
                // its path and size.
                saveBitmapToPath(bitmap, file.getAbsolutePath(), THUMBNAIL_QUALITY);
                return file;
            } catch (IOException e) {
                CameraLog.e(TAG, "saveThumbnailBitmapToFile fail", e);
                return null;
            }
        }

        /**
         * Replaces any file at the path with a JPEG of the bitmap at the given quality, then
         * recycles the bitmap, so its pixels are gone once this returns.
         */
        private void saveBitmapToPath(Bitmap bitmap, String path, int quality) throws IOException {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            OutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            os.close();
            bitmap.recycle();

            CameraLog.i(TAG, "saveBitmapToPath, path: %s", file.getAbsolutePath());
        }

        private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            if (reqWidth == 0 || reqHeight == 0) {
                return 1;
            }

            // Raw height and width of image
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;

            while (((height >>= 1) > reqHeight) && ((width >>= 1) > reqWidth)) {
                inSampleSize <<= 1;
            }

            return inSampleSize;
        }



        @Override
        protected void onPostExecute(PhotoInfo photoInfo) {
            // With no listener the result is dropped; both public entry points already refuse a
            // null listener.
            if (listener == null) {
                return;
            }

            if (photoInfo != null) {
                listener.onPhotoSaveSuccess(photoInfo);
            } else {
                listener.onPhotoSaveFail();
            }
        }
    }

    public static void savePhotoByData(byte[] data, PhotoSaveListener listener, int rotation) {
        // Returns without starting a task when the listener or data is null, so no callback fires
        // at all.
        if (listener == null || data == null) {
            return;
        }

        new PhotoSaveTask(data, rotation, listener).execute();
    }

    public static void savePhotoByPhotoInfo(Context context,PhotoInfo info, PhotoSaveListener listener) {
        // The same early return, with no callback, applies when the listener, context or record is
        // null.
        if (listener == null || context == null || info == null) {
            return;
        }

        new PhotoSaveTask(context,info,listener).execute();
    }

    public static String getPhotoPath() {
        // Creates the photos directory under the storage root on demand, on every call; the mkdirs
        // result is not checked.
        String dbPath = FileUtils.getStorageDirectory() + "/photos";
        File file = new File(dbPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return dbPath;
    }

    public static String getThumbnailPath() {
        // Works the same way for thumbnails; sharing the <tag>.jpg naming with the photos pairs
        // each thumbnail with its photo.
        String dbPath = FileUtils.getStorageDirectory() + "/thumbnails";
        File file = new File(dbPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return dbPath;
    }



    private static int chooseQuality(InputStream is) {
        if (is == null) {
            return 80;
        }

        int chooseQuality = 80;

        try {
            if (is.available() < 2 * 1024 * 1024) {
                // 小于2M选80
                chooseQuality = 80;
                CameraLog.i(TAG, "chooseQuality, file is small, chooseQuality: %d", chooseQuality);
            } else {
                // 大于2M选70
                chooseQuality = 70;
                CameraLog.i(TAG, "chooseQuality, file is large, chooseQuality: %d", chooseQuality);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return chooseQuality;
    }
}
