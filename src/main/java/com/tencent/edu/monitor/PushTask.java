/*
 * Runs on the server's handler thread and sends one message to every registered client. It prunes
 * handlers whose socket is closed or whose write failed. The whole pass holds the clients lock, so
 * ConfirmListener cannot add a client in the middle of an iteration.
 */
package com.tencent.edu.monitor;

import java.io.IOException;
import java.util.Iterator;

class PushTask implements Runnable {
    final T2PServer server;
    final MessageObj message;

    PushTask(T2PServer server, MessageObj message) {
        this.server = server;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (server.clients) {
            Iterator<T2PServer.ClientHandler> iterator = server.clients.iterator();
            while (iterator.hasNext()) {
                T2PServer.ClientHandler client = iterator.next();
                if (client.isClosed()) {
                    iterator.remove();
                    continue;
                }
                try {
                    // The message is serialized again for each client; send Base64-encodes it and
                    // ends it with a newline.
                    client.send(message.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                    iterator.remove();
                }
            }
        }

    }
}
