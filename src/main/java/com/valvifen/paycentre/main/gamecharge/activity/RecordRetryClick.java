package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RecordRetryClick extends ClickCallback{
	final GameRecordCallback owner;
	RecordRetryClick(GameRecordCallback activity) {
		owner = activity;
	}

	@Override
	public void onViewClick(View view) {
		// A retry after a failed history query re-enters the flow through the activity's
		// loadChargeInfo.
		owner.activity.loadChargeInfo();
	}
}
