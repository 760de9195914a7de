/*
 * Shows the Zfb quick-pay entry, the Zfb mobile-web entry or both, as chosen by payType, and
 * starts the matching pay request when one is tapped. Each pay method records its mode in the
 * activity's currentPayMode, shows loading and executes a request built from its own config
 * section with its own callback. Login need follows the same split: one config's flag for a single
 * mode, and either flag for any other payType.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.pay.ZfbPayRequest;
import com.valvifen.qihoopay.plugin.pay.ZfbWapPayRequest;
import com.zentero.framework.QLog;

/**
 * 
 *         Description: 支付宝模块
 * 
 */
public final class ZfbPayModule extends RootModule {
	
	private View zfbWayView;				        // 支付宝快捷,手机网页整个模块
	private LinearLayout zfbWayLayout;				// 支付宝快捷,手机网页某个模块	
	private LinearLayout zfbWapWayLayout;

	/**
	 * Expected values are "ZFBTOTAL" for both entries, or "ZFB" or "ZFBWAP" for one; an empty
	 * value makes initView return null.
	 */
	protected String payType;
	
	public ZfbPayModule(MainActivity mainActivity, String payType) {
		super(mainActivity);
		this.payType = payType;
	}

	// 支付宝快捷支付
	void payByZfb() {
		// Set before the request is sent, so currentPayMode names this path while it runs.
		mContext.currentPayMode = "ZFB";
		ZfbPayRequest request = new ZfbPayRequest(mContext, new ZfbPayCallback(this, mContext));
		mContext.showLoadingDialog();
		request.requestZfbPay(mContext.payConfig.zfb).execute();
	}

	// 支付宝手机网页支付
	void payByZfbWap() {
		mContext.currentPayMode = "ZFBWAP";
		ZfbWapPayRequest request = new ZfbWapPayRequest(mContext, new ZfbWapPayCallback(this, mContext));
		mContext.showLoadingDialog();
		request.requestZfbWapPay(mContext.payConfig.zfbWap).execute();
	}

	@Override
	protected View initView(float amount) {
		if (zfbWayView == null) {
			// An empty payType returns null without caching a view, so the check repeats on each
			// call.
			if (TextUtils.isEmpty(payType)) {
				return null;
			}
			zfbWayView = LayoutInflater.from(mContext).inflate(R.layout.module_zfb_pay, null);
			zfbWayLayout = (LinearLayout) zfbWayView.findViewById(R.id.zfb_way);
			zfbWapWayLayout = (LinearLayout) zfbWayView.findViewById(R.id.zfb_wap_way);

			// Only visibility is turned on here; an unknown payType changes neither entry.
			if ("ZFBTOTAL".equals(payType)) {
				QLog.info("ModuleZFBPayBig", "zfbtotal...");
				zfbWayLayout.setVisibility(View.VISIBLE);
				zfbWapWayLayout.setVisibility(View.VISIBLE);
			} else if ("ZFB".equals(payType)) {
				QLog.info("ModuleZFBPayBig", "zfb...");
				zfbWayLayout.setVisibility(View.VISIBLE);
			} else if ("ZFBWAP".equals(payType)) {
				QLog.info("ModuleZFBPayBig", "zfbWap...");
				zfbWapWayLayout.setVisibility(View.VISIBLE);
			}
			zfbWayLayout.setOnClickListener(new ZfbWayClickListener(this));
			zfbWapWayLayout.setOnClickListener(new ZfbWapWayClickListener(this));
		}
		return zfbWayView;
	}

	@Override
	public boolean isNeedLogin() {
		if ("ZFB".equals(payType)) {
			return "Y".equals(mContext.payConfig.zfb.needLogin);
		} else if ("ZFBWAP".equals(payType)) {
			return "Y".equals(mContext.payConfig.zfbWap.needLogin);
		} else {
			// For "ZFBTOTAL" or any other value, login is needed if either config asks for it.
			return "Y".equals(mContext.payConfig.zfb.needLogin) || "Y".equals(mContext.payConfig.zfbWap.needLogin);
		}
	}
}
