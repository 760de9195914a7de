/*
 * Pre-draw listener that sizes the email account field's dropdown to a layout's measured width and
 * offsets it by a dimension resource.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.paycentre.R;

final class EmailLayoutPreDrawListener implements
        ViewTreeObserver.OnPreDrawListener {
    final RegisterEmailView owner;
    final RelativeLayout layout;

    EmailLayoutPreDrawListener(RegisterEmailView owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final boolean onPreDraw() {
        // Wait until the layout has been measured, then size the account input once
        if (this.layout.getMeasuredWidth() == 0)
            return true;
        else {
            // The dropdown width matches the layout, so a layout measured at 720 pixels gives a
            // 720-pixel dropdown.
            this.owner.accountInput.setDropDownWidth(this.layout.getMeasuredWidth());
            this.owner.accountInput.setDropDownOffset((int) this.owner.getResources().
                    getDimension(R.dimen.qihoo_accounts_autocompletetext_dropdown_height));
            // Removing the listener makes the sizing happen only once. Returning true in both
            // branches never cancels the frame being drawn.
            this.layout.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }
    }
}
