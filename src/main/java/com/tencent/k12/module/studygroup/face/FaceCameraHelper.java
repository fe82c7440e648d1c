/*
 * Captures front-camera preview frames, turns them into bitmaps and hands them to a listener and
 * to two face models. The constructor checks permissions, opens the camera at 176×144 NV21 with a
 * single callback buffer and creates the RenderScript YUV-to-RGB script; startIdentify then starts
 * the preview and queues the buffer. onPreviewFrame throttles frames by minInterval. A kept frame
 * is converted through RenderScript, JPEG-encoded, decoded again and passed to onCapture, then
 * sent on alternating frames to the far/close or has/no model whose state is 0. Frames keep
 * arriving only while identifying is true, because only then is the buffer re-queued.
 */
package com.tencent.k12.module.studygroup.face;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class FaceCameraHelper implements Camera.PreviewCallback {
    private static final String TAG = "FaceCameraHelper";

    /**
     * Preview size requested from the camera; the buffer size and the RenderScript output
     * allocation derive from it.
     */
    public static final int PREVIEW_WIDTH = 176;
    public static final int PREVIEW_HEIGHT = 144;

    // 相机实例
    private Camera camera;
    private byte[] previewBuffer;
    /**
     * Decides whether each callback re-queues the single preview buffer; once it is false, the
     * camera has no empty buffer and stops delivering frames.
     */
    private boolean identifying = false;

    // 模型相关
    private String farCloseModelName = "far_close";
    private String hasNoModelName = "has_no";
    private FaceIdentifyInterface identifier;



    // 视图和渲染
    private SurfaceTexture previewTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);



    /**
     * The RenderScript context and script are created in the constructor; the allocations and type
     * builders are created on the first frame and reused after that.
     */
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgbScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private Type.Builder inputTypeBuilder;
    private Type.Builder outputTypeBuilder;


    OnFrameCapture frameCaptureListener;

    // 时间控制
    private long minInterval = 750;

    /**
     * Time of the last frame actually processed, compared with minInterval to drop frames that
     * arrive too soon.
     */
    private long lastFrameTime = 0;

    //状态
    int hasNoState = -1;
    /**
     * Both model states start at -1; processFrame sends frames to a model only while its state is
     * 0.
     */
    int farCloseState = -1;

    //帧每次加1，根据值来确定是否进行人像有无和人像远近的识别
    private int frameCounter = 0;

    /**
     * 设置帧捕获监听器
     * @param listener 接收预览帧的监听器
     */
    public void setFrameCaptureListener(OnFrameCapture listener) {
        this.frameCaptureListener = listener;
    }

    /**
     * 相机帧捕获接口
     * 用于获取相机预览帧及识别结果
     */
    public interface OnFrameCapture {
        void onCapture(Bitmap frame);
        void onPreResult(String modelName, String result, long timeUsed);
    }

    /**
     * 加载"是否有人"模型
     */
    public void loadHasNoModel() {
        // Needs the constructor to have passed its permission check, since identifier is created
        // only then.
        identifier.loadModel(hasNoModelName, new PresenceModelLoadCallback(this));
    }

    /**
     * 加载"近距离检测"模型
     */
    public void loadFarCloseModel() {
        identifier.loadModel(farCloseModelName, new NearModelLoadCallback(this));
    }

