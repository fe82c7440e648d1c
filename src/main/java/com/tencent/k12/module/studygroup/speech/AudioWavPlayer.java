/*
 * Plays raw PCM audio from a local .pcm/.wav file or a URL through a streaming AudioTrack. start,
 * stop and destroy only post messages to a handler on the dedicated "audio-thread" looper, and
 * PlayerMessageHandler receives them. The work itself is done by the package-visible
 * playDataSource, pauseTrack and releaseTrack, none of which is called inside this class. Playback
 * blocks its thread while streaming, and the volatile playing flag is how stop and destroy, called
 * from other threads, end the read loop. state moves through IDLE, READY, PLAYING, PAUSED and back
 * to IDLE. The listener's callbacks fire on whichever thread runs playback.
 */
package com.tencent.k12.module.studygroup.speech;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class AudioWavPlayer {
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_DESTROY = 3;

    /**
     * These are plain int constants, and with SOURCE retention the annotation only marks which
     * ints are expected. state is compared against them directly.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
    public @interface Status {
        int STATE_IDLE = 0;
        int STATE_READY = 1;
        int STATE_PLAYING = 2;
        int STATE_PAUSED = 4;
    }

    /**
     * These parameters go unchanged into the AudioTrack constructor, and bufferSize also sets the
     * size of each chunk read from the source.
     */
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
    private int bufferSize;

    private String dataPath;
    private File dataFile;

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Written by stop and destroy on the caller's thread and read by the streaming loops on the
     * playing thread, hence volatile.
     */
    private volatile boolean playing;
    private AudioTrack audioTrack;
    private @Status int state = Status.STATE_IDLE;
    private PlayStateListener listener;

    public AudioWavPlayer(int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
        this.sampleRate = sampleRate;
        this.audioFormat = audioFormat;
        this.channelConfig = channelConfig;
        this.bufferSize = bufferSize;
        initHandler();
    }

    private void initHandler() {
        handlerThread = new HandlerThread("audio-thread");
        // The thread must be started first, because getLooper returns null for a thread that has
        // not been started.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new PlayerMessageHandler(this));
    }

    /**
     * Unlike the URL variant, this one does not check playing. A missing file or any other
     * extension is ignored silently, leaving the previous source in place. dataPath is cleared
     * because playDataSource prefers a non-empty dataPath.
     */
    public void setDataSource(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        String path = file.getAbsolutePath();
        if (!path.endsWith(".pcm") && !path.endsWith(".wav")) {
            return;
        }

        dataPath = null;
        dataFile = file;
        state = Status.STATE_READY;
    }

    public void setDataSource(String url) {
        if (playing) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.endsWith(".pcm") && !url.endsWith(".wav")) {
            return;
        }

        dataPath = url;
        dataFile = null;
        state = Status.STATE_READY;
    }

    public void start() {
        // start is dropped while playing, and also after releaseTrack has nulled the handler.
        if (handler == null || playing) {
            return;
        }

        LogUtils.d("SPeech", "MSG_START");
        handler.sendEmptyMessage(MSG_START);
    }

    public void stop() {
        if (handler == null) {
            return;
        }

        // Clearing the flag before posting lets a running loop exit at its next check, before
        // MSG_STOP is even handled.
        playing = false;
        handler.sendEmptyMessage(MSG_STOP);
    }

    public void destroy() {
        if (handler == null) {
            return;
        }

        playing = false;
        dataFile = null;
        dataPath = null;
        handler.sendEmptyMessage(MSG_DESTROY);
    }

    private void startTrack() {
        // Only READY or PAUSED may start. The track is created once and then reused by later plays
        // and resumes.
        if (state != Status.STATE_READY && state != Status.STATE_PAUSED) {
            return;
        }

        if (audioTrack == null) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                    audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        }
        // playing is set before play() so the read loops that follow see it as true.
        state = Status.STATE_PLAYING;
        playing = true;
        audioTrack.play();
    }

    /**
     * A URL takes priority, though each setDataSource variant already clears the other source.
     */
    final void playDataSource() {
        if (!TextUtils.isEmpty(dataPath)) {
            playUrl(dataPath);
            return;
        }

        if (dataFile != null && !TextUtils.isEmpty(dataFile.getAbsolutePath())) {
            playFile(dataFile);
        }
    }

    private void playFile(File file) {
        startTrack();
        notifyStart();

        DataInputStream dataInputStream = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            dataInputStream = new DataInputStream(inputStream);
            byte[] buffer = new byte[bufferSize];
            byte[] header = new byte[44];
            boolean headerSkipped = false;
            // the first read skips the 44-byte wav header
            while (playing && dataInputStream.available() > 0) {
                if (!headerSkipped) {
                    headerSkipped = true;
                    dataInputStream.read(header);
                    continue;
                }
                int size = dataInputStream.read(buffer);
                if (size > 0) {
                    // In stream mode this write blocks until the data is queued, which paces the
                    // loop to playback speed.
                    audioTrack.write(buffer, 0, size);
                }
            }
            // This point is reached both at end of file and when stop() cleared playing, so onStop
            // fires in either case.
            notifyStop();
        } catch (IOException e) {
            notifyFail(e.getMessage());
        } finally {
            IOUtil.close(dataInputStream);
            IOUtil.close(inputStream);
        }
        // stop() runs on every path, clearing playing and posting MSG_STOP once playback has ended
        // or failed.
        stop();
    }

    private void playUrl(String url) {
        startTrack();
        notifyStart();

        // A fresh client is built for each play, with 60-second timeouts and HTTP/1.1 only.
        HttpFetcher httpFetcher = new HttpFetcher();
        Response response;
        try {
            // The request runs synchronously on the playing thread. A failure reports onFail and
            // stops, with no onStop.
            response = httpFetcher.fetch(url);
        } catch (Exception e) {
            notifyFail(e.getMessage());
            stop();
            return;
        }

        InputStream is = null;
        byte[] buffer = new byte[bufferSize];
        int size;
        if (response.body() == null) {
            notifyFail("response.body() == null");
            stop();
            return;
        }

        try {
            is = response.body().byteStream();
            // The loop ends when read returns -1 at the end of the body, or when playing is
            // cleared.
            while (playing && (size = is.read(buffer)) > 0) {
                audioTrack.write(buffer, 0, size);
            }
            notifyStop();
        } catch (Exception e) {
            notifyFail(e.getMessage());
        } finally {
            // Closing the body stream also releases the response.
            IOUtil.close(is);
        }
        stop();
    }

    /**
     * The PAUSED state lets startTrack resume later with the same AudioTrack instead of creating a
     * new one.
     */
    final void pauseTrack() {
        if (state != Status.STATE_PLAYING || audioTrack == null) {
            return;
        }
        audioTrack.stop();
        state = Status.STATE_PAUSED;
    }

    /**
     * This releases the track, returns state to IDLE, quits the looper, and nulls the handler so
     * that later start, stop and destroy calls return early. If no track was ever created, it
     * returns before any of this, and the thread keeps running.
     */
    final void releaseTrack() {
        if (audioTrack == null) {
            return;
        }
        audioTrack.release();
        audioTrack = null;
        state = Status.STATE_IDLE;
        handlerThread.getLooper().quit();
        handler = null;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.listener = listener;
    }

    private void notifyStart() {
        if (listener == null) {
            return;
        }
        listener.onStart();
    }

    private void notifyStop() {
        if (listener == null) {
            return;
        }
        listener.onStop();
    }

    private void notifyFail(String msg) {
        if (listener == null) {
            return;
        }
        listener.onFail(msg);
    }

    public interface PlayStateListener {
        void onStart();

        void onStop();

        void onFail(String msg);
    }

    private static class HttpFetcher {
        private OkHttpClient client;

        public HttpFetcher() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.followRedirects(true);
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            builder.addNetworkInterceptor(new ExceptionWrappingInterceptor());
            client = builder.build();
        }

        /**
         * call.execute() blocks the calling thread, and network-level failures arrive as
         * IOException through the interceptor.
         */
        private Response fetch(String url) throws IOException {
            Request request = buildRequest(url);
            Call call = client.newCall(request);
            return call.execute();
        }

        private Request buildRequest(String url) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            return builder.build();
        }

        private boolean isProxySet() {
            String host = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            int portInt = Integer.parseInt(port == null ? "-1" : port);
            return !TextUtils.isEmpty(host) && portInt != -1;
        }

        private String proxyHost() {
            return System.getProperty("http.proxyHost");
        }

        private int proxyPort() {
            String port = System.getProperty("http.proxyPort");
            return Integer.parseInt(port == null ? "-1" : port);
        }

        /**
         * Any exception thrown further down the chain, checked or unchecked, is rethrown as an
         * IOException carrying only the original message.
         */
        private static class ExceptionWrappingInterceptor implements Interceptor {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response;
                try {
                    response = chain.proceed(chain.request());
                } catch (Exception exception) {
                    throw new IOException(exception.getMessage());
                }
                return response;
            }
        }
    }
}
