package com.tencent.mid.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

/**
 * Wraps Settings.System. Whether writes are allowed is decided once, in the constructor. Every
 * failure is swallowed, and the caller gets false, null or its default instead.
 */
public class SettingsHelper
{
  private static volatile SettingsHelper instance = null;
  private Context context = null;
  private int errorCount = 0;
  private int errorLimit = 10;
  private boolean writePermitted = false;

  private SettingsHelper(Context paramContext)
  {
    // The application context is kept, so this long-lived singleton never holds on to an Activity.
    this.context = paramContext.getApplicationContext();
    try {
      this.writePermitted = Util.checkPermission(this.context, "android.permission.WRITE_SETTINGS");
      // From API 23 on, the manifest permission alone is not enough; ask Settings.System.canWrite as well.
      if (this.writePermitted && Build.VERSION.SDK_INT >= 23) {
        Class localClass = Settings.System.class;
        Method localMethod = localClass.getDeclaredMethod("canWrite", Context.class);
        localMethod.setAccessible(true);
        // If the reflective call throws, writePermitted keeps the result of the manifest check.
        this.writePermitted = ((Boolean)localMethod.invoke(null, this.context)).booleanValue();
      }
    } catch (Throwable localThrowable) {
      // The error budget is shared by all methods: the first 10 failures print a stack trace, and
      // later ones are silent.
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
  }

  public boolean putString(String paramString1, String paramString2) {
    // Without write permission, nothing is attempted and false is returned.
    if (this.writePermitted) try {
      return Settings.System.putString(this.context.getContentResolver(), paramString1, paramString2);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public String getString(String paramString)
  {
    String str;
    try {
      str = Settings.System.getString(this.context.getContentResolver(), paramString);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
      // Null means either the key is absent or the read failed.
      str = null;
    }
    return str;
  }

  public boolean putInt(String paramString, int paramInt) {
    if (this.writePermitted) try {
      return Settings.System.putInt(this.context.getContentResolver(), paramString, paramInt);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public int getInt(String paramString, int paramInt) {
    try {
      // A missing key or a failed read both yield the caller's default.
      paramInt = Settings.System.getInt(this.context.getContentResolver(), paramString, paramInt);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return paramInt;
  }

  public boolean putLong(String paramString, long paramLong) {
    if (this.writePermitted) try {
      return Settings.System.putLong(this.context.getContentResolver(), paramString, paramLong);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public long getLong(String paramString, long paramLong) {
    try {
      paramLong = Settings.System.getLong(this.context.getContentResolver(), paramString, paramLong);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return paramLong;
  }

  public boolean putFloat(String paramString, float paramFloat) {
    if (this.writePermitted) try {
      return Settings.System.putFloat(this.context.getContentResolver(), paramString, paramFloat);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  public float getFloat(String paramString, float paramFloat) {
    try {
      paramFloat = Settings.System.getFloat(this.context.getContentResolver(), paramString, paramFloat);
    }
    catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return paramFloat;
  }

  public boolean putConfiguration(Configuration paramConfiguration) {
    if (this.writePermitted) try {
      return Settings.System.putConfiguration(this.context.getContentResolver(), paramConfiguration);
    } catch (Throwable localThrowable) {
      if (this.errorCount++ < this.errorLimit) {
        ThrowableExtension.printStackTrace(localThrowable);
      }
    }
    return false;
  }

  /**
   * Double-checked locking; the volatile field lets readers outside the lock see a fully built
   * instance. Only the first caller's context is used, and later contexts are ignored.
   */
  public static SettingsHelper getInstance(Context paramContext) {
    if (instance == null) synchronized (SettingsHelper.class) {
      if (instance == null) {
        instance = new SettingsHelper(paramContext);
      }
    }
    return instance;
  }
}
