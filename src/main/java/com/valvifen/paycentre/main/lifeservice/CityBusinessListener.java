/*
 * Receives a validated city business item, or a failure message through FailureListener.
 */
package com.valvifen.paycentre.main.lifeservice;

import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessItem;

public interface CityBusinessListener extends FailureListener {
	public void onCityLoaded(CenLSCityBusinessItem item);
}
