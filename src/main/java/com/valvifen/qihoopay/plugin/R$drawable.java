/*
 * Holds Android resource IDs for drawables, one public static final int per image or state
 * drawable. Code hands these numbers to resource lookups such as Resources.getDrawable or
 * View.setBackgroundResource. Every value here starts with 0x7f02, so only the low 16 bits tell
 * the entries apart. The class has no methods and no state beyond these constants, and nothing
 * checks a value against a real resource. Correctness rests on the numbers agreeing with the
 * compiled resource table the code runs against; an ID absent from that table makes the lookup
 * throw Resources.NotFoundException. Because the fields are compile-time constants, javac copies
 * their values into the classes that read them, so editing a number here changes nothing for those
 * callers until they are recompiled as well.
 */
package com.valvifen.qihoopay.plugin;

/**
 * Declaration order carries no meaning: fields are grouped loosely by name prefix and are often
 * out of numeric order within a group. To match an ID seen at run time, search by value rather
 * than by position. Two fields holding the same number would resolve to the same drawable, so a
 * new entry needs a value not already used here that also exists in the resource table.
 */
public final class R$drawable {

	/**
	 * Read with the standard Android ID layout, 0x7f020000 splits into package byte 0x7f, type
	 * byte 0x02 and entry 0x0000, so this is entry 0 of the type all fields here share.
	 */
	public static final int app_icon = 0x7f020000;
	/**
	 * The twelve safekeyboard fields fill 0x7f020224 through 0x7f02022f with no gap or repeat.
	 * Their values rise with the alphabetical order of the names, not with declaration order. For
	 * example, close_normal is declared after the ok_key fields but holds 0x226, between bg_top
	 * (0x225) and lock (0x228). This field's entry is 0x224, which is 548.
	 */
	public static final int safekeyboard_bg_bottom = 0x7f020224;
	public static final int safekeyboard_bg_top = 0x7f020225;
	public static final int safekeyboard_num_key_btn_normal = 0x7f020229;
	public static final int safekeyboard_num_key_btn_pressed = 0x7f02022a;
	public static final int safekeyboard_ok_key_btn_disable = 0x7f02022b;
	public static final int safekeyboard_ok_key_btn_normal = 0x7f02022c;
	public static final int safekeyboard_ok_key_btn_pressed = 0x7f02022d;
	public static final int safekeyboard_close_normal = 0x7f020226;
	public static final int safekeyboard_close_pressed = 0x7f020227;
	public static final int safekeyboard_lock = 0x7f020228;
	public static final int safekeyboard_pwd = 0x7f02022e;
	public static final int safekeyboard_pwd_empty = 0x7f02022f;

	/**
	 * The frame fields occupy 0x178 to 0x183. They sit above every accounts value (0x14c to 0x177)
	 * and below the pay plugin values, which start at 0x184 with ic_quick_pay_zfb further down.
	 */
	public static final int qihoo_pay_frame_bg_dialog = 0x7f020178;
	
	/**
	 * The nine dialog button fields run without a break from 0x179 to 0x181, the unsuffixed name
	 * first. cancel_nor and cancel_sel follow their cancel base, and confirm_nor and confirm_sel
	 * follow their confirm base.
	 */
	public static final int qihoo_pay_frame_btn_dialog = 0x7f020179;
	public static final int qihoo_pay_frame_btn_dialog_cancel = 0x7f02017a;
	public static final int qihoo_pay_frame_btn_dialog_cancel_nor = 0x7f02017b;
	public static final int qihoo_pay_frame_btn_dialog_cancel_sel = 0x7f02017c;
	public static final int qihoo_pay_frame_btn_dialog_confirm = 0x7f02017d;
	public static final int qihoo_pay_frame_btn_dialog_confirm_nor = 0x7f02017e;
	public static final int qihoo_pay_frame_btn_dialog_confirm_sel = 0x7f02017f;
	public static final int qihoo_pay_frame_btn_dialog_nor = 0x7f020180;
	public static final int qihoo_pay_frame_btn_dialog_sel = 0x7f020181;
	
