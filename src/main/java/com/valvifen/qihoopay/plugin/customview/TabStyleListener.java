/*
 * Callback that restyles the tab container when a tab is selected.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.ViewGroup;

public interface TabStyleListener {
	void updateTabStyle(ViewGroup viewgroup, int i, String s);
}
