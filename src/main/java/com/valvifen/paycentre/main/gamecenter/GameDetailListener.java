package com.valvifen.paycentre.main.gamecenter;

/**
 * Receives a parsed game detail, or an error without a message.
 */
public interface GameDetailListener {
	void onSuccess(CenGameDetailItem item);

	void onError();
}
