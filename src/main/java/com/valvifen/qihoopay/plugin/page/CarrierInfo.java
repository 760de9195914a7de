package com.valvifen.qihoopay.plugin.page;

/**
 * A carrier's display name and icon, as MainActivity.getCarrierInfo gives them for a carrier code.
 */
public final class CarrierInfo {

    final MainActivity activity;
    public String name;
    public int iconRes;

    CarrierInfo(MainActivity activity) {
        this.activity = activity;
    }
}
