// Stands in for the YeePay secure keyboard SDK (com.yeepay.safekeyboard), which no registry serves.
package com.yeepay.safekeyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A digit keyboard in a dialog: keys 0-9, delete and OK. Each key reports the digits so far to
 * both listeners; OK closes it. With clearOnOpen the text starts empty (the SDK's own dialog
 * clears an already filled field too).
 */
public class SafeKeyboardDialog extends Dialog {

    private final StringBuilder digits = new StringBuilder();

    private SafeKeyboardListener inputListener;

    private PasswordInputListener passwordInputListener;

    public SafeKeyboardDialog(Context context, boolean clearOnOpen, boolean hasText) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "DEL", "0", "OK"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                root.addView(row);
            }
            final String key = keys[i];
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            row.addView(button);
        }
        setContentView(root);
        if (hasText && clearOnOpen) {
            digits.setLength(0);
        }
    }

    void press(String key) {
        if ("OK".equals(key)) {
            dismiss();
            return;
        }
        if ("DEL".equals(key)) {
            if (digits.length() > 0) {
                digits.deleteCharAt(digits.length() - 1);
            }
        } else if (digits.length() < 6) {
            digits.append(key);
        }
        if (inputListener != null) {
            inputListener.onPasswordChanged(digits.toString(), digits.length());
        }
        if (passwordInputListener != null) {
            passwordInputListener.setMaskedPassword(digits.toString(), digits.length());
        }
    }

    public void setOnInputListener(SafeKeyboardListener listener) {
        this.inputListener = listener;
    }

    public void setPasswordInputListener(PasswordInputListener listener) {
        this.passwordInputListener = listener;
    }
}
