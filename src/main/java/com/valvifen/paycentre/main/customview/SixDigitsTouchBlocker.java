/*
 * Returns true for every touch on a digit box, so the boxes' own touch handling never runs.
 */
package com.valvifen.paycentre.main.customview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 密码控件中DigitInput的Touch监听器，用以阻止触摸交互
 */
final class SixDigitsTouchBlocker implements View.OnTouchListener{
    final CenSixDigitsPasswordView view;

    SixDigitsTouchBlocker(CenSixDigitsPasswordView view){
        this.view = view;
    }
    
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        // 消耗掉所有触摸事件
        return true;
	}

}
