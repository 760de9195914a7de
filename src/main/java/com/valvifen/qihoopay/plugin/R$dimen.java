/*
 * Groups 134 int constants naming dimension entries, with no methods, shared state or call order.
 * Their values cover each integer from 2131165184 to 2131165317 once, so any two fields differ.
 * The alphabetical listing scatters them: activity_horizontal_margin, listed first, is 2131165223,
 * while the lowest value, 2131165184, belongs to qihoo_pay_frame_dialog_margin. All fields are
 * compile-time constants, so referencing classes hold copies of the numbers and see a renumbering
 * only after they are recompiled.
 */
package com.valvifen.qihoopay.plugin;

/**
 * Final, with no declared constructor; every member is static, so nothing needs an instance.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165223;
    public static final int activity_vertical_margin = 2131165224;
    public static final int amount_layout_padding = 2131165230;
    /**
     * bill_leftmargin, at 2131165297, starts a run with the cen_bill_footer_progress entries:
     * width is 2131165298, then height, left, right and top take 2131165299 to 2131165302.
     */
    public static final int bill_leftmargin = 2131165297;
    public static final int button_height = 2131165231;
    public static final int cen_bill_footer_progress_height = 2131165299;
    public static final int cen_bill_footer_progress_left = 2131165300;
    public static final int cen_bill_footer_progress_right = 2131165301;
    public static final int cen_bill_footer_progress_top = 2131165302;
    public static final int cen_bill_footer_progress_width = 2131165298;
    /**
     * The cen_ entries from here down to cen_spacing_middle use 2131165303 to 2131165317, the top
     * of the range; cen_font_title_name holds the maximum, 2131165317.
     */
    public static final int cen_edit_height = 2131165310;
    public static final int cen_font_btn_green = 2131165312;
    public static final int cen_font_list_desc = 2131165316;
    public static final int cen_font_list_name = 2131165315;
    public static final int cen_font_tab = 2131165313;
    public static final int cen_font_title_name = 2131165317;
    public static final int cen_font_user_info = 2131165314;
    public static final int cen_login_bg_edt_height = 2131165305;
    public static final int cen_login_padding = 2131165303;
    public static final int cen_login_splite_htight = 2131165304;
    public static final int cen_regist_bg_edt_height = 2131165308;
    public static final int cen_regist_btn_height = 2131165307;
    public static final int cen_regist_margintop = 2131165306;
    public static final int cen_regist_page_padding = 2131165309;
    public static final int cen_spacing_middle = 2131165311;
    /**
     * dialog_title_height, dialog_title_line_height and dialog_title_image_height take 2131165261,
     * 2131165262 and 2131165263 in that order, which is not their listed order.
     */
    public static final int dialog_title_height = 2131165261;
    public static final int dialog_title_image_height = 2131165263;
    public static final int dialog_title_line_height = 2131165262;
    public static final int edit_height = 2131165242;
    public static final int edittext_top_padding = 2131165266;
    public static final int error_page_logo_height = 2131165271;
    public static final int error_page_logo_width = 2131165270;
    /**
     * go_width (2131165244) is numbered before go_height (2131165245), while logo_height
     * (2131165247) comes before logo_width (2131165248); pay_btn_height fills the gap between them
     * at 2131165246.
     */
    public static final int go_height = 2131165245;
    public static final int go_width = 2131165244;
    public static final int logo_height = 2131165247;
    public static final int logo_width = 2131165248;
    /**
     * The ten menu_entrance entries occupy 2131165287 to 2131165296. The paddings left, right, top
     * and bottom come first, then height_inner_rl, padding_inner_rl, inner_tv_left and
     * divider_margin_top, with img_width and img_height last.
     */
    public static final int menu_entrance_divider_margin_top = 2131165294;
    public static final int menu_entrance_height_inner_rl = 2131165291;
    public static final int menu_entrance_img_height = 2131165296;
    public static final int menu_entrance_img_width = 2131165295;
    public static final int menu_entrance_inner_tv_left = 2131165293;
    public static final int menu_entrance_padding_bottom = 2131165290;
    public static final int menu_entrance_padding_inner_rl = 2131165292;
    public static final int menu_entrance_padding_left = 2131165287;
    public static final int menu_entrance_padding_right = 2131165288;
    public static final int menu_entrance_padding_top = 2131165289;
    public static final int message_confirm_width = 2131165272;
    /**
     * The mobilecard entries run from width at 2131165225 through height, gap_width and
     * first_left_width to padding at 2131165229, and amount_layout_padding follows at 2131165230.
     */
    public static final int mobilecard_account_gap_width = 2131165227;
    public static final int mobilecard_account_height = 2131165226;
    public static final int mobilecard_account_width = 2131165225;
    public static final int mobilecard_first_left_width = 2131165228;
    public static final int mobilecard_padding = 2131165229;
    /**
     * The overlay_mycard entries are numbered magin_right 2131165276, magin_top 2131165277,
     * bg_width 2131165278 and bg_height 2131165279.
     */
    public static final int overlay_mycard_bg_height = 2131165279;
    public static final int overlay_mycard_bg_width = 2131165278;
    public static final int overlay_mycard_magin_right = 2131165276;
    public static final int overlay_mycard_magin_top = 2131165277;
    public static final int page_btn_padding = 2131165265;
    public static final int page_padding = 2131165264;
    public static final int pay_btn_height = 2131165246;
    public static final int product_bg_height = 2131165259;
    public static final int product_layout_bg_height = 2131165260;
    /**
     * The qcoin entries form two runs: img_acount_width, img_refresh_width and img_height at
     * 2131165252 to 2131165254, then arrow_width, arrow_height and refresh_height at 2131165267 to
     * 2131165269.
     */
    public static final int qcoin_arrow_height = 2131165268;
    public static final int qcoin_arrow_width = 2131165267;
    public static final int qcoin_img_acount_width = 2131165252;
    public static final int qcoin_img_height = 2131165254;
    public static final int qcoin_img_refresh_width = 2131165253;
    public static final int qcoin_refresh_height = 2131165269;
    /**
     * The 36 qihoo_accounts_ entries span 2131165186 to 2131165221 without a gap; only the two
     * qihoo_pay_frame_dialog values, 2131165184 and 2131165185, lie below them.
     */
    public static final int qihoo_accounts_autocomplete_delete_right = 2131165218;
    public static final int qihoo_accounts_autocomplete_dropdownheight = 2131165219;
    public static final int qihoo_accounts_autocomplete_item_top = 2131165220;
    public static final int qihoo_accounts_autocomplete_right = 2131165217;
    public static final int qihoo_accounts_autocompletetext_dropdown_height = 2131165221;
    public static final int qihoo_accounts_btns_height = 2131165191;
    public static final int qihoo_accounts_btns_size = 2131165188;
    public static final int qihoo_accounts_dialog_doing_icon_height = 2131165198;
    public static final int qihoo_accounts_dialog_doing_icon_right = 2131165200;
    public static final int qihoo_accounts_dialog_doing_icon_witdh = 2131165197;
    public static final int qihoo_accounts_dialog_doing_padding = 2131165199;
    /**
     * The dialog_error group takes 2131165201 to 2131165207 in the order padding_top,
     * padding_bottom, padding_left, icon_height, icon_width, msg_margin_top, btns_margin.
     */
    public static final int qihoo_accounts_dialog_error_btns_margin = 2131165207;
    public static final int qihoo_accounts_dialog_error_icon_height = 2131165204;
    public static final int qihoo_accounts_dialog_error_icon_width = 2131165205;
    public static final int qihoo_accounts_dialog_error_msg_margin_top = 2131165206;
    public static final int qihoo_accounts_dialog_error_padding_bottom = 2131165202;
    public static final int qihoo_accounts_dialog_error_padding_left = 2131165203;
    public static final int qihoo_accounts_dialog_error_padding_top = 2131165201;
    public static final int qihoo_accounts_input_box_delete_left = 2131165213;
    public static final int qihoo_accounts_input_box_delete_width = 2131165212;
    public static final int qihoo_accounts_input_box_height = 2131165210;
    public static final int qihoo_accounts_input_box_show_width = 2131165211;
    public static final int qihoo_accounts_input_boxs_margin = 2131165214;
    public static final int qihoo_accounts_input_type_style_padding_left = 2131165215;
    public static final int qihoo_accounts_input_type_style_padding_right = 2131165216;
    public static final int qihoo_accounts_padding = 2131165190;
    public static final int qihoo_accounts_select_divider_height = 2131165196;
    public static final int qihoo_accounts_select_item_height = 2131165194;
    public static final int qihoo_accounts_select_item_padding = 2131165195;
    public static final int qihoo_accounts_select_list_height = 2131165193;
    public static final int qihoo_accounts_show_pwd_margin_left = 2131165192;
    public static final int qihoo_accounts_textsize_normal = 2131165186;
    public static final int qihoo_accounts_textsize_title = 2131165187;
    public static final int qihoo_accounts_title_back_width = 2131165208;
    public static final int qihoo_accounts_title_close_width = 2131165209;
    public static final int qihoo_accounts_title_height = 2131165189;
    /**
     * The color group has a field with this same name set to 2131099651; the two fields live in
     * different classes, so they never clash, but each must be referenced through its own class.
     */
    public static final int qihoo_pay_frame_dialog_font_message = 2131165185;
    public static final int qihoo_pay_frame_dialog_margin = 2131165184;
    public static final int qihoo_pay_plugin_margin_button = 2131165222;
    /**
     * sim_choose_height, sim_choose_width, sim_bg_height and sim_bg_width run from 2131165255 to
     * 2131165258, and product_bg_height and product_layout_bg_height follow at 2131165259 and
     * 2131165260.
     */
    public static final int sim_bg_height = 2131165257;
    public static final int sim_bg_width = 2131165258;
    public static final int sim_choose_height = 2131165255;
    public static final int sim_choose_width = 2131165256;
    /**
     * Spacing and text sizes interleave: tab_margin is 2131165232, the four spacing entries take
     * 2131165233 to 2131165236, then textSize, textSizeMiddle and textSizeLarge take 2131165237 to
     * 2131165239; textSizeLarge1 to textSizeLarge3 come later at 2131165249 to 2131165251.
     */
    public static final int spacing = 2131165233;
    public static final int spacing_large = 2131165235;
    public static final int spacing_large1 = 2131165236;
    public static final int spacing_middle = 2131165234;
    public static final int tab_margin = 2131165232;
    public static final int textSize = 2131165237;
    public static final int textSizeLarge = 2131165239;
    public static final int textSizeLarge1 = 2131165249;
    public static final int textSizeLarge2 = 2131165250;
    public static final int textSizeLarge3 = 2131165251;
    public static final int textSizeMiddle = 2131165238;
    public static final int title_btn_bg_width = 2131165275;
    public static final int title_btn_img_height = 2131165274;
    public static final int title_btn_img_width = 2131165273;
    public static final int titlebar_btn_height = 2131165241;
    public static final int titlebar_height = 2131165240;
    /**
     * The unbind_card_desc entries use 2131165282 to 2131165286 in the order padding, height,
     * inner_left_padding, inner_right_padding, top_margining.
     */
    public static final int unbind_card_desc_height = 2131165283;
    public static final int unbind_card_desc_inner_left_padding = 2131165284;
    public static final int unbind_card_desc_inner_right_padding = 2131165285;
    public static final int unbind_card_desc_padding = 2131165282;
    public static final int unbind_card_desc_top_margining = 2131165286;
    public static final int update_img_dialog_height = 2131165281;
    public static final int update_img_dialog_width = 2131165280;
    /**
     * zfb_bg_height is last alphabetically but holds 2131165243, near the middle of the range;
     * javac accepts equal values in two fields, so nothing here checks that the numbers stay
     * distinct.
     */
    public static final int zfb_bg_height = 2131165243;
}
