/*
 * Each instance carries an option index fixed at construction, and a click forwards that index to
 * CenExemptPwdLimitItemView.selectIndex.
 */
package com.valvifen.paycentre.main.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * 选择项视图的点击响应
 */
final class ExemptPwdLimitClickListener extends ClickCallback{
    final CenExemptPwdLimitItemView view;
    final int             index;

    ExemptPwdLimitClickListener(CenExemptPwdLimitItemView view, int index){
        this.view = view;
        this.index = index;
    }

	@Override
	public final void onViewClick(View v) {
		// --通知View变更选择项
        view.selectIndex(index);
	}

}
