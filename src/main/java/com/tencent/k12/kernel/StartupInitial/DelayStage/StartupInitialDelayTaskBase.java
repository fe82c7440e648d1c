package com.tencent.k12.kernel.StartupInitial.DelayStage;

import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;

/**
 * 延迟阶段启动任务的基类
 */

public abstract class StartupInitialDelayTaskBase extends StartupInitialBase {
}
