package com.example.alkafaatandroid;

/**
 * Holder for application resource IDs.
 */
public final class R {

    /**
     * Resource IDs for Android colors.
     */
    public static final class color {
        public static int black = 0x7f050021;
        public static int gold = 0x7f050069;
        public static int gold_deep = 0x7f05006a;
        public static int ink = 0x7f05006d;
        public static int purple_200 = 0x7f0502e8;
        public static int purple_500 = 0x7f0502e9;
        public static int purple_700 = 0x7f0502ea;
        public static int teal_200 = 0x7f0502f7;
        public static int teal_700 = 0x7f0502f8;
        public static int white = 0x7f0502fd;

        private color() {}
    }

    /**
     * Resource IDs for Android drawables.
     */
    public static final class drawable {
        public static int ic_launcher_background = 0x7f0700a7;
        public static int ic_launcher_foreground = 0x7f0700a8;
        public static int logo_alkafaat = 0x7f0700b2;
        public static int splash_icon = 0x7f0700fc;

        private drawable() {}
    }

    /**
     * Resource IDs for Android fonts.
     */
    public static final class font {
        public static int cairo_bold = 0x7f080000;
        public static int cairo_extrabold = 0x7f080001;
        public static int cairo_medium = 0x7f080002;
        public static int cairo_regular = 0x7f080003;
        public static int cairo_semibold = 0x7f080004;

        private font() {}
    }

    /**
     * Resource IDs for Android launcher mipmaps.
     */
    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;

