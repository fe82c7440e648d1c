package com.tencent.tinker.lib.tinker;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the result of loading a Tinker patch: the patch's package config values.
 */
public class TinkerLoadResult {
    final Map<String, String> packageConfig = new HashMap<>();

    public String getPackageConfigByName(String name) {
        return packageConfig.get(name);
    }
}
