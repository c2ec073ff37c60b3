package com.yw.lib.view.propocol;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int inner_Color = 2130969482;
        public static final int outer_Color = 2130969503;
        public static final int stroke_Width = 2130969507;

        private attr() {
        }
    }

    public static final class color {
        public static final int default_background_color = 2131100085;
        public static final int sy_switch_continue_default = 2131100121;
        public static final int sy_switch_continue_pressed = 2131100122;
        public static final int wx_default_primary_color = 2131100128;
        public static final int wx_default_transparency_color = 2131100129;

        private color() {
        }
    }

    public static final class dimen {
        public static final int wx_default_smali_window_corner_radius = 2131166202;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sy_btn_ysmdsl_left = 2131231065;
        public static final int sy_btn_ysmdsl_right = 2131231066;


        // 细线
        public static final int sy_line_ysmdsl = 2131231080;
        public static final int sy_line_dhcl = 2131231103;

        public static final int sy_tg2_white = 2131231089;

        public static final int sy_switch_cancel_btn = 2131231084;

        public static final int sy_tg2_switch_switch_btn = 2131231088;

        public static final int bg_protocol_splash = 2131231098;

        public static final int sy_tg2_bg = 2131231086;
        public static final int sy_tg2_bg2 = 2131231087;


        public static final int shape_text_dhmx = 2131231058;
        public static final int shape_exit_ysmdsl = 2131231053;

        public static final int sy_btn_dhcl_left = 2131231099;

        public static final int sy_btn_dhcl_right = 2131231100;


        public static final int sy_btn_ssxcz_left = 2131231101;

        public static final int sy_btn_ssxcz_right = 2131231102;

        public static final int wx_user_guidance_bg = 2131231091;
        /**
         * 同意按钮背景图片.
         */
        public static final int wx_user_guidance_btn_agree_bg = 2131231092;
        /**
         * 拒绝按钮背景图片.
         */
        public static final int wx_user_guidance_btn_disagree_bg = 2131231093;
        public static final int wx_user_guidance_dhcl_bg = 2131231104;
        public static final int wx_user_guidance_ssxcz_bg = 2131231105;

        public static final int wxsy_dhmx_agree = 2131231106;
        public static final int wxsy_dhmx_bg = 2131231107;
        public static final int wxsy_dhmx_personmsg_text = 2131231108;
        public static final int wxsy_dhmx_refuse = 2131231109;


        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_agree = 2131297018;
        public static final int btn_refuse = 2131297021;

        public static final int mi_btn_close = 2131297030;

        public static final int tx_title = 2131297072;

        public static final int yw_mi_web_view = 2131297084;

        public static final int ll_guidance_bottom = 2131297026;
        public static final int ll_guidance_content = 2131297027;
        public static final int sl_guidance_content = 2131297034;

        public static final int ll_guidance = 2131297025;

        public static final int tv_content = 2131296946;

        public static final int wx_protocol_container = 2131297081;

        public static final int wx_protocol_container_top_view =
                2131297082;

        private id() {
        }
    }

    public static final class layout {
        public static final int iyw_lib_view_protocol_web = 2131493085;
        public static final int iyw_lib_view_user_protocol = 2131493086;


        public static final int wx_lib_protocol_container = 2131493108;
        public static final int wx_lib_view_guidance = 2131493109;
        public static final int wx_lib_view_guidance_dhcl = 2131493110;
        public static final int wx_lib_view_guidance_dhmx = 2131493111;
        public static final int wx_lib_view_guidance_disagree_tip =
                2131493112;
        public static final int wx_lib_view_guidance_disagree_tip_dhcl =
                2131493113;
        public static final int wx_lib_view_guidance_disagree_tip_dhmx =
                2131493114;
        public static final int wx_lib_view_guidance_disagree_tip_ssxcz =
                2131493115;
        public static final int wx_lib_view_guidance_disagree_tip_ysmdsl =
                2131493116;
        public static final int wx_lib_view_guidance_ssxcz = 2131493117;
        public static final int wx_lib_view_guidance_ysmdsl = 2131493118;

        private layout() {
        }
    }

    public static final class string {
        public static final int wx_person_provider_guidance_disagree_msg =
                2131690077;

        public static final int wx_person_provider_guidance_protocol_msg =
                2131690078;
        /**
         * 引导页面中，欢迎text.
         */
        public static final int wx_person_provider_guidance_welcome_msg =
                2131690079;

        private string() {
        }
    }

    public static final class style {
        public static final int user_protocol_activity = 2131755757;
        public static final int user_protocol_splash_activity = 2131755758;

        private style() {
        }
    }

    public static final class styleable {


        public static final int[] StrokeTextView = new int[]{R.attr.inner_Color, R.attr.outer_Color, R.attr.stroke_Width};

        public static final int StrokeTextView_inner_Color = 0;
        public static final int StrokeTextView_outer_Color = 1;
        public static final int StrokeTextView_stroke_Width = 2;

        private styleable() {
        }
    }
}
