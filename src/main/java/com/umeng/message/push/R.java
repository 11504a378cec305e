package com.umeng.message.push;

public final class R {
    private R() {
    }

    public final static class string {

        private string() {
        }

        public final static int app_name = 0x7f100046;
    }

    public final static class layout {
        private layout() {
        }

        public final static int upush_bar_image_notification = 0x7f0c0279;
        public final static int upush_notification_banner = 0x7f0c027a;

    }

    public final static class id {

        private id() {
        }

        public final static int notification_bar_image = 0x7f090374;
        public final static int u_push_notification_banner_image = 0x7f09067a;
        public final static int u_push_notification_content = 0x7f09067b;
        public final static int u_push_notification_icon = 0x7f09067c;
        public final static int u_push_notification_title = 0x7f09067d;
        public final static int u_push_notification_top = 0x7f09067e;

    }
}
