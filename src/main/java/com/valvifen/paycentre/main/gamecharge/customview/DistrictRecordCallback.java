/*
 * Handles the reply to a district record request for the view's selected game, turning the
 * record's "|"-separated user_info into that game's server list. isPrimary decides where the
 * outcome shows. When it is false, the first server is auto-selected into the title and the
 * handler is told. When it is true, the open district panel is refreshed. Failures offer a retry
 * that calls the view's requestDistricts again.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.text.TextUtils;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.GameItemListener;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeBaseConnection;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeServer;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class DistrictRecordCallback extends CenGameChargeBaseConnection {
    final boolean isPrimary;
    final CenGameChargeDistrictItemView view;

    DistrictRecordCallback(CenGameChargeDistrictItemView view, boolean result, boolean isPrimary) {
        super(true);
        this.view = view;
        this.isPrimary = isPrimary;
    }

    @Override
    public void onResult(boolean success, JSONObject response) {
        JSONObject record = response.optJSONObject("record");
        if (record == null) {
            // A reply without a record goes to handleStatus(8) and leaves the servers untouched.
            handleStatus(8);
            return;
        }
        CenGameChargeGameItem item = view.findGameItem(view.selectedItem);
        String[] userServers = AppUtils.split(record.optString("user_info"), '|');
        // The list is replaced only when the split yields entries; an empty user_info keeps the
        // servers the game already had.
        if (userServers != null && userServers.length != 0) {
            item.servers = new ArrayList<CenGameChargeServer>();
            for (String userServer : userServers) {
                CenGameChargeServer server = new CenGameChargeServer(userServer, (byte) 0);
                server.gameItem = item;
                // Entries failing isValid are dropped, so three entries with one invalid give two
                // servers.
                if (server.isValid()) {
                    item.servers.add(server);
                }
            }
        }
        if (!isPrimary && view.findGameItem(view.selectedItem).hasServers()) {
            view.selectedDistrict = (CenGameChargeServer) view.findGameItem(view.selectedItem).servers.get(0);
            view.setTitle5(view.selectedDistrict.name);
            GameItemListener listener = view.handler;
            listener.onDistrictChanged();
            view.setOnClickListener(view.clickListener);
        } else if (!isPrimary && !view.findGameItem(view.selectedItem).hasServers()) {
            // Sent through onMessage so that having no servers shows the same text, and clears the
            // click listener, as a "9999" message.
            onMessage("9999", null);
        } else {
            view.refreshLayout.showContent();
            view.districtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(String code, String message) {
        if (TextUtils.equals("9999", code)) {
            view.titleView.setText(R.string.IDS_NO_RESULT_FOR_NOW);
            view.setOnClickListener(null);
        } else {
            handleStatus(8);
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // On a non-primary failure the title itself becomes the retry control.
        if (!isPrimary) {
            view.titleView.setText(R.string.IDS_ERROR_RETRY);
            view.setOnClickListener(new RecordRetryListener(this));
        } else {
            view.refreshLayout.showError();
        }
    }

}
