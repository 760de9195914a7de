/*
 * Handles the price-query reply for a phone number and rebuilds the amount table the denomination
 * buttons use. Each list item adds a key → (agreement_id, sale_price) entry. desc decides the tip
 * background and label. The grid is then rebuilt, and a pending selection is clicked again. Any
 * parsing error shows a query-failed toast and disables the selected-amount button.
 */
package com.valvifen.paycentre.main.page;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.zentero.framework.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

final class MobileChargeQueryCallback extends CenBaseResponseHandler {
    final CenMobileChargeActivity activity;

    MobileChargeQueryCallback(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int errno, String errmsg) {
        activity.dismissLoading();
        // Clears any selection so no amount stays highlighted with no price behind it.
        if (activity.selectedAmountButton.isSelected()) {
            activity.selectedAmountButton.setSelected(false);
        }
        activity.accountTipView.setVisibility(View.GONE);
        ToastHelper.makeToast(activity, errmsg, Toast.LENGTH_LONG).show();
        // Only for FLOW is the button also disabled; other types keep it enabled after a failure.
        if (activity.chargeType == ChargeType.FLOW) {
            activity.selectedAmountButton.setEnabled(false);
        }
    }

    @Override
    public final void onResult(boolean fromNative, JSONObject data) {
        // The table is cleared before parsing, so a failed or rejected reply leaves it empty and
        // ChargeButtonClickListener finds no pair.
        activity.amountButtonMap.clear();
        JSONObject record = data.optJSONObject("record");
        try {
            // No record, or a phone field not 11 characters long, goes to onStatus(102) rather than
            // building the table.
            if (record == null || activity.phoneInput.getText().length() != 11) {
                onStatus(102);
            } else {
                String desc = record.optString("desc");
                JSONArray list = record.optJSONArray("list");
                // An empty or missing list goes to the UnsupportedOperationException below, so it
                // ends in the same catch as a parsing error.
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject listItem = list.optJSONObject(i);
                        String aid = listItem.optString("agreement_id");
                        String amount = listItem.optString("product_value");
                        String price = listItem.optString("sale_price");
                        int val;
                        if (activity.chargeType == ChargeType.MOBILE) {
                            // For MOBILE, product_value is divided by 100 to get the key: "5000"
                            // becomes 50.
                            val = Integer.valueOf(amount).intValue() / 100;
                        } else {
                            // For other types the last character is dropped before parsing: "1005"
                            // becomes 100. A value that is not a number after that throws into the
                            // catch.
                            val = Integer.valueOf(amount.substring(0, amount.length() - 1)).intValue();
                        }
                        // Duplicate keys overwrite earlier entries, so the last item with the same
                        // key wins.
                        activity.amountButtonMap.put(val, new Pair<String, String>(aid, price));
                    }
                    // The label and background depend on which of three fixed substrings desc
                    // contains, checked in order. Any other or empty desc uses the
                    // unknown-operator image and string.
                    if (!TextUtils.isEmpty(desc) && desc.contains("移动")) {
                        activity.accountTipArea.setBackgroundResource(R.drawable.cen_img_mobilecharge_cmcc);
                        activity.balanceLabel.setText(desc);
                    } else if (!TextUtils.isEmpty(desc) && desc.contains("联通")) {
                        activity.accountTipArea.setBackgroundResource(R.drawable.cen_img_mobilecharge_cu);
                        activity.balanceLabel.setText(desc);
                    } else if (!TextUtils.isEmpty(desc) && desc.contains("电信")) {
                        activity.accountTipArea.setBackgroundResource(R.drawable.cen_img_mobilecharge_ct);
                        activity.balanceLabel.setText(desc);
                    } else {
                        activity.accountTipArea.setBackgroundResource(R.drawable.cen_img_mobilecharge_unknow);
                        activity.balanceLabel.setText(R.string.cen_mobile_operator_unknown);
                    }
                    activity.accountTipView.setVisibility(View.VISIBLE);
                    // The grid is built from the map filled above, so it must come after the loop.
                    activity.buildAmountGrid();
                    // A selection made before this reply is clicked again now that prices exist,
                    // and loading is not dismissed on this path.
                    if (activity.selectedAmountButton.isSelected()) {
                        activity.selectedAmountButton.performClick();
                    } else {
                        activity.dismissLoading();
                    }
                } else {
                    throw new UnsupportedOperationException();
                }
            }
        } catch (Exception e) {
            ToastHelper.makeToast(activity, activity.getString(R.string.cen_mobile_query_failed), Toast.LENGTH_LONG)
                    .show();
            activity.dismissLoading();
            // Disabling the button stops a charge from being submitted against the empty or partly
            // filled table.
            activity.selectedAmountButton.setEnabled(false);
            QLog.error("CenMobileChargeActivity", e);
        }
    }
}
