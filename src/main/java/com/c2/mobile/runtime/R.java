package com.c2.mobile.runtime;

public final class R {
    public static final class attr {
        /**
         * 左对齐
         */
        public static final int alignHead = 0x7f03002b;
        /**
         * 标题返回按钮颜色
         */
        public static final int backIconColor = 0x7f030042;
        /**
         * 标题返回按钮文本
         */
        public static final int backText = 0x7f030043;
        /**
         * rotate degree
         */
        public static final int degree = 0x7f030151;
        /**
         * filter color
         */
        public static final int filterColor = 0x7f0301a1;
        /**
         * 主题色 filter color
         */
        public static final int filterColorTheme = 0x7f0301a2;
        /**
         * 溢出菜单按钮
         */
        public static final int overflowButton = 0x7f0302eb;
        /**
         * 标题返回按钮显示
         */
        public static final int showBackIcon = 0x7f030355;
        /**
         * 标题底部分割线
         */
        public static final int showDividerLine = 0x7f030357;
        /**
         * 是否有阴影
         */
        public static final int showElevation = 0x7f030359;
        /**
         * 标题文字
         */
        public static final int title = 0x7f0303f7;
        /**
         * 颜色
         */
        public static final int titleColor = 0x7f0303fa;
        public static final int textColor = 0x7f0303d1;

    }
    public static final class color {
        public static final int transparent = 0x7f050130;

        public static final int color_title_bar_back = 0x7f05003a;
        public static final int color_title_bar_background = 0x7f05003b;
        public static final int color_0057FF=0x7f050031;
        public static final int color_1890FF=0x7f050033;

        public static final int color_title_bar_right = 0x7f05003c;
        public static final int color_title_bar_title = 0x7f05003d;


        public static final int white = 0x7f05014f;
        public static final int gray = 0x7f05007e;
        public static final int gray_normal = 0x7f05007f;
        public static final int color_bg_normal = 0x7f050038;
        public static final int divider_color = 0x7f050078;
        public static final int red = 0x7f050115;
    }

    public static final class id {
        public static final int iv_select = 0x7f0801a3;
        public static final int btn_cancel = 0x7f080084;
        public static final int btn_conform = 0x7f080089;
        public static final int rel_version_dialog = 0x7f08029f;
        public static final int mDialogTitle = 0x7f0801d7;
        public static final int mDialogSubTitle = 0x7f0801d6;
        public static final int positive = 0x7f080267;
        public static final int negative= 0x7f080235;
        public static final int mHorLine=0x7f0801d8;
        public static final int mVerLine=0x7f0801e4;
        public static final int c2_native_container=0x7f0800a3;
        public static final int mSubTitleLayout=0x7f0801df;

        public static final int rel_tab_container = 0x7f08029e;
        public static final int tab_image = 0x7f080317;
        public static final int tab_text = 0x7f08031c;

        public static final int rel_version_operate = 0x7f0802a0;
        public static final int tab_image_container = 0x7f080318;
        public static final int tv_unread = 0x7f080395;

        public static final int listview = 0x7f0801c6;
        public static final int linear_update = 0x7f0801c0;

        public static final int linear_watermark = 0x7f0801c1;

        public static final int loading = 0x7f0801cd;
        public static final int message = 0x7f080207;

        public static final int title = 0x7f080349;
        public static final int version = 0x7f0803a0;
        public static final int tv_name = 0x7f080387;
        public static final int version_divider_view = 0x7f0803a1;

    }

    public static final class layout {

        public static final int drop_down_menu=0x7f0b0060;
        public static final int drop_down_menu_help_item=0x7f0b0061;
        public static final int drop_down_menu_item=0x7f0b0062;
        public static final int activity_native_layout=0x7f0b0029;

        public static final int main_tab_container = 0x7f0b007d;
        public static final int dialog_conform = 0x7f0b005d;
        public static final int dialog_loading = 0x7f0b005e;
        public static final int dialog_alarm = 0x7f0b005c;

        public static final int title_bar_layout = 0x7f0b00eb;
        public static final int version_update_dialog_layout = 0x7f0b00f5;
        public static final int watermark_layout = 0x7f0b00f7;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0030;
        public static final int icon_hook = 0x7f0d0037;
        public static final int version_update_bg = 0x7f0d0083;
        public static final int tab_more = 0x7f0d0081;
    }

    public static final class drawable {
        public static final int ic_baseline_more_horiz_24 = 0x7f0700ea;
        public static final int ic_arrow_back = 0x7f0700e9;
        public static final int menu_shape=0x7f07016d;
        public static final int shape_dialog_background = 0x7f0701cd;
        public static final int ease_unread_count_bg = 0x7f0700e0;
        public static final int shape_tab_read_point = 0x7f0701ce;
        public static final int icon_tab_workbench_checked = 0x7f0700f9;
        public static final int loading = 0x7f070162;

    }

    public static final class dimen {

        public static final int divider_height = 0x7f06013a;
        public static final int drag_image_height = 0x7f06013b;
        public static final int drag_image_width = 0x7f06013c;
        public static final int drag_voice_item_min_height = 0x7f06013d;
        public static final int drag_voice_item_width = 0x7f06013e;

