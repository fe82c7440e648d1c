package com.tencent.k12.module.imageloader;

/**
 * 空的包内可见类，不提供任何方法
 */
class LoaderPlaceholder {
}
