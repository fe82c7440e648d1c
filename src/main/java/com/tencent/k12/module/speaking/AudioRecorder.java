/*
 * Records 16 kHz mono 16-bit PCM from the microphone and streams it in slices to a
 * sentence-scoring service, reporting volume and the final score to a web page. A permission grant
 * leads to startRecord, which opens the recorder, starts a 100 ms tick loop that pushes volume
 * events and stops after two minutes, and sends an empty opening slice. Once that upload succeeds,
 * readAndUpload runs on the single-thread executor and uploads each buffer until recordState
 * leaves 2 or stopped is set, then sends an end slice whose reply carries the score. The read loop
 * and StopRecordingTask share audioRecord under lock, and recordState (0 idle, 1 created, 2
 * recording, 3 stop requested) coordinates the threads.
 */
package com.tencent.k12.module.speaking;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.GetCommonFlowSentenceScore.GetCommonFlowSentenceScore;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.log.LogUploadHelper;
import com.tencent.k12.module.webapi.CourseWebView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecorder
{
    /**
     * Also used as the log tag by the task and listener classes of this package.
     */
    static final String TAG = "AudioRecorder";

    private static final int CHANNEL_MONO = AudioFormat.CHANNEL_IN_MONO;
    /**
     * 16000 samples per second; with 16-bit mono that is 32000 bytes of audio per second.
     */
    private static final int SAMPLE_RATE = 16 * 1000;
    private static final int CHANNEL_MASK_MONO = AudioFormat.CHANNEL_OUT_MONO;
    private static final int ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Two minutes; onRecordTick stops the recording once elapsed time reaches this.
     */
    private static final long MAX_RECORD_DURATION_MS = 120000;
    /**
     * Period of the tick loop and also the length of each volume-averaging window in updateVolume.
     */
    private static final int VOLUME_INTERVAL_MS = 100;

    /**
     * Receives every JavaScript event; its context is cast to Activity for the permission check.
     */
    CourseWebView webView;

    // 录音的录音buffer size
    private int bufferSize = 2048;

    private PermissionManager permissionManager;
    private PendingRecord grantListener;

    private AudioTrack audioTrack;
    private long startTime;
    private long currentTime;
    private boolean overLimit;
    /**
     * Latest window average, written by the read loop in updateVolume and read by the tick loop,
     * hence volatile.
     */
    private volatile double decibel;
    /**
     * Runs readAndUpload; being single-threaded, read loops from successive recordings queue
     * behind each other instead of overlapping.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The read loop and StopRecordingTask touch it while holding lock, so a release cannot happen
     * in the middle of a read.
     */
    AudioRecord audioRecord;
    /**
     * 0 idle or released, 1 created, 2 recording, 3 stop requested; readAndUpload keeps looping
     * only while it is 2.
     */
    private volatile int recordState = 0;
    /**
     * One mutable slice per recording; uploadSlice copies its fields into a new request at call
     * time, so the loop can overwrite it for the next slice.
     */
    private volatile UploadSlice currentSlice;
    /**
     * Set by a slice listener on the first failed upload; it ends the read loop and suppresses the
     * end slice. readAndUpload clears it at start.
     */
    volatile boolean stopped;

    public AudioRecorder(CourseWebView webView)
    {
        this.webView = webView;
    }

    // 检查权限并开始录
    public void checkPermissionAndRecord(String sentence, int qid, String sessionId)
    {
        // Created once and reused; later calls only replace the pending arguments before checking
        // the permission again.
        if(permissionManager == null || grantListener == null)
        {
            permissionManager = new PermissionManager();
            grantListener = new PendingRecord();
            permissionManager.registerGrantObserver(grantListener);
        }
        grantListener.sentence = sentence;
        grantListener.qid = qid;
        grantListener.sessionId = sessionId;
        // The result arrives asynchronously through PendingRecord.onGrant, which then starts
        // recording.
        permissionManager.checkMicroPermission((Activity) webView.getContext());
    }

    private void initAudioRecord()
    {
        if (null != audioRecord)
        {
            // 虽然是单线程，但是有可能存在这种很极端的情况：上次start录音了，停止录音的操作却没来得及执行，下一次已经点击了开始录音
            LogUtils.d(TAG, "AudioRecord not null, need to release, %s", audioRecord);
            audioRecord.release();
            audioRecord = null;
            LogUtils.d(TAG, "AudioRecord release and set null.");
        }
        // Uses the larger of 2048 bytes and the platform minimum, so a device with a bigger
        // minimum still initializes; reads still take bufferSize/2 samples.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_MONO, ENCODING_PCM_16BIT,
                Math.max(bufferSize, AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_MONO, ENCODING_PCM_16BIT)));
        LogUtils.d(TAG, "AudioRecord init %s", audioRecord);
        // State 1 means created but not yet recording; startRecord moves it to 2 only after
        // checking the native state.
        recordState = 1;

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setEncoding(ENCODING_PCM_16BIT)
                    .setChannelMask(CHANNEL_MASK_MONO)
                    .build();
            audioTrack = new AudioTrack(audioAttrib, audioFormat, bufferSize, AudioTrack.MODE_STREAM,
                    AudioManager.AUDIO_SESSION_ID_GENERATE);
        }
    }

    private void startRecord(String sentence, int qid, String sessionId)
    {
        // Rejects a second start while already recording, logging and uploading logs instead;
        // states 0, 1 and 3 allow a new start.
        if(recordState == 2)
        {
            LogUtils.d(TAG, "AudioRecord status is "+recordState+" ,disallow to record audio!");
            LogUtils.e("AUDIO_START_AGAIN", "AUDIO_START_AGAIN");
            LogUploadHelper.uploadLogIfNeed();
            return;
        }

        // Each recording gets a new slice object that the read loop reuses for every later upload.
        currentSlice = new UploadSlice();
        currentSlice.sentence = sentence;
        currentSlice.qid = qid;
        currentSlice.sessionId = sessionId;
        // The opening slice carries no audio; uploadSlice sends a null voiceData as an empty
        // payload.
        currentSlice.voiceData = null;
        currentSlice.isEnd = false;
        // 0---开始整体录音标志第一段音频
        currentSlice.seqId = 0;

        initAudioRecord();
        // If the native recorder failed to initialize, it is released, state returns to 0 and the
        // web page receives CODE_ERROR.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
        {
            LogUtils.e(TAG, "AudioRecord not initialized %s", audioRecord);
            releaseAudioRecord();
            dispatchErrorCode(CODE_ERROR);
            return;
        }

        LogUtils.i(TAG, "startRecord");
        // The read loop only proceeds while state is 2, so this must be set before the opening
        // upload can start it.
        recordState = 2;

        LogUtils.d(TAG, "AudioRecord startRecording %s", audioRecord);
        audioRecord.startRecording();

        // The first tick runs immediately and then reschedules itself every 100 ms; startTime must
        // be set first because each tick measures elapsed time from it.
        startTime = System.currentTimeMillis();
        onRecordTick();

        // 首次整体录音第一段与 sdk交互
        FlowSentenceScoreRequester.uploadSlice(currentSlice, new RecordUploadListener(this));
    }

    public void stopRecordingAndReleaseAudio()
    {
        // Ignores repeat calls while a stop is queued; releaseAudioRecord later resets state to 0.
        if(recordState == 3)
        {
            LogUtils.w(TAG, "stopRecordingAndReleaseAudio has stop before");
            return;
        }

        // Setting 3 here, before the release task runs, makes the read loop leave its while
        // condition and, unless stopped is set, send the end slice.
        recordState = 3;
        ThreadMgr.postToSubThread(new StopRecordingTask(this));
    }

    /**
     * Releases the native recorder and resets state to 0; with a null recorder it only resets the
     * state.
     */
    final void releaseAudioRecord()
    {
        if (null != audioRecord)
        {
            LogUtils.d(TAG, "AudioRecord release %s", audioRecord);
            audioRecord.release();
            audioRecord = null;
        }
        recordState = 0;
    }

    /**
     * Runs on the executor after the opening slice succeeds. Trace with default buffers: seqId 1
     * carries the 44-byte WAV header, seqId 2 the first 2048 bytes read, each later seqId the
     * buffer read one step earlier, and the last seqId has isEnd set. Each 1024-sample buffer
     * covers 64 ms at 16 kHz.
     */
    final void readAndUpload()
    {
        lock.lock();
        LogUtils.d(TAG, "AudioRecord read1 lock");
        // Both early exits report an error code to the web page and must unlock before returning,
        // because the lock is taken manually.
        if(audioRecord == null)
        {
            LogUtils.w(TAG, "audioRecord is null, can't writeDataToFileAndSendToTXC");
            dispatchErrorCode(CODE_RECORD_NULL);
            LogUtils.w(TAG, "AudioRecord read1 unlock");
            lock.unlock();
            return;
        }
        if(recordState != 2)
        {
            LogUtils.w(TAG, "AudioRecord status"+recordState+", can't writeDataToFileAndSendToTXC");
            dispatchErrorCode(CODE_STATUS_ERROR);
            LogUtils.w(TAG, "AudioRecord read1 unlock");
            lock.unlock();
            return;
        }

        // Two bytes per 16-bit sample, so the default 2048-byte buffer holds 1024 samples.
        short audioData[] = new short[bufferSize / 2];
        // Clears a failure flag left by an earlier recording, which would otherwise end this loop
        // at once.
        stopped = false;
        int readSize = 0;

        // The first audio payload is the WAV header alone; every later payload is raw PCM.
        byte[] header = createWaveHeader();
        int headerSize = header.length;
        byte[] currentBuffer = new byte[headerSize];
        System.arraycopy(header, 0, currentBuffer, 0, headerSize);
        //
        // 录音
        //
        try
        {
            // Primes audioData so the loop always has one buffer in hand while reading the next;
            // on an exception it is logged and readSize stays 0.
            readSize = audioRecord.read(audioData, 0,bufferSize / 2);
            LogUtils.d(TAG, "AudioRecord read1, audioRecord %s, readSize %s", audioRecord, readSize);
        }
        catch(Exception e)
        {
            LogUtils.e(TAG, e.getMessage());
        }
        finally
        {
            lock.unlock();
            LogUtils.d(TAG, "AudioRecord read1 unlock");
        }

        boolean isStart = true;
        // Starts at 1 because seqId 0 was the empty opening slice sent by startRecord.
        int sessionID = 1;
        try
        {
            // Exits when stopRecordingAndReleaseAudio moves state to 3 or a failed upload sets
            // stopped.
            while (recordState == 2 && !stopped)
            {
                // Locking per iteration lets StopRecordingTask take the lock between reads and
                // release the recorder.
                lock.lock();
                LogUtils.d(TAG, "AudioRecord read2 lock");
                // Rechecks state and recorder under the lock, since both may have changed after
                // the loop condition was read.
                if(AudioRecord.ERROR_INVALID_OPERATION != readSize && recordState == 2 && audioRecord != null)
                {
                    updateVolume(audioData, readSize);

                    // Converted before the next read because read overwrites audioData;
                    // shortsToBytes also zeros it.
                    byte[] bufferRead = shortsToBytes(audioData);
                    readSize = audioRecord.read(audioData, 0, bufferSize / 2);
                    LogUtils.d(TAG, "AudioRecord read2, audioRecord %s, readSize %s", audioRecord, readSize);

                    // 上传语音数据
                    currentSlice.voiceData = currentBuffer;
                    currentSlice.isEnd = false;
                    currentSlice.seqId = sessionID;
                    // The payload sent is the one prepared in the previous iteration, so uploads
                    // lag reads by one buffer.
                    FlowSentenceScoreRequester.uploadSlice(currentSlice, new IntermediateSliceListener(this));

                    currentBuffer = new byte[bufferRead.length];
                    System.arraycopy(bufferRead, 0, currentBuffer, 0, bufferRead.length);

                    sessionID = sessionID + 1;
                    isStart = false;
                }

                lock.unlock();
                LogUtils.d(TAG, "AudioRecord read2 unlock");
            }
            // After a failed upload sets stopped, no end slice and no score follow; the failing
            // listener has already reported the error.
            if(!stopped)
            {
                // If the loop body never ran, the primed first buffer is sent in place of the
                // header.
                currentSlice.voiceData = isStart ? shortsToBytes(audioData) : currentBuffer;
                currentSlice.isEnd = true;
                currentSlice.seqId = sessionID;

                // Its reply carries the sentence score that FinalSliceListener forwards to the web
                // page.
                FlowSentenceScoreRequester.uploadSlice(currentSlice, new FinalSliceListener(this));
            }
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public void unregisterMicroGrantObserver()
    {
        if(permissionManager != null)
        {
            permissionManager.unregisterGrantObserver();
        }
    }

    /**
     * Values of the code field sent to the web page; upload failures pass the service's own error
     * codes through the same field.
     */
    static final int CODE_OK = 0;
    static final int CODE_ERROR = -1;
    static final int CODE_RECORD_NULL = -2;
    static final int CODE_STATUS_ERROR = -3;
    static final int CODE_URL_EMPTY = -4;

    /**
     * Request fields for one upload; voiceData may be null, which uploadSlice sends as empty
     * audio.
     */
    class UploadSlice
    {
        String sentence;
        int qid;
        String sessionId;
        byte[] voiceData;
        boolean isEnd;
        int seqId;
    }

    /**
     * Guards audioRecord between the read loop and StopRecordingTask; every path locks and unlocks
     * it by hand.
     */
    Lock lock = new ReentrantLock();

    /**
     * Builds the volume event with finish as 1 or 0 and posts it to the UI thread; it reads
     * sessionId from currentSlice, so a recording must have been started.
     */
    void dispatchDecibel(double decibel, boolean finished)
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("decibel", decibel);
            data.put("finish", finished ? 1 : 0);
            data.put("session_id", currentSlice.sessionId);
        }
        catch (JSONException e)
        {
            LogUtils.e(TAG, e.getMessage());
        }
        ThreadMgr.postToUIThread(new DecibelDispatchTask(this, data));
    }

    /**
     * Runs first on startRecord's thread and then every 100 ms via RecordTickTask; a released
     * recorder ends the chain because nothing is reposted.
     */
    final void onRecordTick()
    {
        if(audioRecord == null)
        {
            return;
        }
        currentTime = System.currentTimeMillis();
        LogUtils.i(TAG, "audio record time length = %s", currentTime - startTime);
        // Example: a start at t and a tick at t + 120000 ms meets the limit, so the tick stops
        // recording instead of rescheduling.
        overLimit = currentTime - startTime >= MAX_RECORD_DURATION_MS;

        dispatchDecibel(decibel, false);
        LogUtils.i(TAG, "audio decibel" + decibel);

        if(overLimit)
        {
            stopRecordingAndReleaseAudio();
        }
        else
        {
            ThreadMgr.postToSubThread(decibelTask, VOLUME_INTERVAL_MS);
        }
    }

    /**
     * One Runnable instance reposted by every tick.
     */
    private Runnable decibelTask = new RecordTickTask(this);

    /**
     * Little-endian, low byte first: 0x1234 gives 0x34 then 0x12, and -2 gives 0xFE then 0xFF
     * through the sign-extending shift. The source array is zeroed in the same pass.
     */
    private byte[] shortsToBytes(short[] data)
    {
        int len = data.length;
        byte[] newData = new byte[2 * len];
        for(int i = 0; i < len; i++)
        {
            newData[2 * i] = (byte) (data[i] & 0x00ff);
            newData[2 * i + 1] = (byte) (data[i] >> 8);
            data[i] = 0;
        }
        return newData;
    }

    // 每100ms算作一个小间隔，记录平均音量
    private long lastVolumeTime = 0;
    /**
     * Scratch fields for the averaging window, touched only from the read loop through
     * updateVolume.
     */
    private long now = 0;
    private double volumeSum = 0;
    private int volumeCount = 0;

    /**
     * Accumulates calcDecibel results until 100 ms have passed, then publishes the average to
     * decibel and starts a new window; the reading taken at the boundary is not counted. On the
     * first call lastVolumeTime is 0, so decibel becomes 0/1 = 0.
     */
    private void updateVolume(short[] audioData, int size)
    {
        now = System.currentTimeMillis();
        // 每100ms算作一个小间隔
        if(now - lastVolumeTime >= VOLUME_INTERVAL_MS)
        {
            // 将这100ms内所有校验音量数据记录
            decibel = volumeSum / (volumeCount == 0 ? 1 : volumeCount);
            volumeCount = 0;
            lastVolumeTime = now;
            volumeSum = 0;
        }else
        {
            volumeCount++;
            volumeSum += calcDecibel(audioData, size);
        }
        LogUtils.i(TAG, "audio temp = %s audio vol = %s", volumeSum, decibel);
    }

    /**
     * 通过PCM数据，计算录音分贝值
     * DB= 10 * Log10 * （∑（PCM*PCM）/延迟<实际上就是采样点数>）
     * @param audioData
     * @return
     */
    private double calcDecibel(short[] audioData, int readSize)
    {
        // Example: 1024 samples of 1000 with readSize 1024 give a sum of 1.024e9, which divided by
        // 1024 and by 600 is about 1666.7; log10 is about 3.22, times 10 is 32.2, divided by 100
        // about 0.32.
        long sumVolume = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < audioData.length; i++)
        {
            sumVolume += audioData[i] * audioData[i];
        }
        double ret = 10 * Math.log10((double)sumVolume / (double)readSize / 600) / 100;
        // A quotient below 1, as from quiet input, gives a negative log and is clamped to 0; a NaN
        // from a zero sum over a zero readSize also fails the comparison and yields 0.
        return ret > 0 ? ret : 0;
    }

    /**
     * PCM header with no data yet: blockAlign = 1 channel × 16 bits / 8 = 2, byteRate = 2 × 16000
     * = 32000, and chunkSize 36 is the 44-byte header minus 8 while dataSize is 0.
     */
    private byte[] createWaveHeader()
    {
        WaveHeader header = new WaveHeader();
        header.chunkSize = 36;
        header.subchunk1Size = 16;
        header.bitsPerSample = 16;
        header.numChannels = 1;
        header.audioFormat = 1;
        header.sampleRate = SAMPLE_RATE;
        header.blockAlign = (short) (header.numChannels* header.bitsPerSample/ 8);
        header.byteRate = header.blockAlign * header.sampleRate;
        header.dataSize = 0;
        return header.getHeader();
    }

    /**
     * Holds the arguments of the latest checkPermissionAndRecord call; a grant for request code 3
     * starts recording with them, and other codes are ignored.
     */
    private class PendingRecord implements PermissionManager.GrantListener
    {
        String sentence;
        int qid;
        String sessionId;

        @Override
        public void onGrant(int requestCode, String[] permission, int[] grantResult)
        {
            if(requestCode == 3)
            {
                startRecord(sentence, qid, sessionId);
            }
        }
    }

    /**
     * Turns the final score into the callback event: per-word scores, the single recording URL and
     * the overall scores. An empty URL sets CODE_URL_EMPTY and uploads logs, otherwise CODE_OK;
     * the result is posted to the UI thread.
     */
    void dispatchScore(GetCommonFlowSentenceScore.SentenceScore score)
    {
        JSONObject data = new JSONObject();
        try
        {
            JSONArray jsonWordScores = new JSONArray();
            for (GetCommonFlowSentenceScore.WordScore w : score.word_score_list.get())
            {
                JSONObject jsonWordScore = new JSONObject();

                jsonWordScore.put("word", w.word.get());
                jsonWordScore.put("score", w.score.get());

                jsonWordScores.put(jsonWordScore);
            }

            String voiceUrl = score.voice_record_url.get();
            JSONArray jsonUrls =  new JSONArray();
            jsonUrls.put(voiceUrl);
            data.put("audio_urls", jsonUrls);
            data.put("pron_accuracy", score.accuracy.get());
            data.put("pron_fluency", score.fluency.get());
            data.put("pron_completion", score.completion.get());
            data.put("score", score.score.get());
            data.putOpt("word_scores", jsonWordScores);

            if(TextUtils.isEmpty(voiceUrl))
            {
                data.put("code", CODE_URL_EMPTY);
                LogUtils.e("GetCommonFlowSentenceScore_RECORD_URL", "voice_record_url is null, qid:%s", currentSlice.qid);
                LogUploadHelper.uploadLogIfNeed();
            }
            else
            {
                data.put("code", CODE_OK);
            }
            data.put("session_id", score.session_id.get());
        }
        catch (JSONException e)
        {
            LogUtils.e(TAG, e.getMessage());
        }
        ThreadMgr.postToUIThread(new StorageUrlDispatchTask(this, data));
    }

    /**
     * Sends the same fields as dispatchScore with zero scores and empty lists, so the web page
     * handles errors through one event shape, told apart by code.
     */
    void dispatchErrorCode(int code)
    {
        JSONObject data = new JSONObject();
        try
        {
            JSONArray jsonUrls =  new JSONArray();
            data.put("audio_urls", jsonUrls);
            data.put("pron_accuracy", 0);
            data.put("pron_fluency", 0);
            data.put("pron_completion", 0);
            data.putOpt("word_scores", new JSONArray());
            data.put("score", 0);
            data.put("code", code);
            data.put("session_id", currentSlice.sessionId);
        }
        catch (JSONException e)
        {
            LogUtils.e(TAG, e.getMessage());
        }
        ThreadMgr.postToUIThread(new StorageUrlErrorDispatchTask(this, data));
    }

}
