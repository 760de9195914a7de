/*
 * Builds the intent for CenWapPayPage, loading the help index URL with the help index title.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;

public final class WapPayIntentFactory {
    public static Intent createWapPayIntent(Activity context) {
        return CenWapPayPage.createIntent(context, context.getString(R.string.cen_help_index_title),
                ApiUrls.helpIndexUrl);
    }
}
