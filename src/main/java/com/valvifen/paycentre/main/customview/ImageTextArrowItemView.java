/*
 * A list row that inflates an image, a second title and a subtitle into its CenArrowItemView base,
 * and keeps references to them so callers can fill them in after construction.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.imagecache.ImageLoader;

public final class ImageTextArrowItemView extends CenArrowItemView {
	private CenLoadingImageView loadingImage;
	private TextView titleView2, subtitleView;

	public ImageTextArrowItemView(Context context) {
		super(context);
		// Inflation attaches the layout to this view, so the findViewById calls below only work
		// after it.
		inflate(getContext(), R.layout.item_gamecenter_cen, this);

		loadingImage = (CenLoadingImageView) findViewById(R.id.loading_image_view);
		titleView2 = (TextView) findViewById(R.id.title_view_2);
		subtitleView = (TextView) findViewById(R.id.subtitle_view);

		applyLayoutFlags(16);
	}

	/**
	 * Sets the default image first, then asks the loader to display the URL into the same view.
	 */
	public final void loadImage(ImageLoader imageLoader, String imageUrl) {
		loadingImage.setDefaultImage(0);
		imageLoader.displayImage(imageUrl, loadingImage);
	}

	public final void setTitle6(String title) {
		titleView2.setText(title);
	}

	public final void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}
}
