/*
 * Declares a fixed table of named int constants, one per size, margin, padding or font entry,
 * grouped by the screen area in their names, with no methods, no mutable state and no call order
 * to respect. Every value is a compile-time constant, so javac copies the number into each class
 * that reads it, and a class compiled against an older value keeps that older number until it is
 * rebuilt as well.
 */
package com.valvifen.paycentre;

/**
 * The class is final, so no subclass can add or shadow entries, and every member is static, so
 * callers read each one as R$dimen.name without creating an instance. No constructor is written,
 * so Java supplies a public no-argument one, and such an instance would carry no state of its own.
 */
public final class R$dimen {
    /**
     * Every value in the table starts with 0x7f07 and differs only in its lower 16 bits. Because
     * 0x7f has its top bit clear, each constant is a positive int: 0x7f070027 here equals
     * 2131165223, since 0x7f070000 is 2131165184 and 0x27 adds 39.
     */
    public static final int activity_horizontal_margin = 0x7f070027;
    public static final int activity_vertical_margin = 0x7f070028;
    public static final int amount_layout_padding = 0x7f07002e;
    public static final int bill_leftmargin = 0x7f070071;
    public static final int button_height = 0x7f07002f;
    public static final int cen_about_version_drawable_padding = 0x7f0700b4;
    public static final int cen_about_version_margin_bottom = 0x7f0700b2;
    public static final int cen_about_version_margin_top = 0x7f0700b3;
    /**
     * Number order does not follow the names. The two-item height is 0x7f0700c6 while the
     * three-item height is 0x7f0700c5, one lower, so no entry can be worked out from a neighbour
     * by arithmetic and each must be referenced by its own name.
     */
    public static final int cen_action_sheet_height_2_items = 0x7f0700c6;
    public static final int cen_action_sheet_height_3_items = 0x7f0700c5;
    /**
     * These static final ints are initialised with literals, so they may serve as case labels in a
     * switch. Two such labels carrying the same number in one switch would fail to compile,
     * whatever their names.
     */
    public static final int cen_bill_font_large = 0x7f0700a5;
    public static final int cen_bill_font_medium = 0x7f0700a6;
    public static final int cen_bill_font_small = 0x7f0700a7;
    public static final int cen_bill_font_xsmall = 0x7f0700a8;
    public static final int cen_bill_footer_progress_height = 0x7f070073;
    public static final int cen_bill_footer_progress_left = 0x7f070074;
    public static final int cen_bill_footer_progress_right = 0x7f070075;
    public static final int cen_bill_footer_progress_top = 0x7f070076;
    public static final int cen_bill_footer_progress_width = 0x7f070072;
    public static final int cen_bill_item_height = 0x7f070099;
    public static final int cen_bill_item_height_extra = 0x7f0700a9;
    public static final int cen_bill_item_margin_bottom = 0x7f070096;
    public static final int cen_bill_item_margin_left = 0x7f070097;
    public static final int cen_bill_item_margin_right = 0x7f070098;
    public static final int cen_bill_item_margin_top = 0x7f070095;
    public static final int cen_bill_item_padding_top = 0x7f070094;
    public static final int cen_bill_mercode_height = 0x7f07009a;
    public static final int cen_bill_title_height = 0x7f07009b;
    public static final int cen_bill_title_lefticon_left = 0x7f07009c;
    public static final int cen_bill_title_lefticon_top = 0x7f07009d;
    public static final int cen_bill_title_righticon_height = 0x7f07009e;
    public static final int cen_bill_title_righticon_right = 0x7f07009f;
    public static final int cen_bill_title_righticon_top = 0x7f0700a0;
    /**
     * Declaration order here follows neither the values nor the alphabet. The month entries come
     * after the title entries although m sorts before t, so a new entry has no fixed slot, and a
     * reader looking for a given value must scan the whole list rather than bisect it.
     */
    public static final int cen_bill_month_divider_left = 0x7f0700a1;
    public static final int cen_bill_month_increase_left = 0x7f0700a2;
    public static final int cen_bill_month_increase_width = 0x7f0700a3;
    public static final int cen_bill_month_height = 0x7f0700a4;
    public static final int cen_custom_dialog_margin_horizontal = 0x7f0700af;
    public static final int cen_custom_dialog_margin_vertical = 0x7f0700b0;
    public static final int cen_custom_dialog_msg_min_height = 0x7f0700b1;
    /**
     * A reference must match an identifier's exact text, including unusual spellings such as
     * inptut further down. Renaming any constant here therefore makes every reader that used the
     * old text fail to compile rather than fail at run time.
     */
    public static final int cen_security_font_large = 0x7f0700b5;
    public static final int cen_security_font_medium = 0x7f0700b6;
    public static final int cen_security_font_small = 0x7f0700b7;
    public static final int cen_security_font_xsmall = 0x7f0700b8;
    public static final int cen_security_gesture_margin_horizontal = 0x7f0700bf;
    public static final int cen_security_gesture_tip_margin_bottom = 0x7f0700bd;
    public static final int cen_security_gesture_tip_margin_top = 0x7f0700be;
    public static final int cen_security_inptut_contains_tip_margin = 0x7f0700ae;
    public static final int cen_security_input_margin_horizontal = 0x7f0700ac;
    public static final int cen_security_input_margin_top = 0x7f0700ad;
    public static final int cen_security_input_margin_vertical = 0x7f0700ab;
    public static final int cen_security_large_img_margin_bottom = 0x7f0700b9;
    public static final int cen_security_large_img_margin_top = 0x7f0700ba;
    public static final int cen_security_main_margin_top = 0x7f0700c0;
    public static final int cen_security_mobile_transaction_pwd_tip = 0x7f0700bb;
    public static final int cen_security_mobile_transaction_pwd_tip_top = 0x7f0700bc;
    /**
     * These entries keep the cen_ prefix yet resume with lower values after the security block:
     * 0x7f070089 here against 0x7f0700c0 just above. Values within one name prefix are thus not
     * contiguous, and a block's range cannot be inferred from its first entry.
     */
    public static final int cen_edge_margin = 0x7f070089;
    public static final int cen_edit_height = 0x7f07007e;
    public static final int cen_font_account_banlance = 0x7f070092;
    public static final int cen_font_account_username = 0x7f070091;
    public static final int cen_font_account_username_hint = 0x7f070090;
    public static final int cen_font_btn_green = 0x7f070080;
    public static final int cen_font_btn_height = 0x7f07008d;
    public static final int cen_font_charge_hint = 0x7f07008f;
    public static final int cen_font_hint = 0x7f07008a;
    public static final int cen_font_input = 0x7f07008c;
    public static final int cen_font_list_desc = 0x7f070084;
    public static final int cen_font_list_name = 0x7f070083;
    public static final int cen_font_mydiscount_content = 0x7f070093;
    public static final int cen_font_tab = 0x7f070081;
    public static final int cen_font_tag = 0x7f07008b;
    public static final int cen_font_title_name = 0x7f070085;
    public static final int cen_font_user_info = 0x7f070082;
    public static final int cen_gesture_login_avatar_bottom = 0x7f0700c3;
    public static final int cen_gesture_login_avatar_ciclr_size = 0x7f0700c2;
    public static final int cen_gesture_login_avatar_size = 0x7f0700c1;
    public static final int cen_height_titlebar = 0x7f070086;
    public static final int cen_item_redeem_rule_margin_right = 0x7f0700c7;
    /**
     * Seven city-list entries sit together by name, but their lower bytes cover 0xd5 through 0xdb
     * in an order unlike the declarations. The 0xdb on the next line is the highest lower half in
     * the table, while the lowest, 0x0000, appears much further down.
     */
    public static final int cen_lifeservice_citylist_font_large = 0x7f0700da;
    public static final int cen_lifeservice_citylist_font_medium = 0x7f0700db;
    public static final int cen_lifeservice_citylist_item_height = 0x7f0700d6;
    public static final int cen_lifeservice_citylist_left_padding = 0x7f0700d8;
    public static final int cen_lifeservice_citylist_searchbar_height = 0x7f0700d7;
    public static final int cen_lifeservice_citylist_section_height = 0x7f0700d5;
    public static final int cen_lifeservice_citylist_top_padding = 0x7f0700d9;
    public static final int cen_lightgreen_btn_width = 0x7f07008e;
    public static final int cen_list_padding_left = 0x7f070088;
    public static final int cen_list_padding_right = 0x7f070087;
    public static final int cen_login_bg_edt_height = 0x7f070079;
    public static final int cen_login_gesture_pwd_margin_top = 0x7f0700c4;
    public static final int cen_login_padding = 0x7f070077;
    public static final int cen_login_splite_htight = 0x7f070078;
    public static final int cen_regist_bg_edt_height = 0x7f07007c;
    public static final int cen_regist_btn_height = 0x7f07007b;
    public static final int cen_regist_margintop = 0x7f07007a;
    public static final int cen_regist_page_padding = 0x7f07007d;
    /**
     * The scan-code entries span 0xc8 to 0xd4 in their lower byte. The values are plain ints with
     * no type of their own, so the compiler cannot stop one of these from being passed where a
     * font-size constant is expected, and choosing the right name rests with the caller.
     */
    public static final int cen_scancode_bottom_height = 0x7f0700c9;
    public static final int cen_scancode_bottom_icon_height = 0x7f0700cb;
    public static final int cen_scancode_bottom_left_margin = 0x7f0700ca;
    public static final int cen_scancode_bottomtext_size = 0x7f0700d4;
    public static final int cen_scancode_hinttext_size = 0x7f0700d3;
    public static final int cen_scancode_hintview_height = 0x7f0700cf;
    public static final int cen_scancode_hintview_line_width = 0x7f0700d0;
    public static final int cen_scancode_hintview_to_hinttext = 0x7f0700d1;
    public static final int cen_scancode_laser_height = 0x7f0700ce;
    public static final int cen_scancode_laser_width = 0x7f0700cd;
    public static final int cen_scancode_title_height = 0x7f0700c8;
    public static final int cen_scancode_title_to_hintview = 0x7f0700cc;
    public static final int cen_scancode_titletext_size = 0x7f0700d2;
    public static final int cen_sms_edt_height = 0x7f0700aa;
    public static final int cen_spacing_middle = 0x7f07007f;
    /**
     * From here to the end, the names run in plain character order, which still differs from value
     * order. dialog_title_height is 0x7f07004d and dialog_title_line_height, declared two lines
     * later, is 0x7f07004e, yet dialog_title_image_height, declared between them, is 0x7f07004f.
     */
    public static final int dialog_title_height = 0x7f07004d;
    public static final int dialog_title_image_height = 0x7f07004f;
    public static final int dialog_title_line_height = 0x7f07004e;
    public static final int edit_height = 0x7f07003a;
    public static final int edittext_top_padding = 0x7f070052;
    public static final int error_page_logo_height = 0x7f070057;
    public static final int error_page_logo_width = 0x7f070056;
    public static final int go_height = 0x7f07003d;
    public static final int go_width = 0x7f07003c;
    public static final int logo_height = 0x7f07003f;
    public static final int logo_width = 0x7f070040;
    public static final int menu_entrance_divider_margin_top = 0x7f07006e;
    public static final int menu_entrance_height_inner_rl = 0x7f07006b;
    public static final int menu_entrance_img_height = 0x7f070070;
    public static final int menu_entrance_img_width = 0x7f07006f;
    public static final int menu_entrance_inner_tv_left = 0x7f07006d;
    public static final int menu_entrance_padding_bottom = 0x7f07006a;
    public static final int menu_entrance_padding_inner_rl = 0x7f07006c;
    public static final int menu_entrance_padding_left = 0x7f070067;
    public static final int menu_entrance_padding_right = 0x7f070068;
    public static final int menu_entrance_padding_top = 0x7f070069;
    public static final int message_confirm_width = 0x7f070058;
    public static final int mobilecard_account_gap_width = 0x7f07002b;
    public static final int mobilecard_account_height = 0x7f07002a;
    public static final int mobilecard_account_width = 0x7f070029;
    public static final int mobilecard_first_left_width = 0x7f07002c;
    public static final int mobilecard_padding = 0x7f07002d;
    /**
     * Paired height and width entries are separate constants with unrelated values, here
     * 0x7f07005f for the height and 0x7f07005e for the width. Code needing both must read both
     * names, because nothing in this class ties one to the other.
     */
    public static final int overlay_mycard_bg_height = 0x7f07005f;
    public static final int overlay_mycard_bg_width = 0x7f07005e;
    public static final int overlay_mycard_magin_right = 0x7f07005c;
    public static final int overlay_mycard_magin_top = 0x7f07005d;
    public static final int page_btn_padding = 0x7f070051;
    public static final int page_padding = 0x7f070050;
    public static final int pay_btn_height = 0x7f07003e;
    public static final int product_bg_height = 0x7f07004b;
    public static final int product_layout_bg_height = 0x7f07004c;
    public static final int qcoin_arrow_height = 0x7f070054;
    public static final int qcoin_arrow_width = 0x7f070053;
    public static final int qcoin_img_acount_width = 0x7f070044;
    public static final int qcoin_img_height = 0x7f070046;
    public static final int qcoin_img_refresh_width = 0x7f070045;
    public static final int qcoin_refresh_height = 0x7f070055;
    /**
     * The block sharing this prefix holds the lowest values in the table, with lower halves from
     * 0x0002 to 0x0025. The two pay_frame entries below take 0x0000 and 0x0001, and the pay_plugin
     * entry takes 0x0026.
     */
    public static final int qihoo_accounts_autocomplete_delete_right = 0x7f070022;
    public static final int qihoo_accounts_autocomplete_dropdownheight = 0x7f070023;
    public static final int qihoo_accounts_autocomplete_item_top = 0x7f070024;
    public static final int qihoo_accounts_autocomplete_right = 0x7f070021;
    public static final int qihoo_accounts_autocompletetext_dropdown_height = 0x7f070025;
    public static final int qihoo_accounts_btns_height = 0x7f070007;
    public static final int qihoo_accounts_btns_size = 0x7f070004;
    public static final int qihoo_accounts_dialog_doing_icon_height = 0x7f07000e;
    public static final int qihoo_accounts_dialog_doing_icon_right = 0x7f070010;
    public static final int qihoo_accounts_dialog_doing_icon_witdh = 0x7f07000d;
    public static final int qihoo_accounts_dialog_doing_padding = 0x7f07000f;
    public static final int qihoo_accounts_dialog_error_btns_margin = 0x7f070017;
    public static final int qihoo_accounts_dialog_error_icon_height = 0x7f070014;
    public static final int qihoo_accounts_dialog_error_icon_width = 0x7f070015;
    public static final int qihoo_accounts_dialog_error_msg_margin_top = 0x7f070016;
    public static final int qihoo_accounts_dialog_error_padding_bottom = 0x7f070012;
    public static final int qihoo_accounts_dialog_error_padding_left = 0x7f070013;
    public static final int qihoo_accounts_dialog_error_padding_top = 0x7f070011;
    public static final int qihoo_accounts_input_box_delete_left = 0x7f07001d;
    public static final int qihoo_accounts_input_box_delete_width = 0x7f07001c;
    public static final int qihoo_accounts_input_box_height = 0x7f07001a;
    public static final int qihoo_accounts_input_box_show_width = 0x7f07001b;
    public static final int qihoo_accounts_input_boxs_margin = 0x7f07001e;
    public static final int qihoo_accounts_input_type_style_padding_left = 0x7f07001f;
    public static final int qihoo_accounts_input_type_style_padding_right = 0x7f070020;
    public static final int qihoo_accounts_padding = 0x7f070006;
    public static final int qihoo_accounts_select_divider_height = 0x7f07000c;
    public static final int qihoo_accounts_select_item_height = 0x7f07000a;
    public static final int qihoo_accounts_select_item_padding = 0x7f07000b;
    public static final int qihoo_accounts_select_list_height = 0x7f070009;
    public static final int qihoo_accounts_show_pwd_margin_left = 0x7f070008;
    public static final int qihoo_accounts_textsize_normal = 0x7f070002;
    public static final int qihoo_accounts_textsize_title = 0x7f070003;
    public static final int qihoo_accounts_title_back_width = 0x7f070018;
    public static final int qihoo_accounts_title_close_width = 0x7f070019;
    public static final int qihoo_accounts_title_height = 0x7f070005;
    public static final int qihoo_pay_frame_dialog_font_message = 0x7f070001;
    public static final int qihoo_pay_frame_dialog_margin = 0x7f070000;
    public static final int qihoo_pay_plugin_margin_button = 0x7f070026;
    public static final int sim_bg_height = 0x7f070049;
    public static final int sim_bg_width = 0x7f07004a;
    public static final int sim_choose_height = 0x7f070047;
    public static final int sim_choose_width = 0x7f070048;
    /**
     * The four spacing entries take 0x31 to 0x34 in their lower byte, and spacing_large and
     * spacing_large1 happen to be adjacent at 0x7f070033 and 0x7f070034.
     */
    public static final int spacing = 0x7f070031;
    public static final int spacing_large = 0x7f070033;
    public static final int spacing_large1 = 0x7f070034;
    public static final int spacing_middle = 0x7f070032;
    public static final int tab_margin = 0x7f070030;
    /**
     * A numbered suffix is part of the identifier and does not imply the next value. textSizeLarge
     * is 0x7f070037, while textSizeLarge1 is 0x7f070041 and textSizeMiddle, declared after the
     * numbered ones, is 0x7f070036.
     */
    public static final int textSize = 0x7f070035;
    public static final int textSizeLarge = 0x7f070037;
    public static final int textSizeLarge1 = 0x7f070041;
    public static final int textSizeLarge2 = 0x7f070042;
    public static final int textSizeLarge3 = 0x7f070043;
    public static final int textSizeMiddle = 0x7f070036;
    public static final int title_btn_bg_width = 0x7f07005b;
    public static final int title_btn_img_height = 0x7f07005a;
    public static final int title_btn_img_width = 0x7f070059;
    public static final int titlebar_btn_height = 0x7f070039;
    public static final int titlebar_height = 0x7f070038;
    /**
     * The unbind-card entries cover 0x62 to 0x66 but not in declaration order. The padding entry,
     * declared fourth, holds the lowest value, 0x7f070062, and the top-margin entry, declared
     * last, holds the highest, 0x7f070066.
     */
    public static final int unbind_card_desc_height = 0x7f070063;
    public static final int unbind_card_desc_inner_left_padding = 0x7f070064;
    public static final int unbind_card_desc_inner_right_padding = 0x7f070065;
    public static final int unbind_card_desc_padding = 0x7f070062;
    public static final int unbind_card_desc_top_margining = 0x7f070066;
    public static final int update_img_dialog_height = 0x7f070061;
    public static final int update_img_dialog_width = 0x7f070060;
    /**
     * The last constant, 0x7f07003b, falls inside the value range rather than at its end, so where
     * a line sits in the class says nothing about its value. The compiler also accepts the same
     * number under two different names, so nothing in this class detects a repeated value when an
     * entry is added or edited.
     */
    public static final int zfb_bg_height = 0x7f07003b;
}