	public static final int qihoo_pay_frame_img_loading_small_bar = 0x7f020182;
	public static final int qihoo_pay_frame_img_loading_small_board = 0x7f020183;
	
	public static final int qihoo_pay_plugin_bg_mybankcard_normal = 0x7f020191;
	public static final int qihoo_pay_plugin_bg_mybankcard_press = 0x7f020192;
	public static final int qihoo_pay_plugin_bg_mybankcard_selector = 0x7f020193;
	public static final int qihoo_pay_plugin_bg_payment_normal = 0x7f020195;
	public static final int qihoo_pay_plugin_bg_payment_selected = 0x7f020196;
	public static final int qihoo_pay_plugin_bg_payment_selector = 0x7f020197;
	/**
	 * bg_dialog (0x189) is declared among 0x19x values. Numerically it belongs after
	 * bg_bindcard_view (0x188) and before bg_dialog_title (0x18a), which is declared much later.
	 */
	public static final int qihoo_pay_plugin_bg_dialog = 0x7f020189;
	public static final int qihoo_pay_plugin_bg_result_page_content = 0x7f020199;
	public static final int qihoo_pay_plugin_btn_dialog_close_normal = 0x7f0201ae;
	public static final int qihoo_pay_plugin_btn_dialog_close_pressed = 0x7f0201af;
	public static final int qihoo_pay_plugin_img_divider = 0x7f0201fd;
	public static final int qihoo_pay_plugin_img_frame_loading = 0x7f020200;
	/**
	 * The eleven loading frames run 0x201 to 0x20b in string order of their names, not frame
	 * order: loading1 is 0x201, loading10 is 0x202, loading11 is 0x203 and loading2 is 0x204.
	 * Adding 1 to loading1's value therefore gives loading10's ID, and only loading3 through
	 * loading9 sit one apart in frame order. Code that picks a frame by arithmetic on these values
	 * rather than by name would show frames out of sequence.
	 */
	public static final int qihoo_pay_plugin_img_loading1 = 0x7f020201;
	public static final int qihoo_pay_plugin_img_loading10 = 0x7f020202;
	public static final int qihoo_pay_plugin_img_loading11 = 0x7f020203;
	public static final int qihoo_pay_plugin_img_loading2 = 0x7f020204;
	public static final int qihoo_pay_plugin_img_loading3 = 0x7f020205;
	public static final int qihoo_pay_plugin_img_loading4 = 0x7f020206;
	public static final int qihoo_pay_plugin_img_loading5 = 0x7f020207;
	public static final int qihoo_pay_plugin_img_loading6 = 0x7f020208;
	public static final int qihoo_pay_plugin_img_loading7 = 0x7f020209;
	public static final int qihoo_pay_plugin_img_loading8 = 0x7f02020a;
	public static final int qihoo_pay_plugin_img_loading9 = 0x7f02020b;
	/**
	 * The state images are split across two places but form one run: error 0x21a, fail 0x21b
	 * (declared later), hint 0x21c, success 0x21d and update 0x21e.
	 */
	public static final int qihoo_pay_plugin_img_state_error = 0x7f02021a;
	public static final int qihoo_pay_plugin_img_state_success = 0x7f02021d;
	public static final int qihoo_pay_plugin_bg_titlebar = 0x7f0201a0;
	/**
	 * Despite its different prefix, this value (0x184) starts the pay plugin range directly after
	 * the frame field loading_small_board (0x183).
	 */
	public static final int qihoo_pay_ic_quick_pay_zfb = 0x7f020184;
	
