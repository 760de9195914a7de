/*
 * Receives a loaded bank logo and puts it on the target ImageView, stretched to fill it with
 * FIT_XY.
 */
package com.valvifen.qihoopay.plugin.page;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.valvifen.qihoopay.plugin.utils.ImageLoadCallback;

final class BankLogoCallback implements ImageLoadCallback {
	final MyBankCardPage page;

	private BankLogoCallback(MyBankCardPage page) {
		this.page = page;
	}

	BankLogoCallback(MyBankCardPage activity, byte b2) {
		this(activity);
	}

	@Override
	public final void onLogoLoaded(View view, Object imageTag, Drawable drawable) {
		// A null view or a null drawable is ignored.
		if (view == null || drawable == null) {
			return;
		}
		final Object tag = view.getTag();
		// A view whose tag now names another bank is left alone, while an untagged view always
		// takes the image.
		if (tag == null || tag.equals(imageTag)) {
			final ImageView iv = (ImageView) view;
			iv.setImageDrawable(drawable);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
