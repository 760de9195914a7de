package com.valvifen.qihoopay.plugin;

import java.util.LinkedHashMap;

/**
 * The pay modes the plug-in knows, in tab order: mode code to tab title, and mode code to the
 * line shown under it in the "more" list. A code missing here never becomes a tab.
 */
public final class PayModeTable {
    private static LinkedHashMap payModes;
    private static LinkedHashMap descriptions;

    public static LinkedHashMap getPayModes() {
        if (payModes == null) {
            LinkedHashMap modes = new LinkedHashMap();
            modes.put("BANKCARD", "银行卡");
            modes.put("QCOIN", "360币");
            modes.put("ZFB", "支付宝");
            modes.put("ZFBWAP", "支付宝网页");
            modes.put("ZFBTOTAL", "支付宝");
            modes.put("QHCARD", "360币卡");
            modes.put("MPCARD", "手机充值卡");
            modes.put("JNCARD", "骏网一卡通");
            modes.put("GCARD", "游戏点卡");
            modes.put("LCSMS", "短信支付");
            modes.put("OTSMS", "手机号支付");
            modes.put("MORE", "更多");
            payModes = modes;
        }
        return payModes;
    }

    public static LinkedHashMap getDescriptions() {
        if (descriptions == null) {
            LinkedHashMap desc = new LinkedHashMap();
            desc.put("BANKCARD", "储蓄卡、信用卡，无需开通网银");
            desc.put("QCOIN", "使用360币余额支付");
            desc.put("ZFB", "使用支付宝客户端支付");
            desc.put("ZFBWAP", "使用支付宝网页支付");
            desc.put("ZFBTOTAL", "使用支付宝客户端或网页支付");
            desc.put("QHCARD", "使用360币卡卡号和密码支付");
            desc.put("MPCARD", "移动、联通、电信充值卡");
            desc.put("JNCARD", "使用骏网一卡通支付");
            desc.put("GCARD", "使用游戏点卡支付");
            desc.put("LCSMS", "发送短信，话费支付");
            desc.put("OTSMS", "输入手机号，短信确认支付");
            descriptions = desc;
        }
        return descriptions;
    }
}
