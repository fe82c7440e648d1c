/*
 * Static helpers for the splash image cache. downloadImage stores a URL's content as a file under
 * the storage directory's "splash" folder, named by Utils.generateFileName. md5 produces the hex
 * digest that PreloadDownloadListener compares with the expected value, and getBitmapFromFile
 * decodes the cached file.
 */
package com.tencent.k12.module.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.signal.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class SplashHelper {
    private static final String TAG = "SplashHelper";

    /**
     * ret is 0 on success and -1 on an exception; any other value is the HTTP response code of a
     * download whose byte count differed from Content-Length.
     */
    public interface IDownloadListener {
        void onResult(int ret, String filePath);
    }

    public static void downloadImage(String url, final IDownloadListener listener) {
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection urlConnection = null;
        int responseCode = 0;
        boolean downloadSuc = false;
        boolean failed = false;
        int bytesRead = 0;
        int len = -1;
        String folder = FileUtils.getStorageDirectory() + "/splash";
        File file = new File(folder);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = folder + "/" + Utils.generateFileName(url);
        file = new File(fileName);
        // An existing file counts as success at once, with no new download and no content check,
        // so verifying the file is left to the caller.
        if (file.exists()) {
            if (listener != null) {
                listener.onResult(0, fileName);
            }
        } else {
            try {
                URL urlS = new URL(url);
                urlConnection = (HttpURLConnection) urlS.openConnection();
                responseCode = urlConnection.getResponseCode();
                urlConnection.setReadTimeout(50000);
                is = urlConnection.getInputStream();
                file.createNewFile();
                os = new FileOutputStream(file);
                // Success requires the copied byte count to equal this value. When the server
                // sends no length, this returns -1, so the file is deleted and the listener gets
                // the HTTP code, for example 200.
                len = urlConnection.getContentLength();
                byte[] buffer = new byte[4096];
                int bytesReadTemp;
                while ((bytesReadTemp = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesReadTemp);
                    bytesRead += bytesReadTemp;
                }
                os.flush();
            } catch (Exception e) {
                // failed stops the finally block from calling the listener a second time for the
                // same download.
                failed = true;
                LogUtils.i(TAG, e.getMessage());
                if (listener != null) {
                    listener.onResult(-1, fileName);
                }
                file.delete();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    // Example: with len 1000 and bytesRead 800 the download is not a success, so
                    // the listener receives responseCode (for example 200) and the partial file is
                    // deleted.
                    downloadSuc = !failed && bytesRead == len;
                    LogUtils.i(TAG, "bytesRead:%d, total:%d, code is %d", bytesRead, len, responseCode);
                    if (downloadSuc) {
                        if (listener != null) {
                            listener.onResult(0, fileName);
                        }
                    } else if (!failed) {
                        if (listener != null) {
                            listener.onResult(responseCode, fileName);
                        }
                        file.delete();
                    }
                } catch (IOException e) {
                    LogUtils.i(TAG, e.getMessage());
                    if (listener != null && !failed) {
                        listener.onResult(-1, fileName);
                    }
                    file.delete();
                }
            }
        }
    }

    public static String md5(File file) {
        // Returns null for a null, missing or non-regular file, and also when reading fails.
        if (file == null || !file.isFile() || !file.exists()) {
            return null;
        }
        String strRet = "";
        MessageDigest messageDigest;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }

            byte[] bytes = messageDigest.digest();
            for (byte ele : bytes) {
                // Masking with 0xFF avoids sign extension, and padding keeps two digits per byte,
                // giving 32 lowercase hex characters; for example, byte 0x0A becomes "0a".
                String tempStr = Integer.toHexString(ele & 0xFF);
                if (tempStr.length() == 1) {
                    tempStr = "0" + tempStr;
                }
                strRet += tempStr;
            }
            return strRet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap getBitmapFromFile(String filePath) {
        Bitmap bitmap = null;
        try {
            // decodeFile returns null when the file can't be decoded, so callers must handle a
            // null bitmap.
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
