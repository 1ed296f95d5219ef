package com.dortavo;

/**
 * 自动生成类
 */
public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f0b000c;
        public static final int AppTheme = 0x7f0b00a7;
        /** 对话框样式 **/
        public static final int MyDialog = 0x7f0b00e3;
    }

    public static final class string {
        public static final int app_name = 0x7f090015;
    }

    public static final class layout {
        /** 对话框布局 **/
        public static final int mydialog_layout = 0x7f0400ab;
    }

    public static final class ViewId {
        /** 自定义对话框-是 **/
        public static final int yes = 0x7f0f01c6;
        /** 自定义对话框-否 **/
        public static final int no = 0x7f0f01c7;
        /** 自定义对话框-头部-标题 **/
        public static final int title = 0x7f0f0071;
        /** 确定框父控件 **/
        public static final int ll_sure_dialog = 0x7f0f029b;
        /** 对话框内容 **/
        public static final int message = 0x7f0f029c;
        /** 消息对话框父控件 **/
        public static final int fl_msg_dialog = 0x7f0f029d;
        /** 消息-对话框-标题 **/
        public static final int msg_title = 0x7f0f029e;
        /** 消息-对话框-消息 **/
        public static final int msg_message = 0x7f0f029f;
        public static final int msg_close = 0x7f0f02a0;
    }

    public static final class drawable
    {
        /** 对话框填充 **/
        public static final int mydialog_shape = 0x7f02016e;
        public static final int close = 0x7f0200b9;
    }

    public static final class color {
        public static final int float_transparent = 0x7f0e0059;
    }

}
