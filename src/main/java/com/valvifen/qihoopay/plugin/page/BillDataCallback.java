/*
 * Handles the network reply for one page of the bill list and feeds it into the owning
 * BillActivity. On code 0000 the encoded orders field is unpacked into BillItemInfo objects, which
 * are appended to page.billList before the adapter redraws. Code 9999 ends paging. Any other code,
 * or a network error, ends the refresh or load-more state and may show an empty or failed view.
 * The callback reads and writes the activity's fields directly: isFirstPage decides whether the
 * pull-down indicator must be closed, and startDate and endDate carry the paging position.
 */
package com.valvifen.qihoopay.plugin.page;

import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.BillItemInfo;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.util.CompressUtils;
import com.zentero.framework.util.EncodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取帐单列表数据回调接口.
 */

final class BillDataCallback extends NetCallbackHandler {

    /**
     * Activity whose list, adapter, refresh layout and paging fields this callback updates.
     */
    final BillActivity page;

    BillDataCallback(BillActivity b, RootActivity activity, boolean showLoading,
            boolean noSuccessToastShow) {
        super(activity, false, false);
        page = b;
    }

    @Override
    public final void showNetError(int errorCode) {
        super.showNetError(errorCode);
        // Code -1 is only logged as a cancelled request and leaves the list as it is. Any other
        // code closes the refresh indicator on the first page and marks load-more failed. The
        // net-failed view appears only when no bills are held yet.
        if (errorCode == -1) {
            QLog.debug("BillActivity", "REQUEST_CANCEL");
        } else {
            // 刷新帐单列表界面.
            if (page.isFirstPage) {
                page.refreshLayout.refreshSucceeded();
            }
            page.refreshLayout.loadMoreFailed();
            if (page.billList.isEmpty()) {
                BillActivity.showNetFailedView(page);
            }
        }
    }

    @Override
    protected final void onDataReceived(JSONObject dataJson) {
        // These stay null if reading result_code throws. Such a reply falls to the final else
        // branch, and the null resultMsg there selects the bill_getdata_failed string.
        String resultCode = null;
        String resultMsg = null;
        String errShowType = null;

        try {
            resultCode = dataJson.getString("result_code");
            resultMsg = dataJson.optString("result_msg");
            errShowType = dataJson.optString("err_show_type");
        } catch (Exception e) {
            QLog.error("BillActivity", "Exception", e);
        }
        if ("0000".equals(resultCode)) {
            // 成功获取个人账单
            List<BillItemInfo> billListBuff = new ArrayList<BillItemInfo>();
            try {
                JSONArray billArray;
                // The paging fields are stored only after the orders are decoded and parsed.
                String dataEncode = dataJson.optString("orders");
                String key = page.orderModel.secretKey;
                // The orders field is decoded, decrypted with the order's sign key and unpacked, then
                // parsed as a JSON array of bills.
                byte[] bData = EncodeUtils.decode(dataEncode);
                String data = new String(CompressUtils.decompress(PPUtils.getDeAesSign(page, bData, key)));
                QLog.debug("BillActivity", "dataJson = \n" + data);
                billArray = new JSONArray(data);
                for (int i = 0; i < billArray.length(); i++) {
                    JSONObject obj = billArray.getJSONObject(i);
                    billListBuff.add(new BillItemInfo(obj));
                }
                page.startDate = dataJson.optString("stpos");
                page.endDate = dataJson.optString("stmon");
            } catch (Exception e) {
                // On any decode or parse error, no bills are appended and the load is reported as
                // failed.
                QLog.error("BillActivity", "Exception", e);
                if (page.isFirstPage) {
                    page.refreshLayout.refreshSucceeded();
                }
                page.refreshLayout.loadMoreFailed();
                if (page.billList.isEmpty()) {
                    BillActivity.showEmptyView(page);
                }
                return;
            }

            // 刷新帐单列表界面.
            page.billList.addAll(billListBuff);
            // Appended items appear only after the adapter is notified; loadMoreSucceeded then
            // ends the load-more state.
            page.billAdapter.notifyDataSetChanged();
            page.refreshLayout.loadMoreSucceeded();
        } else if ("9999".equals(resultCode)) {
            // For 9999, a first-page reply closes the refresh indicator, while a later page is
            // marked as having no more data. An empty list shows the empty view; otherwise a short
            // no-more toast appears.
            if (page.isFirstPage) {
                page.refreshLayout.refreshSucceeded();
            } else {
                page.refreshLayout.setNoMoreData();
            }
            if (page.billList.isEmpty()) {
                BillActivity.showEmptyView(page);
            } else {
                ToastUtils.makeToastFromResId(page, R.string.bill_getdata_nomore,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // 刷新帐单列表界面.
            if (page.isFirstPage) {
                page.refreshLayout.refreshSucceeded();
            }
            page.refreshLayout.loadMoreFailed();
            if (page.billList.isEmpty()) {
                BillActivity.showEmptyView(page);
            }
            // Besides the empty view, the server message is shown through showResultDialog with
            // type "1" and the reply's err_show_type.
            page.showResultDialog(errShowType, "1", resultMsg == null ? page.getString(R.string.bill_getdata_failed)
                    : resultMsg);
        }
    }
}
