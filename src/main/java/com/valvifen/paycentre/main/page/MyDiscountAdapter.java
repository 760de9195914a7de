/*
 * Adapter for the my-discount list that reads rows straight from the activity's controller.items.
 * Rows reuse MyDiscountViewHolder through the view tag, size the banner image to the screen width
 * and load the picture through the activity's image cache. Each row also gets a click listener
 * that calls openItem, which picks the screen to open from the item's fields.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenLoadingImageView;
import com.valvifen.paycentre.main.mydiscount.CenMyDiscountItem;
import com.zentero.framework.ui.adapter.BaseListAdapter;
import com.zentero.framework.util.AppUtils;

final class MyDiscountAdapter extends BaseListAdapter {

    final CenMyDiscountActivity activity;

    public MyDiscountAdapter(CenMyDiscountActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.controller.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    protected View getItemView(int position, View view) {
        MyDiscountViewHolder holder;
        if (view == null) {
            holder = new MyDiscountViewHolder(this);
            view = this.activity.getLayoutInflater().inflate(R.layout.cen_mydiscount_list_item, null);
            view.setTag(holder);
            //处理标题，日期，金额
            holder.titleView = (TextView) view.findViewById(R.id.cen_mydiscount_title);
            holder.dateView = (TextView) view.findViewById(R.id.cen_mydiscount_date);
            holder.amountView = (TextView) view.findViewById(R.id.cen_mydiscount_amount);

            //调整图片大小
            holder.imageView = (CenLoadingImageView) view.findViewById(R.id.cen_mydiscount_image);
            LinearLayout.LayoutParams imageViewParamsToBeSet = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // The image keeps a 720:292 width-to-height ratio against the screen width: a
            // 1080-pixel screen gives 1080 / 720 × 292 = 438 pixels. The cast requires the image's
            // parent in the item layout to be a LinearLayout.
            imageViewParamsToBeSet.height = (int) (AppUtils.getScreenWidth(this.context) / 720.0F * 292.0F);
            holder.imageView.setLayoutParams(imageViewParamsToBeSet);
        } else {
            holder = (MyDiscountViewHolder) view.getTag();
        }

        //将获取的内容显示在其对应的控件上
        CenMyDiscountItem item = (CenMyDiscountItem) this.activity.controller.items.get(position);
        holder.titleView.setText(item.title);
        holder.dateView.setText(item.date);
        holder.amountView.setText(item.amount);
        holder.imageView.setDefaultImage(0);
        this.activity.imageCache.displayImage(item.imageUrl, holder.imageView);
        //点击后显示详情
        view.setOnClickListener(new MyDiscountItemClickListener(this, item));

        return view;
    }

    //显示详情信息
    final void openItem(CenMyDiscountItem item) {
        // Order matters. A flowcharge item with a promotion id opens the flow-charge detail screen
        // even if it has a url. Otherwise an empty url opens the plain detail screen, and a url
        // opens the web page, with the share board callback and the share_url extra only when
        // shareUrl is set. Example: a non-flowcharge item with a url and an empty shareUrl takes
        // the last branch.
        if (!TextUtils.isEmpty(item.promotionId) && !TextUtils.isEmpty(item.type) && TextUtils.equals(item.type, "flowcharge")) {
            this.activity.startActivity(CenMyDiscountFlowChargeDetailActivity.createIntent(this.activity, item));
        } else if (TextUtils.isEmpty(item.url)) {
            this.activity.startActivity(CenMyDiscountDetailActivity.createIntent(this.activity, item));
        } else if (!TextUtils.isEmpty(item.shareUrl)) {
            Intent intent = CenWapPayPage.createIntent(this.context, item.title, item.url, CenMyDiscountActivity.DisplayShareBoardCallback.class, "qihoopay");
            intent.putExtra("share_url", item.shareUrl);
            this.activity.startActivity(intent);
        } else {
            this.activity.startActivity(CenWapPayPage.createIntent(this.context, item.title, item.url));
        }
    }
}
