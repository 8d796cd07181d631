package com.bytedance.debugrouter;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int x86_support = 2131298311;
        public static final int log_switcher= 2131297287;

        private id() {
        }
    }

    public static final class layout {

        public static final int network_melveren_inner_debug_activity = 2131493190;

        private layout() {
        }
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131165490;
        public static final int mohist_utility_large_pad_min_width = 2131165491;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820727;
        public static final int hours_ago = 2131821190;
        public static final int just_now = 2131821216;
        public static final int key_external_derectory_device_parameter = 2131821218;
        public static final int minutes_ago = 2131821308;

        private string() {
        }
    }
}
