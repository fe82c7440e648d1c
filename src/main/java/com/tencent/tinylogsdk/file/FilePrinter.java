/*
 * Separates callers from file writing: println only adds the item to a queue. One background
 * QueueDrainTask thread takes each item in order and passes it to the delegate.
 */
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.log.LogItem;
import com.tencent.tinylogsdk.printer.Printer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FilePrinter implements Printer {
    private Printer delegate;
    /**
     * The queue is unbounded, so offer never fails for lack of room; a null item makes offer throw
     * NullPointerException.
     */
    BlockingQueue<LogItem> queue;

    public FilePrinter(Printer delegate) {
        this.delegate = delegate;
        queue = new LinkedBlockingQueue<>();
        // Queued items are handed to the delegate on a background thread
        new Thread(new QueueDrainTask(this)).start();
    }

    /**
     * Only the drain thread calls this, so the delegate gets items one at a time.
     */
    final void printItem(LogItem item) {
        if(item == null) {
            return;
        }

        if (delegate != null) {
            delegate.println(item);
        }
    }

    @Override
    public void println(LogItem item) {
        queue.offer(item);
    }
}
