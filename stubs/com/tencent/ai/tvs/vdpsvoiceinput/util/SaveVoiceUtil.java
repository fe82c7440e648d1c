package com.tencent.ai.tvs.vdpsvoiceinput.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the voice SDK's recording saver: the recorded bytes collected per session id, and
 * the stream they are written to.
 */
public class SaveVoiceUtil {
    public static final String TAG = "SaveVoiceUtil";

    static final Map<String, ByteArrayOutputStream> recordStreams = new HashMap<>();

    static void writeToCustomStream(CustomFileOutputStream stream, ByteArrayOutputStream data, boolean close) throws IOException {
        if (stream == null) {
            return;
        }
        if (data != null) {
            stream.write(data.toByteArray());
            data.reset();
        }
        if (close) {
            stream.close();
        }
    }

    public static class CustomFileOutputStream extends FileOutputStream {
        public CustomFileOutputStream(File file) throws FileNotFoundException {
            super(file);
        }
    }
}
