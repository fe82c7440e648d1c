/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

class PlaceholderTask {
}
