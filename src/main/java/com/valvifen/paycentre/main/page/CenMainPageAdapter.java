/*
 * Lists the account-centre main page as two fixed rows and fills the profile header. Row 0 is
 * charging, with the coin balance. Row 1 is financing, with amountText when it is set. initViews
 * must run before notifyDataSetChanged, because the latter writes to the header views that
 * initViews looks up.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.user.RoundAvatarLoader;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.ui.adapter.BaseListAdapter;

/**
 * 账户中心主页适配器
 *
 */
final class CenMainPageAdapter extends BaseListAdapter {
    final CenUserInfoListActivity pageHost;
    /**
     * Financing amount for row 1; while null or empty, that row's hint view is left as it is.
     */
    String amountText;

    public CenMainPageAdapter(CenUserInfoListActivity pageHost, Activity context) {
        super(context);
        this.pageHost = pageHost;
    }

    private ImageView userIconView;

    private TextView userNameView;

    @Override
    protected final View getItemView(int position, View convertView) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the view's tag, so the findViewById lookups
        // happen once per inflated view.
        if (convertView == null) {
            convertView = pageHost.getLayoutInflater().inflate(
                    R.layout.cen_main_page_item, null);
            viewHolder = new ViewHolder(this);
            viewHolder.rootView = convertView.findViewById(R.id.ly_layout);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.main_item_title);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.main_item_hint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions 0 and 1 are the only rows getCount allows.
        if (position == 0) {
            viewHolder.rootView.setBackgroundResource(R.drawable.cen_main_page_recharge_bg);
            viewHolder.titleView.setText(R.string.cen_main_menu_charge);
            viewHolder.amountView.setText(context.getResources().getString(
                    R.string.cen_common_encase_number, CenApplication.getUserInfo().m360CoinBalance));
            // A new listener is attached on every bind; it opens the charge screen with request
            // code 1002.
            convertView.setOnClickListener(new ChargeClickListener(this));
        }

        if (position == 1) {
            viewHolder.rootView.setBackgroundResource(R.drawable.cen_main_page_financing_bg);
            viewHolder.titleView.setText(R.string.cen_main_menu_savings);
            if (!TextUtils.isEmpty(amountText)) {
                viewHolder.amountView.setText(context.getResources().getString(
                        R.string.cen_common_save_money, amountText));
            }
            convertView.setOnClickListener(new FinancingRowClickListener(this));
        }
        return convertView;
    }

    /**
     * Finds the header views in the host layout and starts a pull refresh.
     */
    final void initViews() {
        userNameView = (TextView) pageHost.findView(R.id.main_profile_user_name);
        userIconView = (ImageView) pageHost.findView(R.id.main_profile_user_icon);
        pageHost.refreshLayout.startRefresh();
    }

    @Override
    public final int getCount() {
        // Always two rows, matching the position 0 and 1 branches in getItemView.
        return 2;
    }

    @Override
    public final Object getItem(int position) {
        // Items carry no data; the position itself is the item.
        return position;
    }

    /**
     * Besides refreshing the rows, this redraws the header's user name and avatar from the shared
     * user info.
     */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        userNameView.setText(CenApplication.getUserInfo().mUserName);
        ImageLoader imageLoader = pageHost.imageCache;
        ImageView imageView = userIconView;
        String mUserIcon = CenApplication.getUserInfo().mUserIcon;
        // With no icon URL, the default avatar is set and no image load starts.
        if (TextUtils.isEmpty(mUserIcon)) {
            imageView.setImageResource(R.drawable.cen_usericon_default);
            return;
        }
        RoundAvatarLoader avatarLoader = new RoundAvatarLoader(imageView);
        imageLoader.loadImage(CenApplication.getUserInfo().mUserIcon, avatarLoader);
    }
}
