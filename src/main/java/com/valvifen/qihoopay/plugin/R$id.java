/*
 * Holds named int constants and nothing else. Every member is a public static final int with a
 * literal value, so there is no changing state, no method and no call order to keep. Each value is
 * a compile-time constant, so javac copies the number into every class that reads it, and a
 * changed value reaches those callers only when they are recompiled. Fields are listed by name,
 * not by value, so numbers that sit next to each other are spread through the list. Several names
 * differ only slightly but map to unrelated numbers.
 */
package com.valvifen.qihoopay.plugin;

/**
 * The class is final and declares no constructor, so it cannot be subclassed but still gets Java's
 * implicit public no-argument constructor. Instances carry no data, so the fields are read through
 * the class name. Because the fields are compile-time constants, they can also serve as case
 * labels in a switch over an int.
 */
public final class R$id {
    /**
     * The seven add_accounts_dialog_error_ fields take the consecutive values 2131362468 to
     * 2131362474, but not in name order. By value they run title 2131362468, title_text
     * 2131362469, title_icon 2131362470, message_text 2131362471, layout 2131362472, ok_btn
     * 2131362473 and cancel_btn 2131362474. Code that depends on their numeric order must follow
     * the values, not the listing.
     */
    public static final int add_accounts_dialog_error_cancel_btn = 2131362474;
    public static final int add_accounts_dialog_error_layout = 2131362472;
    public static final int add_accounts_dialog_error_message_text = 2131362471;
    public static final int add_accounts_dialog_error_ok_btn = 2131362473;
    public static final int add_accounts_dialog_error_title = 2131362468;
    public static final int add_accounts_dialog_error_title_icon = 2131362470;
    public static final int add_accounts_dialog_error_title_text = 2131362469;
    /**
     * bank_card_no at 2131362329 belongs to an unbroken run from ly_bottom at 2131362325 to
     * tv_desc at 2131362367. That run mixes the mc_, btn_, jun_, tv_, et_card_no and ly_ fields,
     * so one numeric block is scattered across many places in this list.
     */
    public static final int bank_card_no = 2131362329;
    /**
     * By value the bg_credit_input_ fields fill 2131362060 to 2131362066 in the order name, id,
     * phone, date, verify_code, img_date, img_verify_code. The et_ fields continue the same block
     * at 2131362067 to 2131362070 as et_name, et_user_id, et_phone_number and et_card_pwd.
     */
    public static final int bg_credit_input_date = 2131362063;
    public static final int bg_credit_input_id = 2131362061;
    public static final int bg_credit_input_img_date = 2131362065;
    public static final int bg_credit_input_img_verify_code = 2131362066;
    public static final int bg_credit_input_name = 2131362060;
    public static final int bg_credit_input_phone = 2131362062;
    public static final int bg_credit_input_verify_code = 2131362064;
    /**
     * The bind_card_view_ fields occupy 2131362044 to 2131362050 with no gap. By value they run
     * ll1, logo, bank, cardtype, ll2, cardid_hide, cardid_num.
     */
    public static final int bind_card_view_bank = 2131362046;
    public static final int bind_card_view_cardid_hide = 2131362049;
    public static final int bind_card_view_cardid_num = 2131362050;
    public static final int bind_card_view_cardtype = 2131362047;
    public static final int bind_card_view_ll1 = 2131362044;
    public static final int bind_card_view_ll2 = 2131362048;
    public static final int bind_card_view_logo = 2131362045;
    public static final int bind_hint = 2131362327;
    public static final int btn_amount = 2131362333;
    public static final int btn_bank = 2131362331;
    public static final int btn_dialog = 2131362602;
    public static final int btn_dialog_cancel = 2131362599;
    public static final int btn_dialog_confirm = 2131362600;
    public static final int btn_login = 2131362339;
    public static final int btn_netfailed = 2131361878;
    public static final int btn_pay_immediate = 2131362335;
    public static final int btn_regist = 2131362340;
    /**
     * calX at 2131361792 is the smallest value in this class. fitX follows at 2131361793, and
     * dialog_img, dialog_msg and dialog_btn take 2131361794 to 2131361796.
     */
    public static final int calX = 2131361792;
    /**
     * cancel (2131362363) and btn_dialog_cancel (2131362599) are separate constants with different
     * values. Both names end in cancel, but choosing the wrong one yields a number from another
     * block.
     */
    public static final int cancel = 2131362363;
    public static final int card_bank = 2131362001;
    public static final int card_cardid = 2131362004;
    public static final int card_cardtype = 2131362002;
    public static final int card_info = 2131362121;
    /**
     * card_view is 2131362448, inside the pp_ block. card_view_logo is 2131362000, just before
     * card_bank, card_cardtype, tv_stars and card_cardid at 2131362001 to 2131362004. A shared
     * prefix does not mean neighbouring values.
     */
    public static final int card_view = 2131362448;
    public static final int card_view_logo = 2131362000;
    public static final int cards_list_view = 2131362328;
    public static final int choose1 = 2131362129;
    public static final int choose2 = 2131362133;
    public static final int clickable_item = 2131362122;
    public static final int container = 2131361885;
    /**
     * desc (2131362123), tv_des (2131362218), tv_desc (2131362367) and result_page_desc
     * (2131362606) are four distinct constants, so a near-match name gives a different number.
     */
    public static final int desc = 2131362123;
    public static final int dialog_btn = 2131361796;
    public static final int dialog_img = 2131361794;
    public static final int dialog_msg = 2131361795;
    /**
     * The dialog_rotate_ fields are layout 2131362475, image 2131362476 and text 2131362477.
     * webview_rotate_image shares the rotate wording but has the unrelated value 2131362594.
     */
    public static final int dialog_rotate_image = 2131362476;
    public static final int dialog_rotate_layout = 2131362475;
    public static final int dialog_rotate_text = 2131362477;
    public static final int divider = 2131362125;
    public static final int divider_under_my_bank = 2131362288;
    public static final int divider_under_trans_detail = 2131362290;
    public static final int dx_image = 2131362354;
    public static final int et_card_no = 2131362334;
    public static final int et_card_pwd = 2131362070;
    public static final int et_name = 2131362067;
    public static final int et_phone_number = 2131362069;
    public static final int et_user_id = 2131362068;
    /**
     * The findpwd_by_mobile_captcha_ fields take 2131362478 to 2131362485, except 2131362481,
     * which is qihoo_accounts_reg_down_sms_captcha_layout. Numeric neighbours here need not share
     * a prefix.
     */
    public static final int findpwd_by_mobile_captcha_commit = 2131362485;
    public static final int findpwd_by_mobile_captcha_delete = 2131362482;
    public static final int findpwd_by_mobile_captcha_phone = 2131362480;
    public static final int findpwd_by_mobile_captcha_phone_tip = 2131362479;
    public static final int findpwd_by_mobile_captcha_send_click = 2131362484;
    public static final int findpwd_by_mobile_captcha_text = 2131362483;
    public static final int findpwd_by_mobile_captcha_view = 2131362478;
    public static final int findpwd_by_mobile_delete_tel = 2131362488;
    /**
     * From 2131362486 to 2131362498 the findpwd_by_mobile_ fields interleave with
     * qihoo_accounts_findpwd_by_mobile_layout at 2131362487 and findpwd_by_other_button at
     * 2131362491. The qihoo_accounts_findpwd_step1 to step3 layouts follow at 2131362499 to
     * 2131362501.
     */
    public static final int findpwd_by_mobile_next = 2131362490;
    public static final int findpwd_by_mobile_savePwd = 2131362492;
    public static final int findpwd_by_mobile_savePwd_click = 2131362498;
    public static final int findpwd_by_mobile_savePwd_delete_password = 2131362495;
    public static final int findpwd_by_mobile_savePwd_passwd_input = 2131362496;
    public static final int findpwd_by_mobile_savePwd_psw_layout = 2131362494;
    public static final int findpwd_by_mobile_savePwd_pwd = 2131362493;
    public static final int findpwd_by_mobile_savePwd_show_password = 2131362497;
    public static final int findpwd_by_mobile_text = 2131362489;
    public static final int findpwd_by_mobile_view = 2131362486;
    public static final int findpwd_by_other_button = 2131362491;
    public static final int fitX = 2131361793;
    /**
     * rl_bankcard at 2131362119 starts a run that ends with msg_wap_dialog_tips at 2131362137.
     * Inside it, layout1, image1, tv1 and choose1 take 2131362126 to 2131362129, and layout2,
     * image2, tv2 and choose2 repeat that pattern at 2131362130 to 2131362133.
     */
    public static final int image1 = 2131362127;
    public static final int image2 = 2131362131;
    public static final int indicator = 2131361972;
    public static final int iv_bindcard_logo = 2131362633;
    public static final int iv_divider = 2131362636;
    public static final int iv_notification_logo = 2131362442;
    public static final int jun_card_no = 2131362336;
    public static final int jun_card_pwd = 2131362337;
    public static final int jun_pay_immediate = 2131362338;
    public static final int layout1 = 2131362126;
    public static final int layout2 = 2131362130;
    public static final int link_to_wap_pay = 2131362361;
    /**
     * The dialog fields from ll_dialog_container at 2131362595 to btn_dialog at 2131362602 form
     * one run. Inside it, ll_dialog_btn_double at 2131362598 comes just before btn_dialog_cancel
     * and btn_dialog_confirm, and ll_dialog_btn_single at 2131362601 comes just before btn_dialog.
     */
    public static final int ll_dialog_btn_double = 2131362598;
    public static final int ll_dialog_btn_single = 2131362601;
    public static final int ll_dialog_container = 2131362595;
    public static final int ll_dialog_content = 2131362597;
    public static final int ll_product_main = 2131362364;
    public static final int llayout_detail = 2131362216;
    public static final int llayout_empty = 2131361875;
    public static final int llayout_productdetail_main = 2131362365;
    public static final int llayout_title = 2131362037;
    /**
     * Most login_ fields lie between login_view at 2131362502 and login_forget_password at
     * 2131362517. They interleave with qihoo_accounts_login_ fields at 2131362503, 2131362504,
     * 2131362506 and 2131362507 and with login_qaet_account at 2131362505. login_other_bt is the
     * exception, at 2131362583.
     */
    public static final int login_captcha_imageView = 2131362514;
    public static final int login_captcha_layout = 2131362511;
    public static final int login_captcha_text = 2131362512;
    public static final int login_click = 2131362515;
    public static final int login_delete_captcha_btn = 2131362513;
    public static final int login_delete_password = 2131362508;
    public static final int login_forget_password = 2131362517;
    public static final int login_other_bt = 2131362583;
    public static final int login_password = 2131362509;
    public static final int login_qaet_account = 2131362505;
    public static final int login_quick_register = 2131362516;
    public static final int login_show_password = 2131362510;
    public static final int login_view = 2131362502;
    public static final int logo = 2131362120;
    public static final int lt_image = 2131362358;
    public static final int lv_list = 2131362190;
    public static final int ly_bottom = 2131362325;
    public static final int ly_dx = 2131362353;
    public static final int ly_lt = 2131362357;
    public static final int ly_yd = 2131362349;
    public static final int mainView = 2131361997;
    /**
     * The mc_..._big fields run from 2131362342 to 2131362348, except mc_pay_big at 2131362326,
     * which sits beside ly_bottom at 2131362325.
     */
    public static final int mc_amount_ll_big = 2131362343;
    public static final int mc_cardnum_big = 2131362344;
    public static final int mc_cardpwd_big = 2131362345;
    public static final int mc_inner_ll_big = 2131362342;
    public static final int mc_opfee_big = 2131362346;
    public static final int mc_opmore_big = 2131362347;
    public static final int mc_pay_big = 2131362326;
    public static final int mc_pay_ll_big = 2131362348;
    /**
     * The menu_ and divider_under_ fields alternate in one run, 2131362287 to 2131362291:
     * menu_my_bank, divider_under_my_bank, menu_trans_detail, divider_under_trans_detail,
     * menu_help_center.
     */
    public static final int menu_help_center = 2131362291;
    public static final int menu_my_bank = 2131362287;
    public static final int menu_trans_detail = 2131362289;
    public static final int msg_wap_dialog_tips = 2131362137;
    public static final int msg_wap_tips = 2131362362;
    /**
     * my_bank_card_page_ spans 2131362396 to 2131362402. my_unbind_card_page_ starts at
     * 2131362412, and its run, with unbind_desc_wrapper and the rl_unbind_layout_, tv_unbind_ and
     * unbind_ fields, ends with unbind_immediate at 2131362425. Values 2131362403 to 2131362411
     * match no field here.
     */
    public static final int my_bank_card_page_acount = 2131362398;
    public static final int my_bank_card_page_ll = 2131362397;
    public static final int my_bank_card_page_name = 2131362399;
    public static final int my_bank_card_page_no_bank_cards = 2131362400;
    public static final int my_bank_card_page_titlebar = 2131362396;
    public static final int my_bank_card_page_version = 2131362401;
    public static final int my_bank_card_page_viewpager = 2131362402;
    public static final int my_unbind_card_page_acount = 2131362414;
    public static final int my_unbind_card_page_ll = 2131362413;
    public static final int my_unbind_card_page_name = 2131362415;
    public static final int my_unbind_card_page_titlebar = 2131362412;
    public static final int pay_immediate = 2131362134;
    public static final int pb_notification_progress = 2131362445;
    public static final int phone_no = 2131362136;
    /**
     * The pp_ fields, together with card_view, fill 2131362447 to 2131362464, from pp_titlebar to
     * pp_confirm. The next values, 2131362465 to 2131362467, are qihoo_accounts_register,
     * qihoo_accounts_login and qihoo_accounts_findpwd_view.
     */
    public static final int pp_360account = 2131362451;
    public static final int pp_answer = 2131362461;
    public static final int pp_answer_tv = 2131362460;
    public static final int pp_bindphone = 2131362454;
    public static final int pp_confirm = 2131362464;
    public static final int pp_confirm_ll = 2131362463;
    public static final int pp_inner = 2131362450;
    public static final int pp_input_ll = 2131362452;
    public static final int pp_login_pwd = 2131362453;
    public static final int pp_pwd = 2131362455;
    public static final int pp_repwd = 2131362456;
    public static final int pp_scroll = 2131362449;
    public static final int pp_setquestion = 2131362459;
    public static final int pp_setquestion_ll = 2131362458;
    public static final int pp_tip1 = 2131362457;
    public static final int pp_tip2 = 2131362462;
    public static final int pp_titlebar = 2131362447;
    public static final int qaet_autoComplete = 2131362518;
    public static final int qaet_delete = 2131362519;
    /**
     * The qc_ fields take 2131362368 to 2131362381, and the four qcoin_card_ fields follow at
     * 2131362382 to 2131362385. The two prefixes form one unbroken block.
     */
    public static final int qc_balance_big = 2131362371;
    public static final int qc_balance_num_big = 2131362372;
    public static final int qc_balance_refresh = 2131362373;
    public static final int qc_cardamount_big = 2131362370;
    public static final int qc_charge_big = 2131362380;
    public static final int qc_inner_big = 2131362369;
    public static final int qc_inner_main_big = 2131362368;
    public static final int qc_nomore_tip = 2131362377;
    public static final int qc_nopwd_tip = 2131362378;
    public static final int qc_normal_big = 2131362374;
    public static final int qc_normal_pwd_big = 2131362375;
    public static final int qc_normal_tip_big = 2131362376;
    public static final int qc_pay_big = 2131362381;
    public static final int qc_pay_ll_big = 2131362379;
    public static final int qcoin_card_ly_bottom = 2131362384;
    public static final int qcoin_card_no = 2131362382;
    public static final int qcoin_card_pay_immediate = 2131362385;
    public static final int qcoin_card_pwd = 2131362383;
    /**
     * The qihoo_accounts_register_ layouts at 2131362575 to 2131362579 form one run:
     * down_sms_captcha, down_sms, up_sms, email, email_active. Most other qihoo_accounts_ fields
     * sit inside the login_, findpwd_ and register_ blocks, next to fields with similar suffixes.
     */
    public static final int qihoo_accounts_email_lisence_layout = 2131362560;
    public static final int qihoo_accounts_findpwd_by_mobile_layout = 2131362487;
    public static final int qihoo_accounts_findpwd_step1_layout = 2131362499;
    public static final int qihoo_accounts_findpwd_step2_layout = 2131362500;
    public static final int qihoo_accounts_findpwd_step3_layout = 2131362501;
    public static final int qihoo_accounts_findpwd_view = 2131362467;
    public static final int qihoo_accounts_lisence_layout = 2131362539;
    public static final int qihoo_accounts_login = 2131362466;
    public static final int qihoo_accounts_login_account_layout = 2131362504;
    public static final int qihoo_accounts_login_psw = 2131362506;
    public static final int qihoo_accounts_login_psw_layout = 2131362507;
    public static final int qihoo_accounts_login_top_title = 2131362580;
    public static final int qihoo_accounts_login_top_title_layout = 2131362503;
    public static final int qihoo_accounts_reg_down_sms_captcha_layout = 2131362481;
    public static final int qihoo_accounts_reg_down_sms_phone_layout = 2131362528;
    public static final int qihoo_accounts_reg_down_sms_psw_layout = 2131362531;
    public static final int qihoo_accounts_reg_email_account_layout = 2131362549;
    public static final int qihoo_accounts_reg_email_psw_layout = 2131362551;
    public static final int qihoo_accounts_reg_up_sms_psw_layout = 2131362566;
    public static final int qihoo_accounts_register = 2131362465;
    public static final int qihoo_accounts_register_down_sms_captcha_layout = 2131362575;
    public static final int qihoo_accounts_register_down_sms_layout = 2131362576;
    public static final int qihoo_accounts_register_email_active_layout = 2131362579;
    public static final int qihoo_accounts_register_email_layout = 2131362578;
    public static final int qihoo_accounts_register_up_sms_layout = 2131362577;
    public static final int qihoo_accounts_top_back = 2131362588;
    public static final int qihoo_accounts_top_title = 2131362587;
    public static final int qihoo_accounts_up_sms_lisence_layout = 2131362571;
    public static final int qihoo_accounts_webview_top_title = 2131362591;
    public static final int qihoo_accounts_webview_view = 2131362589;
    public static final int register_bt = 2131362584;
    /**
     * The register_down_sms_captcha_ fields take 2131362520 to 2131362526. The remaining
     * register_down_sms_ fields continue to 2131362541, mixed with the register_captcha_down_sms_
     * and register_dowm_ fields and two qihoo_accounts_ layouts.
     */
    public static final int register_captcha_down_sms_imageView = 2131362537;
    public static final int register_captcha_down_sms_text = 2131362535;
    public static final int register_dowm_delete_captcha_btn = 2131362536;
    public static final int register_down_sms_auto_read_lisence = 2131362540;
    public static final int register_down_sms_captcha_commit = 2131362526;
    public static final int register_down_sms_captcha_delete = 2131362523;
    public static final int register_down_sms_captcha_phone = 2131362522;
    public static final int register_down_sms_captcha_phone_tip = 2131362521;
    public static final int register_down_sms_captcha_send_click = 2131362525;
    public static final int register_down_sms_captcha_text = 2131362524;
    public static final int register_down_sms_captcha_view = 2131362520;
    public static final int register_down_sms_delete_password = 2131362532;
    public static final int register_down_sms_delete_tel = 2131362529;
    public static final int register_down_sms_license = 2131362541;
    public static final int register_down_sms_password_text = 2131362533;
    public static final int register_down_sms_reg = 2131362538;
    public static final int register_down_sms_show_password = 2131362534;
    public static final int register_down_sms_tel_text = 2131362530;
    public static final int register_down_sms_view = 2131362527;
    /**
     * Fields from register_email_button at 2131362542 to register_email_license at 2131362562 form
     * one block. It also holds rigster_email_active_tip at 2131362546, register_email at
     * 2131362548, register_qaet_account at 2131362550 and qihoo_accounts_ layouts at 2131362549,
     * 2131362551 and 2131362560.
     */
    public static final int register_email = 2131362548;
    public static final int register_email_active_view = 2131362543;
    public static final int register_email_addr = 2131362545;
    public static final int register_email_auto_read_lisence = 2131362561;
    public static final int register_email_button = 2131362542;
    public static final int register_email_captcha_imageView = 2131362558;
    public static final int register_email_captcha_layout = 2131362555;
    public static final int register_email_captcha_text = 2131362556;
    public static final int register_email_click = 2131362559;
    public static final int register_email_delete_captcha_btn = 2131362557;
    public static final int register_email_delete_password = 2131362552;
    public static final int register_email_license = 2131362562;
    public static final int register_email_password = 2131362553;
    public static final int register_email_show_password = 2131362554;
    public static final int register_email_submit = 2131362547;
    public static final int register_email_tip = 2131362544;
    public static final int register_password_tip = 2131362565;
    /**
     * register_phone_button at 2131362563 opens the run that ends with
     * register_up_sms_free_register at 2131362574. register_password_tip (2131362565) and two
     * qihoo_accounts_ layouts fall inside it.
     */
    public static final int register_phone_button = 2131362563;
    public static final int register_qaet_account = 2131362550;
    public static final int register_up_sms_auto_read_lisence = 2131362572;
    public static final int register_up_sms_click = 2131362570;
    public static final int register_up_sms_delete_password = 2131362567;
    public static final int register_up_sms_free_register = 2131362574;
    public static final int register_up_sms_license = 2131362573;
    public static final int register_up_sms_password_text = 2131362568;
    public static final int register_up_sms_show_password = 2131362569;
    public static final int register_up_sms_view = 2131362564;
    /**
     * The result_page_ fields run from 2131362603 to 2131362613. By value they go titlebar,
     * contents, img, desc, product, role, account, point, hint, version, bt.
     */
    public static final int result_page_account = 2131362609;
    public static final int result_page_bt = 2131362613;
    public static final int result_page_contents = 2131362604;
    public static final int result_page_desc = 2131362606;
    public static final int result_page_hint = 2131362611;
    public static final int result_page_img = 2131362605;
    public static final int result_page_point = 2131362610;
    public static final int result_page_product = 2131362607;
    public static final int result_page_role = 2131362608;
    public static final int result_page_titlebar = 2131362603;
    public static final int result_page_version = 2131362612;
    public static final int rigster_email_active_tip = 2131362546;
    public static final int rl_bankcard = 2131362119;
    public static final int rl_first = 2131361999;
    public static final int rl_unbind_layout_day = 2131362419;
    public static final int rl_unbind_layout_month = 2131362422;
    public static final int rl_unbind_layout_single = 2131362417;
    /**
     * rlayout_click at 2131362210 sits inside the run from tv_img at 2131362207 to tv_des at
     * 2131362218, which also holds llayout_detail at 2131362216.
     */
    public static final int rlayout_click = 2131362210;
    public static final int rlayout_list = 2131361874;
    public static final int rlayout_netfailed = 2131361876;
    /**
     * rootview at 2131361872 starts a short run with tittlebar_bill, rlayout_list, llayout_empty,
     * rlayout_netfailed, tv_netfailed and btn_netfailed, ending at 2131361878.
     */
    public static final int rootview = 2131361872;
    /**
     * The select_ fields at 2131362581 to 2131362586 are interleaved with login_other_bt at
     * 2131362583 and register_bt at 2131362584.
     */
    public static final int select_account_list = 2131362582;
    public static final int select_account_note = 2131362581;
    public static final int select_item_bt = 2131362585;
    public static final int select_item_username_textview = 2131362586;
    /**
     * The tab_view_pager_ fields take 2131362040 to 2131362043. They follow llayout_title,
     * tv_title and tv_title_tip at 2131362037 to 2131362039.
     */
    public static final int tab_view_pager_fl = 2131362040;
    public static final int tab_view_pager_iv_bg = 2131362041;
    public static final int tab_view_pager_tabs = 2131362042;
    public static final int tab_view_pager_vp = 2131362043;
    /**
     * title at 2131361833 is its own constant. tv_title (2131362038), tv_dialog_title (2131362596)
     * and qihoo_accounts_top_title (2131362587) hold different numbers.
     */
    public static final int title = 2131361833;
    public static final int tittlebar_bill = 2131361873;
    public static final int tittlebar_main = 2131361938;
    /**
     * tittlebar_wap_page, at 2131362705, is the largest value in this class, well above the next
     * largest, iv_divider at 2131362636.
     */
    public static final int tittlebar_wap_page = 2131362705;
    public static final int top_divider = 2131362124;
    public static final int tv1 = 2131362128;
    public static final int tv2 = 2131362132;
    public static final int tv_amount = 2131362087;
    public static final int tv_amount_yuan = 2131362332;
    public static final int tv_bank = 2131362330;
    /**
     * iv_bindcard_logo, tv_bankcard, tv_cardlastno and iv_divider take the consecutive values
     * 2131362633 to 2131362636.
     */
    public static final int tv_bankcard = 2131362634;
    public static final int tv_cardlastno = 2131362635;
    public static final int tv_charge_money = 2131362135;
    public static final int tv_des = 2131362218;
    public static final int tv_desc = 2131362367;
    public static final int tv_dialog_title = 2131362596;
    public static final int tv_dx_charge_money = 2131362355;
    public static final int tv_dx_charge_tips = 2131362356;
    public static final int tv_img = 2131362207;
    public static final int tv_lt_charge_money = 2131362359;
    public static final int tv_lt_charge_tips = 2131362360;
    public static final int tv_mercode = 2131362217;
    public static final int tv_more = 2131362211;
    public static final int tv_name = 2131362366;
    public static final int tv_netfailed = 2131361877;
    /**
     * The notification fields run 2131362442 to 2131362446 as iv_notification_logo,
     * tv_notification_desc, tv_notification_update_title, pb_notification_progress and
     * tv_notification_progress.
     */
    public static final int tv_notification_desc = 2131362443;
    public static final int tv_notification_progress = 2131362446;
    public static final int tv_notification_update_title = 2131362444;
    public static final int tv_pay_des = 2131362215;
    public static final int tv_pay_tips = 2131362389;
    public static final int tv_pay_ways = 2131362388;
    public static final int tv_product = 2131362212;
    public static final int tv_regist = 2131362341;
    public static final int tv_stars = 2131362003;
    public static final int tv_state = 2131362213;
    public static final int tv_text = 2131362208;
    public static final int tv_tight = 2131362209;
    public static final int tv_time = 2131362214;
    public static final int tv_tip = 2131361884;
    public static final int tv_title = 2131362038;
    public static final int tv_title_tip = 2131362039;
    public static final int tv_unbind_day_desc = 2131362420;
    public static final int tv_unbind_day_limit = 2131362421;
    public static final int tv_unbind_month_limit = 2131362423;
    public static final int tv_unbind_single_limit = 2131362418;
    /**
     * The yd, dx and lt fields follow one pattern of four: ly_, then _image, then
     * tv_..._charge_money, then tv_..._charge_tips. yd takes 2131362349 to 2131362352, dx
     * 2131362353 to 2131362356 and lt 2131362357 to 2131362360.
     */
    public static final int tv_yd_charge_money = 2131362351;
    public static final int tv_yd_charge_tips = 2131362352;
    public static final int tv_zfb_wap_tips = 2131362394;
    public static final int tv_zfb_wap_ways = 2131362393;
    public static final int unbind_card_bottom = 2131362424;
    public static final int unbind_desc_wrapper = 2131362416;
    public static final int unbind_immediate = 2131362425;
    public static final int viewpager_main = 2131361939;
    /**
     * webView (2131361998) and web_view (2131362590) differ only in case and underscore but hold
     * different numbers. wv_webpage (2131361912) and qihoo_accounts_webview_view (2131362589) are
     * further separate constants.
     */
    public static final int webView = 2131361998;
    public static final int web_view = 2131362590;
    public static final int webview_rotate_image = 2131362594;
    public static final int webview_top_back = 2131362592;
    public static final int webview_top_close = 2131362593;
    public static final int wv_webpage = 2131361912;
    public static final int yd_image = 2131362350;
    /**
     * The zfb_ fields, with tv_pay_ways, tv_pay_tips, tv_zfb_wap_ways and tv_zfb_wap_tips, fill
     * 2131362386 to 2131362395. The non-wap group comes before the wap group.
     */
    public static final int zfb_go = 2131362390;
    public static final int zfb_image = 2131362387;
    public static final int zfb_wap_go = 2131362395;
    public static final int zfb_wap_image = 2131362392;
    public static final int zfb_wap_way = 2131362391;
    public static final int zfb_way = 2131362386;
}