	public static final int qihoo_pay_plugin_img_bindcardpay_tipview_normal = 0x7f0201f5;
	public static final int qihoo_pay_plugin_img_bindcardpay_tipview_press = 0x7f0201f6;
	public static final int qihoo_pay_plugin_img_bindcardpay_tipview_selector = 0x7f0201f7;
	public static final int qihoo_pay_plugin_bg_bindcard_view = 0x7f020188;
	/**
	 * The name seleted must be referenced exactly as spelled; its value 0x187 lies between
	 * bg_bindcard_normal (0x186, declared much later) and bg_bindcard_view (0x188).
	 */
	public static final int qihoo_pay_plugin_bg_bindcard_seleted = 0x7f020187;
	/**
	 * The four edittext backgrounds form the run 0x18b to 0x18e: plain, alarm, disable (declared
	 * further down) and nor (declared further down still).
	 */
	public static final int qihoo_pay_plugin_bg_edittext = 0x7f02018b;
	public static final int qihoo_pay_plugin_bg_edittext_alarm = 0x7f02018c;
	/**
	 * This selector (0x1b7) is declared far from its siblings dissable 0x1b4, nor 0x1b5 and
	 * selected 0x1b6, which it directly follows in value.
	 */
	public static final int qihoo_pay_plugin_btn_dialog_confirmcode_selector = 0x7f0201b7;
	public static final int qihoo_pay_plugin_bg_sim_normal = 0x7f02019a;
	public static final int qihoo_pay_plugin_bg_sim_selected = 0x7f02019b;
	public static final int qihoo_pay_plugin_bg_page = 0x7f020194;
	public static final int qihoo_pay_plugin_bg_bank_card = 0x7f020185;
	/**
	 * bankicon_other (0x1df) falls inside the bank icon run rather than after it, and bankicon_zfb
	 * (0x1e3) directly follows spdb (0x1e2).
	 */
	public static final int qihoo_pay_plugin_img_bankicon_other = 0x7f0201df;
	public static final int qihoo_pay_plugin_img_bankicon_zfb = 0x7f0201e3;
	public static final int qihoo_pay_plugin_img_bill_list_shader = 0x7f0201e4;
	public static final int qihoo_pay_plugin_img_bill_loading = 0x7f0201e5;
	public static final int qihoo_pay_plugin_img_bill_style_all = 0x7f0201e8;
	public static final int qihoo_pay_plugin_img_bill_style_failed = 0x7f0201e9;
	public static final int qihoo_pay_plugin_img_bill_style_selected = 0x7f0201ea;
	public static final int qihoo_pay_plugin_img_bill_style_success = 0x7f0201eb;
	public static final int qihoo_pay_plugin_img_bill_tiltle_list_divider = 0x7f0201ec;
	public static final int qihoo_pay_plugin_img_bill_tipdown = 0x7f0201ed;
	public static final int qihoo_pay_plugin_img_bill_tipup = 0x7f0201ee;
	public static final int qihoo_pay_plugin_img_bindcardpay_collapse = 0x7f0201f2;
	public static final int qihoo_pay_plugin_img_bindcardpay_expanded = 0x7f0201f3;
	public static final int qihoo_pay_plugin_img_bindcardpay_selected = 0x7f0201f4;
	public static final int qihoo_pay_plugin_img_carrier_default = 0x7f0201f8;
	public static final int qihoo_pay_plugin_img_carrier_dianxin = 0x7f0201f9;
	public static final int qihoo_pay_plugin_img_carrier_liantong = 0x7f0201fa;
	public static final int qihoo_pay_plugin_img_carrier_yidong = 0x7f0201fb;
	public static final int qihoo_pay_plugin_img_morepayment_collapse = 0x7f020210;
	public static final int qihoo_pay_plugin_img_morepayment_expand = 0x7f020211;
	public static final int qihoo_pay_plugin_img_notification = 0x7f020212;
	public static final int qihoo_pay_plugin_bg_gcard_item = 0x7f02018f;
	public static final int qihoo_pay_plugin_img_sim_normal = 0x7f020217;
	public static final int qihoo_pay_plugin_img_sim_selected = 0x7f020218;
	public static final int qihoo_pay_plugin_btn_action_normal = 0x7f0201a5;
	public static final int qihoo_pay_plugin_btn_action_selected = 0x7f0201a6;
	public static final int qihoo_pay_plugin_btn_action_disable = 0x7f0201a4;
	public static final int qihoo_pay_plugin_btn_action_selector = 0x7f0201a7;
	public static final int qihoo_pay_plugin_img_bill_nodata = 0x7f0201e6;
	public static final int qihoo_pay_plugin_bg_qcoin_answer_selector = 0x7f020198;
	public static final int qihoo_pay_plugin_img_question_nor = 0x7f020215;
	public static final int qihoo_pay_plugin_img_question_press = 0x7f020216;
	public static final int qihoo_pay_plugin_btn_qcoin_editquestion_nor = 0x7f0201c6;
	public static final int qihoo_pay_plugin_btn_qcoin_editquestion_press = 0x7f0201c7;
	public static final int qihoo_pay_plugin_img_state_fail = 0x7f02021b;
	public static final int qihoo_pay_plugin_img_state_hint = 0x7f02021c;
	public static final int qihoo_pay_plugin_img_state_update = 0x7f02021e;
	/**
	 * The nav button values run 0x1b9 to 0x1bf: back, menu (0x1ba, declared later), press,
	 * selector, webclose, webloading, webrefresh.
	 */
	public static final int qihoo_pay_plugin_btn_nav_back = 0x7f0201b9;
	public static final int qihoo_pay_plugin_btn_nav_press = 0x7f0201bb;
	public static final int qihoo_pay_plugin_btn_nav_selector = 0x7f0201bc;
	public static final int qihoo_pay_plugin_btn_nav_webclose = 0x7f0201bd;
	public static final int qihoo_pay_plugin_btn_nav_webloading = 0x7f0201be;
	public static final int qihoo_pay_plugin_btn_nav_webrefresh = 0x7f0201bf;
	public static final int qihoo_pay_plugin_img_title_spliter = 0x7f02021f;
	public static final int qihoo_pay_plugin_img_dialog_title_line = 0x7f0201fc;
	public static final int qihoo_pay_plugin_btn_regist_normal = 0x7f0201cb;
	public static final int qihoo_pay_plugin_btn_regist_pressed = 0x7f0201cc;
	public static final int qihoo_pay_plugin_btn_regist_selector = 0x7f0201cd;
	public static final int qihoo_pay_plugin_img_update_notification = 0x7f020220;
	public static final int qihoo_pay_plugin_bg_bindcard_normal = 0x7f020186;
	/**
	 * The bank icons rise from abc at 0x1cf, but the run is not only banks. abc plus 15 gives njcb
	 * (0x1de), while abc plus 16 gives bankicon_other (0x1df), not pingan, which is 0x1e0. Any
	 * index-to-icon mapping by offset would have to account for that slot.
	 */
	public static final int qihoo_pay_plugin_img_bankicon_abc = 0x7f0201cf;
	public static final int qihoo_pay_plugin_img_bankicon_bcm = 0x7f0201d0;
	public static final int qihoo_pay_plugin_img_bankicon_bob = 0x7f0201d1;
	public static final int qihoo_pay_plugin_img_bankicon_boc = 0x7f0201d2;
	public static final int qihoo_pay_plugin_img_bankicon_bos = 0x7f0201d3;
	public static final int qihoo_pay_plugin_img_bankicon_ccb = 0x7f0201d4;
	public static final int qihoo_pay_plugin_img_bankicon_ceb = 0x7f0201d5;
	public static final int qihoo_pay_plugin_img_bankicon_cib = 0x7f0201d6;
	public static final int qihoo_pay_plugin_img_bankicon_cmb = 0x7f0201d7;
	public static final int qihoo_pay_plugin_img_bankicon_cmbc = 0x7f0201d8;
	public static final int qihoo_pay_plugin_img_bankicon_ecitic = 0x7f0201d9;
	public static final int qihoo_pay_plugin_img_bankicon_gdb = 0x7f0201da;
	public static final int qihoo_pay_plugin_img_bankicon_hxb = 0x7f0201db;
	public static final int qihoo_pay_plugin_img_bankicon_hzbank = 0x7f0201dc;
	public static final int qihoo_pay_plugin_img_bankicon_icbc = 0x7f0201dd;
	public static final int qihoo_pay_plugin_img_bankicon_njcb = 0x7f0201de;
	public static final int qihoo_pay_plugin_img_bankicon_pingan = 0x7f0201e0;
	public static final int qihoo_pay_plugin_img_bankicon_psbc = 0x7f0201e1;
	public static final int qihoo_pay_plugin_img_bankicon_spdb = 0x7f0201e2;
	public static final int qihoo_pay_plugin_bg_unbindbank_pay = 0x7f0201a3;
	public static final int qihoo_pay_plugin_img_bindcardpay_add = 0x7f0201f1;
	public static final int qihoo_pay_plugin_btn_nav_menu = 0x7f0201ba;
	public static final int qihoo_pay_plugin_bg_unbind_desc = 0x7f0201a2;
	public static final int qihoo_pay_plugin_bg_toast = 0x7f0201a1;	
	public static final int qihoo_pay_plugin_btn_orderinfo_bg_expand_nor = 0x7f0201c0;
	public static final int qihoo_pay_plugin_btn_orderinfo_bg_expand_pressed = 0x7f0201c1;
	public static final int qihoo_pay_plugin_btn_orderinfo_bg_expand_selector = 0x7f0201c2;
	public static final int qihoo_pay_plugin_btn_orderinfo_bg_shrink_normal = 0x7f0201c3;
	public static final int qihoo_pay_plugin_btn_orderinfo_bg_shrink_pressed = 0x7f0201c4;
	public static final int qihoo_pay_plugin_btn_orderinfo_bg_shrink_selector = 0x7f0201c5;
	/**
	 * The dialog cancel values run pressed 0x1ab, selector 0x1ac, unpressed 0x1ad. The close
	 * fields follow at 0x1ae to 0x1b0 and the confirm fields at 0x1b1 to 0x1b3, so these three
	 * button families are contiguous.
	 */
	public static final int qihoo_pay_plugin_btn_dialog_cancel_unpressed = 0x7f0201ad;
	public static final int qihoo_pay_plugin_btn_dialog_cancel_pressed = 0x7f0201ab;
	public static final int qihoo_pay_plugin_btn_dialog_cancel_selector = 0x7f0201ac;
	public static final int qihoo_pay_plugin_btn_dialog_confirm_normal = 0x7f0201b1;
	public static final int qihoo_pay_plugin_btn_dialog_confirm_pressed = 0x7f0201b2;
	public static final int qihoo_pay_plugin_btn_dialog_confirm_selector = 0x7f0201b3;
	public static final int qihoo_pay_plugin_btn_dialog_confirmcode_nor = 0x7f0201b5;
	/**
	 * The spelling dissable is part of the field name and must be used as is, here and in
	 * btn_amount_dissable.
	 */
	public static final int qihoo_pay_plugin_btn_dialog_confirmcode_dissable = 0x7f0201b4;
	public static final int qihoo_pay_plugin_btn_dialog_confirmcode_selected = 0x7f0201b6;
	public static final int qihoo_pay_plugin_btn_dialog_close_selector = 0x7f0201b0;
	public static final int qihoo_pay_plugin_bg_dialog_title = 0x7f02018a;
	public static final int qihoo_pay_plugin_img_bill_refresh = 0x7f0201e7;
	public static final int qihoo_pay_plugin_img_bill_title_tipup = 0x7f0201f0;
	public static final int qihoo_pay_plugin_img_bill_title_tipdown = 0x7f0201ef;
	/**
	 * The amount buttons form 0x1a8 to 0x1aa, with dissable declared last but holding the lowest
	 * value. btn_action_* sits just below at 0x1a4 to 0x1a7.
	 */
	public static final int qihoo_pay_plugin_btn_amount_normal = 0x7f0201a9;
	public static final int qihoo_pay_plugin_btn_amount_selected = 0x7f0201aa;
	public static final int qihoo_pay_plugin_btn_amount_dissable = 0x7f0201a8;
	public static final int qihoo_pay_plugin_bg_edittext_nor = 0x7f02018e;
	public static final int qihoo_pay_plugin_img_qcoin_refresh = 0x7f020214;
	public static final int qihoo_pay_plugin_img_qcoin_question_drowdown = 0x7f020213;
	public static final int qihoo_pay_plugin_btn_qcoin_refresh_nor = 0x7f0201c8;
	public static final int qihoo_pay_plugin_btn_qcoin_refresh_press = 0x7f0201c9;
	public static final int qihoo_pay_plugin_btn_qcoin_refresh_selector = 0x7f0201ca;
	public static final int qihoo_pay_plugin_bg_edittext_disable = 0x7f02018d;
	/**
	 * At 0x223 this is the highest pay plugin value, directly below the safekeyboard run at 0x224.
	 * The zfb icons (0x221, 0x222) and img_update_notification (0x220) sit just beneath it.
	 */
	public static final int qihoo_pay_plugin_update_notification_progressbar = 0x7f020223;
	public static final int qihoo_pay_plugin_img_menu_entrance_divider = 0x7f02020c;
	public static final int qihoo_pay_plugin_img_menu_entrance_helpcenter = 0x7f02020d;
	public static final int qihoo_pay_plugin_img_menu_entrance_mycard = 0x7f02020e;
	public static final int qihoo_pay_plugin_img_menu_entrance_transdetail = 0x7f02020f;
	public static final int qihoo_pay_plugin_btn_edt_delete_normal = 0x7f0201b8;
	public static final int qihoo_pay_plugin_img_arrow_right = 0x7f0201ce;
	public static final int qihoo_pay_plugin_img_split_line = 0x7f020219;
	public static final int qihoo_pay_plugin_img_example_credit_card_date = 0x7f0201fe;
	public static final int qihoo_pay_plugin_img_example_credit_card_verify_code = 0x7f0201ff;
	public static final int qihoo_pay_plugin_img_zfb_icon = 0x7f020221;
	public static final int qihoo_pay_plugin_img_zfb_wap_icon = 0x7f020222;
	
