/*
 * Converts NV21 frames to ARGB bitmaps with RenderScript's YUV-to-RGB intrinsic. The constructor
 * creates the RenderScript context and the script. nv21ToBitmapV17 builds the input and output
 * allocations on its first call and reuses them afterwards, so each instance is tied to one frame
 * size.
 */
package com.tencent.k12.subprocess.java.pk;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class PkNv21Processor {
    private final String logTag = "PkNv21Processor";
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgbScript;
    private Type.Builder inputTypeBuilder;
    private Type.Builder outputTypeBuilder;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    /**
     * With a null context both fields stay null, and every conversion returns null.
     */
    public PkNv21Processor(Context context) {
        if (context == null) {
            Log.d(logTag, "PkNv21Processor, context is null");
            return;
        }

        renderScript = RenderScript.create(context);
        yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
    }

    public Bitmap nv21ToBitmapV17(byte[] nv21Data, int realWidth, int realHeight) {
        if (renderScript == null || yuvToRgbScript == null) {
            return null;
        }

        // Allocation sizes come from the first call only: the input has nv21Data.length bytes, and
        // the output is realWidth×realHeight RGBA. For example, a first 320×240 frame gives a
        // 115200-byte input and a 320×240 output. Later frames must have the same dimensions.
        if (inputTypeBuilder == null) {
            inputTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript))
                    .setX(nv21Data.length);
            inputAllocation = Allocation.createTyped(renderScript, inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);

            outputTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                    .setX(realWidth)
                    .setY(realHeight);
            outputAllocation = Allocation.createTyped(renderScript, outputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
        }

        inputAllocation.copyFrom(nv21Data);
        yuvToRgbScript.setInput(inputAllocation);
        // The intrinsic writes RGBA pixels into outputAllocation, and copyTo below reads them out.
        yuvToRgbScript.forEach(outputAllocation);

        // A new bitmap is made for each frame. The allocations are reused, but the returned bitmap
        // belongs to the caller.
        Bitmap outputBitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
        outputAllocation.copyTo(outputBitmap);
        return outputBitmap;
    }
}
