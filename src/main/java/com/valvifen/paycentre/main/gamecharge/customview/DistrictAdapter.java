/*
 * Builds the district picker's sectioned list from the view's selected item: an optional history
 * section of roles, then a section of servers. Every method looks both entries up again through
 * findHistoryItem and findGameItem, so the adapter keeps no copy and notifyDataSetChanged
 * refreshes it after selectedItem or its lists change. Each row gets a RoleClickListener that
 * writes its server back into the view's selectedDistrict.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeServer;
import com.zentero.framework.ui.adapter.SectionListAdapter;

final class DistrictAdapter extends SectionListAdapter {
    final CenGameChargeDistrictItemView view;

    public DistrictAdapter(CenGameChargeDistrictItemView view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public int getGroupCount() {
        // Example: a history entry plus a game entry with servers gives 2 groups. Only the game
        // entry gives 1. With neither, or when hasServers is false, the count is 0.
        int c = 0;
        if (view.findHistoryItem(view.selectedItem) != null) {
            c++;
        }
        if (view.findGameItem(view.selectedItem) != null && view.findGameItem(view.selectedItem).hasServers()) {
            c++;
        }
        return c;
    }

    @Override
    public int getChildCount(int i) {
        // Group 0 is the history section only while a history entry exists. Every other index
        // falls through to the server list, so without history group 0 lists servers.
        if (view.findHistoryItem(view.selectedItem) != null && i == 0) {
            return view.findHistoryItem(view.selectedItem).roles.size();
        } else if (view.findGameItem(view.selectedItem) != null) {
            return view.findGameItem(view.selectedItem).servers.size();
        }
        return 0;
    }

    @Override
    protected Object getGroupItem(int i) {
        return i;
    }

    @Override
    public View getGroupView(View view, int position) {
        TitleHolder holder;
        // A header is inflated and tagged only when no recycled view is given; otherwise the
        // holder in the tag supplies the title view.
        if (view == null) {
            holder = new TitleHolder(this);
            view = this.view.activity.getLayoutInflater()
                    .inflate(R.layout.gamecharge_item_section_cen, null);
            holder.titleView = (TextView) view
                    .findViewById(R.id.cen_u9_sdk_gamecharge_text_title);
            view.setTag(holder);
        } else {
            holder = (TitleHolder) view.getTag();
        }
        // Uses the same test as getChildCount, so the history title appears only on a real history
        // section.
        if (this.view.findHistoryItem(this.view.selectedItem) != null
                && position == 0) {
            holder.titleView.setText(R.string.IDS_HISTORY_ROLE);
        } else {
            holder.titleView.setText(R.string.IDS_NORMAL_SERVER);
        }
        return view;
    }

    @Override
    protected View getChildView(View view, int group, int child) {
        ChooseItemHolder holder;
        if (view == null) {
            holder = new ChooseItemHolder(this);
            view = this.view.activity.getLayoutInflater()
                    .inflate(R.layout.gamecharge_item_content_cen, null);
            holder.chooseView = (CenGameChargeContentChooseItemView) view
                    .findViewById(R.id.cen_u9_sdk_gamecharge_text_item);
            view.setTag(holder);
        } else {
            holder = (ChooseItemHolder) view.getTag();
        }
        // isLast compares by identity with the section list's final element, so only the section's
        // last row sets it.
        boolean isLast = false;
        CenGameChargeServer item;
        if (this.view.findHistoryItem(this.view.selectedItem) != null
                && group == 0) {
            item = (CenGameChargeServer) this.view.findHistoryItem(this.view.selectedItem).roles
                    .get(child);
            if (this.view.findHistoryItem(this.view.selectedItem).roles
                    .get(this.view.findHistoryItem(this.view.selectedItem).roles
                            .size() - 1) == item) {
                isLast = true;
            }
        } else {
            item = (CenGameChargeServer) this.view.findGameItem(this.view.selectedItem).servers
                    .get(child);
            if (this.view.findGameItem(this.view.selectedItem).servers
                    .get(this.view.findGameItem(this.view.selectedItem).servers
                            .size() - 1) == item) {
                isLast = true;
            }
        }
        holder.chooseView.setTitle(item.name);
        // A row is checked only when this exact server object is the view's selectedDistrict.
        holder.chooseView.setChecked(this.view.selectedDistrict == item);
        // The section's last row passes 0 to applyLayoutFlags and every other row passes 16.
        if (isLast) {
            holder.chooseView.applyLayoutFlags(0);
        } else {
            holder.chooseView
                    .applyLayoutFlags(16);
        }
        // A new listener is set on each bind, so a recycled row never keeps the server it showed
        // before.
        view.setOnClickListener(new RoleClickListener(this, item));
        return view;
    }
}