	/**
	 * The footer base field holds 0x1e, below its nor (0x1f) and press (0x20) variants, although
	 * it is declared after them.
	 */
	public static final int cen_bg_footer_nor = 0x7f02001f;
	public static final int cen_bg_footer_press = 0x7f020020;
	public static final int cen_bg_footer = 0x7f02001e;

	/**
	 * The accounts fields span 0x14c to 0x177 and are scattered across three blocks. btn_delete
	 * (0x150) is declared before bg_edt (0x14c), so the block order does not follow the values.
	 */
	public static final int qihoo_accounts_btn_delete = 0x7f020150;
	public static final int qihoo_accounts_dialog_background = 0x7f020168;
	public static final int qihoo_accounts_dialog_exit = 0x7f020169;
	public static final int qihoo_accounts_dialog_exit_normal = 0x7f02016a;
	public static final int qihoo_accounts_dialog_exit_pressed = 0x7f02016b;
	public static final int qihoo_accounts_dialog_logining = 0x7f02016c;
	public static final int qihoo_accounts_doing_dialog_background = 0x7f02016d;
	public static final int qihoo_accounts_webview_loading = 0x7f020177;

	public static final int qihoo_accounts_bg_edt = 0x7f02014c;
	public static final int qihoo_accounts_bg_page = 0x7f02014f;
	public static final int qihoo_accounts_btn_green = 0x7f020151;
	public static final int qihoo_accounts_btn_green_disabled = 0x7f020152;
	public static final int qihoo_accounts_btn_green_normal = 0x7f020153;
	public static final int qihoo_accounts_btn_green_pressed = 0x7f020154;
	public static final int qihoo_accounts_btn_main_normal = 0x7f020158;
	public static final int qihoo_accounts_btn_main_pressed = 0x7f020159;
	public static final int qihoo_accounts_btn_main_selector = 0x7f02015a;
	public static final int qihoo_accounts_btn_second_normal = 0x7f02015e;
	public static final int qihoo_accounts_btn_second_pressed = 0x7f02015f;
	public static final int qihoo_accounts_btn_second_selector = 0x7f020160;
	public static final int qihoo_accounts_btn_top_back_normal = 0x7f020162;
	public static final int qihoo_accounts_btn_top_back_pressed = 0x7f020163;
	public static final int qihoo_accounts_btn_top_back_selector = 0x7f020164;
	public static final int qihoo_accounts_btn_top_action_selector = 0x7f020161;
	public static final int qihoo_accounts_checkbox_checked = 0x7f020165;
	public static final int qihoo_accounts_checkbox_selector = 0x7f020166;
	public static final int qihoo_accounts_checkbox_unchecked = 0x7f020167;
	public static final int qihoo_accounts_img_login_logo = 0x7f02016e;
	public static final int qihoo_accounts_input_border = 0x7f02016f;
	public static final int qihoo_accounts_qaet_item_bg = 0x7f020170;
	public static final int qihoo_accounts_qaet_piece = 0x7f020171;
	public static final int qihoo_accounts_select_item_allow = 0x7f020172;
	public static final int qihoo_accounts_select_item_normal = 0x7f020173;
	public static final int qihoo_accounts_select_item_pressed = 0x7f020174;
	public static final int qihoo_accounts_select_item_selector = 0x7f020175;
	public static final int qihoo_accounts_top_background = 0x7f020176;
	
