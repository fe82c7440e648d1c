package com.tencent.k12.module.imageloader.glideloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块，Glide 的注解处理器据此在本包生成 GlideApp 和 GlideRequest
 */
@GlideModule
public final class K12GlideModule extends AppGlideModule {
}
