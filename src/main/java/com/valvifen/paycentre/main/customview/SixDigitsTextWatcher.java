package com.valvifen.paycentre.main.customview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zentero.framework.QLog;

/**
 * 密码输入框的TextWatcher
 */
final class SixDigitsTextWatcher implements TextWatcher {
    final CenSixDigitsPasswordView view;

    SixDigitsTextWatcher(CenSixDigitsPasswordView view){
        this.view = view;
    }
    
	/**
	 * Stores the real digit in digitValues and shows only the mask. Setting the mask calls this
	 * method again, but the equals check stops it there. getFirstEmptyIndex must return 0 to 5.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
        final int index = view.getFirstEmptyIndex();
        final String str = s.toString();
        QLog.error("afterTextChanged", "str length is : " + str.length());
        
        if (TextUtils.isEmpty(str)){              
            // 内容为空时焦点停留在当前输入框
            view.digitInputs[index].requestFocus();
        }else if(!TextUtils.equals(str, "\u25cf")){
            view.digitValues[index] = str;            
            // 以圆点掩码显示；掩码本身不会再次进入此分支
            view.digitInputs[index].setText("\u25cf");
                            
            // 递增下一个进入焦点，最多到最后一个，并更新Button的状态
            int next = index+1;
            // On the last box the focus stays at index 5.
            next = Math.min(next, 5);
            view.digitInputs[next].requestFocus();
                            
            view.checkCompleted();
        }
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
