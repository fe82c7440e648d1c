/*
 * Saves whiteboard images that signaling assigns to PPT pages, and removes them again.
 * saveImgToDisk picks out set-page-image signals and loads the URL through EduImageLoader,
 * registering a completion listener that carries the term, lesson, session and page ids.
 * saveBitmap writes a bitmap as <imageDir>/<term>/<lesson>/<session>/<page>/<name>.jpg, with name
 * from Utils.generateFileName(url). The deleteImgFromDisk overloads remove the whole tree, a
 * subtree at a chosen level, or one page image. All paths come from getImageDirPath, which stops
 * at the first zero id.
 */
package com.tencent.k12.module.signal;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.pblivesignal.PbLiveSignal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 信令小白板图片处理相关
 */

public class SignalImageMgr {

    private static final String imageDir;
    private static final String TAG = "SignalImageMgr";
    private static SignalImageMgr instance = new SignalImageMgr();

    static {
        imageDir = FileUtils.getAppUserPath() + "/signal/image";
    }

    public static SignalImageMgr getInstance() {
        return instance;
    }

    public void saveImgToDisk(PbLiveSignal.LiveClassRoomSignaling sig) {
        // A signal with no value set is ignored.
        if (null == sig.get()) {
            return;
        }

        // 只处理设置ppt页图片的子命令
        if (sig.sub_cmd.get() != 6) {
            return;
        }

        final int termId = sig.term_id.get();
        final long lessonId = sig.lesson_id.get();
        final long pptSessionId = sig.ppt_session_id.get();
        final long pptPageId = sig.page_id.get();
        // The URL comes from the set-page-image sub-message, while the ids that place the file
        // come from the signal itself.
        final String url = sig.sub_cmd_set_ppt_page_image.page_image_url.get();

        if (TextUtils.isEmpty(url)) {
            LogUtils.i(TAG, "download, url is null or is empty");
            return;
        }

        // Failure, completion and cancellation each get a listener bound to this manager and the
        // URL; only completion also gets the ids.
        EduImageLoader.getInstance().load(url)
                .apply(buildLoaderOption())
                .loadingFailed(new SignalImageFailedListener(this, url))
                .loadingComplete(new SignalImageCompleteListener(this, termId, lessonId, pptSessionId, pptPageId, url))
                .loadingCancelled(new SignalImageCancelledListener(this, url))
                .getImage();
    }

    /**
     * Removes imageDir with every term beneath it, returning early if it was never created.
     */
    public void deleteImgFromDisk() {
        File file = new File(imageDir);
        if (!file.exists()) {
            return;
        }
        // File.delete() removes only files and empty directories, so contents go first. Return values are not checked.
        FileUtils.deleteDirectory(file.getPath());
    }

    public void deleteImgFromDisk(int termId, long lessonId) {
        // Passing 0 for session and page makes getImageDirPath stop at the lesson folder, e.g.
        // <imageDir>/7/42/.
        String dirPath = getImageDirPath(termId, lessonId, 0l, 0l);
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        FileUtils.deleteDirectory(file.getPath());
    }

    public void deleteImgFromDisk(int termId, long lessonId, long pptSessionId) {
        // Page 0 stops the path at the session folder.
        String dirPath = getImageDirPath(termId, lessonId, pptSessionId, 0l);
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        FileUtils.deleteDirectory(file.getPath());
    }

    public void deleteImgFromDisk(int termId, long lessonId, long pptSessionId, long pageId) {
        // Resolves to the page folder, where saveBitmap stored the page's images.
        String dirPath = getImageDirPath(termId, lessonId, pptSessionId, pageId);
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        FileUtils.deleteDirectory(file.getPath());
    }

    public void deleteImgFromDisk(int termId, long lessonId, long pptSessionId, long pageId, String pageUrl) {
        // Removes just the one image for this URL, leaving the page's other images in place.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        String dirPath = getImageDirPath(termId, lessonId, pptSessionId, pageId);
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }

        // Uses the same name rule as saveBitmap, so a URL maps to the same file in both.
        String fileName = String.format("%s.jpg", Utils.generateFileName(pageUrl));
        // Looks for <name>.jpg in the folder where saveBitmap stored it.
        File picture = new File(dirPath, fileName);
        if (picture.exists()) {
            picture.delete();
        }
    }

    /**
     * 将图片存储到指定位置
     *
     * @param imgUrl 是网络地址
     */
    final void saveBitmap(int taskId, long lessonId, long pptSessionId, long pptPageId, String imgUrl, Bitmap bitmap) {

        // A null bitmap or an empty URL writes nothing.
        if (bitmap == null) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        String dirPath = getImageDirPath(taskId, lessonId, pptSessionId, pptPageId);
        File dir = new File(dirPath);
        // Creates the whole term/lesson/session/page chain if any level is missing.
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        String fileName = String.format("%s.jpg", Utils.generateFileName(imgUrl));
        File picture = new File(dirPath, fileName);
        // An existing image for the same URL is replaced, not kept.
        if (picture.exists()) {
            picture.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picture);
            // Stored as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            LogUtils.i(TAG, "file not found:" + fileName);
        } catch (IOException e) {
            LogUtils.i(TAG, "io exception : " + fileName);
            e.printStackTrace();
        }

        LogUtils.i(TAG, "bitmap save success:" + dirPath + "/" + fileName);
    }

    private LoaderOption buildLoaderOption() {
        // Empty and failed URLs show the default message picture. Memory and disk caching are on,
        // and bitmaps decode as RGB_565.
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.default_msg_pic)
                .showImageOnFail(R.drawable.default_msg_pic)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private static String getImageDirPath(int taskId, long lessonId, long pptSessionId, long pptPageId) {

        // A termId of 0 yields an empty path, which names no existing file, so the delete methods
        // return early.
        if (taskId == 0) {
            return "";
        }
        // Each later zero cuts the path at the level above it. (7, 42, 0, 0) gives
        // <imageDir>/7/42/ and (7, 42, 5, 0) gives <imageDir>/7/42/5/, and a nonzero page after a
        // zero session is ignored.
        if (lessonId == 0) {
            return String.format(imageDir + "/%d/", taskId);
        } else if (pptSessionId == 0) {
            return String.format(imageDir + "/%d/%d/", taskId, lessonId);
        } else if (pptPageId == 0) {
            return String.format(imageDir + "/%d/%d/%d/", taskId, lessonId, pptSessionId);
        } else {
            return String.format(imageDir + "/%d/%d/%d/%d/", taskId, lessonId, pptSessionId, pptPageId);
        }
    }
}
