/*
 * Applies a loaded logo as the view's background only when the view's tag is null or equals the
 * request key, so a view whose tag changed since the request is not overwritten.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

final class LogoSetter implements ImageLoadCallback {

	final BankLogoLoader loader;
	
	LogoSetter(BankLogoLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onLogoLoaded(View view, Object key, Drawable drawable) {
		if (view != null && drawable != null) {
			Object obj = view.getTag();
			if (obj == null || obj.equals(key)) {
				view.setBackgroundDrawable(drawable);
			}
		}
	}
}
