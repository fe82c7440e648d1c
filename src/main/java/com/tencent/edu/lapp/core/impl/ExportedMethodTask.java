/*
 * Runnable that carries a method and its argument array to the UI thread and runs invokeDirect
 * there.
 */
package com.tencent.edu.lapp.core.impl;

class ExportedMethodTask implements Runnable {
    final ExportedMethodImpl method;
    final Object[] args;

    ExportedMethodTask(ExportedMethodImpl method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    @Override
    public void run() {
        method.invokeDirect(args);
    }
}
