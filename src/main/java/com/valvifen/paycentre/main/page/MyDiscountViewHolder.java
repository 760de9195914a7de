/*
 * Caches the four row views of a my-discount list item. MyDiscountAdapter fills the fields once
 * when a row is inflated and reads them back from the view tag.
 */
package com.valvifen.paycentre.main.page;

import android.widget.TextView;

import com.valvifen.paycentre.main.customview.CenLoadingImageView;

final class MyDiscountViewHolder {

    TextView titleView;

    TextView dateView;

    TextView amountView;

    CenLoadingImageView imageView;

    final MyDiscountAdapter adapter;

    MyDiscountViewHolder(MyDiscountAdapter adapter) {
        this.adapter = adapter;
    }
}
