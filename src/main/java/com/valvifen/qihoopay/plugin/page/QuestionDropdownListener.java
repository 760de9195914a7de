/*
 * A tap on the question field opens the safety question chooser through the static
 * PassWordPage.showQuestionChooser.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class QuestionDropdownListener implements View.OnClickListener {

    final PassWordPage page;

    QuestionDropdownListener(PassWordPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        PassWordPage.showQuestionChooser(page);
    }
}
