package com.tencent.k12.module;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;

import com.tencent.k12.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The part of the host that Android's system plays and Robolectric leaves out: the app's bound services, its storage,
 * its memory, its raw sounds and the media store. Set up once per test, before the app starts.
 */
public final class Host {

    public static void up() {
        Application app = RuntimeEnvironment.getApplication();
        // each service the manifest declares is created at its first bind (Robolectric's service controller),
        // each bind gets its onBind binder, and the last unbind destroys it
        System.setProperty("robolectric.bindRealServices", "true");
        // MediaPlayer.create(context, R.raw.x) plays each WAV for as long as its data lasts
        try {
            for (Field f : R.raw.class.getFields()) {
                byte[] head = new byte[44];
                try (InputStream in = app.getResources().openRawResource(f.getInt(null))) {
                    if (in.read(head) == head.length && new String(head, 0, 4).equals("RIFF")) {
                        ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)),
                                new ShadowMediaPlayer.MediaInfo((int) (b.getInt(40) * 1000L / b.getInt(28)), 0));
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // the shared folders (Pictures, …) lie under the external storage's root, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // the storage lists that root as its primary volume, with the size and free space of the machine's
        // file system that holds its folder (StatFs counts in ShadowStatFs.BLOCK_SIZE blocks)
        File root = Environment.getExternalStorageDirectory();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("emulated;0", root,
                "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        ShadowStatFs.registerStats(root, blocks(root.getTotalSpace()), blocks(root.getFreeSpace()), blocks(root.getUsableSpace()));
        // the activity manager reports the machine's memory, its size and what is free, as a device's does
        com.sun.management.OperatingSystemMXBean os = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = os.getTotalMemorySize();
        memory.availMem = os.getFreeMemorySize();
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    private static int blocks(long bytes) {
        return (int) Math.min(bytes / ShadowStatFs.BLOCK_SIZE, Integer.MAX_VALUE);
    }

    private Host() {
    }
}
