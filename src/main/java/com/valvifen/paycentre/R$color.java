/*
 * Maps color resource names to int IDs in Android's resource ID layout, all sharing the high half
 * 0x7f06 and differing in the low entry number, from 0x0000 to 0x0098. The fields are sorted by
 * name, but the entry numbers keep related colors together, so a group is easiest to find by
 * value. Every field is a compile-time constant that javac copies into each class that reads it,
 * so a changed ID only reaches callers that are recompiled.
 */
package com.valvifen.paycentre;

public final class R$color {
    /**
     * Name order splits groups: this account background is entry 0x5a, next to the account fonts
     * at 0x59, 0x5b and 0x5c, not with the other backgrounds at 0x3e to 0x46.
     */
    public static final int cen_bg_account_userinfo = 0x7f06005a;
    public static final int cen_bg_action_sheet = 0x7f060046;
    public static final int cen_bg_charge_list_item = 0x7f060044;
    public static final int cen_bg_dialog_divider = 0x7f060040;
    public static final int cen_bg_edittext = 0x7f060045;
    public static final int cen_bg_list_item_divider = 0x7f060041;
    public static final int cen_bg_list_item_nol = 0x7f060042;
    public static final int cen_bg_list_item_sel = 0x7f060043;
    /**
     * The three record states run success 0x53, fail 0x54, wait 0x55, so the alphabetical listing
     * puts fail first even though success has the lowest entry.
     */
    public static final int cen_bg_mobilechargerecord_fail = 0x7f060054;
    public static final int cen_bg_mobilechargerecord_success = 0x7f060053;
    public static final int cen_bg_mobilechargerecord_wait = 0x7f060055;
    public static final int cen_bg_mydiscount_detail_poster = 0x7f060057;
    public static final int cen_bg_mydiscount_poster = 0x7f060056;
    public static final int cen_bg_page = 0x7f06003e;
    /**
     * The pull-down refresh colors start the cen_ range: out is 0x28, the lowest cen_ entry,
     * followed by focus 0x29 and other 0x2a.
     */
    public static final int cen_bg_pulldownrefresh_focus = 0x7f060029;
    public static final int cen_bg_pulldownrefresh_other = 0x7f06002a;
    public static final int cen_bg_pulldownrefresh_out = 0x7f060028;
    public static final int cen_bg_tabbar = 0x7f06003f;
    /**
     * The bill colors span 0x5e to 0x6a, and each _new variant sits right after its original: red
     * 0x61 and green 0x62 are followed by red_new 0x63 and green_new 0x64, and name_gray_new 0x67
     * follows name_gray 0x66.
     */
    public static final int cen_bill_bg_overlay = 0x7f06006a;
    public static final int cen_bill_black = 0x7f060065;
    public static final int cen_bill_green = 0x7f060062;
    public static final int cen_bill_green_new = 0x7f060064;
    public static final int cen_bill_item_choose = 0x7f06005f;
    public static final int cen_bill_item_normal = 0x7f06005e;
    public static final int cen_bill_load_gray = 0x7f060068;
    public static final int cen_bill_mercode_blue = 0x7f060060;
    public static final int cen_bill_name_gray = 0x7f060066;
    public static final int cen_bill_name_gray_new = 0x7f060067;
    public static final int cen_bill_red = 0x7f060061;
    public static final int cen_bill_red_new = 0x7f060063;
    public static final int cen_bill_time_gray = 0x7f060069;
    /**
     * The basic palette runs green 0x2b, red 0x2c, blue 0x2d, black 0x2e and white 0x2f, with
     * cen_transparent at 0x30. The cen_color_financing and cen_color_text_menu entries below hold
     * 0x95 to 0x98, the highest in this class.
     */
    public static final int cen_color_black = 0x7f06002e;
    public static final int cen_color_blue = 0x7f06002d;
    public static final int cen_color_financing_blue = 0x7f060095;
    public static final int cen_color_financing_green = 0x7f060096;
    public static final int cen_color_green = 0x7f06002b;
    public static final int cen_color_red = 0x7f06002c;
    public static final int cen_color_text_menu_dark = 0x7f060097;
    public static final int cen_color_text_menu_white = 0x7f060098;
    public static final int cen_color_white = 0x7f06002f;
    /**
     * The cen_financing entries fill 0x70 to 0x7e, starting with week_rate at 0x70, and each
     * pressed or dark shade directly follows its base color, as blue 0x71 then blue_pressed 0x72.
     */
    public static final int cen_financing_bg_black = 0x7f06007b;
    public static final int cen_financing_blue = 0x7f060071;
    public static final int cen_financing_blue_pressed = 0x7f060072;
    public static final int cen_financing_font_blue = 0x7f06007a;
    public static final int cen_financing_font_yellow = 0x7f060079;
    public static final int cen_financing_gray = 0x7f060077;
    public static final int cen_financing_green = 0x7f060073;
    public static final int cen_financing_green_dark = 0x7f060074;
    public static final int cen_financing_green_pressed = 0x7f060075;
    public static final int cen_financing_notice_normal = 0x7f06007d;
    public static final int cen_financing_notice_pressed = 0x7f06007e;
    public static final int cen_financing_red = 0x7f060076;
    public static final int cen_financing_stroke = 0x7f06007c;
    public static final int cen_financing_week_rate = 0x7f060070;
    public static final int cen_financing_yellow = 0x7f060078;
    public static final int cen_font_account_banlance = 0x7f06005c;
    public static final int cen_font_account_coin = 0x7f060059;
    public static final int cen_font_account_username_hint = 0x7f06005b;
    public static final int cen_font_btn_green = 0x7f06003d;
    /**
     * The charge-limit states are numbered disable 0x4d, select 0x4e, normal 0x4f, an order that
     * differs from this alphabetical listing.
     */
    public static final int cen_font_charge_limit_disable = 0x7f06004d;
    public static final int cen_font_charge_limit_normal = 0x7f06004f;
    public static final int cen_font_charge_limit_select = 0x7f06004e;
    /**
     * The dialog fonts are numbered title 0x47, message 0x48, confirm 0x49, cancel 0x4a.
     */
    public static final int cen_font_dialog_btn_cancel = 0x7f06004a;
    public static final int cen_font_dialog_btn_confirm = 0x7f060049;
    public static final int cen_font_dialog_message = 0x7f060048;
    public static final int cen_font_dialog_title = 0x7f060047;
    public static final int cen_font_hint = 0x7f060038;
    public static final int cen_font_input = 0x7f06003a;
    public static final int cen_font_input_disabled = 0x7f06003b;
    public static final int cen_font_inputhint = 0x7f06003c;
    public static final int cen_font_list_desc = 0x7f060034;
    public static final int cen_font_list_name = 0x7f060033;
    public static final int cen_font_mobilecharge_carrier = 0x7f060052;
    public static final int cen_font_mobilecharge_discount = 0x7f060051;
    public static final int cen_font_mobilecharge_select = 0x7f060050;
    public static final int cen_font_mydiscount_content = 0x7f060058;
    public static final int cen_font_no_card = 0x7f06005d;
    public static final int cen_font_pay_module_name = 0x7f06004c;
    public static final int cen_font_pay_securitycheck = 0x7f06004b;
    public static final int cen_font_tab_normal = 0x7f060031;
    public static final int cen_font_tab_select = 0x7f060032;
    public static final int cen_font_tag = 0x7f060039;
    public static final int cen_font_text = 0x7f060037;
    public static final int cen_font_title = 0x7f060035;
    public static final int cen_font_tv_black = 0x7f060036;
    /**
     * The gesture colors take green 0x6b, red 0x6c and black 0x6d, and the next two values go to
     * the transaction password tip at 0x6e and the security monitoring tip at 0x6f.
     */
    public static final int cen_gesture_black = 0x7f06006d;
    public static final int cen_gesture_green = 0x7f06006b;
    public static final int cen_gesture_red = 0x7f06006c;
    /**
     * The city list colors hold 0x90 to 0x94: the gray and white backgrounds first, then the dark
     * gray, light gray and black fonts.
     */
    public static final int cen_lifeservice_citylist_bg_gray = 0x7f060090;
    public static final int cen_lifeservice_citylist_bg_white = 0x7f060091;
    public static final int cen_lifeservice_citylist_font_black = 0x7f060094;
    public static final int cen_lifeservice_citylist_font_dark_gray = 0x7f060092;
    public static final int cen_lifeservice_citylist_font_light_gray = 0x7f060093;
    /**
     * The menu button colors fill 0x7f to 0x87 in state order: white normal, pressed and invalid,
     * then dark normal, pressed and invalid, then stroke, then the two invalid text colors, white
     * before dark.
     */
    public static final int cen_menu_btn_dark_invalid = 0x7f060084;
    public static final int cen_menu_btn_dark_normal = 0x7f060082;
    public static final int cen_menu_btn_dark_pressed = 0x7f060083;
    public static final int cen_menu_btn_stroke = 0x7f060085;
    public static final int cen_menu_btn_text_dark_invalid = 0x7f060087;
    public static final int cen_menu_btn_text_white_invalid = 0x7f060086;
    public static final int cen_menu_btn_white_invalid = 0x7f060081;
    public static final int cen_menu_btn_white_normal = 0x7f06007f;
    public static final int cen_menu_btn_white_pressed = 0x7f060080;
    public static final int cen_mobile_transaction_pwd_tip = 0x7f06006e;
    /**
     * The scan code colors take 0x88 to 0x8f: the title, bottom and mask backgrounds, then the
     * title, bottom and hint texts, then cur_rp and last_rp.
     */
    public static final int cen_scancode_bottom = 0x7f060089;
    public static final int cen_scancode_bottom_text = 0x7f06008c;
    public static final int cen_scancode_cur_rp = 0x7f06008e;
    public static final int cen_scancode_hint_text = 0x7f06008d;
    public static final int cen_scancode_last_rp = 0x7f06008f;
    public static final int cen_scancode_mask = 0x7f06008a;
    public static final int cen_scancode_title = 0x7f060088;
    public static final int cen_scancode_title_text = 0x7f06008b;
    public static final int cen_security_monitoring_tip = 0x7f06006f;
    public static final int cen_transparent = 0x7f060030;
    /**
     * The 40 entries from here to the end take exactly 0x00 to 0x27, each once, so they never
     * clash with the cen_ entries above, which are numbered 0x28 to 0x98.
     */
    public static final int qihoo_accounts_bg = 0x7f060009;
    public static final int qihoo_accounts_black = 0x7f060005;
    public static final int qihoo_accounts_green = 0x7f060008;
    public static final int qihoo_accounts_grey = 0x7f060007;
    public static final int qihoo_accounts_hinttext = 0x7f060006;
    public static final int qihoo_accounts_white = 0x7f060004;
    /**
     * These four dialog colors hold the lowest IDs in the class: title 0x00, divider 0x01, button
     * font 0x02, message font 0x03.
     */
    public static final int qihoo_pay_frame_dialog_divider = 0x7f060001;
    public static final int qihoo_pay_frame_dialog_font_button = 0x7f060002;
    public static final int qihoo_pay_frame_dialog_font_message = 0x7f060003;
    public static final int qihoo_pay_frame_dialog_font_title = 0x7f060000;
    public static final int qihoo_pay_plugin_bg_more_payment = 0x7f06000f;
    public static final int qihoo_pay_plugin_bg_more_payment_title = 0x7f060010;
    public static final int qihoo_pay_plugin_bg_overlay = 0x7f060022;
    public static final int qihoo_pay_plugin_bg_progress_update = 0x7f060023;
    public static final int qihoo_pay_plugin_bg_progress_update_progress = 0x7f060024;
    public static final int qihoo_pay_plugin_bg_window = 0x7f060021;
    public static final int qihoo_pay_plugin_color_black = 0x7f060027;
    public static final int qihoo_pay_plugin_color_transparent = 0x7f060025;
    public static final int qihoo_pay_plugin_color_white = 0x7f060026;
    public static final int qihoo_pay_plugin_font_bankcard_num = 0x7f060019;
    public static final int qihoo_pay_plugin_font_bankcard_type = 0x7f060018;
    public static final int qihoo_pay_plugin_font_btn_regist = 0x7f06001b;
    public static final int qihoo_pay_plugin_font_hint = 0x7f06001c;
    public static final int qihoo_pay_plugin_font_inputhint = 0x7f06001f;
    public static final int qihoo_pay_plugin_font_more_payment_desc = 0x7f060012;
    public static final int qihoo_pay_plugin_font_more_payment_title = 0x7f060011;
    public static final int qihoo_pay_plugin_font_orderinfo_amount = 0x7f060014;
    public static final int qihoo_pay_plugin_font_orderinfo_amount_hint = 0x7f060013;
    public static final int qihoo_pay_plugin_font_payamount = 0x7f06001a;
    public static final int qihoo_pay_plugin_font_state = 0x7f06001e;
    /**
     * The tab fonts give the selected state the lower entry: payment selected 0x0b comes before
     * normal 0x0c, and mybankcard selected 0x0d comes before normal 0x0e.
     */
    public static final int qihoo_pay_plugin_font_tab_mybankcard_normal = 0x7f06000e;
    public static final int qihoo_pay_plugin_font_tab_mybankcard_selected = 0x7f06000d;
    public static final int qihoo_pay_plugin_font_tab_payment_normal = 0x7f06000c;
    public static final int qihoo_pay_plugin_font_tab_payment_selected = 0x7f06000b;
    public static final int qihoo_pay_plugin_font_tag = 0x7f06001d;
    public static final int qihoo_pay_plugin_font_textlink = 0x7f060017;
    public static final int qihoo_pay_plugin_font_titlebar_title = 0x7f06000a;
    public static final int qihoo_pay_plugin_font_userinfo = 0x7f060016;
    public static final int qihoo_pay_plugin_font_userinfo_hint = 0x7f060015;
    public static final int qihoo_pay_plugin_font_warning = 0x7f060020;
}
