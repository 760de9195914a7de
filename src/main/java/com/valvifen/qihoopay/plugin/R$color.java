/*
 * Groups 43 int constants naming color entries, with no methods, shared state or call order. Their
 * values fill every integer from 2131099648 to 2131099690 exactly once, so no two fields are
 * equal. The fields are listed alphabetically, so neighbouring lines seldom hold neighbouring
 * numbers. Each field is a compile-time constant, so a class that references one gets the number
 * copied in when it is compiled.
 */
package com.valvifen.qihoopay.plugin;

/**
 * Final, with no declared constructor, so it keeps the implicit public one; an instance would
 * carry nothing, because every member is static.
 */
public final class R$color {
    /**
     * The three cen_bg_pulldownrefresh values are 2131099688 for out, 2131099689 for focus and
     * 2131099690 for other, which is the top of the range, so numeric order here differs from the
     * listed order.
     */
    public static final int cen_bg_pulldownrefresh_focus = 2131099689;
    public static final int cen_bg_pulldownrefresh_other = 2131099690;
    public static final int cen_bg_pulldownrefresh_out = 2131099688;
    public static final int qihoo_accounts_bg = 2131099657;
    public static final int qihoo_accounts_black = 2131099653;
    public static final int qihoo_accounts_green = 2131099656;
    public static final int qihoo_accounts_grey = 2131099655;
    public static final int qihoo_accounts_hinttext = 2131099654;
    public static final int qihoo_accounts_white = 2131099652;
    /**
     * The qihoo_pay_frame_dialog entries hold the four lowest values, from 2131099648 for
     * font_title up to 2131099651 for font_message.
     */
    public static final int qihoo_pay_frame_dialog_divider = 2131099649;
    public static final int qihoo_pay_frame_dialog_font_button = 2131099650;
    public static final int qihoo_pay_frame_dialog_font_message = 2131099651;
    public static final int qihoo_pay_frame_dialog_font_title = 2131099648;
    public static final int qihoo_pay_plugin_bg_more_payment = 2131099663;
    public static final int qihoo_pay_plugin_bg_more_payment_title = 2131099664;
    public static final int qihoo_pay_plugin_bg_overlay = 2131099682;
    public static final int qihoo_pay_plugin_bg_progress_update = 2131099683;
    public static final int qihoo_pay_plugin_bg_progress_update_progress = 2131099684;
    public static final int qihoo_pay_plugin_bg_window = 2131099681;
    public static final int qihoo_pay_plugin_color_black = 2131099687;
    public static final int qihoo_pay_plugin_color_transparent = 2131099685;
    public static final int qihoo_pay_plugin_color_white = 2131099686;
    public static final int qihoo_pay_plugin_font_bankcard_num = 2131099673;
    public static final int qihoo_pay_plugin_font_bankcard_type = 2131099672;
    public static final int qihoo_pay_plugin_font_btn_regist = 2131099675;
    public static final int qihoo_pay_plugin_font_hint = 2131099676;
    public static final int qihoo_pay_plugin_font_inputhint = 2131099679;
    public static final int qihoo_pay_plugin_font_more_payment_desc = 2131099666;
    public static final int qihoo_pay_plugin_font_more_payment_title = 2131099665;
    public static final int qihoo_pay_plugin_font_orderinfo_amount = 2131099668;
    public static final int qihoo_pay_plugin_font_orderinfo_amount_hint = 2131099667;
    public static final int qihoo_pay_plugin_font_payamount = 2131099674;
    public static final int qihoo_pay_plugin_font_state = 2131099678;
    /**
     * Each selected tab color is numbered just before its normal one: font_tab_payment_selected is
     * 2131099659 and font_tab_payment_normal is 2131099660, then font_tab_mybankcard_selected is
     * 2131099661 and font_tab_mybankcard_normal is 2131099662.
     */
    public static final int qihoo_pay_plugin_font_tab_mybankcard_normal = 2131099662;
    public static final int qihoo_pay_plugin_font_tab_mybankcard_selected = 2131099661;
    public static final int qihoo_pay_plugin_font_tab_payment_normal = 2131099660;
    public static final int qihoo_pay_plugin_font_tab_payment_selected = 2131099659;
    public static final int qihoo_pay_plugin_font_tag = 2131099677;
    public static final int qihoo_pay_plugin_font_textlink = 2131099671;
    public static final int qihoo_pay_plugin_font_titlebar_title = 2131099658;
    public static final int qihoo_pay_plugin_font_userinfo = 2131099670;
    public static final int qihoo_pay_plugin_font_userinfo_hint = 2131099669;
    public static final int qihoo_pay_plugin_font_warning = 2131099680;
}
