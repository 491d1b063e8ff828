package com.yl.ny;

public final class R {

    private R() {
    }

    public static final class color {
        public static int black = 2131034152;
        public static int white = 2131034862;
        public static int window_bg = 2131034863;

        private color() {
        }
    }

    public static final class drawable {
        public static int battery_shape = 2131165306;
        public static int change_pwd_btn_bg = 2131165317;
        public static int confirm_pwd_btn_bg = 2131165318;
        public static int connect_btn_bg = 2131165319;
        public static int dialog_top_bg = 2131165325;
        public static int ic_dot = 2131165335;
        public static int ic_launcher_background = 2131165337;
        public static int ic_launcher_foreground = 2131165338;
        public static int input_pwd_dialog_bg = 2131165347;
        public static int pwd_input_bg = 2131165420;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_layout = 2131230787;
        public static int alarm_layout = 2131230797;
        public static int alarm_state_image = 2131230798;
        public static int back_img = 2131230816;
        public static int battery_layout = 2131230819;
        public static int battery_state_image = 2131230820;
        public static int battery_value_text = 2131230821;
        public static int cancel_image = 2131230837;
        public static int change_pwd_btn = 2131230848;
        public static int change_pwd_layout = 2131230849;
        public static int close_cover_layout = 2131230859;
        public static int close_image = 2131230860;
        public static int connect_tv = 2131230865;
        public static int content = 2131230868;
        public static int device_name = 2131230892;
        public static int device_recycler = 2131230893;
        public static int et_input = 2131230926;
        public static int find_car_layout = 2131230935;
        public static int guideline = 2131230957;
        public static int line = 2131230987;
        public static int new_pwd_bottom_text = 2131231071;
        public static int new_pwd_card_view = 2131231072;
        public static int new_pwd_edt = 2131231073;
        public static int new_pwd_state_img = 2131231074;
        public static int old_pwd_bottom_text = 2131231084;
        public static int old_pwd_card_view = 2131231085;
        public static int old_pwd_edt = 2131231086;
        public static int old_pwd_state_img = 2131231087;
        public static int open_cover_layout = 2131231090;
        public static int open_image = 2131231091;
        public static int pause_image = 2131231105;
        public static int pause_layout = 2131231106;
        public static int privacy_policy_tv = 2131231116;
        public static int re_pwd_edt = 2131231121;
        public static int re_pwd_img_state = 2131231122;
        public static int recovery_factory_tv = 2131231123;
        public static int refresh_btn = 2131231126;
        public static int scan_image = 2131231138;
        public static int scan_image_layout = 2131231139;
        public static int scanner_result_layout = 2131231140;
        public static int setting_icon = 2131231174;
        public static int text_not = 2131231238;
        public static int title = 2131231247;
        public static int title_layout = 2131231249;
        public static int tv_agree = 2131231263;
        public static int tv_confirm = 2131231265;
        public static int tv_info = 2131231267;
        public static int tv_title = 2131231272;
        public static int up_down_image = 2131231277;
        public static int up_down_layout = 2131231278;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_change_pwd = 2131427373;
        public static int activity_main = 2131427374;
        public static int activity_scan_device = 2131427375;
        public static int dialog_input_password = 2131427393;
        public static int dialog_open_ble = 2131427394;
        public static int dialog_privacy_policy = 2131427395;
        public static int dialog_setting_action = 2131427396;
        public static int item_device = 2131427399;
        public static int layout_bottom_action = 2131427400;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int change_pwd_bg = 2131558400;
        public static int close_img = 2131558401;
        public static int find_car_bg = 2131558402;
        public static int home_main_bg = 2131558403;
        public static int home_setting_bg = 2131558404;
        public static int ic_alarm = 2131558405;
        public static int ic_back = 2131558406;
        public static int ic_battery_1 = 2131558407;
        public static int ic_battery_2 = 2131558408;
        public static int ic_battery_3 = 2131558409;
        public static int ic_battery_4 = 2131558410;
        public static int ic_battery_5 = 2131558411;
        public static int ic_change_pwd = 2131558412;
        public static int ic_dialog_close = 2131558413;
        public static int ic_find_car = 2131558414;
        public static int ic_launcher = 2131558415;
        public static int ic_launcher_round = 2131558416;
        public static int ic_pwd_right = 2131558417;
        public static int ic_pwd_wrong = 2131558418;
        public static int ic_refresh = 2131558419;
        public static int ic_setting = 2131558420;
        public static int img = 2131558421;
        public static int img_device = 2131558422;
        public static int img_scan = 2131558423;
        public static int open_img = 2131558424;
        public static int pause_img = 2131558425;
        public static int up_down_img = 2131558426;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int alarm = 2131689472;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int bind_device_failed = 2131755038;
        public static int bind_device_success = 2131755039;
        public static int btn_confirm = 2131755050;
        public static int btn_confirm_change_pwd = 2131755051;
        public static int dialog_content_reset_factory = 2131755063;
        public static int info_private_policy = 2131755071;
        public static int loading = 2131755073;
        public static int msg_bind_device = 2131755111;
        public static int msg_change_pwd_failed = 2131755112;
        public static int msg_change_pwd_success = 2131755113;
        public static int msg_connected_device = 2131755114;
        public static int msg_device_disconnect = 2131755115;
        public static int msg_new_pwd_not_same = 2131755116;
        public static int msg_old_pwd_error = 2131755117;
        public static int not_agree = 2131755180;
        public static int scan_finished = 2131755186;
        public static int text_agree = 2131755194;
        public static int text_auto_alarm = 2131755195;
        public static int text_auto_find_car = 2131755196;
        public static int text_cancel = 2131755197;
        public static int text_change_pwd = 2131755198;
        public static int text_close_cover = 2131755199;
        public static int text_connect = 2131755200;
        public static int text_default_device_name = 2131755201;
        public static int text_input_password = 2131755202;
        public static int text_input_password_hint = 2131755203;
        public static int text_new_pwd = 2131755204;
        public static int text_new_pwd_info = 2131755205;
        public static int text_old_pwd = 2131755206;
        public static int text_old_pwd_info = 2131755207;
        public static int text_open_ble_content = 2131755208;
        public static int text_open_cover = 2131755209;
        public static int text_pause = 2131755210;
        public static int text_re_new_pwd = 2131755211;
        public static int text_recovery = 2131755212;
        public static int text_scanning = 2131755213;
        public static int text_send_failed = 2131755214;
        public static int text_send_success = 2131755215;
        public static int text_show_battery = 2131755216;
        public static int text_up_or_down = 2131755217;
        public static int title_change_pwd = 2131755218;
        public static int title_dialog_open_ble = 2131755219;
        public static int title_main = 2131755220;
        public static int title_privacy_policy = 2131755221;
        public static int title_scan_device = 2131755222;
        public static int working = 2131755223;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_NaiYe = 2131820658;
        public static int Theme_NaiYe = 2131821161;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
