/*
 * When run, forwards the x and y captured at construction to the subprocess through
 * MainProcessBridge.CallSubProcess.setIconPosition.
 */
package com.tencent.k12.cocos.processbridge;

final class SetIconPositionRunnable implements Runnable {
    final int posX;
    final int posY;

    SetIconPositionRunnable(int x, int y) {
        posX = x;
        posY = y;
    }

    @Override
    public void run() {
        MainProcessBridge.CallSubProcess.setIconPosition(posX, posY);
    }
}
