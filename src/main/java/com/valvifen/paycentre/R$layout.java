/*
 * Holds layout identifiers as public int constants with no behaviour of their own, so other code
 * only reads them. The 241 fields are listed in ASCII order of their names, and their literal
 * values rise by one in that same order, from 0x7f030000 to 0x7f0300f0. Each value is therefore
 * 0x7f030000 plus the field's position in the list. Because each field is a static final int set
 * from a literal, Java treats it as a constant: classes that read it keep a copy of the value and
 * must be rebuilt after a change here, and the fields can serve as switch case labels.
 */
package com.valvifen.paycentre;

/**
 * Final and with only static fields, so there is nothing to subclass; the implicit public
 * no-argument constructor still allows instances, but they carry no state.
 */
public final class R$layout {
    /**
     * First in ASCII order, so it holds the base value 0x7f030000; account_page_user_info_cen
     * matches it up to the fourteenth character, where 'l' precedes 'u', and so takes 0x7f030001.
     */
    public static final int account_page_list_item_cen = 0x7f030000;
    public static final int account_page_user_info_cen = 0x7f030001;
    /**
     * The three action_sheet names come before every activity_ name because their fifth letters
     * compare 'o' before 'v', which is why activity_about_cen starts at 0x7f030005 rather than
     * 0x7f030002.
     */
    public static final int action_sheet_bankcard_page_cen = 0x7f030002;
    public static final int action_sheet_charge_page_cen = 0x7f030003;
    public static final int action_sheet_mobilecharge_page_cen = 0x7f030004;
    public static final int activity_about_cen = 0x7f030005;
    /**
     * activity_biil sorts ahead of activity_bill_finance_detail because the third letter after the
     * underscore is 'i' against 'l', giving it 0x7f030006 and pushing both activity_bill names to
     * 0x7f030007 and 0x7f030008.
     */
    public static final int activity_biil = 0x7f030006;
    public static final int activity_bill_finance_detail = 0x7f030007;
    public static final int activity_bill_qcoin_detail = 0x7f030008;
    public static final int activity_financing_bankcards_cen = 0x7f030009;
    public static final int activity_financing_bind_card_cen = 0x7f03000a;
    public static final int activity_financing_buy_cen = 0x7f03000b;
    public static final int activity_financing_cen = 0x7f03000c;
    public static final int activity_financing_not_buy_cen = 0x7f03000d;
    public static final int activity_financing_notice_cen = 0x7f03000e;
    public static final int activity_financing_notice_list_cen = 0x7f03000f;
    public static final int activity_financing_product_detail_cen = 0x7f030010;
    public static final int activity_financing_products_cen = 0x7f030011;
    public static final int activity_financing_redeem_cen = 0x7f030012;
    public static final int activity_financing_redeem_way_cen = 0x7f030013;
    public static final int activity_financing_result_cen = 0x7f030014;
    public static final int activity_financing_verify_cen = 0x7f030015;
    public static final int activity_gesture_login_cen = 0x7f030016;
    public static final int activity_ls_citylist = 0x7f030017;
    public static final int activity_main = 0x7f030018;
    public static final int activity_mobile_transaction_pwd_cen = 0x7f030019;
    public static final int activity_pwd_manage_cen = 0x7f03001a;
    public static final int activity_reset_transaction_pwd_cen = 0x7f03001b;
    public static final int activity_retrieve_transaction_pwd_cen = 0x7f03001c;
    public static final int activity_safety_monitoring_cen = 0x7f03001d;
    public static final int activity_scancode_capture = 0x7f03001e;
    public static final int activity_security_question_cen = 0x7f03001f;
    public static final int activity_set_gesture_pwd_cen = 0x7f030020;
    public static final int activity_set_mobile_transaction_pwd_cen = 0x7f030021;
    public static final int activity_set_security_question_cen = 0x7f030022;
    public static final int activity_sms_code_cen = 0x7f030023;
    public static final int activity_transaction_pwd_cen = 0x7f030024;
    public static final int activity_verify_transaction_pwd_cen = 0x7f030025;
    public static final int alipay_h5_main = 0x7f030026;
    /**
     * bankcard_view, the first name starting with 'b', sits at offset 0x27, that is 39, exactly
     * the number of names starting with 'a' listed above it.
     */
    public static final int bankcard_view = 0x7f030027;
    public static final int bill_list_item_cen = 0x7f030028;
    public static final int bill_list_item_new_cen = 0x7f030029;
    public static final int bill_list_month_cen = 0x7f03002a;
    public static final int bill_list_month_new_cen = 0x7f03002b;
    public static final int bill_overlay_cen = 0x7f03002c;
    public static final int bill_tittle = 0x7f03002d;
    /**
     * A name that is a prefix of another sorts first, so bind_card_page_viewpager takes 0x7f03002e
     * and its _cen form 0x7f03002f; bind_card_view and bind_card_view_cen follow the same rule at
     * 0x7f030030 and 0x7f030031.
     */
    public static final int bind_card_page_viewpager = 0x7f03002e;
    public static final int bind_card_page_viewpager_cen = 0x7f03002f;
    public static final int bind_card_view = 0x7f030030;
    public static final int bind_card_view_cen = 0x7f030031;
    /**
     * Comes after every bind_ name because '_' (0x5F) orders before 'p' (0x70) in ASCII, so names
     * joined by an underscore precede longer words that share the same start.
     */
    public static final int bindphone_acticity_cen = 0x7f030032;
    public static final int bp_credit_input = 0x7f030033;
    public static final int bp_debit_input = 0x7f030034;
    /**
     * The cen_ names sort between bp_ and charge_ because, at the second letter, 'e' precedes 'h';
     * the block starts at 0x7f030035, right after bp_debit_input.
     */
    public static final int cen_action_sheet_bankcards = 0x7f030035;
    public static final int cen_action_sheet_financing_page = 0x7f030036;
    public static final int cen_action_sheet_server_url = 0x7f030037;
    public static final int cen_btn_bottom_menu_dark = 0x7f030038;
    public static final int cen_btn_bottom_menu_white = 0x7f030039;
    public static final int cen_financing_product_item = 0x7f03003a;
    public static final int cen_financing_product_selector_item = 0x7f03003b;
    public static final int cen_financing_redeem_rule_item = 0x7f03003c;
    public static final int cen_gesture_view_indicator = 0x7f03003d;
    public static final int cen_item_financing_bankcard = 0x7f03003e;
    public static final int cen_mobile_transaction_pwd_input_view = 0x7f03003f;
    public static final int charge_activity_cen = 0x7f030040;
    public static final int charge_list_item_blank_cen = 0x7f030041;
    public static final int charge_list_item_charge_cen = 0x7f030042;
    public static final int charge_list_item_sub_cen = 0x7f030043;
    /**
     * The custom_ names follow the charge_ names because 'u' comes after 'h' at the second letter,
     * so they start at 0x7f030044.
     */
    public static final int custom_bank_card_input_view_baseedittext = 0x7f030044;
    public static final int custom_bank_card_input_view_datecode = 0x7f030045;
    public static final int custom_bindcard_overlayout = 0x7f030046;
    public static final int custom_more_payment_view = 0x7f030047;
    public static final int dialog_choose_sim = 0x7f030048;
    public static final int dialog_msg_wap_pay = 0x7f030049;
    public static final int exempt_paypwd_cen = 0x7f03004a;
    public static final int finance_notice = 0x7f03004b;
    /**
     * game_center_cen precedes game_center_detail_cen because 'c' orders before 'd'; all game_
     * names come before the gamecharge_ names since '_' (0x5F) orders before 'c' (0x63).
     */
    public static final int game_center_cen = 0x7f03004c;
    public static final int game_center_detail_cen = 0x7f03004d;
    public static final int game_center_list_banner_cen = 0x7f03004e;
    public static final int game_center_list_installed_cen = 0x7f03004f;
    public static final int game_center_list_manager_cen = 0x7f030050;
    public static final int gamecharge_activity_cen = 0x7f030051;
    public static final int gamecharge_item_content_cen = 0x7f030052;
    public static final int gamecharge_item_section_cen = 0x7f030053;
    public static final int gamecharge_record_detail_activity_cen = 0x7f030054;
    public static final int gamecharge_record_fragment_cen = 0x7f030055;
    public static final int gamecharge_record_list_item_cen = 0x7f030056;
    /**
     * gcard_overlay falls between the gamecharge names and guide_page_cen because its second
     * letter 'c' lies between 'a' and 'u', giving it 0x7f030057.
     */
    public static final int gcard_overlay = 0x7f030057;
    public static final int guide_page_cen = 0x7f030058;
    public static final int include_titlebar_cen = 0x7f030059;
    public static final int index_tab_cen = 0x7f03005a;
    /**
     * The item_ block holds 24 names, 0x7f03005b through 0x7f030072; item_arrow_cen precedes
     * item_arrow_img_cen because 'c' precedes 'i'.
     */
    public static final int item_arrow_cen = 0x7f03005b;
    public static final int item_arrow_img_cen = 0x7f03005c;
    public static final int item_arrow_img_text_cen = 0x7f03005d;
    public static final int item_arrow_normal_cen = 0x7f03005e;
    public static final int item_bankcard_cen = 0x7f03005f;
    public static final int item_bankcard_view = 0x7f030060;
    public static final int item_base_cen = 0x7f030061;
    public static final int item_base_icon_cen = 0x7f030062;
    public static final int item_bill_tittle = 0x7f030063;
    public static final int item_bill_view = 0x7f030064;
    public static final int item_exemptpwd_limit_cen = 0x7f030065;
    public static final int item_financing_redeem_way = 0x7f030066;
    public static final int item_financing_redeem_way_detail = 0x7f030067;
    public static final int item_gamecenter_cen = 0x7f030068;
    public static final int item_gamecharge_cen = 0x7f030069;
    public static final int item_gamecharge_choose_cen = 0x7f03006a;
    public static final int item_input_cen = 0x7f03006b;
    public static final int item_input_icon_cen = 0x7f03006c;
    public static final int item_login_morelist_cen = 0x7f03006d;
    public static final int item_mark_cen = 0x7f03006e;
    public static final int item_security_questions_cen = 0x7f03006f;
    public static final int item_securitytab_cen = 0x7f030070;
    public static final int item_text_toggle_cen = 0x7f030071;
    public static final int item_toggle_cen = 0x7f030072;
    /**
     * The lifeservice block runs from 0x7f030073 to 0x7f030082, sixteen consecutive values, and
     * sits before login_title_view_cen because 'i' precedes 'o' at the second letter.
     */
    public static final int lifeservice_actionsheet_calendar = 0x7f030073;
    public static final int lifeservice_actionsheet_list = 0x7f030074;
    public static final int lifeservice_business_activity_cen = 0x7f030075;
    public static final int lifeservice_business_item_cen = 0x7f030076;
    public static final int lifeservice_business_pay_activity_cen = 0x7f030077;
    public static final int lifeservice_city_list_item_cen = 0x7f030078;
    public static final int lifeservice_city_list_section_cen = 0x7f030079;
    public static final int lifeservice_citylist_page_cen = 0x7f03007a;
    public static final int lifeservice_index_activity_cen = 0x7f03007b;
    public static final int lifeservice_item_business_input_cen = 0x7f03007c;
    public static final int lifeservice_item_history_cen = 0x7f03007d;
    public static final int lifeservice_item_text_cen = 0x7f03007e;
    public static final int lifeservice_item_unit_pick_cen = 0x7f03007f;
    public static final int lifeservice_record_detail_activity_cen = 0x7f030080;
    public static final int lifeservice_record_fragment_cen = 0x7f030081;
    public static final int lifeservice_record_list_item_cen = 0x7f030082;
    public static final int login_title_view_cen = 0x7f030083;
    public static final int menu_entrance = 0x7f030084;
    public static final int mobilecharge_activity_cen = 0x7f030085;
    public static final int mobilecharge_item_morelist_cen = 0x7f030086;
    public static final int mobilecharge_overlay_cen = 0x7f030087;
    public static final int mobilechargerecord_activity_cen = 0x7f030088;
    public static final int mobilechargerecord_detail_cen = 0x7f030089;
    public static final int mobilechargerecord_list_item_cen = 0x7f03008a;
    /**
     * The module_ block has 14 names, 0x7f03008b through 0x7f030098, and follows the mobile names
     * because the third letter compares 'b' before 'd'.
     */
    public static final int module_bankcard = 0x7f03008b;
    public static final int module_bankcard_bind = 0x7f03008c;
    public static final int module_bankcard_unbind = 0x7f03008d;
    public static final int module_game_card = 0x7f03008e;
    public static final int module_jun_card = 0x7f03008f;
    public static final int module_login = 0x7f030090;
    public static final int module_mobile_card = 0x7f030091;
    public static final int module_msg_operator = 0x7f030092;
    public static final int module_msg_pay = 0x7f030093;
    public static final int module_msg_wap_pay = 0x7f030094;
    public static final int module_product = 0x7f030095;
    public static final int module_qcoin = 0x7f030096;
    public static final int module_qcoin_card = 0x7f030097;
    public static final int module_zfb_pay = 0x7f030098;
    /**
     * my_bank_card_page takes 0x7f030099 and its longer _cen form 0x7f03009a;
     * my_bank_card_unbind_cen follows at 0x7f03009b since 'p' precedes 'u'.
     */
    public static final int my_bank_card_page = 0x7f030099;
    public static final int my_bank_card_page_cen = 0x7f03009a;
    public static final int my_bank_card_unbind_cen = 0x7f03009b;
    public static final int my_unbind_card_page = 0x7f03009c;
    /**
     * mychargebankcard_activity_cen follows every my_ name because '_' (0x5F) orders before 'c'
     * (0x63), and it precedes the mydiscount names because 'c' precedes 'd'.
     */
    public static final int mychargebankcard_activity_cen = 0x7f03009d;
    public static final int mydiscount_activity_cen = 0x7f03009e;
    public static final int mydiscount_detail_activity_cen = 0x7f03009f;
    public static final int mydiscount_flowchargedetail_activity_cen = 0x7f0300a0;
    public static final int mydiscount_list_item_cen = 0x7f0300a1;
    /**
     * Each notification name is followed by its _cen form, so the pairs take 0xa2/0xa3 and
     * 0xa4/0xa5 in the low byte; completed precedes download because 'c' precedes 'd'.
     */
    public static final int notification_update_completed = 0x7f0300a2;
    public static final int notification_update_completed_cen = 0x7f0300a3;
    public static final int notification_update_download = 0x7f0300a4;
    public static final int notification_update_download_cen = 0x7f0300a5;
    public static final int page_bankcard_pay = 0x7f0300a6;
    public static final int password_page = 0x7f0300a7;
    /**
     * The next two blocks hold 21 names each and differ only in paycentre versus payplugin, with
     * the same suffixes in the same order. Each name in the second block therefore has the value
     * of its partner in the first plus 21 (0x15); for example, the add_account_activity pair holds
     * 0x7f0300a8 and 0x7f0300bd.
     */
    public static final int qihoo_accounts_paycentre_add_account_activity = 0x7f0300a8;
    public static final int qihoo_accounts_paycentre_dialog_do_error = 0x7f0300a9;
    public static final int qihoo_accounts_paycentre_dialog_doing = 0x7f0300aa;
    public static final int qihoo_accounts_paycentre_findpwd_mobile_captcha_view = 0x7f0300ab;
    public static final int qihoo_accounts_paycentre_findpwd_mobile_view = 0x7f0300ac;
    public static final int qihoo_accounts_paycentre_findpwd_save_pwd_view = 0x7f0300ad;
    public static final int qihoo_accounts_paycentre_findpwd_view = 0x7f0300ae;
    public static final int qihoo_accounts_paycentre_login_view = 0x7f0300af;
    public static final int qihoo_accounts_paycentre_qaet_item = 0x7f0300b0;
    public static final int qihoo_accounts_paycentre_qaet_view = 0x7f0300b1;
    public static final int qihoo_accounts_paycentre_register_down_sms_captcha_view = 0x7f0300b2;
    public static final int qihoo_accounts_paycentre_register_down_sms_view = 0x7f0300b3;
    public static final int qihoo_accounts_paycentre_register_email_active_view = 0x7f0300b4;
    public static final int qihoo_accounts_paycentre_register_email_view = 0x7f0300b5;
    public static final int qihoo_accounts_paycentre_register_up_sms_view = 0x7f0300b6;
    public static final int qihoo_accounts_paycentre_register_view = 0x7f0300b7;
    public static final int qihoo_accounts_paycentre_select_account_activity = 0x7f0300b8;
    public static final int qihoo_accounts_paycentre_select_account_item = 0x7f0300b9;
    public static final int qihoo_accounts_paycentre_top_title = 0x7f0300ba;
    public static final int qihoo_accounts_paycentre_webview_activity = 0x7f0300bb;
    public static final int qihoo_accounts_paycentre_webview_top_title = 0x7f0300bc;
    public static final int qihoo_accounts_payplugin_add_account_activity = 0x7f0300bd;
    public static final int qihoo_accounts_payplugin_dialog_do_error = 0x7f0300be;
    public static final int qihoo_accounts_payplugin_dialog_doing = 0x7f0300bf;
    public static final int qihoo_accounts_payplugin_findpwd_mobile_captcha_view = 0x7f0300c0;
    public static final int qihoo_accounts_payplugin_findpwd_mobile_view = 0x7f0300c1;
    public static final int qihoo_accounts_payplugin_findpwd_save_pwd_view = 0x7f0300c2;
    public static final int qihoo_accounts_payplugin_findpwd_view = 0x7f0300c3;
    public static final int qihoo_accounts_payplugin_login_view = 0x7f0300c4;
    public static final int qihoo_accounts_payplugin_qaet_item = 0x7f0300c5;
    public static final int qihoo_accounts_payplugin_qaet_view = 0x7f0300c6;
    public static final int qihoo_accounts_payplugin_register_down_sms_captcha_view = 0x7f0300c7;
    public static final int qihoo_accounts_payplugin_register_down_sms_view = 0x7f0300c8;
    public static final int qihoo_accounts_payplugin_register_email_active_view = 0x7f0300c9;
    public static final int qihoo_accounts_payplugin_register_email_view = 0x7f0300ca;
    public static final int qihoo_accounts_payplugin_register_up_sms_view = 0x7f0300cb;
    public static final int qihoo_accounts_payplugin_register_view = 0x7f0300cc;
    public static final int qihoo_accounts_payplugin_select_account_activity = 0x7f0300cd;
    public static final int qihoo_accounts_payplugin_select_account_item = 0x7f0300ce;
    public static final int qihoo_accounts_payplugin_top_title = 0x7f0300cf;
    public static final int qihoo_accounts_payplugin_webview_activity = 0x7f0300d0;
    public static final int qihoo_accounts_payplugin_webview_top_title = 0x7f0300d1;
    /**
     * Sorted after both 21-name blocks because its second word starts with 'p' where theirs starts
     * with 'a'.
     */
    public static final int qihoo_pay_frame_titlecontent_dialog = 0x7f0300d2;
    public static final int result_page = 0x7f0300d3;
    public static final int sandwich_edittext_cen = 0x7f0300d4;
    public static final int security_uc_login_captcha_layout = 0x7f0300d5;
    public static final int setting_cen = 0x7f0300d6;
    public static final int share_shareboard_cen = 0x7f0300d7;
    public static final int simonvt_np_number_picker_with_selector_wheel = 0x7f0300d8;
    public static final int spinner_cards_item = 0x7f0300d9;
    /**
     * The three state_ names take the consecutive values 0x7f0300da to 0x7f0300dc; state_empty_cen
     * precedes state_error_cen because 'm' precedes 'r'.
     */
    public static final int state_empty_cen = 0x7f0300da;
    public static final int state_error_cen = 0x7f0300db;
    public static final int state_loading_cen = 0x7f0300dc;
    public static final int stub_financing_state_failed_cen = 0x7f0300dd;
    public static final int stub_financing_state_success_cen = 0x7f0300de;
    public static final int stub_qcoin_state_decrease_cen = 0x7f0300df;
    public static final int stub_qcoin_state_increase_cen = 0x7f0300e0;
    /**
     * The bare name tab is a prefix of every name that follows it here, so it takes the lowest
     * value of that group, 0x7f0300e1, at offset 225.
     */
    public static final int tab = 0x7f0300e1;
    public static final int tab_account_list_cen = 0x7f0300e2;
    public static final int tab_pay_cen = 0x7f0300e3;
    public static final int tab_pay_list_module_cen = 0x7f0300e4;
    public static final int tab_pay_list_user_cen = 0x7f0300e5;
    /**
     * tabhost_index_cen follows all tab_ names because '_' (0x5F) orders before 'h' (0x68).
     */
    public static final int tabhost_index_cen = 0x7f0300e6;
    public static final int tabpage_account_cen = 0x7f0300e7;
    public static final int tabpage_bill_cen_new = 0x7f0300e8;
    public static final int tabpage_charge_cen = 0x7f0300e9;
    public static final int tabpage_safe_cen = 0x7f0300ea;
    /**
     * tabviewpager comes after the tabpage_ names because 'v' follows 'p', which gives it
     * 0x7f0300eb.
     */
    public static final int tabviewpager = 0x7f0300eb;
    public static final int tradebill_activity_cen = 0x7f0300ec;
    public static final int tradebill_manager_fragment_cen = 0x7f0300ed;
    public static final int versionlayout = 0x7f0300ee;
    public static final int webpage_activity = 0x7f0300ef;
    /**
     * Last field and highest value, at offset 0xf0, that is 240, so the 241 fields cover their
     * range with no value skipped or repeated; webpage_activity precedes it as the shorter prefix.
     */
    public static final int webpage_activity_cen = 0x7f0300f0;
}
