package com.pelnenex;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837578;
    }

    public static final class string {
        public static final int app_name = 2131427328;
        public static final int title_ok = 2131427329;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361801;
        public static final int AppTheme = 2131361802;
    }
}
