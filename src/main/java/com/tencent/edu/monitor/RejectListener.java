/*
 * Handles the dialog's negative button by closing the waiting socket, so the client is never
 * served or added to the clients list.
 */
package com.tencent.edu.monitor;

import android.content.DialogInterface;

import java.io.IOException;
import java.net.Socket;

class RejectListener implements DialogInterface.OnClickListener {
    final T2PServer server;
    final Socket socket;

    RejectListener(T2PServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
