/*
 * Holds 51 style identifiers as public int constants. The fields are sorted in ASCII order of
 * name, so uppercase names come before lowercase ones, but their values do not follow that order.
 * The values cover every number from 0x7f090000 to 0x7f090032 exactly once, so a field's position
 * in the list says nothing about its value; for example, ActivityTheme is listed first yet holds
 * 0x7f09001e.
 */
package com.valvifen.paycentre;

public final class R$style {
    public static final int ActivityTheme = 0x7f09001e;
    public static final int AppBaseTheme = 0x7f090012;
    public static final int AppTheme = 0x7f090014;
    public static final int CenAccount_page_separator = 0x7f090025;
    public static final int CenBottomMenuBtn = 0x7f090030;
    /**
     * CenBottomMenuBtnDark is listed before CenBottomMenuBtnWhite yet holds the larger value,
     * 0x7f090032 against 0x7f090031.
     */
    public static final int CenBottomMenuBtnDark = 0x7f090032;
    public static final int CenBottomMenuBtnWhite = 0x7f090031;
    public static final int CenBtn = 0x7f09002f;
    public static final int CenFlatItemView = 0x7f090020;
    public static final int CenItemView = 0x7f09001f;
    public static final int CenItemViewArrow = 0x7f09002a;
    public static final int CenItemViewBottomDivider = 0x7f090027;
    public static final int CenItemViewDivider = 0x7f090026;
    public static final int CenItemViewImg = 0x7f090028;
    public static final int CenItemViewTitle = 0x7f090029;
    public static final int CenManagePwdTip = 0x7f09002b;
    public static final int CenMobileTransactionPwdInpputView = 0x7f09002e;
    /**
     * Cen_EditNor follows CenMobileTransactionPwdInpputView because '_' (0x5F) orders after 'M'
     * (0x4D) in ASCII.
     */
    public static final int Cen_EditNor = 0x7f09002c;
    public static final int Cen_Left_Name = 0x7f09002d;
    public static final int DialogTheme = 0x7f090013;
    public static final int Dialog_No_Border = 0x7f090018;
    /**
     * ETDefault precedes EditNor because 'T' (0x54) comes before 'd' (0x64); the ordering is
     * case-sensitive.
     */
    public static final int ETDefault = 0x7f090015;
    public static final int EditNor = 0x7f09001a;
    public static final int EditTextNumber = 0x7f090016;
    public static final int EditText_NUM_PWD = 0x7f090017;
    public static final int GestureTheme = 0x7f09001d;
    public static final int Left_Name = 0x7f090019;
    public static final int MM = 0x7f090021;
    public static final int MW = 0x7f090022;
    public static final int NPNumberPicker = 0x7f09001c;
    public static final int QihooAccountBaseTheme = 0x7f090001;
    public static final int QihooAccountTheme = 0x7f090002;
    public static final int QihooPayCustomDialogTheme = 0x7f090000;
    public static final int TitleBarText = 0x7f09001b;
    public static final int WM = 0x7f090023;
    public static final int WW = 0x7f090024;
    public static final int qihoo_accounts_account_text_style = 0x7f090008;
    public static final int qihoo_accounts_dialog_exit_style = 0x7f090011;
    public static final int qihoo_accounts_dialog_style = 0x7f090010;
    public static final int qihoo_accounts_input_delete_btn_style = 0x7f09000d;
    public static final int qihoo_accounts_input_show_btn_style = 0x7f09000c;
    public static final int qihoo_accounts_input_text_style = 0x7f09000e;
    public static final int qihoo_accounts_link_btn_style = 0x7f09000b;
    public static final int qihoo_accounts_main_btn_style = 0x7f090009;
    public static final int qihoo_accounts_note_text_style = 0x7f090006;
    public static final int qihoo_accounts_pwd_input_text_style = 0x7f09000f;
    public static final int qihoo_accounts_second_btn_style = 0x7f09000a;
    public static final int qihoo_accounts_tip_text_style = 0x7f090007;
    public static final int qihoo_accounts_top_title_back_style = 0x7f090005;
    public static final int qihoo_accounts_top_title_style = 0x7f090003;
    /**
     * Holds 0x7f090004, one of the smallest values, even though it is the last field listed.
     */
    public static final int qihoo_accounts_top_title_text_style = 0x7f090004;
}