        public static final int radio_layout_left_padding = 0x7f060264;
        public static final int radio_layout_radio = 0x7f060265;
        public static final int radio_layout_text_size = 0x7f060266;
        public static final int radio_layout_top_padding = 0x7f060267;
        public static final int text_size_big = 0x7f06027c;
        public static final int text_size_larger = 0x7f06027d;
        public static final int text_size_little = 0x7f06027e;
        public static final int text_size_littler = 0x7f06027f;
        public static final int text_size_normal = 0x7f060280;
        public static final int text_size_title = 0x7f060281;
        public static final int title_bar_icon_width = 0x7f060282;

        public static final int dimen_10sp = 0x7f0600b9;
        public static final int dimen_14sp = 0x7f0600ca;
        public static final int dimen_15sp = 0x7f0600ce;
        public static final int dimen_16sp = 0x7f0600d2;
        public static final int dimen_18sp = 0x7f0600da;
        public static final int dimen_20dp = 0x7f0600e2;
        public static final int dimen_22dp = 0x7f0600e5;
        public static final int dimen_2dp = 0x7f0600f9;
        public static final int dimen_3dp = 0x7f060108;
        public static final int dimen_4dp = 0x7f060113;
        public static final int dimen_65dp = 0x7f060120;
        public static final int dimen_8dp = 0x7f060130;
        public static final int dimen_45dp = 0x7f06010f;
        public static final int dimen_57dp = 0x7f060119;
        public static final int dimen_85dp = 0x7f06012e;
        public static final int dimen_110dp = 0x7f0600ba;
        public static final int dimen_240dp = 0x7f0600ea;