Context context;
    /**
     * 构造函数，包含权限检查
     */
    public FaceCameraHelper(Context context) {
        // 检查基本权限
        if (!hasPermission(context)) {
            Log.d(TAG, "[FaceCameraHelper] hasPermission error");
            // Without permission the constructor returns here, leaving context, identifier, camera
            // and the RenderScript objects unset.
            Toast.makeText(context,"需要先获取拍照和存储权限",Toast.LENGTH_SHORT).show();
            return;
        }
        this.context = context;
        identifier = new FaceIdentifyInterface(context);
        // 初始化相机
        openCamera();
        // 初始化RenderScript
        renderScript = RenderScript.create(context);
        // The U8_4 element matches the RGBA_8888 output allocation created on the first frame.
        yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * 打开并设置相机
     */
    private void openCamera() {
        try {
            // 打开相机
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);

            // 获取相机参数
            Camera.Parameters parameters = camera.getParameters();

            // 设置预览格式为YUV NV21
            parameters.setPreviewFormat(ImageFormat.NV21);

            // 设置预览尺寸
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);

            // 应用参数设置
            camera.setParameters(parameters);

            // 创建预览缓冲区
            int bufferSize = PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2;
            // NV21 stores 12 bits per pixel, so 176×144×3/2 = 38016 bytes holds one frame.
            previewBuffer = new byte[bufferSize];

            // 设置回调缓冲区
            camera.addCallbackBuffer(previewBuffer);
            // With a buffered callback, the camera delivers a frame only when an empty buffer is
            // queued; this helper has one buffer, so it must be re-queued after each frame before
            // the next can arrive.
            camera.setPreviewCallbackWithBuffer(this);

            // Preview output goes to an off-screen texture, giving the camera a preview target
            // without a visible surface.
            camera.setPreviewTexture(this.previewTexture);
        } catch (IOException e) {
            Log.e(TAG, "start preview failed");
            e.printStackTrace();
        }
    }

    // 停止识别，不再回填预览缓冲区
    public void stopPreview() {
        // Only clears the flag: the preview keeps running, but frames stop once the in-flight
        // buffer is not re-queued. The camera is released only in onDestroy.
        identifying = false;
    }

    // 开始预览并识别
    public void startIdentify() {
        // The flag is set before the permission check, so it is true even when the method returns
        // early.
        identifying = true;
        if (!hasPermission(context)) {
            Log.e(TAG, "[startIdentify] hasPermission error");
            Toast.makeText(context,"需要先获取拍照和存储权限",Toast.LENGTH_SHORT).show();
            return;
        }
        if (camera != null) {
            camera.startPreview();
            // Queues the buffer so that the first frame can be delivered.
            camera.addCallbackBuffer(previewBuffer);
        }
    }

    /**
     * 相机预览帧回调
     * 在回调中处理预览数据并进行人脸识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long currentTime = System.currentTimeMillis();
        // Frames closer together than minInterval (750 ms by default) are dropped, but the buffer
        // is still re-queued so the next frame can arrive; e.g. frames every 33 ms give about one
        // processed frame per 750 ms.
        if (currentTime - lastFrameTime < minInterval) {
            if (identifying) {
                camera.addCallbackBuffer(previewBuffer);
            }
            return;
        }
        lastFrameTime = currentTime;

        // 处理预览帧
        processFrame(data, camera);

        // 添加回调缓冲区
        if (identifying) {
            camera.addCallbackBuffer(previewBuffer);
        }
    }
    /**
     * 处理预览帧:生成Bitmap
     */
    private void processFrame(byte[] data, Camera camera) {
        // 获取预览尺寸
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // frameCounter alternates 1, 0, 1, 0 across processed frames: 1 selects the far/close
        // model and 0 the has/no model. With both states at 0 and a 750 ms interval, each model
        // gets a frame every 1.5 s.
        frameCounter++;
        frameCounter %= 2;
        try {
            // YUV转RGB
            // 只在第一次分配内存，后续复用
            if (inputTypeBuilder == null) {
                inputTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript))
                        .setX(data.length);
                inputAllocation = Allocation.createTyped(renderScript,
                        inputTypeBuilder.create(),
                        Allocation.USAGE_SCRIPT);

                // 创建输出Allocation（RGBA格式）
                outputTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                        .setX(previewSize.width)
                        .setY(previewSize.height);
                outputAllocation = Allocation.createTyped(renderScript,
                        outputTypeBuilder.create(),
                        Allocation.USAGE_SCRIPT);
            }

            // 复制YUV数据到RenderScript
            inputAllocation.copyFrom(data);

            // 设置输入并执行转换
            yuvToRgbScript.setInput(inputAllocation);
            yuvToRgbScript.forEach(outputAllocation);

            // 将结果复制回Bitmap
            Bitmap bmp = Bitmap.createBitmap(previewSize.width,
                    previewSize.height,
                    Bitmap.Config.ARGB_8888);
            outputAllocation.copyTo(bmp);

            // 压缩成JPEG
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The RGBA bitmap is JPEG-encoded at quality 100 and decoded again; the decoded copy,
            // not bmp, goes to the listener and to the models.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // 转换为Bitmap
            Bitmap decodedBitmap = decodeStreamToBitmap(out);
            if (decodedBitmap == null) {
                // A failed decode skips the listener and both models for this frame.
                return;
            }
            if (frameCaptureListener != null) {
                frameCaptureListener.onCapture(decodedBitmap);
            }

            //每隔一帧
            if (farCloseState == 0 && frameCounter % 2 == 1) {
                Log.d(TAG, "进行人像远近识别");
                identifier.identifyFace(decodedBitmap, farCloseModelName, new PreResultForwarder(this));
            }

            //每隔一帧
            if (hasNoState == 0 && frameCounter % 2 == 0) {
                Log.d(TAG, "进行人像有无识别");
                identifier.identifyFace(decodedBitmap, hasNoModelName, new CameraPreResultForwarder(this));
            }
            out.close();
        } catch (Exception e) {
            // A failure in conversion or recognition drops only this frame; onPreviewFrame still
            // re-queues the buffer afterwards.
            e.printStackTrace();
        }

    }

    /**
     * 将ByteArrayOutputStream解码为Bitmap
     *
     * @param out 包含图像数据的ByteArrayOutputStream
     * @return 解码后的Bitmap
     */
    private static Bitmap decodeStreamToBitmap(ByteArrayOutputStream out) {
        ByteArrayInputStream isBm = null;
        try {
            byte[] bitmapBytes = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at the full 176×144 size.
            options.inSampleSize = 1;
            isBm = new ByteArrayInputStream(bitmapBytes);
            return new SoftReference<Bitmap>(BitmapFactory.decodeStream(isBm, null, options)).get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isBm != null) {
                try {
                    isBm.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null is returned when decoding threw; processFrame skips any frame whose bitmap is null.
        return null;
    }


    /**
     * 释放所有资源
     * 在Activity销毁时调用
     */
    public void onDestroy() {
        // 释放相机资源
        if (camera != null) {
            // Preview is stopped before release, and camera is nulled so a later onDestroy skips
            // this block; the allocations, script, RenderScript and texture are guarded the same
            // way.
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        // 释放模型资源
        if (identifier != null) {
            identifier.freeModelResources();
        }

        // 释放RenderScript和预览纹理
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        inputTypeBuilder = null;
        outputTypeBuilder = null;
        if (yuvToRgbScript != null) {
            yuvToRgbScript.destroy();
            yuvToRgbScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }

    public Camera.Size getPreviewSize(){
        // Needs an open camera; camera is null before a successful open and after onDestroy.
        return camera.getParameters().getPreviewSize();
    }


    /**
     * 权限检查
     */
    private boolean hasPermission(Context context) {
        // Android 6.0+ 需要动态申请权限
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both camera and write-storage permissions must be granted; below Android 6.0 these
            // are granted at install, so true is returned.
            int cameraPermission = context.checkSelfPermission(Manifest.permission.CAMERA);
            int storagePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                    storagePermission == PackageManager.PERMISSION_GRANTED;
        }

        // 兼容老版本
        return true;
    }

    // 更新帧处理的最小时间间隔
    public void setmTimeInterval(int interval) {
        // Takes effect on the next preview frame, because onPreviewFrame reads minInterval each
        // time.
        minInterval = interval;
    }
}
