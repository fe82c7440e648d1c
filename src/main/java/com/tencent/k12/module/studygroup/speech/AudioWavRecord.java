/*
 * Captures microphone PCM into a file and converts it to wav on request. A Builder fixes sample
 * rate, channels and encoding, and the constructor derives the read buffer size and starts the
 * record thread. start, stop and destroy set the volatile recording flag on the caller's thread
 * and post messages, which the handler processes one at a time in order on that thread. The
 * blocking read loop in handleStart must therefore end before the queued close and stop messages
 * run. The file must be set before start and the callback before stop, or no wav is produced.
 */
package com.tencent.k12.module.studygroup.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records PCM through an AudioRecord on a dedicated HandlerThread into the given file. Each chunk
 * goes to onSuccess; on stop the PCM is wrapped into "temp1.wav" beside it and passed to onFile.
 * start, stop and destroy only post messages to that thread (see RecordMessageHandler).
 */
public class AudioWavRecord {
    private static final String TAG = "AudioWavRecord";
    /**
     * stop posts close and then stop, so the track is stopped before the wav file is built.
     */
    private static final int MSG_START = 1;
    private static final int MSG_CLOSE = 2;
    private static final int MSG_STOP = 4;
    private static final int MSG_DESTROY = 5;

    /**
     * Fixed at build time; pcmToWav reads channelConfig and audioFormat to fill the wav header.
     */
    private int sampleRateInHz;
    private int channelConfig;
    private int audioFormat;
    /**
     * Used both for the AudioRecord's internal buffer and for the size of each read.
     */
    private int bufferSizeInBytes;

    private File file;
    private RecordCallback callback;
    /**
     * One thread per instance, started in the constructor and quit by destroy, after which the
     * instance can't record again.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Created anew by each handleStart and kept between sessions so handleClose can stop it; it is
     * released only by the next start or by destroy.
     */
    private AudioRecord audioRecord;
    /**
     * Cleared from the caller's thread by stop(), so the read loop ends at its next buffer.
     */
    private volatile boolean recording;

