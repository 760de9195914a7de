package com.valvifen.paycentre.main.bill;

import java.io.Serializable;

/**
 * Passed in bundles as Serializable. Enums serialize by name, so renaming a constant breaks
 * reading it back.
 */
public enum BillType implements Serializable {	
	ALL_TRAN, // 所有账单
    INCOME_TRAN, // 入账账单
    PAYOUT_TRAN, // 支出账单
    GAIN_TRAN, //理财账单 
    BUY_TRAN,// 购买账单
    PHONE_TRAN, //话费充值
    FLOW_TRAN,//流量充值
}
