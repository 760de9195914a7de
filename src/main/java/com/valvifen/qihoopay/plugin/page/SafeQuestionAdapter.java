/*
 * Feeds a fixed array of security questions to a list on PassWordPage, building each row in code
 * as single-line question text with a check icon at the right edge. One row is marked as chosen
 * through selectedIndex, and setSelectedIndex moves that mark and redraws the list. Text colour
 * and size come from the owning page.
 */
package com.valvifen.qihoopay.plugin.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

/**
 * 安全问题选择列表的适配器.
 */
public final class SafeQuestionAdapter extends BaseAdapter {

    private final Activity activity;

    private final String[] items;

    /**
     * Index of the checked row. It starts at 0, so the first question shows as selected until
     * setSelectedIndex is called.
     */
    private int selectedIndex;

    final PassWordPage page;

    public SafeQuestionAdapter(PassWordPage p, Activity activity, String[] items) {
        page = p;
        this.activity = activity;
        this.items = items;
    }

    public final void setSelectedIndex(int position) {
        this.selectedIndex = position;
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null array counts as an empty list, so there are no rows for the list to request.
        return items == null ? 0 : items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        View v = convertView;
        // A new row is built only when no recycled view is given. The holder stored as its tag
        // lets reused rows skip the layout work below.
        if (v == null) {
            v = new RelativeLayout(activity);
            // Ten dip of padding on every side; dip2px converts it to pixels for the screen
            // density.
            int padding = AppUtils.dip2px(activity, 10.0f);
            v.setPadding(padding, padding, padding, padding);

            int imageSize = AppUtils.dip2px(activity, 19.5f);

            TextView textView = new TextView(activity);
            textView.setTextColor(page.getResources().getColor(R.color.qihoo_pay_plugin_font_hint));
            textView.setSingleLine();
            textView.setTextSize(page.textSize);
            RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The right margin equals the icon size, so long question text stops before the
            // 19.5dip icon instead of running under it.
            tvLp.rightMargin = imageSize;
            tvLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ((RelativeLayout) v).addView(textView, tvLp);

            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(
                    imageSize,
                    imageSize);
            ivLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            ivLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ((RelativeLayout) v).addView(imageView, ivLp);

            holder = new QuestionViewHolder(this, (byte) 0);
            holder.questionText = textView;
            holder.checkIcon = imageView;
            v.setTag(holder);
        } else {
            holder = (QuestionViewHolder) v.getTag();
        }

        // The icon is set on every call, recycled rows included, so a reused row never keeps the
        // check mark from the question it showed before.
        if (position == selectedIndex) {
            holder.checkIcon.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_question_press);
        } else {
            holder.checkIcon.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_question_nor);
        }
        holder.questionText.setText(items[position]);
        return v;
    }
}
