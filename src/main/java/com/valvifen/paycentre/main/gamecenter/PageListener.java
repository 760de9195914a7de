package com.valvifen.paycentre.main.gamecenter;

/**
 * Told after each page load whether more items remain, or given the page's error.
 */
public interface PageListener {
	void onPageLoaded(int page, boolean hashMore);

	void onPageError(int page, String msg);
}
