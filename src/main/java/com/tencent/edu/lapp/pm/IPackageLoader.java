package com.tencent.edu.lapp.pm;

/**
 * Fetches a light app's package; onFinish gets its folder ("assets://..." for a bundled one).
 */
public interface IPackageLoader {
    void loadPackage(String appId, ILoadListener listener);

    interface ILoadListener {
        void onProgress(long current, long total);

        void onFinish(String path, String label);
    }
}
