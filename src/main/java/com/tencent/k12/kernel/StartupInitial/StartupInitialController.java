/*
 * Concrete startup controller, kept as a process-wide single instance, with empty stage hooks.
 */
package com.tencent.k12.kernel.StartupInitial;

import android.content.Context;

public class StartupInitialController extends StartupInitialControllerBase {
  public StartupInitialController(Context context) {
    super(context);
  }

  private static class InstanceHolder {
    private static StartupInitialController instance = null;

    public static void buildInstance(Context context) {
      // The instance is built only on the first call with a non-null context; after that, any
      // context passed in is ignored.
      if (instance == null && context != null) {
        instance = new StartupInitialController(context);
      }
    }
  }

  public static StartupInitialController getInstance(Context context) {
    if (InstanceHolder.instance == null) {
      InstanceHolder.buildInstance(context);
    }
    // Returns null if no non-null context has been given yet.
    return InstanceHolder.instance;
  }

  @Override
  public void onDelayStage() {

  }

  @Override
  public void onSplashStage() {
  }
}
