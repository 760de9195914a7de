/*
 * Builds the game-card channel config from a required cards array, keeping each entry that parses
 * as a GameCardModel.
 */
package com.valvifen.qihoopay.plugin.json.model;

import com.zentero.framework.QLog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCARDModel extends ModuleModel {

    public List<GameCardModel> cards = new LinkedList<GameCardModel>();

    public GCARDModel(JSONObject o) throws JSONException {
        super(o);

        JSONArray array = o.getJSONArray("cards");
        for (int i = 0, n = array.length(); i < n; i++) {
            try {
                JSONObject theCard = array.getJSONObject(i);
                GameCardModel g = new GameCardModel(theCard);
                cards.add(g);
            } catch (Exception e) {
                QLog.error("GCARDModel", "", e);
            }
        }

        // With no usable card left the whole module fails, as if its JSON were malformed.
        if (cards.isEmpty()) {
            throw new JSONException("");
        }
    }

}
