/*
 * Callback for the outcome of a download-URL request: either a URL or an error message.
 */
package com.valvifen.paycentre.main.gamecenter;

public interface ApkUrlListener {
	void onUrl(String url);

	void onError(String msg);
}