	/**
	 * The login buttons (0x155 to 0x157) and regist buttons (0x15b to 0x15d) fill the values
	 * between btn_green (0x151 to 0x154), btn_main (0x158 to 0x15a) and btn_second (0x15e to
	 * 0x160). Together the three blocks form one run.
	 */
	public static final int qihoo_accounts_btn_login = 0x7f020155;
	public static final int qihoo_accounts_btn_login_normal = 0x7f020156;
	public static final int qihoo_accounts_btn_login_press = 0x7f020157;
	public static final int qihoo_accounts_bg_login = 0x7f02014d;
	public static final int qihoo_accounts_bg_login_dialog = 0x7f02014e;
	public static final int qihoo_accounts_btn_regist = 0x7f02015b;
	public static final int qihoo_accounts_btn_regist_normal = 0x7f02015c;
	public static final int qihoo_accounts_btn_regist_press = 0x7f02015d;

	/**
	 * The tab fields occupy 0x19c to 0x19f in the order mybankcard, mybankcard_slider, payment,
	 * payment_slider, which differs from their declaration order.
	 */
	public static final int qihoo_pay_plugin_bg_tab_payment = 0x7f02019e;
	public static final int qihoo_pay_plugin_bg_tab_mybankcard = 0x7f02019c;
	public static final int qihoo_pay_plugin_bg_tab_mybankcard_slider = 0x7f02019d;
	public static final int qihoo_pay_plugin_bg_tab_payment_slider = 0x7f02019f;
	/**
	 * This value (0x190) belongs between bg_gcard_item (0x18f) and bg_mybankcard_normal (0x191),
	 * although it is declared last in the class.
	 */
	public static final int qihoo_pay_plugin_bg_menu_entrance = 0x7f020190;

}
