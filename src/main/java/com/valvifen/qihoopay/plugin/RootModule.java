/*
 * Base for a page module of MainActivity. loadContent reads the payment amount from the activity's
 * payConfig, asks the subclass's initView to build the view for it, then fills the shared product
 * header if that view contains one. Subclasses also say whether login is required and may consume
 * key presses; onKeyDown returns false, which leaves the key unhandled. getView returns null until
 * loadContent has run.
 */
package com.valvifen.qihoopay.plugin;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.zentero.framework.QLog;

public abstract class RootModule {
	private static final String TAG = "RootModule";
	
	public MainActivity mContext;	
	View mView;
	private float mAmount = -1;
	
	public RootModule(MainActivity activity) {
		mContext = activity;
	}
	
	protected abstract View initView(float amount);
	public abstract boolean isNeedLogin();
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	public View getView() {
		return mView;
	}
	
	public void loadContent() {
		// -1 marks the amount as not yet read, so the string is parsed only on the first load and
		// later loads reuse it; a non-numeric amount makes Float.parseFloat throw here.
		if(mAmount == -1){
			mAmount = Float.parseFloat(mContext.payConfig.user.amount);
		}
		QLog.debug(TAG, "showContent, amount is : " + mAmount);
		mView = initView(mAmount);
		initProductInfo();
	}

    private void initProductInfo() {

		LinearLayout productLayout = (LinearLayout)mView.findViewById(R.id.ll_product_main);
		// Layouts without the product block skip all header filling.
		if(productLayout == null){
			return;
		}
		Resources r = mContext.getResources();

		// 金额
		TextView tv_amount = (TextView)mView.findViewById(R.id.tv_amount);
		tv_amount.setTextColor(r.getColor(R.color.qihoo_pay_plugin_font_orderinfo_amount_hint));
		String hint = r.getString(R.string.product_amount) +"  ";
		String amount = mContext.payConfig.user.amount;
		String yuan="  "+r.getString(R.string.tip_yuan);
		String all = hint+amount+yuan;
		Spannable SpanStr = new SpannableString(all);
		// Only the amount part is recoloured: with a 6-character hint and amount "12.50", the span
		// covers characters 6 to 11, leaving the hint and the yuan suffix in the hint colour set
		// above. The raw amount string is shown, not the parsed float.
		int start=hint.length();
		int end = hint.length();
		end += amount.length();
		SpanStr.setSpan(new ForegroundColorSpan(r.getColor(R.color.qihoo_pay_plugin_font_orderinfo_amount)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_amount.setText(SpanStr);

		String productName = mContext.payConfig.user.productName;
		// With no product name the block is disabled and gets no click listener, and the name and
		// description views are left as inflated.
		if(TextUtils.isEmpty(productName)){//无商品信息
			productLayout.setEnabled(false);
		}else{//有商品信息
			// 添加点击事件
			productLayout.setOnClickListener(new ProductClickListener(this, r));
			// 商品名
			TextView tv_name = (TextView)mView.findViewById(R.id.tv_name);
			String name = r.getString(R.string.product_name) + mContext.payConfig.user.productName;
			tv_name.setText(name);

			// 商品描述，如没有，不显示
			String description = mContext.payConfig.user.productDesc;
			if(!TextUtils.isEmpty(description)){
				TextView tv_desc = (TextView)mView.findViewById(R.id.tv_desc);
				tv_desc.setVisibility(View.VISIBLE);
				tv_desc.setText(description);
			}
		}
	}
	
}
