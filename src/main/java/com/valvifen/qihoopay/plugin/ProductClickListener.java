/*
 * Builds the dialog text from the product label resource followed directly by the user model's
 * productName, and adds productDesc on a new line.
 */
package com.valvifen.qihoopay.plugin;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Tapping the product block shows the whole product name and description in a dialog.
 */
final class ProductClickListener extends ClickCallback {
    final RootModule module;
    final Resources resources;

    ProductClickListener(RootModule module, Resources resources) {
        this.module = module;
        this.resources = resources;
    }

    @Override
    public final void onViewClick(View view) {
        String text = resources.getString(R.string.product_name) + module.mContext.payConfig.user.productName;
        String description = module.mContext.payConfig.user.productDesc;
        // An empty or null description adds no line, so the text never ends in a bare newline.
        if (!TextUtils.isEmpty(description)) {
            text = text + "\n" + description;
        }
        // Confirming goes through DialogConfirmListener, which only closes the dialog and leaves
        // the pay running.
        module.mContext.showTextDialog(resources.getString(R.string.product_info_title), true, text,
                resources.getString(R.string.qihoo_pay_frame_dialog_confirm), new DialogConfirmListener(module.mContext));
    }
}
