/*
 * Row holder that DistrictAdapter stores in a child row's tag, so a recycled row reuses its choose
 * view.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

final class ChooseItemHolder {

    final DistrictAdapter adapter;
    CenGameChargeContentChooseItemView chooseView;

    ChooseItemHolder(DistrictAdapter adapter) {
        this.adapter = adapter;
    }

}
