/*
 * Makes the right-hand compound drawable of CenSandwichEditText's EditText act as a clear button,
 * and switches the container to the selected background on every touch.
 */
package com.valvifen.paycentre.main.customview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valvifen.paycentre.R;

/**
 * CenSandwichEditText中EditText的触摸监听器
 */
final class SandwichTouchListener implements View.OnTouchListener {
        final CenSandwichEditText editText;

        SandwichTouchListener(CenSandwichEditText editText) {
            this.editText = editText;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            final EditText self = editText.editText;

            // 改变输入框的背景
            editText.container.setBackgroundResource(R.drawable.bg_form_select);

            // Index 2 is the right drawable; without it every touch falls through. The hit zone is
            // the icon's width inside the right padding: a width of 300, padding of 10 and icon of
            // 40 px accept x above 250.
            if (self.getCompoundDrawables()[2] != null) {
                if (event.getX() > self.getWidth()
                        - self.getPaddingRight()
                        - editText.clearIcon.getBounds().width()) {
                    // 按下时记录，手指抬起才触发清除操作
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        editText.focused = true;
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (editText.focused) {
                            self.setText("");
                            editText.updateClearIcon();
                            editText.focused = false;
                            return true;
                        }
                    }
                }
            }

            // Returning false lets the EditText handle all other touches normally.
            return false;
        }

    };
