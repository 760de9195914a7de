/*
 * Receives a pay business item that has content, or a failure message.
 */
package com.valvifen.paycentre.main.lifeservice;

import com.valvifen.paycentre.main.lifeservice.model.CenLSPayBusinessItem;

public interface PayBusinessListener extends FailureListener {
	public void onPayLoaded(CenLSPayBusinessItem item);
}
