/*
 * Handles the game info reply: the record's game_info string becomes a new CenGameChargeGameList
 * on the view's callback, then the panel shows content and the game adapter redraws. A missing
 * record goes to handleStatus(8), and a failure shows the panel's error state.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeBaseConnection;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameList;

import org.json.JSONObject;

final class GameInfoCallback extends CenGameChargeBaseConnection {
    final CenGameChargeGameItemView view;

    GameInfoCallback(CenGameChargeGameItemView view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean success, JSONObject response) {
        JSONObject record = response.optJSONObject("record");
        if (record == null) {
            handleStatus(8);
            return;
        }
        // start parse game info
        view.callback.gameList = new CenGameChargeGameList(record.optString("game_info"));

        view.refreshLayout.showContent();
        view.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int i, String s) {
        view.refreshLayout.showError();
    }

}
