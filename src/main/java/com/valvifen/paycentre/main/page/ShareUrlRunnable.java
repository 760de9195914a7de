/*
 * Shows the share dialog for a page opened by MyDiscountAdapter.openItem, reading the share_url
 * extra that openItem put on the intent. The callback's activity must be a CenRootActivity, or the
 * cast throws.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.share.ShareDialogHelper;

final class ShareUrlRunnable implements Runnable {

    final CenMyDiscountActivity.DisplayShareBoardCallback callback;

    ShareUrlRunnable(CenMyDiscountActivity.DisplayShareBoardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String paramString = this.callback.getActivity().getIntent().getStringExtra("share_url");
        new ShareDialogHelper().show((CenRootActivity) this.callback.getActivity(), paramString);
    }
}
