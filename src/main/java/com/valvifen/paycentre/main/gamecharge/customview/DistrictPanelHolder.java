/*
 * Row holder pairing an AmountAdapter with the choose view it caches in a recycled row.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

final class DistrictPanelHolder {

    final AmountAdapter owner;
    CenGameChargeContentChooseItemView chooseView;

    DistrictPanelHolder(AmountAdapter owner) {
        this.owner = owner;
    }

}
