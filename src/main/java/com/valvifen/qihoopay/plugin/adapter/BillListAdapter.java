/*
 * Adapts a list of BillItemInfo records to bill-history rows. Each row shows the product, status,
 * a highlighted paid amount, time, order number and remark, plus a detail section that expands on
 * click. getView inflates a row once and caches its views in a ViewHolder stored as the view's
 * tag. On each bind it writes the bill's fields and restores the expand state from the bill's
 * selected flag. BillDetailToggleListener changes that flag on click, so the flag, not the view,
 * is the row's lasting state.
 */
package com.valvifen.qihoopay.plugin.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.BillItemInfo;

import java.util.ArrayList;

public final class BillListAdapter extends BaseAdapter
{
    private final Context context;
    private final ArrayList bills;

    public BillListAdapter(Context context, ArrayList bills)
    {
        this.bills = bills;
        this.context = context;
    }

    /**
     * Maps the order status code to display text: "W" and "S" get their own labels and anything
     * else, including null, gets the unknown label.
     */
    private static String stateText(String states)
    {
        return "W".equals(states) ? "未成功" : ("S".equals(states) ? "成功" : "未知");
    }

    public final int getCount()
    {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return bills == null ? 0 : bills.size();
    }

    public final Object getItem(int position)
    {
        return (BillItemInfo)bills.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder vh;
        // Row views are reused by the list; only a fresh view is inflated and has its children
        // looked up once.
        if (convertView == null)
        {
            vh = new ViewHolder((byte)0);
            convertView = View.inflate(context, R.layout.item_bill_view, null);
            vh.product = ((TextView)convertView.findViewById(R.id.tv_product));
            vh.desc = ((TextView)convertView.findViewById(R.id.tv_des));
            vh.state = ((TextView)convertView.findViewById(R.id.tv_state));
            vh.time = ((TextView)convertView.findViewById(R.id.tv_time));
            vh.payDesc = ((TextView)convertView.findViewById(R.id.tv_pay_des));
            vh.merCode = ((TextView)convertView.findViewById(R.id.tv_mercode));
            vh.more = ((TextView)convertView.findViewById(R.id.tv_more));
            vh.detailLayout = ((LinearLayout)convertView.findViewById(R.id.llayout_detail));
            vh.clickLayout = ((RelativeLayout)convertView.findViewById(R.id.rlayout_click));
            convertView.setTag(vh);
        }
        else
        {
            vh = (ViewHolder)convertView.getTag();
        }
        BillItemInfo bill = (BillItemInfo)bills.get(position);

        vh.product.setText(bill.productName);

        vh.state.setText(stateText(bill.orderStatus));

        // The colour is chosen from the mapped text, so only status "S" gets the success colour.
        if (TextUtils.equals("成功", stateText(bill.orderStatus)))
        {
            vh.state.setTextColor(this.context.getResources().getColor(R.color.qihoo_pay_plugin_font_state));
        }
        else
        {
            vh.state.setTextColor(this.context.getResources().getColor(R.color.qihoo_pay_plugin_font_tag));
        }

        String payDes = bill.payDesc + bill.recAmount + "元";
        SpannableString spanStr = new SpannableString(payDes);
        // The amount is found from the end of the string so digits inside payDesc are not
        // coloured: payDesc "paid 10 of " with recAmount "10" gives start 11, colouring characters
        // 11 to 13 rather than the first 10.
        int start = payDes.lastIndexOf(bill.recAmount);
        spanStr.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.qihoo_pay_plugin_font_state)), start, start + bill.recAmount.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        vh.payDesc.setText(spanStr);

        vh.time.setText(bill.orderTime);
        vh.merCode.setText("订单号：" + bill.merTradeCode);
        vh.desc.setText("说明：" + bill.remark);
        boolean selected = bill.selected;

        TextView txt_my_detail = vh.more;
        LinearLayout ll_detail = vh.detailLayout;

        // Restored from the model on every bind because row views are reused.
        if (selected)
        {
            txt_my_detail.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bill_tipup);
            ll_detail.setVisibility(View.VISIBLE);
        }
        else
        {
            txt_my_detail.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bill_tipdown);
            ll_detail.setVisibility(View.GONE);
        }
        vh.clickLayout.setOnClickListener(new BillDetailToggleListener(this, ll_detail, bill, txt_my_detail));

        return convertView;
    }
}
