/*
 * Handles the dialog's positive button. It starts a ClientHandler thread for the waiting socket
 * and registers it, so messages pushed afterwards reach that client.
 */
package com.tencent.edu.monitor;

import android.content.DialogInterface;

import java.net.Socket;

class ConfirmListener implements DialogInterface.OnClickListener {
    final T2PServer server;
    final Socket socket;

    ConfirmListener(T2PServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        T2PServer.ClientHandler ch = new T2PServer.ClientHandler(socket);
        // The lock is needed because PushTask iterates over and removes from this same list on the
        // handler thread.
        synchronized (server.clients) {
            server.clients.add(ch);
        }
        ch.start();
    }
}
