/*
 * Handles the delete key for CenSixDigitsPasswordView's six boxes, clearing one digit per key
 * press in both digitValues and the shown box.
 */
package com.valvifen.paycentre.main.customview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * 密码输入框的删除键监听
 */
final class SixDigitsKeyListener implements View.OnKeyListener{
    final CenSixDigitsPasswordView view;

    SixDigitsKeyListener(CenSixDigitsPasswordView view){
        this.view = view;
    }
    
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL) && event.getAction() == KeyEvent.ACTION_DOWN){
            int delIndex = view.getFirstEmptyIndex();
            
            // 已经到最后一个编辑框的时候，判断最后一个是否有内容，有则删除
            if(5 == delIndex && !TextUtils.isEmpty(view.digitInputs[delIndex].getText())){
                view.digitValues[delIndex] = "";
                view.digitInputs[delIndex].setText("");
            }else{
                // Otherwise the box before delIndex is cleared, e.g. delIndex 3 clears box 2; at
                // delIndex 0 nothing is cleared.
                if (delIndex != 0) {
                    view.digitValues[delIndex - 1] = "";
                    view.digitInputs[delIndex - 1].setText("");
                }
            }
            
            // Consuming the DEL press keeps the default delete from also running.
            return true;
        }
        
		return false;
	}

}
