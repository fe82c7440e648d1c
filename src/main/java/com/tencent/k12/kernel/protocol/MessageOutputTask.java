/*
 * Runnable that, when run, passes its stored message to
 * AndroidToWindowsTransfer.sendMessageToOutput.
 */
package com.tencent.k12.kernel.protocol;

final class MessageOutputTask implements Runnable {
    final String message;

    MessageOutputTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        AndroidToWindowsTransfer.sendMessageToOutput(message);
    }
}
