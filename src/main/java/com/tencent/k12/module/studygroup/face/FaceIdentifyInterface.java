/*
 * Wraps two native face-classification models, "has_no" and "far_close", behind a Java API that
 * loads them, turns a Bitmap into a normalized tensor and runs inference through JNI. The
 * constructor registers both tasks natively and starts a worker thread. loadModel then runs an
 * AsyncTask that copies each task's three asset files into new temporary directories, hands their
 * paths to the native loader and reports the status to a callback. preProcess fills the shared
 * inputTensor and runModelWith passes it to the native runModel, so preProcess must come first.
 * identifyFace posts a bitmap to the worker handler, dispatchResult delivers result strings to the
 * latest registered PreResultCallback, and freeModelResources releases both native tasks.
 */
package com.tencent.k12.module.studygroup.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 人脸识别模型接口：加载 has_no / far_close 两个模型，预处理图片并通过 JNI 进行推理
public class FaceIdentifyInterface {
    /**
     * Receives the result strings of both tasks and the cost time through dispatchResult.
     */
    public interface PreResultCallback {
        void onPreResult(String resultHasNo, String resultFarClose, long costTime);
    }

    /**
     * Receives the status from a ModelLoadTask when it completes: 0 means the model loaded, and
     * any other value, including -1 for a failed asset copy, means it did not.
     */
    public interface ModelLoadResultCallback {
        void onModelLoaded(int status);
    }

    private static final int channels = 3; // input tensor shape is (3, 112, 112)
    private static final int inputWidth = 112; // input width of the model
    private static final int inputHeight = 112; // input height of the model
    /**
     * The constructor passes these thresholds and label counts as-is to the native layer, and
     * ModelLoadTask picks each task type's pair by name.
     */
    private static final float farCloseThreshold = 0.85f;
    private static final float hasNoThreshold = 0.0f;
    private static final int hasNoLabelCount = 3;
    private static final int farCloseLabelCount = 1;
    /**
     * These are static, so all instances share them and each setModelPaths call overwrites them; a
     * cached path is null when creating its directory failed.
     */
    private static String libraryPath = ""; // model lib path
    private static String graphPath = ""; // model graph path
    private static String paramPath = ""; // model param path
    private static String cachedLibraryPath = ""; // cached copy of the model lib
    private static String cachedGraphPath = ""; // cached copy of the model graph
    private static String cachedParamPath = ""; // cached copy of the model param
    /**
     * preProcess writes this buffer in channel-major order and runModelWith hands it to native
     * code; it holds 3*112*112 = 37632 floats and is reused across calls.
     */
    private float[] inputTensor = new float[channels * inputWidth * inputHeight]; // input tensor of model, its shape is (3, 112, 112)
    private String businessId = "YOUR_BUSINESS_ID"; // business id, used by both tasks, has_no and far_close
    private HandlerThread workerThread;
    private Handler workerHandler;
    private PreResultCallback preResultCallback;
    /**
     * initModel writes this on the AsyncTask's background thread and the same task reads it right
     * after, so it holds the result of the latest load of any task type.
     */
    private int lastModelLoadStatus = -1; // status of the most recent initModel call
    private long startTime, endTime;
    AssetManager assetManager;
    String hasNoStatus = "None";
    String farCloseStatus = "None";
    /**
     * identifyFace sets this before posting the bitmap; it has package visibility, like
     * hasNoStatus and farCloseStatus.
     */
    String taskType; // has_no or far_close
    public final String logTag = "FaceIdentifyInterface"; // for adb log filter
    static {
        // The library loads once when the class is initialized, before any native method below can
        // be called.
        System.loadLibrary("facelib");
    }

    private native void initFaceIdentifyInterface(String businessID, String taskType, int labelNum, float threshold);

    private native void uinitFaceIdentifyInterface(String taskType);

    private native String runModel(String taskType, float[] data);

    /**
     * Returns 0 on success; initModel treats any other value as a failure.
     */
    private native int loadModel(String taskType, String libPath, String graphPath, String paramPath);

    // 初始化两个模型任务，并启动工作线程
    public FaceIdentifyInterface(Context context) {
        if (assetManager == null) {
            assetManager = context.getAssets();
        }
        // Both tasks are registered natively with the same business id before any model is loaded,
        // each with its own label count and threshold.
        initFaceIdentifyInterface(businessId, "has_no", hasNoLabelCount, hasNoThreshold);
        initFaceIdentifyInterface(businessId, "far_close", farCloseLabelCount, farCloseThreshold);
        // The handler is bound to this thread's looper, so messages sent by identifyFace are
        // handled off the caller's thread.
        workerThread = new HandlerThread("has_no_far_close");
        workerThread.start();
        workerHandler = new FaceIdentifyHandler(this, workerThread.getLooper());
    }

