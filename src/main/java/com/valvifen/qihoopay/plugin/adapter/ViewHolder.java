package com.valvifen.qihoopay.plugin.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one bill row, kept as the row's tag by BillListAdapter.
 */
final class ViewHolder {
    TextView product;
    TextView desc;
    TextView state;
    TextView time;
    TextView payDesc;
    TextView merCode;
    TextView more;
    LinearLayout detailLayout;
    RelativeLayout clickLayout;

    ViewHolder(byte unused) {
    }
}
