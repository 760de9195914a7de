/*
 * Builds a row of text tabs, one per ChargeType passed to newInstance, and hands every tab click
 * to one shared TabClickListener that swaps the content area and restyles the row. The types
 * travel through the arguments Bundle under "column"; onCreateView reads them back, sizes and
 * labels each tab, stores it in tabViews, and finally clicks the first tab so content shows as
 * soon as the view opens.
 */
package com.valvifen.paycentre.main.record;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenFragment;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.ChargeType;
import com.valvifen.paycentre.main.page.CenTradeBillActivity;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

import java.util.LinkedList;

public final class BillListFragment extends CenFragment  {

	private LinearLayout tabContainer;

	/**
	 * Tabs in column order; TabClickListener reads this list by index to choose first, middle and
	 * last styling, so it holds exactly the views added to tabContainer.
	 */
	LinkedList<TextView> tabViews;

	public static CenFragment newInstance(ChargeType... columns) {
		BillListFragment fragment = new BillListFragment();
		Bundle bundle = new Bundle();
		// The varargs array is stored as one Serializable; at least one type is needed because
		// onCreateView clicks tabViews.get(0).
		bundle.putSerializable("column", columns);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CenRootActivity rootActivity = getRootActivity();
		View view = inflater.inflate(R.layout.cen_income_bill_list_layout, container, false);
		if (rootActivity instanceof CenTradeBillActivity) {
			view.setBackgroundResource(R.drawable.cen_inner_bg);
		}
		tabContainer = (LinearLayout) view.findViewById(R.id.tabContainer);
		// Each element is cast to ChargeType inside the loop.
		Object[] columns = (Object[]) getArguments().getSerializable("column");
		tabViews = new LinkedList<TextView>();
		for (int i = 0; i < columns.length; i++) {
			ChargeType type = (ChargeType) columns[i];
			Paint paint = new Paint();
			paint.setTextSize(AppUtils.dip2px(rootActivity, 15));
			// 标签宽度取六个汉字的宽度
			float textWidth = paint.measureText("文字文字文字");
			TextView tabView = new TextView(rootActivity);
			// Every tab gets the same fixed width, that of the measured six-character string at
			// 15dp, whatever its own label length; height is 30dp.
			tabView.setLayoutParams(new LinearLayout.LayoutParams((int) textWidth, AppUtils.dip2px(rootActivity, 30)));
			int textId;
			// Any type not matched below falls back to the same title as QCOINCHARGE_ALL.
			if (type == ChargeType.MOBILECHARGE) {
				textId = R.string.cen_mobilecharge;
			} else if (type == ChargeType.FLOWCHARGE) {
				textId = R.string.cen_flowcharge;
			}else if(type == ChargeType.QCOINCHARGE_ALL){
				textId = R.string.cen_trade_record_qcoin_title;
			}else if(type == ChargeType.QCOINCHARGE_CHARGE){
				textId = R.string.cen_bill_title_recharge;
			}else if(type == ChargeType.QCOINCHARGE_COST){
				textId = R.string.cen_bill_title_consume;
			}else if(type == ChargeType.FINANCING_GAIN){
				textId = R.string.cen_finance_plan_earnings;
			}else if(type == ChargeType.FINANCING_TRADE){
				textId = R.string.cen_bill_title_trade;
			}else{
				textId = R.string.cen_trade_record_qcoin_title;
			}
			tabView.setText(textId);
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tabView.setGravity(Gravity.CENTER);
			tabView.setOnClickListener(tabClickListener);
			// The tag is how TabClickListener learns which type a clicked view stands for.
			tabView.setTag(type);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
			// Tabs after the first shift left by 1dp, so neighbouring tabs overlap by one dp
			// instead of sitting edge to edge.
			params.leftMargin = (i == 0 ? 0 : -AppUtils.dip2px(rootActivity, 1));
			tabContainer.addView(tabView, params);
			tabViews.add(tabView);
		}
		// Clicking the first tab loads its content and applies styling to the whole row;
		// selectedTab starts null, so this click is never skipped.
		tabViews.get(0).performClick();
		return view;
	}

	/**
	 * Initialised at construction, before onCreateView runs, so it already exists when the tabs
	 * are built; one instance serves all tabs and remembers the selection.
	 */
	private ClickCallback tabClickListener = new TabClickListener(this);

}