    // 创建一个 ModelLoadTask 对象，设置回调函数和参数，触发异步任务
    public void loadModel(String taskType, ModelLoadResultCallback modelLoadResult)
    {
        // Each call creates a new task because an AsyncTask can be executed only once; execute
        // returns at once and the callback fires later.
        ModelLoadTask modelLoadTask = new ModelLoadTask(taskType);
        modelLoadTask.setResultCallback(modelLoadResult);
        modelLoadTask.execute();
    }

    // 为人脸识别分析准备数据，解析人脸数据
    public void preProcess(Bitmap... imageBitmap) {
        // Both axes are scaled independently to 112x112, so the aspect ratio is not kept.
        Bitmap resizedImageBitmap = resizeBitmap(imageBitmap[0], inputWidth, inputHeight);
        if (resizedImageBitmap != null && imageBitmap[0] != null ) {
            int[] colorIntArray = new int[inputWidth * inputHeight]; // 12544, 记录所有像素点颜色值
            float[] imageColorFloatArray = new float[channels * inputWidth * inputHeight]; // 12544 * 3 = 37632
            resizedImageBitmap.getPixels(colorIntArray, 0, inputWidth, 0, 0, inputWidth, inputHeight);
            // Each packed ARGB int is split into R, G and B and the alpha is dropped; a pure white
            // pixel 0xFFFFFFFF becomes 127, 138, 151.
            for (int i = 0; i < colorIntArray.length; i ++) {
                int color = colorIntArray[i];
                imageColorFloatArray[i*3 + 0] = (float) (((color >> 16) & 0xFF) - 128); // 取出 R、G、B 并减去各通道均值
                imageColorFloatArray[i*3 + 1] = (float) (((color >> 8) & 0xFF) - 117);
                imageColorFloatArray[i*3 + 2] = (float) (((color) & 0xFF) - 104);
            }
            for (int k = 0; k < channels; k ++) {
                for (int i = 0; i < inputHeight; i ++) {
                    for (int j = 0; j < inputWidth; j ++) {
                        // For example, channel k=1 of the pixel at row i=1, column j=2 is read
                        // from 2*3+1+1*3*112 = 343 and written to 1*112+2+1*12544 = 12658.
                        inputTensor[i * inputWidth + j + k* inputHeight * inputWidth] =
                                imageColorFloatArray[j* channels + k + i* channels * inputWidth];  // HWC 转为 CHW
                    }
                }
            }
        } else {
            Log.e(logTag, "resizedImageBitmap==null or imageBitmap==null, please check AI input.");
        }
    }

    // 调用模型进行推理(C++ 推理函数)
    public String runModelWith(String taskType) {
        // This uses whatever preProcess last wrote into inputTensor, so call preProcess first with
        // the image to classify.
        return runModel(taskType, inputTensor);
    }

    // 模型输出之后的业务后处理
    public void postProcess() {
    }

    // 释放模型推理资源，做好内存管理
    public void freeModelResources() {
        // Both tasks are released together, whichever of them were loaded.
        uinitFaceIdentifyInterface("has_no");
        uinitFaceIdentifyInterface("far_close");
    }

    private void setModelPaths(String taskType) {
        // Each task maps to three asset files that follow the same naming pattern: lib, graph and
        // param.
        if ("has_no".equals(taskType)) {
            libraryPath = "file:///android_asset/has_no_deploy_lib_cpu.so";
            graphPath = "file:///android_asset/has_no_deploy_graph.bin";
            paramPath = "file:///android_asset/has_no_deploy_param.bin";
        } else if ("far_close".equals(taskType)) {
            libraryPath = "file:///android_asset/far_close_deploy_lib_cpu.so";
            graphPath = "file:///android_asset/far_close_deploy_graph.bin";
            paramPath = "file:///android_asset/far_close_deploy_param.bin";
        } else {
            Log.e(logTag, "Wrong Task Type, support only has_no and far_close.");
        }
        // The native loader receives these copied file paths rather than the asset URIs above.
        cachedLibraryPath = copyAssetToCache(libraryPath);
        cachedGraphPath = copyAssetToCache(graphPath);
        cachedParamPath = copyAssetToCache(paramPath);
    }

    private String copyAssetToCache(String modelPath) {
        String fileName = modelPath.split("file:///android_asset/")[1];
        Log.i(logTag, "Uploading compiled function to cache folder");
        String externalFilePath = null;
        try {
            // An IOException while creating the directory leaves the result null, which initModel
            // turns into status -1.
            externalFilePath = createCachePath(fileName);
            byte[] buffer = readAsset(assetManager, fileName);
            FileOutputStream fos = new FileOutputStream(externalFilePath);
            fos.write(buffer);
            fos.close();
        } catch (IOException e) {
            Log.e(logTag, "Problem uploading compiled function!" + e);
        }
        return externalFilePath;
    }

    private void initModel(String taskType, int labelNum, float threshold) {
        setModelPaths(taskType);

        // A null cached path short-circuits to -1 without calling the native loader.
        int modelLoadStatus = (cachedLibraryPath == null || cachedGraphPath == null || cachedParamPath == null)
                ? -1 : loadModel(taskType, cachedLibraryPath, cachedGraphPath, cachedParamPath);
        lastModelLoadStatus = modelLoadStatus;

        if (modelLoadStatus != 0) {
            Log.e(logTag, "Failed to Load Model with taskType = %@, modelLoadStatus = %d" + taskType + modelLoadStatus);
        } else {
            Log.i(logTag, "Success to Load %@ Model" + taskType);
        }
    }

