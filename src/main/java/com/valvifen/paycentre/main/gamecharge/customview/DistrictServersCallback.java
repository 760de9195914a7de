/*
 * Handles the server list reply for the view's selected game. The "servers" string is decoded with
 * EncodeUtils, decompressed, parsed as a JSON array and passed to the game entry's parseServers.
 * After that it follows the same isPrimary split as the record callback. Failures install a
 * ReloadClickListener that repeats requestDistricts.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.GameItemListener;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeBaseConnection;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeServer;
import com.zentero.framework.util.CompressUtils;
import com.zentero.framework.util.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class DistrictServersCallback extends CenGameChargeBaseConnection {
    final boolean isPrimary;
    final CenGameChargeDistrictItemView view;

    DistrictServersCallback(CenGameChargeDistrictItemView view, boolean isPrimary) {
        this.view = view;
        this.isPrimary = isPrimary;
    }

    @Override
    public void onResult(boolean success, JSONObject response) {
        String servers = response.optString("servers");
        JSONArray array = null;
        try {
            // Any failure in decoding, decompressing or parsing leaves array null, and that null
            // still goes to parseServers.
            array = new JSONArray(new String(CompressUtils.decompress(EncodeUtils.decode(servers))));
        } catch (Exception e) {
            // ignore
        }
        view.findGameItem(view.selectedItem).parseServers(array);
        if (!isPrimary && view.findGameItem(view.selectedItem).hasServers()) {
            view.selectedDistrict = (CenGameChargeServer) view.findGameItem(view.selectedItem).servers.get(0);
            view.setTitle5(view.selectedDistrict.name);
            GameItemListener listener = view.handler;
            listener.onDistrictChanged();
            view.setOnClickListener(view.clickListener);
        } else if (!isPrimary && !view.findGameItem(view.selectedItem).hasServers()) {
            view.titleView.setText(R.string.IDS_NO_RESULT_FOR_NOW);
            view.setOnClickListener(null);
        } else {
            view.districtAdapter.notifyDataSetChanged();
        }
        // This runs after every branch, so the panel leaves its loading state whichever way the
        // reply went.
        view.refreshLayout.showContent();
    }

    @Override
    public void onFailure(int code, String s) {
        if (!isPrimary) {
            view.titleView.setText(R.string.IDS_ERROR_RETRY);
            view.setOnClickListener(new ReloadClickListener(this));
        } else {
            view.refreshLayout.showError();
        }
    }

}
