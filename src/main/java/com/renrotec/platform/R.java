package com.renrotec.platform;

public final class R {
    public static final class drawable {
        public static final int ylsy_splash_land=0x7f020003;
        public static final int ylsy_splash_port=0x7f020004;
    }
    public static final class id {
        public static final int surfaceview=0x7f060010;
    }
    public static final class layout {
        public static final int videoactivity=0x7f030002;
    }
    public static final class anim {
        public static final int videoactivity=0x7f040001;
    }
}
