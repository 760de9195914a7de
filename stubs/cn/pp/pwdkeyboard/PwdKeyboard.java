// Stands in for the PayPalm password keyboard SDK (cn.pp.pwdkeyboard), which no registry serves.
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.pp.exception.PwdKeyboardException;

/**
 * A digit keyboard shown in a dialog: keys 0-9, delete and OK. Each key reports state 0; OK
 * reports state 1 and closes it.
 */
public class PwdKeyboard {

    private final Context context;

    private final StringBuilder digits = new StringBuilder();

    private PwdKeyboardListener listener;

    private Dialog dialog;

    public PwdKeyboard(Context context) {
        this.context = context;
    }

    public void setOnInputListener(PwdKeyboardListener listener) {
        this.listener = listener;
    }

    public void show() throws PwdKeyboardException {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            throw new PwdKeyboardException("activity is finishing");
        }
        digits.setLength(0);
        dialog = new Dialog(context);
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
        dialog.setContentView(root);
        dialog.show();
    }

    void press(String key) {
        int state = 0;
        if ("OK".equals(key)) {
            state = 1;
            dialog.dismiss();
        } else if ("DEL".equals(key)) {
            if (digits.length() > 0) {
                digits.deleteCharAt(digits.length() - 1);
            }
        } else if (digits.length() < 6) {
            digits.append(key);
        }
        if (listener != null) {
            listener.onPasswordInput(digits.toString(), digits.length(), state);
        }
    }
}
