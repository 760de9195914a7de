package com.valvifen.qihoopay.plugin.page;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the safety question list.
 */
final class QuestionViewHolder {

    final SafeQuestionAdapter adapter;
    TextView questionText;
    ImageView checkIcon;

    QuestionViewHolder(SafeQuestionAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
