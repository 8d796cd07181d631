package com.bytedance.amap;

public final class R {

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886497;
        public static final int TextAppearance_Compat_Notification_Info = 2131886498;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886500;
        public static final int TextAppearance_Compat_Notification_Time = 2131886503;
        public static final int TextAppearance_Compat_Notification_Title = 2131886505;
        public static final int Widget_Compat_NotificationActionContainer = 2131886768;
        public static final int Widget_Compat_NotificationActionText = 2131886769;

        private style() {
        }
    }

    public static final class drawable {
        public static final int map_shape_point_drawable = 2131231475;
        public static final int notification_action_background = 2131231549;
        public static final int notification_bg = 2131231550;
        public static final int notification_bg_low = 2131231551;
        public static final int notification_bg_low_normal = 2131231552;
        public static final int notification_bg_low_pressed = 2131231553;
        public static final int notification_bg_normal = 2131231554;
        public static final int notification_bg_normal_pressed = 2131231555;
        public static final int notification_icon_background = 2131231556;
        public static final int notification_template_icon_bg = 2131231557;
        public static final int notification_template_icon_low_bg = 2131231558;
        public static final int notification_tile_bg = 2131231559;
        public static final int notify_panel_notification_icon_bg = 2131231560;

        private drawable() {
        }
    }

    public static final class color {
        public static final int map_green = 2131100491;
        public static final int notification_action_color_filter = 2131100690;
        public static final int notification_icon_bg_color = 2131100691;
        public static final int ripple_material_light = 2131100812;
        public static final int secondary_text_default_material_light = 2131100926;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130969125;
        public static final int fontProviderAuthority = 2130969127;
        public static final int fontProviderCerts = 2130969128;
        public static final int fontProviderFetchStrategy = 2130969129;
        public static final int fontProviderFetchTimeout = 2130969130;
        public static final int fontProviderPackage = 2130969131;
        public static final int fontProviderQuery = 2130969132;
        public static final int fontStyle = 2130969134;
        public static final int fontWeight = 2130969137;
        public static final int stroke_color = 2130969896;
        public static final int stroke_width = 2130969897;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165308;
        public static final int compat_button_inset_vertical_material = 2131165309;
        public static final int compat_button_padding_horizontal_material = 2131165310;
        public static final int compat_button_padding_vertical_material = 2131165311;
        public static final int compat_control_corner_material = 2131165312;
        public static final int notification_action_icon_size = 2131165687;
        public static final int notification_action_text_size = 2131165688;
        public static final int notification_big_circle_margin = 2131165689;
        public static final int notification_content_margin_start = 2131165690;
        public static final int notification_large_icon_height = 2131165691;
        public static final int notification_large_icon_width = 2131165692;
        public static final int notification_main_column_padding_top = 2131165693;
        public static final int notification_media_narrow_margin = 2131165694;
        public static final int notification_right_icon_size = 2131165695;
        public static final int notification_right_side_padding_top = 2131165696;
        public static final int notification_small_icon_background_padding = 2131165697;
        public static final int notification_small_icon_size_as_large = 2131165698;
        public static final int notification_subtext_size = 2131165699;
        public static final int notification_top_pad = 2131165700;
        public static final int notification_top_pad_large_text = 2131165701;

        private dimen() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296339;
        public static final int action_divider = 2131296341;
        public static final int action_image = 2131296342;
        public static final int action_text = 2131296350;
        public static final int actions = 2131296352;
        public static final int async = 2131296422;
        public static final int blocking = 2131296460;
        public static final int chronometer = 2131296632;
        public static final int forever = 2131296941;
        public static final int icon = 2131297025;
        public static final int icon_group = 2131297033;
        public static final int info = 2131297073;
        public static final int italic = 2131297087;
        public static final int line1 = 2131297216;
        public static final int line3 = 2131297217;
        public static final int marker_mtext_layout = 2131297311;
        public static final int marker_text = 2131297312;
        public static final int normal = 2131297454;
        public static final int notification_background = 2131297456;
        public static final int notification_main_column = 2131297458;
        public static final int notification_main_column_container = 2131297459;
        public static final int right_icon = 2131297614;
        public static final int right_side = 2131297621;
        public static final int text = 2131297884;
        public static final int text2 = 2131297886;
        public static final int time = 2131297907;
        public static final int title = 2131297912;

        private id() {
        }
    }

    public static final class layout {
        public static final int map_big_point_marker_layout = 2131493127;
        public static final int map_marker_mtext_layout = 2131493128;
        public static final int map_marker_text_layout = 2131493129;
        public static final int map_small_point_marker_layout = 2131493130;
        public static final int notification_action = 2131493205;
        public static final int notification_action_tombstone = 2131493206;
        public static final int notification_template_custom_big = 2131493214;
        public static final int notification_template_icon_group = 2131493215;
        public static final int notification_template_part_chronometer = 2131493219;
        public static final int notification_template_part_time = 2131493220;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361838;

        private integer() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820727;
        public static final int hours_ago = 2131821190;
        public static final int just_now = 2131821216;
        public static final int key_external_derectory_device_parameter = 2131821218;
        public static final int minutes_ago = 2131821308;
        public static final int status_bar_notification_info_overflow = 2131821615;

        private string() {
        }
    }

    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int StrokeTextView_stroke_color = 0;
        public static final int StrokeTextView_stroke_width = 1;
        public static final int[] FontFamily = {2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969125, 2130969134, 2130969136, 2130969137, 2130970077};
        public static final int[] StrokeTextView = {2130969896, 2130969897};

        private styleable() {
        }
    }
}
