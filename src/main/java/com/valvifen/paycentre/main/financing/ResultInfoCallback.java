/*
 * Drives the result screen from the order_state field of the query reply. A state of 1 shows
 * success, and 2 shows failure and turns off going back. Any other value schedules another query
 * through the activity's handler until the limit is reached, and then a timeout dialog appears. A
 * failed request hides loading and shows an error dialog whose button closes the page.
 */
package com.valvifen.paycentre.main.financing;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultInfoCallback extends CenBaseResponseHandler {

    final CenFinancingResultActivity activity;

    ResultInfoCallback(CenFinancingResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.dismissLoading();
        activity.showTextDialog(activity.getString(R.string.cen_title_tips), false,errorMsg,activity.getString(R.string.cen_confirm), new ResultRetryClickListener(this));
    }

    @Override
    public void onResult(boolean success, JSONObject jo) {
        try {
            String order_state = jo.getString("order_state");
            // State 0 keeps the current layout, and every other state, unknown ones included,
            // swaps in the result layout and title before the branches below.
            if (!"0".equals(order_state)) {
                activity.setContentView(R.layout.cen_financing_result_activity);
                activity.titleBar = (CenTitleBarLayout) activity.findViewById(R.id.cen_title_bar);
                activity.titleBar.setTitle("结果详情");
            }

            if ("1".equals(order_state)) {
                activity.dismissLoading();
                CenFinancingResultActivity.showSuccess(activity, jo);
            } else if ("2".equals(order_state)) {
                activity.dismissLoading();
                CenFinancingResultActivity.setCanGoBack(activity, false);
                CenFinancingResultActivity.showFailure(activity, jo);
            } else {
                // 结果未出时每5秒再查一次，最多6次
                activity.resultMode++;
                // The counter rises before the check: if resultMode starts at 0, six pending
                // replies each queue a query 5 seconds later, and the seventh gets the dialog.
                if (activity.resultMode <= 6) {
                    activity.handler.sendEmptyMessageDelayed(0, 5 * 1000L);
                    // Returning here keeps the loading view up and skips the back listener until a
                    // final state arrives.
                    return;
                } else {
                    activity.dismissLoading();
                    activity.showTextDialog(activity.getString(R.string.cen_title_tips), false,
                            "请求超时，请查看明细，具体以银行扣款为准", activity.getString(R.string.cen_confirm), new ResultRetryListener(this));
                }
            }

            if(activity.canGoBack) {
                if (activity.titleBar != null) {
                    activity.titleBar.setBackListener(new ResultTitleBarListener(this));
                }
            }
        } catch (JSONException ex) {
            // A missing order_state sends status 8 to the base handler without dismissing loading.
            handleStatus(8);
        }
    }
}
