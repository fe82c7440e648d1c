package com.tencent.k12.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): starts Robolectric outside surefire. */
public class Launch {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchScreen.class);
        for (Failure f : r.getFailures()) System.out.println("FAILED: " + f.getTrace());
        System.out.println(r.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        // Robolectric leaves a non-daemon "SDK 35 Main Thread" alive: exec:java would join it forever
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
