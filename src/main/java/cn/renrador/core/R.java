package cn.renrador.core;

public final class R {
    public static final class drawable {
        public static final int ic_pen_down = 2130837756;
        public static final int ic_pen = 2130837755;
        public static final int ic_pencil_down = 2130837762;
        public static final int ic_pencil = 2130837761;
        public static final int ic_pen_water_down = 2130837760;
        public static final int ic_pen_water = 2130837759;
    }

    public static final class layout {
        public static final int renrador_alert_rename = 2130968780;
    }

    public static final class id {
        public static final int suffixText = 2131690199;
        public static final int msgText = 2131690200;
        public static final int editText = 2131689925;
    }

    public static final class string {
        public static final int renrador_but_confirm = 2131296487;
        public static final int renrador_remote_upload_image = 2131296496;
        public static final int renrador_but_confirm_ext = 2131296488;
        public static final int renrador_record_resistance = 2131296494;
        public static final int renrador_permission_request = 2131296492;
        public static final int renrador_coding = 2131296489;
        public static final int renrador_saving = 2131296497;
        public static final int renrador_downloading = 2131296490;
        public static final int renrador_record_start_error = 2131296495;
        public static final int renrador_record_complete = 2131296493;
        public static final int renrador_live_device_write_error = 2131296491;
    }

    public static final class color {
        public static final int renrador_focus = 2131624125;
        public static final int renrador_bg_note = 2131624124;
        public static final int renrador_main = 2131624126;
    }
}
