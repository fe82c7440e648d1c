/*
 * Empty abstract subclass of StartupInitialBase; it adds no members and no behavior.
 */
package com.tencent.k12.kernel.StartupInitial.PrepareStage;

import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;

public abstract class StartupInitInPrepareBase extends StartupInitialBase {
}
