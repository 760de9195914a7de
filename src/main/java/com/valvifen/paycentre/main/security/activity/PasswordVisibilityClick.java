/*
 * Toggles both password fields of the reset screen between hidden and plain text together. The
 * current input type of pwdInput decides the direction. After switching, it moves each cursor to
 * the end and swaps the toggle button's icon.
 */
package com.valvifen.paycentre.main.security.activity;

import android.text.InputType;
import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class PasswordVisibilityClick extends ClickCallback {

    final CenResetTransactionPwdActivity activity;

    PasswordVisibilityClick(CenResetTransactionPwdActivity a) {
        activity = a;
    }

    @Override
    public void onViewClick(View v) {
        // Only the exact TEXT plus PASSWORD-variation type counts as hidden; any other type of
        // pwdInput is treated as visible, so the click hides both fields.
        if (activity.pwdInput.getInputType() == (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            // 密码可见
            activity.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
            activity.newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);

            // Places the cursor after the last character so that typing continues at the end of
            // the existing text.
            activity.pwdInput.setSelection(activity.pwdInput.getText().toString().length());
            //将光标移动在最后字符
            activity.newPwdInput.setSelection(activity.newPwdInput.getText().toString().length());
            activity.findViewById(R.id.cen_pwd_visibility_button).setBackgroundResource(R.drawable.cen_pwd_visibile);
        } else { // 密码不可见
            activity.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The same cursor placement is repeated for the hidden state so both branches leave
            // the fields in the same editing position.
            activity.pwdInput.setSelection(activity.pwdInput.getText().toString().length());
            //将光标移动在最后字符
            activity.newPwdInput.setSelection(activity.newPwdInput.getText().toString().length());
            activity.findViewById(R.id.cen_pwd_visibility_button).setBackgroundResource(R.drawable.cen_pwd_invisiable);
        }
    }

}