    private AudioWavRecord(Builder builder) {
        sampleRateInHz = builder.sampleRateInHz;
        channelConfig = builder.channelConfig;
        audioFormat = builder.audioFormat;
        // A negative error code here, for parameters the device does not support, selects the
        // fallback below.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (bufferSizeInBytes <= 0) {
            // one 100 ms chunk: 16 kHz mono 16-bit gives 3200 bytes
            bufferSizeInBytes = sampleRateInHz * 2 / 10;
        }
        handlerThread = new HandlerThread("record-thread");
        handlerThread.start();
        // Every message runs on record-thread, so handleStart's loop occupies that thread until
        // recording turns false.
        handler = new Handler(handlerThread.getLooper(), new RecordMessageHandler(this));
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // A second start while recording is ignored.
        if (handler == null || recording) {
            return;
        }
        // Set before posting, so a stop right after this clears it first; the loop then reads
        // nothing and leaves an empty file.
        recording = true;
        handler.sendEmptyMessage(MSG_START);
    }

    /**
     * The read loop ends first, then the track is closed and the wav file is written.
     */
    public void stop() {
        // A no-op after destroy, since handler is then null.
        if (handler == null) {
            return;
        }
        recording = false;
        // Both are queued behind MSG_START, so they run only after the read loop has returned.
        handler.sendEmptyMessage(MSG_CLOSE);
        handler.sendEmptyMessage(MSG_STOP);
    }

    public void destroy() {
        if (handler == null) {
            return;
        }
        recording = false;
        // No close or stop is posted, so no wav is produced; messages already queued are handled
        // first.
        handler.sendEmptyMessage(MSG_DESTROY);
    }

    /**
     * Blocks record-thread for the whole recording; each chunk is appended to the file and passed
     * to onSuccess on this thread.
     */
    final void handleStart() {
        if (file == null) {
            notifyError(-1, new IOException("record file not set"));
            return;
        }
        FileOutputStream out = null;
        try {
            // Only one track is kept, so the one from the previous session is released first.
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig,
                    audioFormat, bufferSizeInBytes);
            // Throws IllegalStateException if the track failed to initialize (bad parameters or no
            // record permission), which is reported as error -2.
            audioRecord.startRecording();
            // Opening the stream truncates the file, so each start overwrites the previous
            // recording.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[bufferSizeInBytes];
            while (recording) {
                int size = audioRecord.read(buffer, 0, buffer.length);
                // Negative values are AudioRecord error codes and end the recording with error -2.
                if (size < 0) {
                    throw new IOException("AudioRecord read " + size);
                }
                if (size == 0) {
                    continue;
                }
                // A fresh copy per chunk, because buffer is reused by the next read while the
                // callback may keep the array.
                byte[] chunk = new byte[size];
                System.arraycopy(buffer, 0, chunk, 0, size);
                out.write(chunk);
                if (callback != null) {
                    callback.onSuccess(chunk);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "record error %s", e);
            // Cleared so the recording guard in start doesn't block a later start.
            recording = false;
            notifyError(-2, e);
        } finally {
            // The file is closed on every exit; the track stays for handleClose or the next start.
            IOUtil.close(out);
        }
    }

    final void handleClose() {
        if (audioRecord == null) {
            return;
        }
        try {
            // Stops but does not release the track; an IllegalStateException, as from an
            // uninitialized track, is only logged.
            audioRecord.stop();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "stop error %s", e);
        }
    }

    /**
     * Pauses the track without writing a file; a later start records anew.
     */
    final void handleLock() {
        recording = false;
        handleClose();
    }

    final void handleStop() {
        // Nothing happens without a PCM file on disk or a callback.
        if (file == null || !file.exists() || callback == null) {
            return;
        }
        // The name is fixed, so every stop overwrites the previous wav in the same directory.
        File wavFile = new File(file.getParentFile(), "temp1.wav");
        try {
            pcmToWav(file, wavFile);
        } catch (IOException e) {
            notifyError(-3, e);
            return;
        }
        callback.onFile(wavFile);
    }

    final void handleDestroy() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        // Quitting drops messages still queued, and a null handler turns later start, stop and
        // destroy into no-ops.
        handlerThread.getLooper().quit();
        handler = null;
    }

    private void notifyError(int code, Exception e) {
        if (callback != null) {
            callback.onError(code, e);
        }
    }

    private void pcmToWav(File pcmFile, File wavFile) throws IOException {
        // Any config other than stereo counts as one channel, and any encoding other than 8-bit as
        // 16 bits.
        int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        // The header size comes from the file length before copying, so it matches the bytes
        // copied as long as nothing writes the file meanwhile.
        long dataLength = pcmFile.length();
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(pcmFile);
            out = new FileOutputStream(wavFile);
            out.write(wavHeader(dataLength, sampleRateInHz, channels, bitsPerSample));
            byte[] buffer = new byte[bufferSizeInBytes];
            int size;
            while ((size = in.read(buffer)) > 0) {
                out.write(buffer, 0, size);
            }
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }

    /**
     * The 44-byte RIFF header of a PCM wav file, little-endian.
     */
    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bitsPerSample) {
        // With the defaults: 16000 × 1 × 16 / 8 = 32000 bytes per second and a block align of 2;
        // the RIFF size is the data length plus the 36 header bytes after the first eight.
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, dataLength + 36);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        // The single-byte writes at 20, 22, 32 and 34 fill two-byte little-endian fields whose
        // high byte stays zero from the new array.
        writeInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = (byte) channels;
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        header[32] = (byte) (channels * bitsPerSample / 8);
        header[34] = (byte) bitsPerSample;
        writeString(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeString(byte[] header, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            // Only ASCII tags are passed, so casting each char to one byte is exact.
            header[offset + i] = (byte) value.charAt(i);
        }
    }

    private static void writeInt(byte[] header, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Little-endian, low byte first, keeping only the low 32 bits; 32000 (0x7D00) becomes
            // 00 7D 00 00.
            header[offset + i] = (byte) ((value >> (8 * i)) & 0xff);
        }
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBufferSizeInBytes() {
        return bufferSizeInBytes;
    }

    /**
     * All three methods are called on record-thread, not the UI thread.
     */
    public interface RecordCallback {
        void onSuccess(byte[] data);

        void onError(int code, Exception e);

        void onFile(File file);
    }

    public static class Builder {
        /**
         * The defaults, 16 kHz mono 16-bit, match the segment size AudioEvaluate assumes.
         */
        private int sampleRateInHz = 16000;
        private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        public Builder setSampleRateInHz(int sampleRateInHz) {
            this.sampleRateInHz = sampleRateInHz;
            return this;
        }

        public Builder setChannelConfig(int channelConfig) {
            this.channelConfig = channelConfig;
            return this;
        }

        public Builder setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        public AudioWavRecord build() {
            // Each build starts a new record thread that runs until destroy.
            return new AudioWavRecord(this);
        }
    }
}
