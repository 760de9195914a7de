/*
 * Shows the user's bank cards on two tabbed pages, one for bound cards and one for unbound cards,
 * built from a model passed in the launching intent. Each page holds a list with an adapter, and
 * every adapter is kept in a shared list so all of them can be refreshed together. When a child
 * screen reports an unbind, the card's id is recorded, the card is removed from the model and the
 * lists are redrawn. On finish, any recorded ids are handed back to the caller.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.bankcard.CenBankCardDataConnection;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.qihoopay.plugin.customview.TabViewPager;
import com.zentero.framework.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CenMyBankCardActivity extends CenRootActivity {
	/**
	 * Builds the launch intent; onCreate reads the model back under the same "model" key.
	 */
	public static Intent createIntent(Activity context, CenBankCardDataConnection.BankCardDataModel bankCardDataModel) {
		Intent intent = new Intent(context, CenMyBankCardActivity.class);
		intent.putExtra("model", bankCardDataModel);
		return intent;
	}

	CenBankCardDataConnection.BankCardDataModel model;
	ViewGroup unboundCardsView;
	ViewGroup boundCardsView;
	TabViewPager tabPager;
	/**
	 * Card ids reported as unbound by child screens. They are collected here so finish can return
	 * them all at once.
	 */
	private ArrayList unbindIds = new ArrayList();
	/**
	 * Every CardListAdapter created by createPage, so onActivityResult can refresh each list after
	 * a removal.
	 */
	private List adapters = new ArrayList();
	
	@Override
	public void finish() {
		// A result is set only when at least one card was unbound. Otherwise the caller gets the
		// default result with no data.
		if (!unbindIds.isEmpty()) {
			Intent intent = new Intent();
			intent.putIntegerArrayListExtra("unbind_data", unbindIds);
			setResult(RESULT_CANCELED, intent);
		}
		
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A result code of 1 marks a completed unbind, and the request code carries the card's id.
		if (resultCode == 1) {
			unbindIds.add(requestCode);
			model.removeCard(Integer.valueOf(requestCode));
			
			// The model was just changed, so every page's adapter is told to redraw.
			Iterator iterator = adapters.iterator();
			
			while(iterator.hasNext()) {
				CardListAdapter console = (CardListAdapter)iterator.next();
				console.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903122);

		((CenTitleBarLayout) findViewById(2131100042)).setTitle(getString(2131297201));

		tabPager = (TabViewPager) findViewById(2131100041);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras, an empty model is used, which takes the no-card branch below if its card
		// lists are null or empty.
		if (bundle == null) {
			model = new CenBankCardDataConnection.BankCardDataModel();
		} else {
			model = (CenBankCardDataConnection.BankCardDataModel)bundle.getParcelable("model");
		}

		// A null card list counts as zero cards.
		int boundSize = model.boundCards == null ? 0 : model.boundCards.size();
		int unboundSize = model.unboundCards == null ? 0 : model.unboundCards.size();

		// With no cards at all, the tabs are hidden and only the empty-state view is shown.
		if ((boundSize == 0) && (unboundSize == 0)) {
			tabPager.setVisibility(View.GONE);

			View noCardView = findViewById(2131100039);
			noCardView.setVisibility(View.VISIBLE);
		} else {
			ArrayList items = new ArrayList();
			items.add(getString(2131297205));
			items.add(getString(2131297206));
			tabPager.setTabTitles(items);

			boundCardsView = createPage(model.boundCards, getString(2131296566));
			unboundCardsView = createPage(model.unboundCards, getString(2131296567));

			tabPager.setOnTabSelectChangedListener(new TabSelectListener(this));

			tabPager.setOnPageChangeListener(new TabPageChangeListener(this));

			// When there are no bound cards, the pager opens on the second tab (index 1), which
			// holds the unbound cards.
			if (boundSize == 0) {
				tabPager.setCurrentTab(1, false);
			}

		}
	}

	/**
	 * Builds one page: a title text above a refresh list. Only one of the two is visible,
	 * depending on whether cards is null or empty.
	 */
	private ViewGroup createPage(List cards, String title) {
		LinearLayout lay = new LinearLayout(this);
		RefreshListView list = new RefreshListView(this);

		TextView t = new TextView(this);
		lay.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		lay.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		t.setText(title);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setTextColor(getResources().getColor(2131165270));
		
		// The title text acts as the empty-page message, so it is hidden once a list with cards
		// gets an adapter.
		if ((cards != null) && (cards.size() > 0)) {
			//列表适配器
			CardListAdapter console = new CardListAdapter(this, cards, lay);
			list.setAdapter(console);
			adapters.add(console);
			t.setVisibility(View.GONE);
		} else {
			list.setVisibility(View.GONE);
		}

		return lay;
	}
}
