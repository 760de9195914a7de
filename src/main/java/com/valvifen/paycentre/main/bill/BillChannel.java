package com.valvifen.paycentre.main.bill;

/**
 * Ordinal values follow declaration order, so reordering the constants changes them.
 */
public enum BillChannel {
    QCoin, //Q币充值 
    Finance, //理财通
    PF,
    GameCharge, //游戏充值
}
