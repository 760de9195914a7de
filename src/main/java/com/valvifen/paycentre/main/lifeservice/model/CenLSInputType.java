/*
 * Enumerates the two input kinds, QUERY and PAYMENT.
 */
package com.valvifen.paycentre.main.lifeservice.model;

enum CenLSInputType {
	
	QUERY, PAYMENT;

}
