package com.sollatec.chameleon3dlwpfree;

public final class R {
    public static final class array {
        public static final int bgImage = 0x7f040000;
        public static final int bgImageValues = 0x7f040001;
        public static final int chameleonColor = 0x7f040002;
        public static final int chameleonColorValues = 0x7f040003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon = 0x7f020000;
    }
    public static final class string {
        public static final int app_description = 0x7f050001;
        public static final int app_name = 0x7f050000;
        public static final int autoSwipeSummary = 0x7f05000a;
        public static final int autoSwipeTitle = 0x7f050009;
        public static final int bgImageSummary = 0x7f05000c;
        public static final int bgImageTitle = 0x7f05000b;
        public static final int cancel = 0x7f050012;
        public static final int chameleonColorSummary = 0x7f05000e;
        public static final int chameleonColorTitle = 0x7f05000d;
        public static final int doubleTapSummary = 0x7f050006;
        public static final int doubleTapTitle = 0x7f050005;
        public static final int ok = 0x7f050011;
        public static final int panSpeedSummary = 0x7f050010;
        public static final int panSpeedTitle = 0x7f05000f;
        public static final int rotateSummary = 0x7f050004;
        public static final int rotateTitle = 0x7f050003;
        public static final int simulateSwipeSummary = 0x7f050008;
        public static final int simulateSwipeTitle = 0x7f050007;
        public static final int wallpaper_settings = 0x7f050002;
    }
    public static final class style {
        public static final int AppTheme = 0x7f060000;
    }
    public static final class xml {
        public static final int wallpaper = 0x7f030000;
        public static final int wallpaper_settings = 0x7f030001;
    }
}
