/*
 * Wraps Android's Settings.System table in one lazily created, process-wide instance. The
 * constructor decides once whether writes are allowed: the app must hold WRITE_SETTINGS, and on
 * API 23 and up Settings.System.canWrite, reached by reflection, must also return true. Each put
 * method writes only when that flag is set and otherwise returns false. Each get method reads
 * whatever the flag, and on any Throwable falls back to the caller's default, or to null for
 * strings. All methods share one error counter that limits how many stack traces are printed.
 */
package com.tencent.mid.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

public class SettingsHelper
{
  /**
   * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile SettingsHelper instance = null;
  private Context context = null;
  /**
   * Incremented by every catch block in the class and never reset.
   */
  private int errorCount = 0;
  private int errorLimit = 10;
  /**
   * Computed once, in the constructor, so a permission granted later is not seen by the cached
   * instance.
   */
  private boolean writePermitted = false;

  private SettingsHelper(Context context)
  {
    // Keeps the application context, so the cached instance does not hold on to the context the
    // caller passed in.
    this.context = context.getApplicationContext();
    try {
      this.writePermitted = Util.checkPermission(this.context, "android.permission.WRITE_SETTINGS");
      // From API 23 on, the manifest permission alone is not enough; ask Settings.System.canWrite as well.
      if (this.writePermitted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // If the lookup or the invoke throws, the catch leaves writePermitted at the value from
        // the manifest check.
        Method canWrite = Settings.System.class.getDeclaredMethod("canWrite", Context.class);
        canWrite.setAccessible(true);
        this.writePermitted = ((Boolean)canWrite.invoke(null, this.context)).booleanValue();
      }
    } catch (Throwable localThrowable) {
      // The post-increment compares the old value, so errors 0 to 9 print a trace and the eleventh
      // error onward is silent.
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
  }

  public boolean putString(String key, String value) {
    // Without permission no write is tried. Both that case and a write that throws end in false.
    if (this.writePermitted) try {
      return Settings.System.putString(this.context.getContentResolver(), key, value);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public String getString(String key)
  {
    String str;
    try {
      // Gives null for a missing key and also, through the catch, for a failed read, so callers
      // cannot tell the two apart.
      str = Settings.System.getString(this.context.getContentResolver(), key);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
      str = null;
    }
    return str;
  }

  public boolean putInt(String key, int value) {
    if (this.writePermitted) try {
      return Settings.System.putInt(this.context.getContentResolver(), key, value);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public int getInt(String key, int value) {
    try {
      // The value parameter carries the default. On a missing key or an exception it is returned
      // unchanged, for example getInt("k", 5) gives 5.
      value = Settings.System.getInt(this.context.getContentResolver(), key, value);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return value;
  }

  public boolean putLong(String key, long value) {
    if (this.writePermitted) try {
      return Settings.System.putLong(this.context.getContentResolver(), key, value);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public long getLong(String key, long value) {
    try {
      value = Settings.System.getLong(this.context.getContentResolver(), key, value);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return value;
  }

  public boolean putFloat(String key, float value) {
    if (this.writePermitted) try {
      return Settings.System.putFloat(this.context.getContentResolver(), key, value);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public float getFloat(String key, float value) {
    try {
      value = Settings.System.getFloat(this.context.getContentResolver(), key, value);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return value;
  }

  public boolean putConfiguration(Configuration configuration) {
    if (this.writePermitted) try {
      return Settings.System.putConfiguration(this.context.getContentResolver(), configuration);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public static SettingsHelper getInstance(Context context) {
    // Only the first caller's context is used. Contexts passed on later calls are ignored once the
    // instance exists.
    if (instance == null) synchronized (SettingsHelper.class) {
      if (instance == null) {
        instance = new SettingsHelper(context);
      }
    }
    return instance;
  }
}
