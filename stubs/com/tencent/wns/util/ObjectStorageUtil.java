package com.tencent.wns.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Stand-in for the WNS SDK's ObjectStorageUtil: writes a serializable object to a private file. */
public final class ObjectStorageUtil {

    public static boolean saveInfoToFile(Context context, Serializable object, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
