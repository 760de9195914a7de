/*
 * Shows one bank card's balances before unbinding it, using a card passed in the launching intent.
 * Integer cent amounts are formatted as currency, and rows are hidden or merged depending on which
 * amounts are zero or equal. Unbinding goes through a confirm dialog. On confirmation, the loading
 * indicator is shown and CenBankCardDataConnection.unbindCard is called with UnbindCallback.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.bankcard.CenBankCard;
import com.valvifen.paycentre.main.bankcard.CenBankCardDataConnection;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

public class CenUnbindBankCardActivity extends CenRootActivity {
	public static Intent createIntent(Activity paramActivity, CenBankCard card) {
		Intent localIntent = new Intent(paramActivity, CenUnbindBankCardActivity.class);
		localIntent.putExtra("card", card);
		return localIntent;
	}

	/**
	 * Created in onCreate and used by unbind to send the request.
	 */
	private CenBankCardDataConnection dataConnection;

	/**
	 * Treats the amount as cents, so 12345 becomes "123.45".
	 * Values with fewer than three digits are shown below one unit, so 5 becomes "0.05".
	 */
	private String formatMoney(int money) {
		String cash = String.valueOf(money);

		// For three or more digits, a decimal point is placed before the last two digits.
		if (cash.length() > 2) {
			return new StringBuilder(String.valueOf(cash.substring(0, cash.length() - 2))).append(".").append(cash.substring(cash.length() - 2)).toString();
		}

		// One- or two-digit values are padded to two decimal places, for example 42 gives "0.42".
		return new StringBuilder("0.").append(cash.length() < 2 ? "0" + cash : cash).toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903123);

		dataConnection = new CenBankCardDataConnection(this);

		((CenTitleBarLayout) findViewById(2131099692)).setTitle(getString(2131297201));

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must hold a card under "card", as createIntent puts it. A missing bundle or
		// card fails here.
		final CenBankCard card = (CenBankCard)bundle.getParcelable("card");

		((TextView) findViewById(2131100044)).setText("￥" + formatMoney(card.totalMoney));

		// When the usable and withdrawable amounts are equal, one row is hidden and a single row
		// shows the shared amount under a different label.
		if (card.usableMoney == card.withdrawableMoney) {
			findViewById(2131100045).setVisibility(View.GONE);

			((TextView)findViewById(2131100048)).setText(2131297220);
			((TextView)findViewById(2131100049)).setText("￥" + formatMoney(card.usableMoney));
		} else {
			((TextView)findViewById(2131100049)).setText("￥" + formatMoney(card.withdrawableMoney));

			((TextView)findViewById(2131100046)).setText("￥" + formatMoney(card.usableMoney));
		}

		findViewById(2131100050).setOnClickListener(new CardClickListener(this, card));

		// Rows whose amount is zero are hidden after filling, so this can also hide a row shown
		// above.
		if (card.totalMoney == 0) {
			findViewById(2131100058).setVisibility(View.GONE);
		}
		if (card.usableMoney == 0) {
			findViewById(2131100045).setVisibility(View.GONE);
		}
		if (card.withdrawableMoney == 0)
			(findViewById(2131100047)).setVisibility(View.GONE);
	}

	private void showUnbindDialog(final CenBankCard card) {
		String error_title = getString(2131297211);
		boolean cancelable = true;
		String error_content = getString(2131297212);
		String left_button_title = getString(2131297214);
		String right_button_title = getString(2131297213);
		
		// The confirm listener goes with the right button title and the cancel listener with the
		// left one.
		showDialog(error_title, cancelable, error_content, right_button_title, new UnbindConfirmListener(this, card), left_button_title, new UnbindCancelListener(this));
	}

	final void unbind(CenBankCard card) {
		// 加载进度条
		showLoading();
		// Shows the loading indicator first, and UnbindCallback handles the server's reply.
		dataConnection.unbindCard(card, new UnbindCallback(this));
	}
}
