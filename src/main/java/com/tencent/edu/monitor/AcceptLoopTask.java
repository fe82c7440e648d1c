/*
 * Runnable that hands the server's blocking accept loop to whatever thread runs it.
 */
package com.tencent.edu.monitor;

class AcceptLoopTask implements Runnable {
    final T2PServer server;

    AcceptLoopTask(T2PServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        this.server.acceptLoop();
    }
}
