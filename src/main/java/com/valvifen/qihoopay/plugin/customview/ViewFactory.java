/*
 * Builds a view from a string key.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

public interface ViewFactory {
	android.view.View createView(String s);
}