        public static final int dimen_05_dp = 0x7f0600b4;
        public static final int dimen_0dp = 0x7f0600b5;
        public static final int dimen_100dp = 0x7f0600b6;
        public static final int dimen_105dp = 0x7f0600b7;
        public static final int dimen_10dp = 0x7f0600b8;
        public static final int dimen_115dp = 0x7f0600bb;
        public static final int dimen_11dp = 0x7f0600bc;
        public static final int dimen_11sp = 0x7f0600bd;
        public static final int dimen_120dp = 0x7f0600be;
        public static final int dimen_125dp = 0x7f0600bf;
        public static final int dimen_12dp = 0x7f0600c0;
        public static final int dimen_12sp = 0x7f0600c1;
        public static final int dimen_130dp = 0x7f0600c2;
        public static final int dimen_135dp = 0x7f0600c3;
        public static final int dimen_138dp = 0x7f0600c4;
        public static final int dimen_13dp = 0x7f0600c5;
        public static final int dimen_13sp = 0x7f0600c6;
        public static final int dimen_140dp = 0x7f0600c7;
        public static final int dimen_146dp = 0x7f0600c8;
        public static final int dimen_14dp = 0x7f0600c9;
        public static final int dimen_150dp = 0x7f0600cb;
        public static final int dimen_155dp = 0x7f0600cc;
        public static final int dimen_15dp = 0x7f0600cd;
        public static final int dimen_160dp = 0x7f0600cf;
        public static final int dimen_165dp = 0x7f0600d0;
        public static final int dimen_16dp = 0x7f0600d1;
        public static final int dimen_170dp = 0x7f0600d3;
        public static final int dimen_175dp = 0x7f0600d4;
        public static final int dimen_17dp = 0x7f0600d5;
        public static final int dimen_17sp = 0x7f0600d6;
        public static final int dimen_180dp = 0x7f0600d7;
        public static final int dimen_185dp = 0x7f0600d8;
        public static final int dimen_18dp = 0x7f0600d9;
        public static final int dimen_190dp = 0x7f0600db;
        public static final int dimen_195dp = 0x7f0600dc;
        public static final int dimen_19dp = 0x7f0600dd;
        public static final int dimen_19sp = 0x7f0600de;
        public static final int dimen_1dp = 0x7f0600df;
        public static final int dimen_200dp = 0x7f0600e0;
        public static final int dimen_205dp = 0x7f0600e1;
        public static final int dimen_215dp = 0x7f0600e3;
        public static final int dimen_21dp = 0x7f0600e4;
        public static final int dimen_22sp = 0x7f0600e6;
        public static final int dimen_230dp = 0x7f0600e7;
        public static final int dimen_235dp = 0x7f0600e8;
        public static final int dimen_23dp = 0x7f0600e9;
        public static final int dimen_24dp = 0x7f0600eb;
        public static final int dimen_24sp = 0x7f0600ec;
        public static final int dimen_250dp = 0x7f0600ed;
        public static final int dimen_25dp = 0x7f0600ee;
        public static final int dimen_260dp = 0x7f0600ef;
        public static final int dimen_265dp = 0x7f0600f0;
        public static final int dimen_26dp = 0x7f0600f1;
        public static final int dimen_26sp = 0x7f0600f2;
        public static final int dimen_270dp = 0x7f0600f3;
        public static final int dimen_275dp = 0x7f0600f4;
        public static final int dimen_27dp = 0x7f0600f5;
        public static final int dimen_280dp = 0x7f0600f6;
        public static final int dimen_28dp = 0x7f0600f7;
        public static final int dimen_28sp = 0x7f0600f8;
        public static final int dimen_300dp = 0x7f0600fa;
        public static final int dimen_30dp = 0x7f0600fb;
        public static final int dimen_315dp = 0x7f0600fc;
        public static final int dimen_31dp = 0x7f0600fd;
        public static final int dimen_32dp = 0x7f0600fe;
        public static final int dimen_339dp = 0x7f0600ff;
        public static final int dimen_33dp = 0x7f060100;
        public static final int dimen_340dp = 0x7f060101;
        public static final int dimen_34dp = 0x7f060102;
        public static final int dimen_35dp = 0x7f060103;
        public static final int dimen_36dp = 0x7f060104;
        public static final int dimen_375dp = 0x7f060105;
        public static final int dimen_37dp = 0x7f060106;
        public static final int dimen_38dp = 0x7f060107;
        public static final int dimen_400dp = 0x7f060109;
        public static final int dimen_40dp = 0x7f06010a;
        public static final int dimen_42dp = 0x7f06010b;
        public static final int dimen_43dp = 0x7f06010c;
        public static final int dimen_44dp = 0x7f06010d;
        public static final int dimen_450dp = 0x7f06010e;
        public static final int dimen_46dp = 0x7f060110;
        public static final int dimen_47dp = 0x7f060111;
        public static final int dimen_48dp = 0x7f060112;
        public static final int dimen_50dp = 0x7f060114;
        public static final int dimen_52dp = 0x7f060115;
        public static final int dimen_53dp = 0x7f060116;
        public static final int dimen_55dp = 0x7f060117;
        public static final int dimen_56dp = 0x7f060118;
        public static final int dimen_5dp = 0x7f06011a;
        public static final int dimen_60dp = 0x7f06011b;
        public static final int dimen_60sp = 0x7f06011c;
        public static final int dimen_62dp = 0x7f06011d;
        public static final int dimen_63dp = 0x7f06011e;
        public static final int dimen_64dp = 0x7f06011f;
        public static final int dimen_66dp = 0x7f060121;
        public static final int dimen_68dp = 0x7f060122;
        public static final int dimen_69dp = 0x7f060123;
        public static final int dimen_6dp = 0x7f060124;
        public static final int dimen_70dp = 0x7f060125;
        public static final int dimen_72dp = 0x7f060126;
        public static final int dimen_74dp = 0x7f060127;
        public static final int dimen_75dp = 0x7f060128;
        public static final int dimen_78dp = 0x7f060129;
        public static final int dimen_7dp = 0x7f06012a;
        public static final int dimen_7sp = 0x7f06012b;
        public static final int dimen_80dp = 0x7f06012c;
        public static final int dimen_83dp = 0x7f06012d;
        public static final int dimen_87dp = 0x7f06012f;
        public static final int dimen_8sp = 0x7f060131;
        public static final int dimen_90dp = 0x7f060132;
        public static final int dimen_92dp = 0x7f060133;
        public static final int dimen_95dp = 0x7f060134;
        public static final int dimen_98dp = 0x7f060135;
        public static final int dimen_9dp = 0x7f060136;
        public static final int dimen_9sp = 0x7f060137;

        public static final int title_bar_left_icon_width = 0x7f060283;
        public static final int title_bar_left_text_width = 0x7f060284;
        public static final int title_bar_title_margin_left = 0x7f060285;

    }

    public static final class string {
        public static final int cancel = 0x7f10006d;
        public static final int ok = 0x7f100160;

    }

    public static final class style {
        public static final int CustomDialog = 0x7f1100e8;
    }

    public static final class styleable {
        public static final int C2ThemeImageView_filterColor = 0;
        public static final int C2ThemeImageView_filterColorTheme = 1;
        public static final int[] C2ThemeImageView = { 0x7f0301a1, 0x7f0301a2 };

        public static final int C2ThemeTextView_textColor = 0;//文字颜色
        public static final int[] C2ThemeTextView = { 0x7f0303d1 };

        public static final int RotateTextView_degree = 0;


        public static final int[] RotateTextView = { 0x7f030151 };

        public static final int TitleBar_alignHead = 0;
        public static final int TitleBar_backIconColor = 1;
        public static final int TitleBar_backText = 2;
        public static final int TitleBar_overflowButton = 3;
        public static final int TitleBar_showBackIcon = 4;
        public static final int TitleBar_showDividerLine = 5;
        public static final int TitleBar_showElevation = 6;
        public static final int TitleBar_title = 7;
        public static final int TitleBar_titleColor = 8;
        public static final int[] TitleBar = { 0x7f03002b, 0x7f030042, 0x7f030043, 0x7f0302eb, 0x7f030355, 0x7f030357, 0x7f030359, 0x7f0303f7, 0x7f0303fa };
    }
}
