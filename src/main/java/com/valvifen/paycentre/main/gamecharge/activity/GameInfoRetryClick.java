/*
 * Retry action for a failed game-list request: it switches the state layout to loading and asks
 * the activity to load the game lists again.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class GameInfoRetryClick extends ClickCallback{
	final GameInfoCallback owner;
	GameInfoRetryClick(GameInfoCallback activity) {
		owner = activity;
	}

	@Override
	public void onViewClick(View view) {
		owner.activity.stateLayout.showLoading();
		CenGameChargeActivity.loadGameLists(owner.activity);
	}
}
