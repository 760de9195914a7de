/*
 * Maps seven animation names to Android resource IDs that share the high half 0x7f04, with entry
 * numbers 0 to 6 in declaration order.
 */
package com.valvifen.paycentre;

public final class R$anim {
    public static final int push_up_in;
    public static final int push_up_out;
    public static final int qihoo_accounts_logining_rotate;
    public static final int qihoo_pay_frame_activity_anim_push_left_in;
    public static final int qihoo_pay_frame_activity_anim_push_left_out;
    public static final int qihoo_pay_frame_activity_anim_push_right_in;
    public static final int qihoo_pay_frame_activity_anim_push_right_out;
    
    static {
        // Because these are set in a static block rather than at declaration, they are not
        // compile-time constants, so javac cannot inline them and callers read them when this
        // class initializes.
        push_up_in = 0x7f040000;
        push_up_out = 0x7f040001;
        qihoo_accounts_logining_rotate = 0x7f040002;
        qihoo_pay_frame_activity_anim_push_left_in = 0x7f040003;
        qihoo_pay_frame_activity_anim_push_left_out = 0x7f040004;
        qihoo_pay_frame_activity_anim_push_right_in = 0x7f040005;
        qihoo_pay_frame_activity_anim_push_right_out = 0x7f040006;
    }
}
