/*
 * Adapts MainActivity to the customview ViewFactory interface by building each pay mode's content
 * view through MainActivity.getScrollableContent.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class ViewFactory implements com.valvifen.qihoopay.plugin.customview.ViewFactory{

	final MainActivity activity;
	
	ViewFactory(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(String mode) {
	    return MainActivity.getScrollableContent(activity, mode);
	}
}
