/*
 * Receives the parsed history items as a raw list, or a failure message.
 */
package com.valvifen.paycentre.main.lifeservice;

import java.util.List;

public interface HistoryListener extends FailureListener {
	public void onHistoryLoaded(List dicts);
}