    // 异步加载模型
    private class ModelLoadTask extends AsyncTask<Void, Void, Integer> {
        private ModelLoadResultCallback resultCallback;
        private String taskType;
        private int labelCount;
        private float threshold;

        @Override
        protected Integer doInBackground(Void... params) {
            return loadInBackground(params);
        }
        @Override
        protected void onPostExecute(Integer result) {
            notifyResult(result);
        }
        public void setResultCallback(ModelLoadResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }
        /**
         * An unrecognized task type leaves labelCount at 0 and threshold at 0.0f.
         */
        public ModelLoadTask(String taskType) {
            this.taskType = taskType;
            if ("has_no".equals(this.taskType)) {
                labelCount = hasNoLabelCount;
                threshold = hasNoThreshold;
            } else if ("far_close".equals(this.taskType)) {
                labelCount = farCloseLabelCount;
                threshold = farCloseThreshold;
            }
        }

        // loadInBackground 方法中启动推理任务初始化模型
        protected Integer loadInBackground(Void... params) {
            initModel(taskType, labelCount, threshold);
            // initModel records the load status, which this task reports to the callback.
            return lastModelLoadStatus; //返回值为 0 代表初始化模型成功
        }

        @Override
        protected void onPreExecute() {
            Log.d(logTag, "Loading Model...");
            super.onPreExecute();
        }

        // onPostExecute 方法中通知加载结果
        protected void notifyResult(Integer modelLoad) {
            String message = "";
            // The Integer is unboxed for this comparison; 0 is the only success value.
            if (modelLoad == 0) {
                message = "Loading model success ";
            } else {
               message = "Error : Fail to initialized model, check compiled model";
            }
            // This runs on the thread that delivers onPostExecute, after the background load has
            // finished.
            if (resultCallback != null) {
                resultCallback.onModelLoaded(modelLoad);
            }
            Log.d(logTag, message);
        }
    }
    // 将图片交给工作线程识别，结果通过回调返回
    public void identifyFace(Bitmap bitmap, String modelType, PreResultCallback preResultCallback) {
        // The callback and task type are stored in fields, so a later call replaces them even
        // while an earlier bitmap is still queued.
        this.preResultCallback = preResultCallback;
        taskType = modelType;
        // Only the bitmap travels in the message; obtainMessage takes the Message from the
        // handler's pool.
        Message msg = workerHandler.obtainMessage();
        msg.obj = bitmap;
        workerHandler.sendMessage(msg);
    }
    /**
     * Synchronized on this instance; it uses the callback most recently set by identifyFace, and
     * if none was set it logs an error instead of failing.
     */
    synchronized void dispatchResult(String resultHasNo, String resultFarClose, long costTime) {
        if (preResultCallback != null) {
            preResultCallback.onPreResult(resultHasNo, resultFarClose, costTime);
        } else {
            Log.e(logTag, "[addIdentifyResult] mCallback == null, please check mCallback.onPreResult");
        }
        Log.d(logTag, "resultHasNo: " + resultHasNo);
        Log.d(logTag, "resultFarClose: " + resultFarClose);
    }
    private final Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();

        // For a 224x448 input the factors are 0.5 and 0.25, which gives a 112x112 bitmap.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        matrix.postScale(scaleWidth, scaleHeight);
        // With filter set to true, the whole source bitmap is filtered while it is scaled.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    private final String createCachePath(String fileName) throws IOException {
        // A temp file name is reserved, then the file is deleted and a directory made in its
        // place, so each call gets its own unique directory; if either step fails, the method
        // throws.
        File progCache = File.createTempFile("tmp_model_", "");
        if (!progCache.delete() || !progCache.mkdir()) {
            throw new IOException("Couldn't create directory " + progCache.getAbsolutePath());
        }
        // Concatenating the File yields its path, so the result is dir/fileName.
        return progCache + File.separator + fileName;
    }
    private byte[] readAsset(AssetManager mngr, String path) throws IOException {
        InputStream is = mngr.open(path);
        // The buffer is sized from available(), which this code takes as the asset's full length.
        byte[] buffer = new byte[is.available()];
        int len = buffer.length;
        int count = 0;
        try {
            // read may return fewer bytes than asked, so the loop advances count and shrinks the
            // request until the buffer is full or the stream ends.
            while (count < buffer.length) {
                len = is.read(buffer, count, len);
                if (len < 0) {
                    break;
                }
                count += len;
                len = buffer.length - count;
            }
        } finally {
            is.close();
        }
        // If the stream ended early, count falls short and the method throws an error instead of
        // returning partial data.
        if (count < buffer.length) {
            throw new IOException("Could not completely read file " + path);
        }
        return buffer;
    }
}
