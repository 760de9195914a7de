/*
 * Handles clicks for the game-card form. The card-type and amount fields, text or arrow button,
 * each hide the keyboard, load their adapter into the shared overlay list, slide the overlay up,
 * scroll to the current choice and install a matching item listener. The pay button validates the
 * card number and then the password. If both pass, it disables itself, shows loading and sends a
 * card pay request with the selected card's bank code and amount.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.pay.CardPayParams;
import com.valvifen.qihoopay.plugin.pay.CardPayRequest;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

import java.util.Arrays;
import java.util.Objects;

final class GameCardClickListener extends ClickCallback {
	GameCardClickListener(GameCardModule module) {
		super();
		this.owner = module;
	}

	final GameCardModule owner;

	@Override
	public void onViewClick(View v) {
		if (v == owner.bankText || v == owner.bankButton) {
            AppUtils.hideSoftInput(owner.mContext);

            // 准备显示选择游戏卡页面
            owner.overlayTitle.setText(R.string.select_game_card_type);
            owner.overlayList.setAdapter(owner.gameCardAdapter);
            // Slides the panel up from overlayHeight pixels below its place to its resting
            // position over 200 ms; createHideAnimation runs the reverse.
            TranslateAnimation showAnim = new TranslateAnimation(0.0f, 0.0f, owner.overlayHeight, 0.0f);
            showAnim.setDuration(200);
            owner.showOverlay(owner.overlayLayout, owner.overlayParams, showAnim);

            int checkIndex = owner.mContext.payConfig.gCard.cards.indexOf(owner.selectedCard);
            owner.overlayList.setSelection(checkIndex);
            // The list is shared by both pickers, so the item listener is replaced on every open
            // to match the adapter just set.
            owner.overlayList.setOnItemClickListener(new GameCardItemClickListener(this));
        } else if (v == owner.amountText || v == owner.amountButton) {
            AppUtils.hideSoftInput(owner.mContext);

            // 准备显示面值窗口
            owner.overlayTitle.setText("选择游戏卡面值");
            owner.overlayList.setAdapter(owner.overlayAdapter);
            TranslateAnimation showAnim = new TranslateAnimation(0.0f, 0.0f, owner.overlayHeight, 0.0f);
            showAnim.setDuration(200);
            owner.showOverlay(owner.overlayLayout, owner.overlayParams, showAnim);
            // amtList holds amounts as strings, so the current int amount is turned into text
            // before the lookup, e.g. 50 becomes "50".
            int checkIndex = Arrays.asList(owner.selectedCard.amtList).indexOf(Integer.toString(owner.amount));
            owner.overlayList.setSelection(checkIndex);
            owner.overlayList.setOnItemClickListener(new AmountItemClickListener(this));
		} else if (v == owner.payButton) {
			// The && short-circuits: the password is checked only after the number passes, so at
			// most one error toast shows.
			boolean validated = owner.validateInput(owner.cardNoInput, "card_number") && owner.validateInput(owner.cardPwdInput, "card_pwd");
			if (validated) {
				// GameCardResultCallback.onResult turns the button back on when the request
				// finishes.
				owner.payButton.setEnabled(false);
				owner.mContext.showLoadingDialog();

				CardPayRequest cardPayRequest = new CardPayRequest(owner.mContext, new GameCardResultCallback(owner, owner.mContext));
				cardPayRequest.requestCardPay(new CardPayParams(Objects.requireNonNull(cardPayRequest), owner.selectedCard.bankCode,
                        Integer.toString(owner.amount), null, owner.cardNoInput.getText().toString().trim(), owner
                        .cardPwdInput.getText().toString().trim())).execute();
			}
		} 
	}
}
