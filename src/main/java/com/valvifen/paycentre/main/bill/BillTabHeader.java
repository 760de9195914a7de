/*
 * Builds the bill screen's header and keeps the list fragment below it in step with the chosen
 * channel; the header title shows the current channel and opens a channel dropdown when tapped.
 * The constructor inflates the layout, wires the title to BillTypeMenuClick and ends by calling
 * showBillType. The dropdown row handlers call showBillType again later. billType, the inflater,
 * resources and the dropdown view fields are package-visible so that BillTypeMenuClick and the tab
 * click handlers can build and update the dropdown through this object.
 */
package com.valvifen.paycentre.main.bill;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenBaseTabActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.gamecharge.record.RecordFragment;
import com.valvifen.paycentre.main.page.ChargeType;
import com.valvifen.paycentre.main.record.BillListFragment;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

/**
 * 选择类型的TabBar
 */
public final class BillTabHeader {
	private final String logTag = "CenModuleBillNew";
	/**
	 * Current channel; BillTypeMenuClick reads it to decide which dropdown row gets its check
	 * mark.
	 */
	BillChannel billType = BillChannel.QCoin;

	public LinearLayout rootView;
	private CenTitleBarLayout titleBar;
	private TextView titleText;

	CenBaseTabActivity activity;
	LayoutInflater inflater;
	Resources resources;

	/**
	 * Full-screen overlay holding the dropdown; it is null until the title is first tapped, then
	 * built once and reused.
	 */
	LinearLayout dropdownView;

	LinearLayout dropdownContainer;
	CenTitleBarLayout dropdownTitleBar;
	TextView headerText;

	/**
	 * Each row and check-mark pair is filled in by BillTypeMenuClick when it builds the dropdown,
	 * and stays null before that.
	 */
	RelativeLayout qcoinRow;
	ImageView qcoinMark;
	RelativeLayout financeRow;
	ImageView financeMark;
	RelativeLayout pfRow;
	ImageView pfMark;
	RelativeLayout gameChargeRow;
	ImageView gameChargeMark;

	public BillTabHeader(CenBaseTabActivity activity, BillChannel billtype) {
		this.activity = activity;
		billType = billtype;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = this.activity.getResources();

		if (rootView == null) {
			rootView = (LinearLayout) inflater.inflate(R.layout.cen_module_bill_new, null);
			titleBar = (CenTitleBarLayout) rootView.findViewById(R.id.cen_title_bar_layout);
			titleBar.setBackVisible(true);
			
			titleBar.setId(AppUtils.generateViewId());
			LinearLayout parentLayout = new LinearLayout(this.activity);
			parentLayout.setOnClickListener(new BillTypeMenuClick(this));
			parentLayout.setOrientation(LinearLayout.HORIZONTAL);
			parentLayout.setGravity(Gravity.CENTER_VERTICAL);
			// These paddings are raw pixels, unlike the arrow margin below, which is converted
			// from 10dp.
			parentLayout.setPadding(20, 10, 20, 10);

			titleText = new TextView(this.activity);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			titleText.setGravity(Gravity.CENTER);
			titleText.setTextColor(resources.getColor(R.color.pp_col51));
			// Placeholder text; showBillType at the end of the constructor replaces it with the
			// text for the requested channel.
			titleText.setText(resources.getString(R.string.cen_bill_type_qcoin));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			parentLayout.addView(titleText, lp);

			ImageView arrow = new ImageView(this.activity);
			arrow.setBackgroundResource(R.drawable.cen_title_item_arrow_img);
			lp.leftMargin = AppUtils.dip2px(this.activity, 10);
			parentLayout.addView(arrow, lp);

			titleBar.setTitleView(parentLayout);
		}
		showBillType(billType);
	}
	
	void showBillType(BillChannel billType) {
		this.billType = billType;
		// Stays empty for a channel outside the four handled ones, which leaves the title blank.
		String newHeader = "";

		if (billType == BillChannel.QCoin) {
			newHeader = resources.getString(R.string.cen_bill_type_qcoin);
		} else if (billType == BillChannel.Finance) {
			newHeader = resources.getString(R.string.cen_bill_type_finance);
		} else if (billType == BillChannel.PF) {
			newHeader = resources.getString(R.string.cen_bill_type_pf);
		} else if (billType == BillChannel.GameCharge) {
			newHeader = resources.getString(R.string.cen_bill_type_gamecharge);
		}
		titleText.setText(newHeader);

		// Skips the fragment transaction once the activity is finishing, so no fragment is swapped
		// into a closing screen.
		if (!activity.isFinishing()) {
			if (billType == BillChannel.GameCharge) {
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.cen_module_bill_new_listview,
						new RecordFragment()).commit();
			} else {
				// Each non-game channel maps to the charge types its list shows; for example,
				// QCoin gives all, charge and cost entries.
				ChargeType[] types = null;
				if (billType == BillChannel.QCoin) {
					types = new ChargeType[] {
							ChargeType.QCOINCHARGE_ALL,
							ChargeType.QCOINCHARGE_CHARGE,
							ChargeType.QCOINCHARGE_COST };
				} else if (billType == BillChannel.Finance) {
					types = new ChargeType[] {
							ChargeType.FINANCING_GAIN,
							ChargeType.FINANCING_TRADE };
				} else if (billType == BillChannel.PF) {
					types = new ChargeType[] { ChargeType.MOBILECHARGE,
							ChargeType.FLOWCHARGE };
				} else {
					// Reached only for an unrecognised channel; types stays null and is still
					// passed to BillListFragment.
					QLog.error(logTag, "getBillType, not support type.");
				}
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.cen_module_bill_new_listview,
						BillListFragment.newInstance(types)).commit();
			}
		}
	}



}
