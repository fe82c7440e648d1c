/*
 * Starts Tinker with flag 15 and delegates application lifecycle to K12ApplicationLike through
 * TinkerLoader.
 */
package com.tencent.k12;

import com.tencent.tinker.loader.app.TinkerApplication;

public class K12TinkerApplication extends TinkerApplication {

    public K12TinkerApplication() {
        super(15, "com.tencent.k12.K12ApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
