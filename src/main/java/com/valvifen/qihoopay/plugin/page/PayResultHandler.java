/*
 * Receives a raw payment result string in msg.obj and pulls out its resultStatus value. It then
 * either tells MainActivity the payment succeeded or shows its failure dialog. The activity is
 * held only through a WeakReference, so a message that arrives after the activity is gone is
 * logged and dropped.
 */
package com.valvifen.qihoopay.plugin.page;

import android.os.Handler;
import android.os.Message;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;

import java.lang.ref.WeakReference;

final class PayResultHandler extends Handler {
	private final WeakReference activityRef;

	public PayResultHandler(MainActivity activity) {
		super();
		activityRef = new WeakReference(activity);
	}

    @Override
    public final void handleMessage(Message msg) {
    	MainActivity mainActivity = (MainActivity) activityRef.get();
    	if (mainActivity == null) {
    		QLog.debug("MainActivity", "the class is done");
    		return;
    	}
        String rawResult = (String) msg.obj;
        QLog.debug("MainActivity", rawResult);
        String resultStatus = null;
        try {
        	String resultStatusHeader = "resultStatus=";
        	String resultStatusHeaderNew = resultStatusHeader + "{";
        	String resultStatusFooter = "};memo=";
        	// For "resultStatus={9000};memo=...", start is 0 + 14 (the length of "resultStatus={")
        	// and stop is 18, giving "9000". A missing "};memo=" makes stop -1 and substring
        	// throws; the catch leaves resultStatus null, which leads to the failure dialog.
        	int start = rawResult.indexOf(resultStatusHeader)
        			+ resultStatusHeaderNew.length();
        	int stop = rawResult.indexOf(resultStatusFooter);
        	resultStatus = rawResult.substring(start, stop);
        } catch (Exception e) {
        	QLog.info("MainActivity", "Exception", e);
        }

        // 判断resultStatus 为9000则代表支付成功
        if ("9000".equals(resultStatus)) {
            mainActivity.onCreditSuccess();
        } else {
            mainActivity.showFailDialog(false, mainActivity.getString(R.string.pay_plug_fail));
        }
        super.handleMessage(msg);
    }
}
