package com.tencent.edu.framework;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int ef__black = 2131034186;
        public static final int ef__blue = 2131034187;
        public static final int ef__gray = 2131034188;
        public static final int ef__green = 2131034189;
        public static final int ef__red = 2131034190;
        public static final int ef__white = 2131034191;

        public static final int primary_color = 2131034244;


        private color() {
        }
    }

    public static final class drawable {
        public static final int ef__actionbar_back = 2131165544;
        public static final int ef__actionbar_back_black = 2131165545;
        public static final int ef__actionbar_back_gray = 2131165546;
        public static final int ef__actionbar_back_press = 2131165547;

        public static final int ef__action_back_drawable = 2131165541;
        public static final int ef__action_back_drawable_black = 2131165542;
        public static final int ef__action_back_drawable_gray = 2131165543;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ef__action_bar_back = 2131231153;
        public static final int ef__action_bar_title = 2131231154;
        public static final int ef__action_right = 2131231155;
        public static final int ef__center_view_container = 2131231156;

        private id() {
        }
    }

    public static final class layout {
        public static final int ef__common_actionbar = 2131427448;

        private layout() {
        }
    }
}
