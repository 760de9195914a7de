/*
 * Holds five int constants naming animation entries, numbered one apart from 2130968578 to
 * 2130968582, with no methods or state.
 */
package com.valvifen.qihoopay.plugin;

public final class R$anim {
    public static final int qihoo_accounts_logining_rotate = 2130968578;
    public static final int qihoo_pay_frame_activity_anim_push_left_in = 2130968579;
    public static final int qihoo_pay_frame_activity_anim_push_left_out = 2130968580;
    public static final int qihoo_pay_frame_activity_anim_push_right_in = 2130968581;
    public static final int qihoo_pay_frame_activity_anim_push_right_out = 2130968582;
}
