/*
 * Routes whiteboard signals to the single DrawingView held by an eagerly created singleton. Page
 * changes and blank pages wipe the view. Pen marks, erasures, cursor moves and background clears
 * are forwarded to it. Slide images load asynchronously and are applied by PptImageLoadCallback.
 * Every method returns early while no view has been set with setDrawView, so signals that arrive
 * before then are dropped. pptImageUrl is shared with the callback: changePage and insertBlank set
 * it to null, which makes a load still in flight skip applying its bitmap.
 */
package com.tencent.k12.module.signal.drawer;

import android.text.TextUtils;

import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.List;

public class DrawOptMgr
{
    public static final String TAG = "DrawOptMgr";

    private static DrawOptMgr instance = new DrawOptMgr();

    public static DrawOptMgr getInstance()
    {
        return instance;
    }

    DrawingView drawView;

    /**
     * Last requested slide URL. setPPTImage skips a request equal to it, so the same slide loads
     * once until a page change or a blank page resets it.
     */
    String pptImageUrl = null;

    public void setDrawView(DrawingView drawView)
    {
        this.drawView = drawView;
    }

    public void changePage()
    {
        // Reset before the view check, so a pending image load is ignored even when no view is
        // attached.
        pptImageUrl = null;
        if (drawView == null)
        {
            return;
        }
        drawView.clear();
    }

    public void insertBlank(int color)
    {
        pptImageUrl = null;
        if (drawView == null)
        {
            return;
        }
        drawView.clear();
        // Blank mode makes onDraw fill the canvas with the given color. clear() has already
        // dropped the marks and reset the mode to 0.
        drawView.setType(DrawingView.MODE_BLANK);
        drawView.setBackgroundColor(color);
        drawView.invalidate();
    }

    public void setPPTImage(String url)
    {
        if (drawView == null || TextUtils.isEmpty(url) || url.equals(pptImageUrl))
        {
            return;
        }
        pptImageUrl = url;
        // 用EduImageLoader来载入PPT
        EduImageLoader.getInstance().load(url).loadingComplete(new PptImageLoadCallback(this)).getImage();
    }

    public void drawPenMark(PbLiveSignal.SubCmd0x4PenMarkOperation operation, boolean needSmooth)
    {
        if (drawView == null || operation == null || operation.get() == null)
        {
            return;
        }
        drawView.setType(DrawingView.MODE_PEN);
        drawView.drawPenPath(operation, needSmooth);
    }

    public void clearAllPenMark()
    {
        if (drawView == null)
        {
            return;
        }
        drawView.clearAllPenMark();
    }

    public void clearBackground()
    {
        if (drawView == null)
        {
            return;
        }
        drawView.clearBackgroundImage();
    }

    public void drawPenEraser(List<Long> list)
    {
        if (drawView == null)
        {
            return;
        }
        drawView.undo(list);
    }

    public void updateCursor(PbLiveSignal.SubCmd0x7UpdateCursorPos updateCursorInfo)
    {
        if (drawView == null)
        {
            return;
        }
        drawView.updateCursor(updateCursorInfo);
    }

}
