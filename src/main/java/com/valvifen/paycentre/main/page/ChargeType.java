/*
 * Lists seven charge, coin and financing categories as constants, with the coin category split
 * further into all, charge and cost.
 */
package com.valvifen.paycentre.main.page;

import java.io.Serializable;

public enum ChargeType implements Serializable {
	MOBILECHARGE, //话费充值
	FLOWCHARGE,
	QCOINCHARGE_ALL,
	QCOINCHARGE_CHARGE, //360币充值
	QCOINCHARGE_COST,  //360币消费
	FINANCING_GAIN,
	FINANCING_TRADE;
	
}
