/*
 * Unlike COS, which keeps objects in the cloud, this stub copies them to
 * files/cos/<appId>/<bucket>/<cosPath> on the device and hands back the file: URL of that copy.
 * The config argument is ignored, so the end point, protocol and retry count change nothing.
 */
package com.tencent.cos;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.exception.COSClientException;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.GetObjectRequest;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.network.HttpResponse;
import com.tencent.cos.task.listener.IDownloadTaskListener;
import com.tencent.cos.task.listener.ITaskListener;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.cos.utils.RecordLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the COS (cloud object storage) client. Objects are kept on this device under
 * files/cos/<appId>/<bucket>/<cosPath>, and their URL is the file: URL of that copy. Calls run on
 * the caller's thread; the request's listener hears progress and the outcome.
 */
public class COSClient {
    public static final int CODE_OK = 0;
    public static final int CODE_PARAM_ERROR = -1;
    public static final int CODE_IO_ERROR = -2;
    public static final int CODE_NOT_FOUND = -197;
    public static final int CODE_EXISTS = -177;

    private static final int CHUNK = 64 * 1024;

    private final File root;
    private final RecordLog recordLog;

    public COSClient(Context context, String appId, COSClientConfig config, String persistenceId) {
        this.root = new File(new File(context.getFilesDir(), "cos"), appId);
        this.recordLog = new RecordLog(new File(context.getFilesDir(), "cos_log"), persistenceId);
    }

    private File objectFile(COSRequest request) {
        return new File(new File(root, request.getBucket()), request.getCosPath());
    }

    public PutObjectResult putObject(PutObjectRequest request) {
        PutObjectResult result = new PutObjectResult();
        File src = request.getSrcPath() == null ? null : new File(request.getSrcPath());
        File dst = null;
        HttpResponse response;
        try {
            request.checkParams();
            dst = objectFile(request);
            if (src == null || !src.isFile()) {
                response = new HttpResponse(CODE_PARAM_ERROR, "source file not found: " + request.getSrcPath(), null, null);
            } else if (request.isInsertOnly() && dst.exists()) {
                response = new HttpResponse(CODE_EXISTS, "object already exists", dst, null);
            } else {
                copy(request, src, dst);
                String url = Uri.fromFile(dst).toString();
                request.setDownloadUrl(url);
                response = new HttpResponse(CODE_OK, "SUCCESS", dst, url);
            }
        } catch (COSClientException e) {
            response = new HttpResponse(CODE_PARAM_ERROR, e.getMessage(), null, null);
        } catch (IOException e) {
            response = new HttpResponse(CODE_IO_ERROR, String.valueOf(e.getMessage()), null, null);
        }
        result.getResponse(response);
        finish("putObject", request, result);
        return result;
    }

    public COSResult getObject(GetObjectRequest request) {
        COSResult result = new COSResult();
        HttpResponse response;
        try {
            request.checkParams();
            File src = objectFile(request);
            if (!src.isFile()) {
                response = new HttpResponse(CODE_NOT_FOUND, "object not found", null, null);
            } else if (request.getSrcPath() == null) {
                response = new HttpResponse(CODE_PARAM_ERROR, "no save path", src, null);
            } else {
                request.setDownloadUrl(Uri.fromFile(src).toString());
                // Here a download is a local file copy into srcPath, and progress is reported
                // after each 64 KB chunk of that copy rather than of any network transfer.
                copy(request, src, new File(request.getSrcPath()));
                response = new HttpResponse(CODE_OK, "SUCCESS", src, request.getDownloadUrl());
            }
        } catch (COSClientException e) {
            response = new HttpResponse(CODE_PARAM_ERROR, e.getMessage(), null, null);
        } catch (IOException e) {
            response = new HttpResponse(CODE_IO_ERROR, String.valueOf(e.getMessage()), null, null);
        }
        result.getResponse(response);
        finish("getObject", request, result);
        return result;
    }

    private void finish(String what, COSRequest request, COSResult result) {
        recordLog.log("COSClient", what + " " + request.getBucket() + request.getCosPath() + " ret=" + result.a + " msg=" + result.b);
        ITaskListener listener = request.getListener();
        if (listener == null) {
            return;
        }
        if (result.a == CODE_OK) {
            listener.onSuccess(request, result);
        } else {
            listener.onFailed(request, result);
        }
    }

    private void copy(COSRequest request, File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        long total = src.length();
        long done = 0;
        ITaskListener listener = request.getListener();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[CHUNK];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (listener instanceof IUploadTaskListener) {
                    ((IUploadTaskListener) listener).onProgress(request, done, total);
                } else if (listener instanceof IDownloadTaskListener) {
                    ((IDownloadTaskListener) listener).onProgress(request, done, total);
                }
            }
        }
    }
}
