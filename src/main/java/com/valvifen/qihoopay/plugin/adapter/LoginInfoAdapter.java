/*
 * Each row is built once as a horizontal layout, with child 0 the account name and child 1 the
 * delete icon. A recycled row only gets its name text and tag set again, so that child order must
 * stay as built here.
 */
package com.valvifen.qihoopay.plugin.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.util.AppUtils;

import java.util.List;

/**
 * The accounts logged in before, newest first, each with a delete button. The button's tag is the
 * row's position, for deleteListener.
 */
public final class LoginInfoAdapter extends BaseAdapter {
    private final Context context;
    private final List loginInfos;
    private final View.OnClickListener deleteListener;

    public LoginInfoAdapter(Context context, List loginInfos, View.OnClickListener deleteListener) {
        this.context = context;
        this.loginInfos = loginInfos;
        this.deleteListener = deleteListener;
    }

    @Override
    public final int getCount() {
        return loginInfos.size();
    }

    @Override
    public final Object getItem(int position) {
        return loginInfos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 10dp of padding on each side keeps the name and the icon off the row edges.
            int padding = AppUtils.dip2px(context, 10);
            row.setPadding(padding, 0, padding, 0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dip2px(context, 44)));
            TextView name = new TextView(context);
            // Width 0 with weight 1 lets the name take all the width the delete icon leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView delete = new ImageView(context);
            delete.setImageResource(R.drawable.qihoo_pay_plugin_btn_edt_delete_normal);
            // The listener is attached once, when the row is built; which account a tap means
            // comes only from the tag set further down.
            delete.setOnClickListener(deleteListener);
            row.addView(delete);
        } else {
            row = (LinearLayout) convertView;
        }
        ((TextView) row.getChildAt(0)).setText(((LoginInfo) loginInfos.get(position)).logName);
        // The tag must be set on every call, because a recycled row still carries the position it
        // showed before. For example, the third row gets the tag 2.
        row.getChildAt(1).setTag(Integer.valueOf(position));
        return row;
    }
}
