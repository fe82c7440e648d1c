/*
 * Creates and opens MemoryFile shared-memory regions so that a region can travel between processes
 * as a file descriptor. createMemoryFile makes a new region, extracts its hidden descriptor by
 * reflection and duplicates it into a ParcelFileDescriptor held in a MemoryFileWrapper. The
 * openMemoryFile overloads work in reverse: they take a received descriptor and wrap it in a
 * MemoryFile by building a placeholder instance and rewriting its private fields. One path serves
 * API 26 and below, the other later releases. Exceptions are caught and logged inside each method,
 * so none reaches the caller.
 */
package com.tencent.k12.cocos.processbridge;

import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.tencent.k12.cocos.util.InvokeUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * 共享内存(MemoryFile)的创建与打开辅助类
 */
public class MemoryFileHelper {

    private static final String TAG = "MemoryFileHelper";

    private static final int DEFAULT_MODE = 0x01;
    private static final int FALLBACK_MODE = 2;

    //只读
    public static final int MODE_READ_ONLY = 1;
    //可读可写
    public static final int MODE_READ_WRITE = 3;


    /**
     * 创建共享内存文件
     */
    public static MemoryFileWrapper createMemoryFile(String name, int size) {
        LogUtils.d(TAG,"createMemoryFile, name = " + name + "  lenght = " + size);
        try {
            LogUtils.d(TAG, "新建共享内存");
            MemoryFileWrapper wrapper = new MemoryFileWrapper();
            // The size is fixed here. It is also stored as wrapper.length, which getProtocolJson
            // publishes as mfLength.
            MemoryFile memoryFile = new MemoryFile(name, size);
            // getFileDescriptor is not public, so it is reached by reflection. If it is missing or
            // inaccessible, the exception is caught and null is returned.
            Method getFileDescriptorMethod = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            getFileDescriptorMethod.setAccessible(true);
            FileDescriptor fd = (FileDescriptor) getFileDescriptorMethod.invoke(memoryFile);
            // dup creates a separate descriptor for the same region, so the ParcelFileDescriptor
            // can be sent or closed without closing the MemoryFile's own descriptor.
            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.dup(fd);
            wrapper.fileName = name;
            wrapper.length = size;
            wrapper.fileDescriptor = parcelFileDescriptor;
            // Keeping the MemoryFile in the wrapper lets releaseMemoryFile close it later.
            wrapper.memoryFile = memoryFile;
            return wrapper;
        } catch (Exception e) {
            LogUtils.e(TAG, "createMemoryFile exception, msg = " + e.getMessage());
            return null;
        }
    }

    public static MemoryFile openMemoryFile(ParcelFileDescriptor parcelFD, int length, int mode) {
        // A null descriptor returns null before the mode is even checked.
        if (parcelFD == null) {
            LogUtils.d(TAG,"openMemoryFile error, ParcelFileDescriptor 不能为空");
            return null;
        }
        return openMemoryFile(parcelFD.getFileDescriptor(), length, mode);
    }

    public static MemoryFile openMemoryFile(FileDescriptor fd, int length, int mode) {
        // Only 1 (read-only) and 3 (read-write) pass. Any other value, such as 2, returns null.
        if (mode != MODE_READ_ONLY && mode != MODE_READ_WRITE) {
            Log.d(TAG,  "只支持仅读和读写");
            return null;
        }
        // Up to and including API 26 the older layout with mFD, mLength and mAddress is patched.
        // Later releases use the SharedMemory-based layout, and length is not passed on that path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            return openMemoryFileV26(fd, length, mode);
        } else {
            return openMemoryFileV27(fd, mode);
        }
    }

    private static MemoryFile openMemoryFileV26(FileDescriptor fd, int length, int mode) {
        Log.d(TAG, "openMemoryFileV26, fd = " + fd + " lenght = " + length + " mode = " + mode);
        MemoryFile mf = null;
        try {
            //创建长度为1的空MemoryFile并关闭, 再通过反射替换其内部字段
            mf = new MemoryFile("empty", 1);
            // Closing first releases the placeholder's own one-byte region before its fields are
            // pointed at the received descriptor.
            mf.close();
            InvokeUtil.setValueOfField(mf, "mFD", fd);
            InvokeUtil.setValueOfField(mf, "mLength", length);
            // native_mmap returns the mapped address as a long from Lollipop on and as an int
            // before, so the cast must match the running release or it throws ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                InvokeUtil.setValueOfField(mf, "mAddress", ((Long) InvokeUtil.invokeStaticMethod(MemoryFile.class, "native_mmap", fd, length, mode)).longValue());
            } else {
                InvokeUtil.setValueOfField(mf, "mAddress", ((Integer) InvokeUtil.invokeStaticMethod(MemoryFile.class, "native_mmap", fd, length, mode)).intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "openMemoryFileV26 exception, msg = " + e.getMessage());
        }
        return mf;
    }

    private static MemoryFile openMemoryFileV27(FileDescriptor fd, int mode) {
        Log.d(TAG, "openMemoryFileV27, fd = " + fd + " mode = " + mode);
        MemoryFile mf = null;
        try {
            //创建长度为1的空MemoryFile并关闭, 再通过反射替换其内部字段
            mf = new MemoryFile("empty", 1);
            mf.close();

            // SharedMemory is loaded by name and built through reflection from the received
            // FileDescriptor.
            Class<?> sharedMemoryClazz = Class.forName("android.os.SharedMemory");
            Object sharedMemory = InvokeUtil.newInstanceOrThrow(sharedMemoryClazz, fd);

            ByteBuffer byteBuffer;
            // MODE_READ_WRITE is the only other value that gets past the mode check, so the else
            // branch always maps read-write.
            if (mode == MODE_READ_ONLY) {
                byteBuffer = (ByteBuffer) InvokeUtil.invokeMethod(sharedMemory, "mapReadOnly");
            } else {
                byteBuffer = (ByteBuffer) InvokeUtil.invokeMethod(sharedMemory, "mapReadWrite");
            }

            // Setting both the SharedMemory and its mapping sends the placeholder's reads and
            // writes to the received region.
            InvokeUtil.setValueOfField(mf, "mSharedMemory", sharedMemory);
            InvokeUtil.setValueOfField(mf, "mMapping", byteBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "openMemoryFileV27 exception, msg = " + e.getMessage());
        }
        return mf;
    }

}
