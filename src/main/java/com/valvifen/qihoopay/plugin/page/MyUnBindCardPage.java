/*
 * Shows one bound card's payment limits before the card is unbound, and sends the unbind request.
 * onCreate reads the card from the intent, shows each limit row whose value is above zero, and
 * inserts thin dividers between the visible rows. startUnbind shows the loading dialog and passes
 * the card to BindCardRequest, with unbindCallback receiving the reply.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.pay.BindCardRequest;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.util.AppUtils;

/**
* 解绑银行卡页面
* 
*/
public class MyUnBindCardPage extends RootActivity {

	static final String TAG = MyUnBindCardPage.class.getSimpleName();
	BindBankCardModel bankCard; // 解绑银行卡资料
	final JsonCallback unbindCallback = new UnbindCardCallback(this,this, true,
			false);

	/**
	 * 显示加载框并发起解绑请求
	 */
	static void startUnbind(final MyUnBindCardPage page) {
		page.showLoadingDialog();
		BindCardRequest.buildBindCard(page, page.bankCard, page.unbindCallback).execute();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_unbind_card_page);
		Intent intent = getIntent();
		// The extra must be present, because bankCard is read right away for the limits.
		bankCard = (BindBankCardModel) intent.getParcelableExtra("unbind_card");
		QLog.warn(TAG,intent.toString());
		((TextView) findViewById(R.id.my_unbind_card_page_name)).setText(intent.getStringExtra("log_name"));
		LinearLayout wrapper = (LinearLayout) findViewById(R.id.unbind_desc_wrapper);
		// Integer division by 100 drops the remainder and Math.max turns negatives into 0, so
		// 50099 shows as ¥500.00 and -500 hides the row.
		int single = Math.max(0, bankCard.singleLimit / 100);
		int day =  Math.max(0, bankCard.dayLimit / 100);
		int month =  Math.max(0, bankCard.monthLimit / 100);
		// When all three values are 0, the wrapper keeps the visibility set in the layout and no
		// row is shown.
		if(!(single == 0 && day == 0 && month == 0)){
			wrapper.setVisibility(View.VISIBLE);
			if(single > 0){
				((RelativeLayout)findViewById(R.id.rl_unbind_layout_single)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_unbind_single_limit)).setText("\u00A5" + single + ".00");//单笔限额
			}
			if(day > 0){
				((RelativeLayout)findViewById(R.id.rl_unbind_layout_day)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_unbind_day_limit)).setText("\u00A5" + day + ".00");//单日限额
			}
			if(month > 0){
				// When the day and month limits are equal, they share the day row: its label
				// switches to the combined day-and-month text and the month row stays hidden.
				if(day == month){
					((TextView)findViewById(R.id.tv_unbind_day_desc)).setText(R.string.my_unbind_card_daymonth_limit);
				} else {
					((RelativeLayout)findViewById(R.id.rl_unbind_layout_month)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.tv_unbind_month_limit)).setText("\u00A5" + month + ".00");//一个月限额
				}
			}
		}
		
		ImageView divider = new ImageView(this);
		divider.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_divider);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dip2px(getApplicationContext(), 0.5f));
		divider.setLayoutParams(params);
		int count = 0;
		// Counts the visible children of the wrapper to decide how many dividers to insert.
		for(int i = 0; i < wrapper.getChildCount(); i++){
			count += wrapper.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		// Two inserts turn [a, b, c] into [a, d, b, c] and then [a, d, b, d1, c], so the second
		// index already counts the first divider. A second ImageView is needed because a view can
		// have only one parent. Zero or one visible row gets no divider.
		if (count == 3) {
			ImageView divider1 = new ImageView(this);
			divider1.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_divider);
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dip2px(getApplicationContext(), 0.5f));
			divider1.setLayoutParams(params1);
			wrapper.addView(divider, 1);
			wrapper.addView(divider1, 3);
		} else if (count == 2) {
			wrapper.addView(divider, 1);
		} 
		
		((Button) findViewById(R.id.unbind_immediate))
				.setOnClickListener(new UnbindClickListener(this));
	}

}
