/*
 * Feeds the main page's list with exactly two rows: a header with the user's name and safety and
 * scan buttons, and a grid of feature tiles. getItemView picks the row by position. It reuses a
 * recycled header through the holder kept in its tag, and it clears and refills a recycled grid.
 * Each tile gets its own listener, which starts a screen through host. User info is read again on
 * every bind.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.financing.CenFinancingActivity;
import com.valvifen.paycentre.main.splash.ValueHolder;
import com.zentero.framework.ui.adapter.MultiTypeAdapter;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;

final class MainAdapter extends MultiTypeAdapter {
	/**
	 * Page that owns the list; listeners start screens through it, and this adapter uses its
	 * layout inflater.
	 */
	final UserInfoPage host;

	public MainAdapter(UserInfoPage page, Activity activity) {
		super(activity);
		host = page;
	}

	/**
	 * Position 0 always yields the header and any other position the grid. The type argument is
	 * not read, because getItemViewType already keeps recycled views of the two kinds apart.
	 */
	@Override
	protected final View getItemView(View view, int position, int type) {
		HeaderHolder holder;
		if (position == 0) {
			if (view == null) {
				view = host.getLayoutInflater().inflate(
						R.layout.cen_adapter_userinfo_item, null);
				// The holder is kept as the view's tag, so a recycled header skips the lookups and
				// listener setup below.
				holder = new HeaderHolder(this, (byte) 0);
				holder.nameView = (TextView) view
						.findViewById(R.id.userinfo_name);
				holder.itemsContainer = (LinearLayout) view
						.findViewById(R.id.adapter_main_item_container);
				view.setTag(holder);
				view.findViewById(R.id.adapter_header_safetybtn).setOnClickListener(
						new SafetyMonitoringClickListener(this));
				view.findViewById(R.id.adapter_header_scancodebtn).setOnClickListener(
						new ScanCodeClickListener(this));
			} else
				holder = (HeaderHolder) view.getTag();
			// Runs on every bind, new or recycled: it forces the container to full width and 125
			// dp high, converted to pixels for the screen's density.
			holder.itemsContainer.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 125)));


			// Set again each time, so a recycled header shows the current user name.
			holder.nameView.setText(CenApplication.getUserInfo().mUserName);
		} else
			view = buildGrid(view);
		return view;
	}

	@Override
	public final int getCount() {
		// Fixed at two rows, header plus grid, however many tiles are enabled.
		return 2;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// 0 for the header and 1 for the grid, matching the two view types declared below.
		return position == 0 ? 0 : 1;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Lays out the enabled tiles three to a row in a vertical LinearLayout. Every tile is inflated
	 * anew on each call, so the grid always reflects the current module switches.
	 */
	private View buildGrid(View view) {
		LinearLayout gridLayout;
		if (view == null) {
			gridLayout = new LinearLayout(context);
			gridLayout.setOrientation(LinearLayout.VERTICAL);
			view = gridLayout;
		} else
			gridLayout = (LinearLayout) view;
		// remove ahead all
		gridLayout.removeAllViews();
		gridLayout.setClickable(false);
		// Tiles are collected in display order, so the order of the blocks below fixes each tile's
		// place in the grid.
		ArrayList<ItemHolder> items = new ArrayList<ItemHolder>();

		// A tile is added only when its ValueHolder's enabled field is set. The first two holders
		// receive true as their last argument; the later ones receive a module switch from the
		// current user info.
		ValueHolder fpInfo = new ValueHolder(R.drawable.item_financing, host.recordAdapter.context.getString(R.string.item_financing), CenFinancingActivity.class, null, true);
		if (fpInfo.enabled) {
			ItemHolder item = createItem(R.drawable.item_financing, R.string.item_financing);
			item.rootView.setOnClickListener(new FinancingClickListener(this));
			items.add(item);
		}
		ValueHolder qbInfo  = new ValueHolder(R.drawable.item_qcoincharge, host.recordAdapter.context.getString(R.string.item_qcoincharge), CenChargeActivity.class, null, true);
		if (qbInfo.enabled) {
			ItemHolder item = createItem(R.drawable.item_qcoincharge, R.string.item_qcoincharge);
			item.rootView.setOnClickListener(new QCoinChargeClickListener(this));
			items.add(item);
		}
		ValueHolder llInfo = new ValueHolder(R.drawable.item_flowcharge, host.recordAdapter.context.getString(R.string.item_flowcharge), CenMobileChargeActivity.class, null, CenApplication.getUserInfo().mModuleSwitch.mIsDisplayTrafficCharge);
		if (llInfo.enabled) {
			ItemHolder item = createItem(R.drawable.item_flowcharge,R.string.item_flowcharge);
			item.rootView.setOnClickListener(new FlowChargeClickListener(this));
			items.add(item);
		}
		ValueHolder dxInfo = new ValueHolder(R.drawable.item_mobilecharge, host.recordAdapter.context.getString(R.string.item_mobilecharge), CenMobileChargeActivity.class, null, CenApplication.getUserInfo().mModuleSwitch.mIsDisplayMobileCharge);
		if (dxInfo.enabled) {
			ItemHolder item = createItem(R.drawable.item_mobilecharge,R.string.item_mobilecharge);
			item.rootView.setOnClickListener(new MobileChargeClickListener(this));
			items.add(item);
		}
		ValueHolder ykInfo = new ValueHolder(R.drawable.item_gamecenter, host.recordAdapter.context.getString(R.string.item_game_center), CenGameCenterActivity.class, null, CenApplication.getUserInfo().mModuleSwitch.mIsDisplayGameCenter);
		if (ykInfo.enabled) {
			ItemHolder item = createItem(R.drawable.item_gamecenter, R.string.item_game_center);
			item.rootView.setOnClickListener(new GameCenterClickListener(this));
			items.add(item);
		}

		ValueHolder qbdInfo = new ValueHolder(R.drawable.item_mydiscount, host.recordAdapter.context.getString(R.string.item_game_charge), CenMyDiscountActivity.class, null, CenApplication.getUserInfo().mModuleSwitch.mIsDisplayGameCharge);
		if (qbdInfo.enabled){
			ItemHolder item = createItem(R.drawable.item_gamecharge, R.string.item_game_charge);
			item.rootView.setOnClickListener(new GameChargeClickListener(this));
			items.add(item);
		}
		ValueHolder mydzInfo = new ValueHolder(R.drawable.item_mydiscount, host.recordAdapter.context.getString(R.string.item_my_discount), CenMyDiscountActivity.class, null, CenApplication.getUserInfo().mModuleSwitch.mIsDisplayActivity);
		if (mydzInfo.enabled){
			ItemHolder item = createItem(R.drawable.item_mydiscount, R.string.item_my_discount);
			item.rootView.setOnClickListener(new MyDiscountClickListener(this));
			items.add(item);
		}

		LinearLayout itemRow = null;
		// Tile side in pixels is a third of the screen width, truncated; for example, a 1080 px
		// wide screen gives 360 px square tiles.
		int size = (int) (AppUtils.getScreenWidth(context) / 3f);
		for (int i = 0; i < items.size(); i++) {
			// A new row starts at indexes 0, 3, 6 and so on, so five tiles make one full row and
			// one row of two. Index 0 always enters here, so itemRow is set before it is first
			// used.
			if (i % 3 == 0) {
				itemRow = new LinearLayout(context);
				itemRow.setOrientation(LinearLayout.HORIZONTAL);
				itemRow.setWeightSum(3.0f);
				// Rows after the first are pulled up by 2.5 dp through a negative top margin; the
				// first row keeps a margin of zero.
				int offset = i == 0 ? 0 : -AppUtils.dip2px(context, 2.5f);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, size);
				param.topMargin = offset;
				itemRow.setLayoutParams(param);
				gridLayout.addView(itemRow);
			}
			ItemHolder itemHolder = items.get(i);
			View rootView = itemHolder.rootView;
			// Tiles have a fixed square size rather than weights, so a short last row leaves space
			// on the right instead of stretching.
			rootView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			itemRow.addView(rootView);
			// row not clickAble
			itemRow.setClickable(false);
			// Rows take no clicks, so taps are handled only by the tile views.
			itemRow.setOnClickListener(null);
			itemRow.setEnabled(false);
		}
		return view;
	}

	/**
	 * Inflates one tile, sets its icon as a background resource and its title from a string id;
	 * the caller attaches the click listener to rootView.
	 */
	private ItemHolder createItem(int iconImg, int text) {
		ItemHolder itemHolder = new ItemHolder(this, (byte) 0);
		itemHolder.rootView = host.getLayoutInflater().inflate(
				R.layout.cen_adapter_item, null);
		itemHolder.titleView = (TextView) itemHolder.rootView
				.findViewById(R.id.item_title);
		itemHolder.iconView = itemHolder.rootView.findViewById(R.id.item_img);
		itemHolder.iconView.setBackgroundResource(iconImg);
		itemHolder.titleView.setText(text);
		return itemHolder;
	}

}
