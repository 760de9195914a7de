package com.valvifen.paycentre.main.gamecenter;

/**
 * Told when listItems has been refreshed, or given the failure message.
 */
public interface GameListListener {
	void onSuccess();

	void onError(String msg);
}
