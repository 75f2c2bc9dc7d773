package com.c2.mobile.core;

public final class R {

    public static final class layout {
        public static final int activity_custom_error = 0x7f0b0023;
        public static final int customactivityoncrash_default_error_activity = 0x7f0b0040;
    }

    public static final class dimen {
        public static final int customactivityoncrash_activity_horizontal_margin = 0x7f060081;
        public static final int customactivityoncrash_activity_vertical_margin = 0x7f060082;
        public static final int customactivityoncrash_error_activity_error_details_text_size = 0x7f060083;
    }

    public static final class id {
        public static final int customactivityoncrash_error_activity_image = 0x7f0800d9;
        public static final int customactivityoncrash_error_activity_more_info_button = 0x7f0800da;
        public static final int customactivityoncrash_error_activity_restart_button = 0x7f0800db;
        public static final int statusbarutil_fake_status_bar_view = 0x7f08030b;
        public static final int statusbarutil_translucent_view = 0x7f08030c;
    }

    public static final class drawable {
        public static final int customactivityoncrash_error_image = 0x7f070098;
    }

    public static final class string {
        public static final int customactivityoncrash_error_activity_close_app = 0x7f10007f;
        public static final int customactivityoncrash_error_activity_error_details = 0x7f100080;
        public static final int customactivityoncrash_error_activity_error_details_clipboard_label = 0x7f100081;
        public static final int customactivityoncrash_error_activity_error_details_close = 0x7f100082;
        public static final int customactivityoncrash_error_activity_error_details_copied = 0x7f100083;
        public static final int customactivityoncrash_error_activity_error_details_copy = 0x7f100084;
        public static final int customactivityoncrash_error_activity_error_details_title = 0x7f100085;
        public static final int customactivityoncrash_error_activity_error_occurred_explanation = 0x7f100086;
        public static final int customactivityoncrash_error_activity_restart_app = 0x7f100087;
        public static final int error_title = 0x7f1000ea;
    }

    public static final class xml {
        public static final int network_security_config = 0x7f13000f;
    }
}
