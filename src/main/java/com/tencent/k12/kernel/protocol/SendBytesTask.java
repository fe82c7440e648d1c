/*
 * Writes one length-framed message to the PC socket held in AndroidToWindowsTransfer.pcSocket. If
 * there is no socket, or its output stream cannot be obtained, it returns without sending. Write
 * errors are logged and printed.
 */
package com.tencent.k12.kernel.protocol;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

final class SendBytesTask implements Runnable {
    final byte[] payload;

    SendBytesTask(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        if (AndroidToWindowsTransfer.pcSocket == null) {
            return;
        }
        OutputStream os = null;
        try {
            os = AndroidToWindowsTransfer.pcSocket.getOutputStream();
        } catch (IOException e) {
        }

        if (os == null) {
            return;
        }
        try {
            // 4-byte little-endian length prefix followed by the payload
            byte[] newData = new byte[payload.length + 4];
            int length = payload.length;
            // Each byte holds 8 bits of the length, lowest first. A 300-byte payload gives 0x2C,
            // 0x01, 0x00, 0x00.
            newData[0] = (byte) (length & 0xff);
            newData[1] = (byte) ((length & 0xff00) >> 8);
            newData[2] = (byte) ((length & 0xff0000) >> 16);
            newData[3] = (byte) ((length & 0xff000000) >> 24);

            // index starts at 3 and is incremented before each store, so payload byte i lands at
            // newData[i + 4].
            int index = 3;
            for (byte value : payload) {
                ++index;
                newData[index] = value;
            }
            os.write(newData);
            os.flush();
        } catch (IOException e) {
            Log.e("ADDHelperBase", "send_error");
            e.printStackTrace();
        }
    }
}
