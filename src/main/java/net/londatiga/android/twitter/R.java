package net.londatiga.android.twitter;

/**
 * Identificadores dos recursos do aplicativo.
 */
public final class R {
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000c;
        public static final int AppTheme=0x7f0a0093;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02010e;
        public static final int twitter_icon=0x7f02026a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090019;
        public static final int activity_vertical_margin=0x7f09004d;
    }
    public static final class id {
        public static final int action_settings=0x7f0e02a8;
    }
    public static final class layout {
        public static final int activity_main=0x7f030020;
    }
    public static final class menu {
        public static final int main=0x7f0f0004;
    }
    public static final class string {
        /** String de recurso. */
        public static final int action_settings=0x7f0700d3;
        /** String de recurso. */
        public static final int app_name=0x7f0700d4;
        /** String de recurso. */
        public static final int hello_world=0x7f0700e7;
    }
}
