/*
 * An endless consumer loop for FilePrinter: take() blocks until an item arrives, then the item is
 * printed. Any exception, including an interruption, is printed and the loop goes on, so the
 * thread never ends.
 */
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.log.LogItem;

class QueueDrainTask implements Runnable {
    final FilePrinter printer;

    QueueDrainTask(FilePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        while (true) {
            try {
                LogItem item = printer.queue.take();
                printer.printItem(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
