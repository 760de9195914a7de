/*
 * Holds one public static final int constant for each style name, grouped under general app,
 * dialog and edit-text names and a qihoo_accounts_ prefix. Because the fields are compile-time int
 * constants, Java copies their values into any class that reads them. A change here therefore has
 * no effect on already compiled callers until those callers are recompiled.
 */
package com.valvifen.qihoopay.plugin;

public final class R$style {
    public static final int AppBaseTheme = 2131296274;
    public static final int AppTheme = 2131296276;
    public static final int DialogTheme = 2131296275;
    public static final int Dialog_No_Border = 2131296280;
    public static final int ETDefault = 2131296277;
    public static final int EditNor = 2131296282;
    public static final int EditTextNumber = 2131296278;
    public static final int EditText_NUM_PWD = 2131296279;
    public static final int Left_Name = 2131296281;
    public static final int QihooAccountBaseTheme = 2131296257;
    public static final int QihooAccountTheme = 2131296258;
    public static final int QihooPayCustomDialogTheme = 2131296256;
    public static final int TitleBarText = 2131296283;
    public static final int qihoo_accounts_account_text_style = 2131296264;
    public static final int qihoo_accounts_dialog_exit_style = 2131296273;
    public static final int qihoo_accounts_dialog_style = 2131296272;
    public static final int qihoo_accounts_input_delete_btn_style = 2131296269;
    public static final int qihoo_accounts_input_show_btn_style = 2131296268;
    public static final int qihoo_accounts_input_text_style = 2131296270;
    public static final int qihoo_accounts_link_btn_style = 2131296267;
    public static final int qihoo_accounts_main_btn_style = 2131296265;
    public static final int qihoo_accounts_note_text_style = 2131296262;
    public static final int qihoo_accounts_pwd_input_text_style = 2131296271;
    public static final int qihoo_accounts_second_btn_style = 2131296266;
    public static final int qihoo_accounts_tip_text_style = 2131296263;
    public static final int qihoo_accounts_top_title_back_style = 2131296261;
    public static final int qihoo_accounts_top_title_style = 2131296259;
    public static final int qihoo_accounts_top_title_text_style = 2131296260;

    /**
     * The class holds only static constants, so creating an instance gives no extra state.
     */
    public R$style() {
    }
}
