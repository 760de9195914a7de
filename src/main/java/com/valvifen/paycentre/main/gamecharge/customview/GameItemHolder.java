/*
 * Row holder that GameItemAdapter stores in a game row's tag, caching its choose view.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

final class GameItemHolder {

    final GameItemAdapter adapter;
    CenGameChargeContentChooseItemView chooseView;

    GameItemHolder(GameItemAdapter adapter) {
        this.adapter = adapter;
    }

}
