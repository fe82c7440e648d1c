/*
 * Runnable posted on the UI thread by K12TinyKickOut.exitClassroom; running it shows the
 * kicked-out notice with the push's tip text.
 */
package com.tencent.k12.kernel.login2.kickout;

class KickOutDialogTask implements Runnable {
    final K12TinyKickOut kickOut;
    final String message;
    KickOutDialogTask(K12TinyKickOut kickOut,String msg){
        this.kickOut = kickOut;
        this.message = msg;
    }
    @Override
    public void run() {
        K12TinyKickOut.showKickedDialog(message);
    }
}
