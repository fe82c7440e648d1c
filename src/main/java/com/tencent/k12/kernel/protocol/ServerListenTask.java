/*
 * Runs the local server that a PC-side tool connects to, bound only to the loopback address. It
 * tries port 9966 and falls back to 10066. It accepts connections one at a time, closing any
 * previous PC socket and handing each new one to AndroidToWindowsTransfer.receiveLoop. After more
 * than 10 failures in rejectedCount, it closes the server socket, resets the count and reopens. It
 * stops for good only when neither port can be bound.
 */
package com.tencent.k12.kernel.protocol;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

final class ServerListenTask implements Runnable {
    ServerListenTask() {
    }

    @Override
    public void run() {
        AndroidToWindowsTransfer.started = true;
        boolean aIsLoop = true;
        ServerSocket ss = null;
        while (aIsLoop) {
            ss = null;
            try {
                // Any exception while binding leaves ss null, which sends control to the fallback
                // port.
                ss = new ServerSocket(9966, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
            }
            if (ss == null) {
                try {
                    ss = new ServerSocket(10066, 50, InetAddress.getByName("127.0.0.1"));
                } catch (IOException e) {
                }
            }

            if (ss == null) {
                // 监听失败, Abort!
                Log.d("ADDHelperBase", "Listening PortFaile! abord! " + AndroidToWindowsTransfer.rejectedCount);
                break;
            }
            // The flag is cleared here and set back to true once the accept loop ends, so the
            // outer loop reopens the server unless binding fails.
            aIsLoop = false;
            while (!ss.isClosed()) {
                try {
                    // Counting only the increments in the catch below, the 11th failure closes the
                    // server on the next pass.
                    if (AndroidToWindowsTransfer.rejectedCount > 10) { // 失败超过10次,则Stop并输出Log
                        ss.close();
                        Log.d("ADDHelperBase", "sAcceptFaileCount over max count stop server!");
                        break;
                    }

                    Log.d("ADDHelperBase", "Listening From PC");
                    // accept blocks until a PC connects.
                    Socket socket = ss.accept();
                    Log.d("ADDHelperBase", "Accepting From PC");
                    if (socket == null) {
                        Log.e("ADDHelperBase", "Accepting return null!");
                        continue;
                    }

                    // Only one PC connection is kept: the previous socket is closed before the new
                    // one is served.
                    if (AndroidToWindowsTransfer.pcSocket != null) {
                        AndroidToWindowsTransfer.pcSocket.close();
                        Log.d("ADDHelperBase", "Accept New , close old socket");
                    }
                    AndroidToWindowsTransfer.receiveLoop(socket);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ++AndroidToWindowsTransfer.rejectedCount;
                }
            }

            if (ss != null) {
                try {
                    ss.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Resetting the count gives the reopened server a fresh budget of failures.
            AndroidToWindowsTransfer.started = false;
            AndroidToWindowsTransfer.rejectedCount = 0;
            aIsLoop = true;
            Log.e("ADDHelperBase", "Server Stoped! ReOpen!");
        }
    }
}
