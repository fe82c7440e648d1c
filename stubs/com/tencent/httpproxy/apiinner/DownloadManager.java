package com.tencent.httpproxy.apiinner;

import com.tencent.httpproxy.api.DownloadParam;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.log.HttpProxyLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download manager of this stand-in. A download fetches the video's URL (the video id when it
 * is a URL; there is no video info service to resolve other ids, which fails the download) on a
 * worker thread into "<storage>/<vid>.<format>.mp4", reporting progress and state changes to the
 * listener. A finished file found on disk counts as a finished record.
 */
class DownloadManager implements IDownloadManager {
    private static final String TAG = "downloadProxy";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Record> records = new HashMap<>();
    private final Map<String, String> storages = new HashMap<>();
    private volatile IDownloadListener listener;
    private volatile String cookie;
    private String storageDir;

    private static final class Record implements IDownloadRecord {
        final String recordId;
        final String url;
        final File file;
        volatile int state = STATE_WAITING;
        volatile boolean stopped;

        Record(String recordId, String url, File file) {
            this.recordId = recordId;
            this.url = url;
            this.file = file;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public String getSavePath() {
            return file.getAbsolutePath();
        }
    }

    private static String key(String vid, String format) {
        return vid + "|" + format;
    }

    private synchronized File fileFor(String vid, String format) {
        String name = vid.replaceAll("[^A-Za-z0-9._-]", "_") + "." + format + ".mp4";
        return new File(storageDir == null ? System.getProperty("java.io.tmpdir") : storageDir, name);
    }

    @Override
    public void setDownloadListener(IDownloadListener l) {
        listener = l;
    }

    @Override
    public void setCookie(String c) {
        cookie = c;
    }

    @Override
    public void startUpdateRecordByIndex(int index) {
    }

    @Override
    public synchronized void setVideoStorage(String storageId, String dataPath) {
        storages.put(storageId, dataPath);
        if (storageDir == null) {
            storageDir = dataPath;
        }
    }

    @Override
    public synchronized void switchVideoStorage(String storageId) {
        String path = storages.get(storageId);
        if (path != null) {
            storageDir = path;
        }
    }

    @Override
    public void startDownload(DownloadParam param) {
        String vid = param.getVid();
        String url = vid != null && vid.contains("://") ? vid : null;
        final Record record;
        synchronized (this) {
            Record old = records.get(key(vid, param.getFormat()));
            if (old != null && (old.state == IDownloadRecord.STATE_DOWNLOADING || old.state == IDownloadRecord.STATE_WAITING)) {
                return;
            }
            String id = param.getGlobalId() == null || param.getGlobalId().isEmpty() ? key(vid, param.getFormat()) : param.getGlobalId();
            record = new Record(id, url, fileFor(vid, param.getFormat()));
            records.put(key(vid, param.getFormat()), record);
        }
        if (url == null) {
            HttpProxyLogger.log("DownloadManager.java", 0, 2, TAG, "no download URL for vid " + vid + " (no video info service)");
            setState(record, IDownloadRecord.STATE_FAILED, -1);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(record);
            }
        });
    }

    private void fetch(Record record) {
        if (record.stopped) {
            return;
        }
        setState(record, IDownloadRecord.STATE_DOWNLOADING, 0);
        File part = new File(record.file.getPath() + ".part");
        try {
            File parent = part.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("can't create " + parent);
            }
            URLConnection conn = new URL(record.url).openConnection();
            if (cookie != null && !cookie.isEmpty()) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() >= 400) {
                throw new IOException("HTTP " + ((HttpURLConnection) conn).getResponseCode());
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (record.stopped) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    IDownloadListener l = listener;
                    if (l != null) {
                        l.onDownloadProgress(record.recordId, done, total);
                    }
                }
            }
            if (!part.renameTo(record.file)) {
                throw new IOException("can't move " + part + " to " + record.file);
            }
            setState(record, IDownloadRecord.STATE_FINISHED, 0);
        } catch (IOException e) {
            HttpProxyLogger.log("DownloadManager.java", 0, 2, TAG, "download " + record.url + " failed: " + e);
            part.delete();
            setState(record, IDownloadRecord.STATE_FAILED, -2);
        }
    }

    private void setState(Record record, int state, int errorCode) {
        record.state = state;
        IDownloadListener l = listener;
        if (l != null) {
            l.onDownloadStateChanged(record.recordId, state, errorCode);
        }
    }

    @Override
    public void stopDownload(String vid, String format) {
        Record record;
        synchronized (this) {
            record = records.get(key(vid, format));
        }
        if (record != null && record.state != IDownloadRecord.STATE_FINISHED && record.state != IDownloadRecord.STATE_FAILED) {
            record.stopped = true;
            setState(record, IDownloadRecord.STATE_STOPPED, 0);
        }
    }

    @Override
    public void removeDownload(String vid, String format) {
        Record record;
        synchronized (this) {
            record = records.remove(key(vid, format));
        }
        if (record != null) {
            record.stopped = true;
        }
        File file = fileFor(vid, format);
        file.delete();
        new File(file.getPath() + ".part").delete();
    }

    @Override
    public IDownloadRecord queryDownload(String vid, String format) {
        synchronized (this) {
            Record record = records.get(key(vid, format));
            if (record != null) {
                return record;
            }
        }
        File file = fileFor(vid, format);
        if (!file.isFile()) {
            return null;
        }
        Record done = new Record(key(vid, format), null, file);
        done.state = IDownloadRecord.STATE_FINISHED;
        return done;
    }
}
