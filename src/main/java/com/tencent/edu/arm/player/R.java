package com.tencent.edu.arm.player;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int ijkplayer_dummy = 0x7f0e010e;
    }
}
