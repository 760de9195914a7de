package com.valvifen.qihoopay.plugin.page;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a row marks it and puts the question into the page's question label.
 */
final class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final PassWordPage page;
    final SafeQuestionAdapter adapter;

    QuestionItemClickListener(PassWordPage page, SafeQuestionAdapter adapter) {
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        page.questionLabel.setText((String) adapter.getItem(position));
    }
}
