/*
 * Runnable posted to the UI handler, so that the confirmation dialog for a newly accepted socket
 * is built on the UI thread.
 */
package com.tencent.edu.monitor;

import java.net.Socket;

class ConnectionTask implements Runnable {
    final T2PServer server;
    final Socket socket;

    ConnectionTask(T2PServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        server.showConfirmDialog(socket);
    }
}
