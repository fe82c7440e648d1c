/*
 * Replays the view's pendingOperation in batches on the UI thread. Each run copies the pen type,
 * id and color into a new operation, adds the next batch of points, appends it to the view's
 * operations and reposts itself. All state lives in the view's animIndex, animBatchSize and
 * animProgress fields, which drawPenPath resets before posting.
 */
package com.tencent.k12.module.signal.drawer;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.pblivesignal.PbLiveSignal;

class PenMarkAnimator implements Runnable
{
    final DrawingView view;

    PenMarkAnimator(DrawingView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        // Nothing is left to do once the animation has ended and pendingOperation was cleared.
        if (view.pendingOperation == null || view.pendingOperation.repeated_marks == null)
        {
            return;
        }
        int pointCount = view.pendingOperation.repeated_marks.size();
        // A stroke shorter than one batch is emitted in a single step.
        if (view.animBatchSize > pointCount)
        {
            view.animBatchSize = pointCount;
        }
        // From the ninth run on (progress reaches 400 after eight runs), the batch grows to every
        // remaining point, so the stroke finishes within the ten-step cap.
        if (view.animProgress >= 400)
        {
            view.animBatchSize = pointCount - view.animIndex;
        }
        if (view.animIndex >= pointCount)
        {
            return;
        }

        // Each batch becomes its own operation sharing the stroke's id, so undo with that id
        // removes every batch.
        PbLiveSignal.SubCmd0x4PenMarkOperation operation = new PbLiveSignal.SubCmd0x4PenMarkOperation();
        operation.pen_type.set(view.pendingOperation.pen_type.get());
        operation.operation_id.set(view.pendingOperation.operation_id.get());
        operation.pen_color.set(view.pendingOperation.pen_color.get());
        if (view.animIndex + view.animBatchSize > pointCount)
        {
            view.animBatchSize = (pointCount - view.animIndex);
        }
        // Repeats the previous batch's last point first, so each batch starts there and the
        // drawn segments join.
        if (view.animIndex > 0)
        {
            operation.repeated_marks.add(view.pendingOperation.repeated_marks.get(view.animIndex - 1));
        }
        for (int i = 0; i < view.animBatchSize; i++)
        {
            operation.repeated_marks.add(view.pendingOperation.repeated_marks.get(view.animIndex + i));
        }
        view.animIndex += view.animBatchSize;
        view.animProgress += 50;
        if (view.isDuplicate(operation, view.operations))
        {
            view.operations.remove(operation);
        }
        view.operations.add(operation);
        view.invalidate();

        // Ends after ten steps or once the last point is added, and restores the defaults of 0, 20
        // and 0.
        if (view.animProgress == 500 || view.animIndex == pointCount)
        {
            view.pendingOperation = null;
            view.animIndex = 0;
            view.animBatchSize = 20;
            view.animProgress = 0;
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(view.animRunnable);
            return;
        }
        // Integer delay example for 50 points: after run one the index is 20, so the delay is
        // (21/20)*50 = 50 ms. After run two it is 100 ms. Run three clamps the batch to 10 and
        // ends at index 50.
        ThreadMgr.postToUIThread(view.animRunnable, ((view.animIndex + 1) / view.animBatchSize) * 50);
    }
}
