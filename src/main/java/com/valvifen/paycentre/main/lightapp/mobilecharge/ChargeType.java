/*
 * Selects the endpoint: MOBILE queries chongzhiQueryUrl, FLOW queries flowQueryUrl.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import java.io.Serializable;

/**
 * 充值类型枚举.
 */
public enum ChargeType implements Serializable {
    MOBILE /*充值记录*/,
    FLOW /*流量记录*/
}
