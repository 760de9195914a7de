/*
 * Plain holder for an item's root and text views plus its owning CenExemptPwdLimitItemView; the
 * one-argument constructor is private, so package code uses the byte overload.
 */
package com.valvifen.paycentre.main.customview;

import android.view.View;
import android.widget.TextView;

/**
 * 列表Item的视图持有者
 */
final class ExemptPwdLimitViewHolder {
    View      rootView;
    TextView  textView;
    final CenExemptPwdLimitItemView owner;
    
    private ExemptPwdLimitViewHolder(CenExemptPwdLimitItemView owner){
        this.owner = owner;
    }

    ExemptPwdLimitViewHolder(CenExemptPwdLimitItemView owner, byte unused){
        this(owner);
    }
}