        private mipmap() {}
    }

    /**
     * Resource IDs for Android user-facing strings.
     */
    public static final class string {
        public static int about_body = 0x7f10001b;
        public static int about_contact_call = 0x7f10001c;
        public static int about_contact_title = 0x7f10001d;
        public static int about_contact_website = 0x7f10001e;
        public static int about_contact_whatsapp = 0x7f10001f;
        public static int about_feature_maintenance = 0x7f100020;
        public static int about_feature_reports = 0x7f100021;
        public static int about_feature_staff = 0x7f100022;
        public static int about_headline = 0x7f100023;
        public static int about_login = 0x7f100024;
        public static int add_photo = 0x7f100025;
        public static int admin_note = 0x7f100026;
        public static int after = 0x7f100027;
        public static int app_name = 0x7f10002b;
        public static int att_clock_in = 0x7f10002d;
        public static int att_clock_in_now = 0x7f10002e;
        public static int att_clock_out = 0x7f10002f;
        public static int att_clock_out_now = 0x7f100030;
        public static int att_in = 0x7f100031;
        public static int att_in_zone = 0x7f100032;
        public static int att_no_records = 0x7f100033;
        public static int att_out = 0x7f100034;
        public static int att_out_zone = 0x7f100035;
        public static int att_subtitle = 0x7f100036;
        public static int att_today_log = 0x7f100037;
        public static int back = 0x7f100038;
        public static int before = 0x7f100039;
        public static int cancel = 0x7f100047;
        public static int category_civil = 0x7f100048;
        public static int category_cleaning = 0x7f100049;
        public static int category_electrical = 0x7f10004a;
        public static int category_elevator = 0x7f10004b;
        public static int category_fire = 0x7f10004c;
        public static int category_general = 0x7f10004d;
        public static int category_hvac = 0x7f10004e;
        public static int category_maintenance = 0x7f10004f;
        public static int category_network = 0x7f100050;
        public static int category_other = 0x7f100051;
        public static int category_plumbing = 0x7f100052;
        public static int category_security = 0x7f100053;
        public static int close = 0x7f100058;
        public static int consent_allow = 0x7f10006d;
        public static int consent_later = 0x7f10006e;
        public static int consent_tracking_body = 0x7f10006f;
        public static int consent_tracking_title = 0x7f100070;
        public static int daily_completed = 0x7f100071;
        public static int daily_empty = 0x7f100072;
        public static int daily_finish_task = 0x7f100073;
        public static int daily_photo = 0x7f100074;
        public static int daily_photo_done = 0x7f100075;
        public static int daily_progress = 0x7f100076;
        public static int daily_report_problem = 0x7f100077;
        public static int daily_title = 0x7f100078;
        public static int days_ago = 0x7f100079;
        public static int delete = 0x7f10007c;
        public static int error_enter_code = 0x7f10007f;
        public static int error_enter_credentials = 0x7f100080;
        public static int error_enter_valid_phone = 0x7f100081;
        public static int error_generic = 0x7f100082;
        public static int error_leave_dates = 0x7f100084;
        public static int error_location_permission = 0x7f100085;
        public static int error_location_unavailable = 0x7f100086;
        public static int error_need_photo = 0x7f100087;
        public static int error_problem_empty = 0x7f100088;
        public static int error_problem_send = 0x7f100089;
        public static int error_web_only_account = 0x7f10008a;
        public static int error_zafir_empty = 0x7f10008b;
        public static int fac_accepted = 0x7f10008f;
        public static int fac_done = 0x7f100090;
        public static int fac_ongoing = 0x7f100091;
        public static int fac_scheduled = 0x7f100092;
        public static int feed_empty = 0x7f100093;
        public static int feed_title = 0x7f100094;
        public static int hours_ago = 0x7f100096;
        public static int lang_arabic = 0x7f10009b;
        public static int lang_english = 0x7f10009c;
        public static int language = 0x7f10009d;
        public static int leave_approved = 0x7f10009e;
        public static int leave_days = 0x7f10009f;
        public static int leave_from = 0x7f1000a0;
        public static int leave_history = 0x7f1000a1;
        public static int leave_new = 0x7f1000a2;
        public static int leave_note = 0x7f1000a3;
        public static int leave_pending = 0x7f1000a4;
        public static int leave_reason = 0x7f1000a5;
        public static int leave_rejected = 0x7f1000a6;
        public static int leave_submit = 0x7f1000a7;
        public static int leave_title = 0x7f1000a8;
        public static int leave_to = 0x7f1000a9;
        public static int loc_notif_body = 0x7f1000aa;
        public static int loc_notif_channel = 0x7f1000ab;
        public static int loc_notif_title = 0x7f1000ac;
        public static int login_change_phone = 0x7f1000ad;
        public static int login_code_label = 0x7f1000ae;
        public static int login_code_sent_to = 0x7f1000af;
        public static int login_confirm = 0x7f1000b0;
        public static int login_hello_name = 0x7f1000b1;
        public static int login_identifier_label = 0x7f1000b2;
        public static int login_not_in_contract = 0x7f1000b3;
        public static int login_password_label = 0x7f1000b4;
        public static int login_phone_label = 0x7f1000b5;
        public static int login_sandbox = 0x7f1000b6;
        public static int login_send_code = 0x7f1000b7;
        public static int login_sms_pending = 0x7f1000b8;
        public static int login_submit = 0x7f1000b9;
        public static int login_tab_residents = 0x7f1000ba;
        public static int login_tab_staff = 0x7f1000bb;
        public static int login_whatsapp = 0x7f1000bc;
        public static int logout = 0x7f1000bd;
        public static int maintenance_empty = 0x7f100110;
        public static int maintenance_next = 0x7f100111;
        public static int maintenance_no_visits = 0x7f100112;
        public static int maintenance_title = 0x7f100113;
        public static int maintenance_urgent = 0x7f100114;
        public static int maintenance_visits = 0x7f100115;
        public static int minutes_ago = 0x7f10012c;
        public static int my_reports_empty = 0x7f10016b;
        public static int notif_body = 0x7f10016e;
        public static int notif_empty = 0x7f10016f;
        public static int notif_enable = 0x7f100170;
        public static int notif_inbox_title = 0x7f100171;
        public static int notif_later = 0x7f100172;
        public static int notif_mark_all_read = 0x7f100173;
        public static int notif_title = 0x7f100174;
        public static int photos_count = 0x7f10017a;
        public static int problem_attach_photo = 0x7f10017b;
        public static int problem_dialog_title = 0x7f10017c;
        public static int problem_photo_selected = 0x7f10017d;
        public static int profile_building = 0x7f10017e;
        public static int profile_district = 0x7f10017f;
        public static int profile_unit = 0x7f100180;
        public static int rate_service = 0x7f100183;
        public static int refresh = 0x7f100184;
        public static int report_declined = 0x7f100185;
        public static int role_accountant = 0x7f100186;
        public static int role_admin = 0x7f100187;
        public static int role_building_owner = 0x7f100188;
        public static int role_developer = 0x7f100189;
        public static int role_owner = 0x7f10018a;
        public static int role_staff = 0x7f10018b;
        public static int role_supervisor = 0x7f10018c;
        public static int send = 0x7f100192;
        public static int staff_tab_attendance = 0x7f100196;
        public static int staff_tab_daily = 0x7f100197;
        public static int staff_tab_leave = 0x7f100198;
        public static int staff_tab_tasks = 0x7f100199;
        public static int staff_tab_zafir = 0x7f10019a;
        public static int status_accepted = 0x7f10019e;
        public static int status_acknowledged = 0x7f10019f;
        public static int status_cancelled = 0x7f1001a1;
        public static int status_done = 0x7f1001a2;
        public static int status_in_progress = 0x7f1001a3;
        public static int status_new = 0x7f1001a4;
        public static int status_resolved = 0x7f1001a5;
        public static int step_sent = 0x7f1001a6;
        public static int submit_another = 0x7f1001a7;
        public static int submit_desc_label = 0x7f1001a8;
        public static int submit_photos_label = 0x7f1001a9;
        public static int submit_private = 0x7f1001aa;
        public static int submit_public = 0x7f1001ab;
        public static int submit_send = 0x7f1001ac;
        public static int submit_success = 0x7f1001ad;
        public static int submit_success_sub = 0x7f1001ae;
        public static int submit_title = 0x7f1001af;
        public static int submit_type = 0x7f1001b0;
        public static int submit_visibility = 0x7f1001b1;
        public static int tab_alerts = 0x7f1001b4;
        public static int tab_building = 0x7f1001b5;
        public static int tab_maintenance = 0x7f1001b6;
        public static int tab_my_reports = 0x7f1001b7;
        public static int tab_new_report = 0x7f1001b8;
        public static int tab_profile = 0x7f1001b9;
        public static int tagline = 0x7f1001ba;
        public static int task_accept = 0x7f1001bb;
        public static int task_after_photos = 0x7f1001bc;
        public static int task_approved = 0x7f1001bd;
        public static int task_awaiting_approval = 0x7f1001be;
        public static int task_before_photos = 0x7f1001bf;
        public static int task_done = 0x7f1001c0;
        public static int task_finish = 0x7f1001c1;
        public static int task_finish_send = 0x7f1001c2;
        public static int task_start = 0x7f1001c3;
        public static int tasks_empty = 0x7f1001c4;
        public static int tasks_facility_chip = 0x7f1001c5;
        public static int tasks_reports_chip = 0x7f1001c6;
        public static int time_now = 0x7f1001c8;
        public static int your_rating = 0x7f1001cb;
        public static int zafir_ask = 0x7f1001cc;
        public static int zafir_describe = 0x7f1001cd;
        public static int zafir_guide = 0x7f1001ce;
        public static int zafir_title = 0x7f1001cf;

        private string() {}
    }

    /**
     * Resource IDs for Android styles.
     */
    public static final class style {
        public static int Theme_AlkafaatAndroid = 0x7f110216;
        public static int Theme_AlkafaatAndroid_Splash = 0x7f110217;

        private style() {}
    }

    /**
     * Resource IDs for Android XML resources.
     */
    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
        public static int locales_config = 0x7f130002;

        private xml() {}
    }

    private R() {
        // Static fields only.
    }
}
