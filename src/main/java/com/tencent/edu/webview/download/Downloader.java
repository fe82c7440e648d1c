package com.tencent.edu.webview.download;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClientFactory;
import com.tencent.edu.http.Response;

import java.io.File;

/**
 * Fetches a url into a file with the app's HTTP client.
 */
public class Downloader {

    /**
     * downloadCode 0 when the file is complete, -1 when the request failed, else the http status.
     */
    public interface AsyncBack {
        void loaded(String fullPath, int downloadCode);
    }

    static void download(String url, final String filePath, final AsyncBack back) {
        final File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }
        HttpClientFactory.getHttpClient().getFile(url, file, new Callback() {
            @Override
            public void onSuccess(Response response) {
                back.loaded(filePath, response.isSuccessful() ? 0 : response.code());
            }

            @Override
            public void onFailure(Throwable error) {
                back.loaded(filePath, -1);
            }
        });
    }
}
