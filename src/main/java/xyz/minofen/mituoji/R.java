package xyz.minofen.mituoji;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 2131099717;
        public static int launch_background = 2131099718;
        public static int widget_accent = 2131099757;
        public static int widget_bg_bottom = 2131099758;
        public static int widget_bg_top = 2131099759;
        public static int widget_hairline = 2131099760;
        public static int widget_ink = 2131099761;
        public static int widget_on_accent = 2131099762;
        public static int widget_ring_track = 2131099763;
        public static int widget_secondary = 2131099764;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131230854;
        public static int launch_background = 2131230855;
        public static int launch_icon = 2131230856;
        public static int widget_background = 2131230877;
        public static int widget_button = 2131230878;
        public static int widget_ring = 2131230879;

        private drawable() {}
    }

    public static final class id {
        public static int widget_count = 2131296517;
        public static int widget_goal = 2131296518;
        public static int widget_goal_met = 2131296519;
        public static int widget_minutes = 2131296520;
        public static int widget_minutes_label = 2131296521;
        public static int widget_namo = 2131296522;
        public static int widget_ring = 2131296523;
        public static int widget_root = 2131296524;
        public static int widget_streak = 2131296525;
        public static int widget_streak_label = 2131296526;
        public static int widget_today = 2131296527;
        public static int widget_today_label = 2131296528;
        public static int widget_total = 2131296529;
        public static int widget_total_label = 2131296530;
        public static int widget_wordmark = 2131296531;

        private id() {}
    }

    public static final class layout {
        public static int widget_large = 2131492936;
        public static int widget_medium = 2131492937;
        public static int widget_small = 2131492938;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_chain = 2131558401;
        public static int ic_launcher_classic = 2131558402;
        public static int ic_launcher_lotus = 2131558403;
        public static int ic_launcher_sitting = 2131558404;
        public static int ic_launcher_standing = 2131558405;

        private mipmap() {}
    }

    public static final class raw {
        public static int focus_bell = 2131623937;
        public static int keep = 2131623939;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131689502;
        public static int gcm_defaultSenderId = 2131689553;
        public static int google_api_key = 2131689557;
        public static int google_app_id = 2131689558;
        public static int google_crash_reporting_api_key = 2131689559;
        public static int google_storage_bucket = 2131689560;
        public static int project_id = 2131689563;
        public static int widget_description = 2131689569;
        public static int widget_name = 2131689570;

        private string() {}
    }

    public static final class style {
        public static int LaunchTheme = 2131755170;
        public static int NormalTheme = 2131755171;

        private style() {}
    }

    public static final class xml {
        public static int mituoji_widget_info = 2131886083;

        private xml() {}
    }
}
