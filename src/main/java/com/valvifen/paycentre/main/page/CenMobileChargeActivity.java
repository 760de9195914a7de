/*
 * Runs a phone top-up screen for two charge types chosen by the charge_type extra. MOBILE offers
 * preset amounts of 30, 50, 100 and 300 with a default of 100, labelled in yuan. The other type
 * starts with no preset amounts and a default of 0, labelled in MB. The user enters or picks an
 * 11-digit number, which is pre-filled from the most recent stored record. The chosen amount is
 * kept as an Integer tag on selectedAmountButton. Queries and orders share currentRequest: each
 * new one cancels the previous request, and replies go to queryCallback or payCallback. The charge
 * type chooses between the mobile and flow URLs.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.adapter.ItemListAdapter;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecord;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecordDao;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRequest;
import com.valvifen.paycentre.pay.PayLauncher;
import com.valvifen.paycentre.pay.PayResultCallback;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CenMobileChargeActivity extends CenRootActivity {
	/**
	 * onCreate reads this extra through getExtras() without a null check, so intents for this
	 * screen need to carry charge_type as this factory sets it.
	 */
	public static Intent createIntent(Activity activity, ChargeType chargeType) {
		Intent intent = new Intent(activity, CenMobileChargeActivity.class);
		intent.putExtra("charge_type", chargeType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cen_mobile_charge_main);

		CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.title_bar);
		titleBar.setRightIcon(R.drawable.cen_ab_contact, titleBarListener);

		chargeType = (ChargeType) getIntent().getExtras().getSerializable("charge_type");
		TextView registerTip = (TextView) findViewById(R.id.mobile_register_success_tip_text);

		if (chargeType == ChargeType.MOBILE) {
			amountChoices = presetAmounts;
			defaultAmount = 100;
			registerTip.setText(R.string.cen_minus_coin_account_buy);
			titleBar.setTitle(getString(R.string.cen_mobile_charge_title));
		} else {
			amountChoices = emptyAmounts;
			defaultAmount = 0;
			SpannableString sp = new SpannableString(getString(R.string.cen_flow_charge_login_tip));
			// The span covers characters 5 to 24 of the tip string, so the string must be at least
			// 24 characters long or setSpan throws.
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cen_head_title_bar_txt_color)), 5, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			registerTip.setText(sp);
			titleBar.setTitle(getString(R.string.cen_flow_charge_title));
		}

		phoneInput = ((CenInputItemView) findViewById(R.id.phone_input_view)).getEditText();
		contactPickButton = (Button) findViewById(R.id.rechargeBtn);
		doneButton = findViewById(R.id.phone_contact);

		phoneInput.addTextChangedListener(phoneTextWatcher);
		contactPickButton.setOnClickListener(contactPickListener);
		doneButton.setOnClickListener(doneClickListener);

		// The 11-character limit matches the length checks in updateContactVisibility and
		// onActivityResult.
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		phoneInput.setOnFocusChangeListener(phoneFocusListener);

		selectedAmountButton = (Button) findViewById(R.id.select_charge_amount);
		selectedAmountButton.setOnClickListener(chargeClickListener);

		amountGrid = (LinearLayout) findViewById(R.id.preset_amount_grid);
		buildAmountGrid();

		accountTipView = findViewById(R.id.account_tip_layout);
		accountTipArea = findViewById(R.id.minus_coin_account_area);
		balanceLabel = (TextView) findViewById(R.id.minus_coin_balance_text);
		balanceValue = (TextView) findViewById(R.id.minus_coin_balance_min);

		contactListContainer = (LinearLayout) findViewById(R.id.contact_list_container);

		rechargeHistoryLoader = new MobileChargeRecordDao(this);
		// Only the first record in the list is used to pre-fill the number. The cursor is then
		// moved to the end of the text.
		LinkedList<MobileChargeRecord> records = rechargeHistoryLoader.loadRecords();
		if (!records.isEmpty()) {
			MobileChargeRecord record = records.getFirst();
			phoneInput.setText(record.number);
			phoneInput.setSelection(phoneInput.getText().length());
		}

		// The launcher is created here and unregistered in onDestroy.
		payLauncher = new PayLauncher(this);
		phoneInput.setOnEditorActionListener(new MobileChargeEditorActionListener(this));
	}

	/**
	 * 获取选中的按钮对应的金额数
	 */
	private int getSelectedAmount() {
		// The cast unboxes the tag, so this throws when nothing is selected yet. Callers must
		// check hasSelectedAmount first.
		return (Integer) selectedAmountButton.getTag();
	}

	/**
	 * 返回手机号是否已经选择了充值金额
	 */
	private boolean hasSelectedAmount() {
		return selectedAmountButton.getTag() != null;
	}

	MobileChargeRecordDao rechargeHistoryLoader;

	private LinearLayout contactListContainer;
	RequestHandle currentRequest;

	private ItemListAdapter historyAdapter;

	/**
	 * Only the current phone text is sent as mobile_num. submitCharge adds agreement_id on top of
	 * it.
	 */
	final RequestParams buildRequestParams() {
		RequestParams params = new RequestParams();

		params.addParam("mobile_num", phoneInput.getText().toString());

		return params;
	}

	private static final int[] presetAmounts = { 30, 50, 100, 300 };
	private static final int[] emptyAmounts = new int[] {};

	private int[] amountChoices;
	private int defaultAmount;

	ChargeType chargeType;

	private void selectAmount(int amount) {
		selectedAmountButton.setTag(amount);
	}

	/**
	 * This only rewrites the tag on selectedAmountButton; it does not change the highlight on any
	 * grid button.
	 */
	static void updateSelectedAmount(CenMobileChargeActivity activity, int amount) {
		activity.selectAmount(amount);
	}

	/**
	 * 取消未完成的请求，带上协议号提交充值订单
	 */
	static void submitCharge(CenMobileChargeActivity activity, String agreementId) {
		// Any request still held in currentRequest is cancelled before the field is replaced, so
		// the field always refers to the latest query or order.
		if (activity.currentRequest != null) {
			activity.currentRequest.cancel();
		}
		// The check stops a second loading indicator being shown when a query already opened one.
		if (!activity.isLoadingShowing()) {
			activity.showLoading();
		}
		RequestParams params = activity.buildRequestParams();
		params.addParam("agreement_id", agreementId);
		String url = activity.chargeType == ChargeType.MOBILE
				? ApiUrls.mobileChargePayUrl : ApiUrls.flowChargePayUrl;
		activity.currentRequest = (RequestHandle) new MobileChargeRequest(activity)
				.post(url, params, activity.payCallback);
	}

	/**
	 * 取消未完成的请求，按当前手机号重新查询
	 */
	static void queryChargeInfo(CenMobileChargeActivity activity, boolean showProgress) {
		if (activity.currentRequest != null) {
			activity.currentRequest.cancel();
		}
		// When showProgress is false, the query runs without a loading indicator.
		if (showProgress) {
			activity.showLoading();
		}
		String url = activity.chargeType == ChargeType.MOBILE
				? ApiUrls.mobileChargeQueryUrl : ApiUrls.flowChargeQueryUrl;
		activity.currentRequest = (RequestHandle) new MobileChargeRequest(activity)
				.post(url, activity.buildRequestParams(), activity.queryCallback);
	}

	final void updateContactVisibility(boolean visible) {
		// The loop body runs at most once, so it acts as an if. With 11 digits typed, for example
		// "13800138000", the list is hidden even when visible was requested.
		while (phoneInput.getText().length() == 11 && visible) {
			visible = false;
		}

		int width;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) doneButton.getLayoutParams();
		// A width of 0 collapses the done button. When visible, it is 55dp wide.
		if (!visible) {
			width = 0;
			contactListContainer.setVisibility(View.GONE);
		} else {
			width = AppUtils.dip2px(getApplicationContext(), 55);
			contactListContainer.setVisibility(View.VISIBLE);
			// The adapter must exist before showRecentNumbers, which calls setItems on it.
			if (historyAdapter == null) {
				historyAdapter = new ItemListAdapter(this, new MobileChargeRecordCallback(this));
			}
			showRecentNumbers();
		}
		params.width = width;
		doneButton.setLayoutParams(params);
	}

	final void showRecentNumbers() {
		// The records are copied into a new ArrayList, and that copy is what the adapter receives.
		LinkedList<MobileChargeRecord> records = rechargeHistoryLoader.loadRecords();
		List<MobileChargeRecord> items = new ArrayList<MobileChargeRecord>();
		for (MobileChargeRecord record : records) {
			items.add(record);
		}
		historyAdapter.setItems(items);

		// The old views are cleared first, so repeated calls replace the list or empty tip instead
		// of stacking them. An empty history shows a centred 14dp tip placed 65dp below the top.
		contactListContainer.removeAllViews();
		if (!items.isEmpty()) {
			RefreshListView listView = new RefreshListView(getApplicationContext());
			listView.setAdapter(historyAdapter);
			contactListContainer.addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		} else {
			TextView emptyView = new TextView(getApplicationContext());
			emptyView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = AppUtils.dip2px(getApplicationContext(), 65);
			emptyView.setText(R.string.cen_contact_list_empty_tip);
			emptyView.setTextColor(getResources().getColor(R.color.cen_list_light_text_color));
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			contactListContainer.addView(emptyView, params);
		}
	}

	/**
	 * The listeners are built at field initialisation, before onCreate attaches them to the views.
	 */
	private TextWatcher phoneTextWatcher = new PhoneNumberTextWatcher(this);
	private Button contactPickButton;

	private View.OnFocusChangeListener phoneFocusListener = new MobileChargeFocusListener(this);

	private ClickCallback contactPickListener = new ContactPickClickListener(this);

	private ClickCallback doneClickListener = new HideKeyboardClickListener(this);

	Button selectedAmountButton;

	private View.OnClickListener amountClickListener = new DenominationClickListener(this);

	private LinearLayout amountGrid;

	View accountTipView;

	View accountTipArea;

	// LinkedList保存的是按钮的引用从左到右，从上到下
	LinkedList<View> amountButtons = new LinkedList<View>();
	// SparseArray保存的是金额数及其按钮间的对应关系
	SparseArray<Pair<String, String>> amountButtonMap = new SparseArray<Pair<String, String>>();

	private ClickCallback chargeClickListener = new ChargeButtonClickListener(this);

	/**
	 * The grid shows the sorted union of amountChoices and the amountButtonMap keys, four per row.
	 * For example, mobile presets plus a map key of 200 give 30, 50, 100, 200, 300. The first row
	 * holds four buttons, and the second holds 300 followed by three blank spacers.
	 */
	final void buildAmountGrid() {
		amountGrid.removeAllViews();
		// 清空按钮
		amountButtons.clear();

		LinkedList<Integer> list = new LinkedList<Integer>();
		for (int val : amountChoices) {
			list.add(val);
		}
		for (int i = 0;i < amountButtonMap.size();i++) {
			int key = amountButtonMap.keyAt(i);
			// The contains check stops a key already in amountChoices from getting a second
			// button.
			if (!list.contains(key)) {
				list.add(key);
			}
		}
		Collections.sort(list);

		LinearLayout layout = null;
		for (int i = 0;i < list.size();i++) {
			if (i % 4 == 0) {
				// 每4个amount一行
				layout = new LinearLayout(this);
				layout.setWeightSum(4);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = AppUtils.dip2px(getApplicationContext(), 5);
				params.bottomMargin = AppUtils.dip2px(getApplicationContext(), 5);
				layout.setLayoutParams(params);
				// 将每一个Layout加入到amountGrid中
				amountGrid.addView(layout);
			}

			int amount = list.get(i);
			// 创建按钮
			TextView button = new TextView(this);
			button.setGravity(Gravity.CENTER);
			if (chargeType == ChargeType.MOBILE) {
				button.setText(amount + getString(R.string.cen_yuan));
			} else {
				button.setText(amount + getString(R.string.cen_mb));
			}
			button.setTextColor(getResources().getColorStateList(R.drawable.cen_selectable_text_color));
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.quickpay_button_text_size));
			button.setBackgroundResource(R.drawable.quickpay_radio_button_background);
			button.setTag(amount);
			button.setOnClickListener(amountClickListener);

			// A width of 0 with weight 1, inside a row whose weightSum is 4, makes each cell a
			// quarter of the row. The first column drops its left margin and the last column drops
			// its right margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, AppUtils.dip2px(this, 40));
			params.weight = 1;
			params.leftMargin = ((i % 4 == 0) ? 0 : AppUtils.dip2px(this, 6));
			params.rightMargin = ((i % 4 == 3) ? 0 : AppUtils.dip2px(this, 6));
			button.setLayoutParams(params);
			layout.addView(button);
			amountButtons.add(button);

			if (i == list.size() - 1) {
				// 将空缺的按钮加上,右边一排空白
				int blank = (i % 4) + 1;
				for (;blank < 4;blank++) {
					View view = new View(this);
					params = new LinearLayout.LayoutParams(0, AppUtils.dip2px(this, 40));
					params.weight = 1;
					params.leftMargin = ((blank % 4 == 0) ? 0 : AppUtils.dip2px(this, 6));
					params.rightMargin = ((blank % 4 == 3) ? 0 : AppUtils.dip2px(this, 6));
					view.setLayoutParams(params);
					layout.addView(view);
				}
			}
		}
		// 已选金额不在列表中时，改选默认金额或第一项
		if (hasSelectedAmount() && !list.contains(getSelectedAmount())) {
			if (list.contains(defaultAmount)) {
				selectAmount(defaultAmount);
			} else if (list.size() != 0) {
				selectAmount(list.get(0));
			}
		}

		// A button is clicked if it matches the current selection, or, when nothing is selected,
		// if it matches defaultAmount. Clicking runs amountClickListener as a real tap would.
		for (View button : amountButtons) {
			int amt = (Integer) button.getTag();
			if (hasSelectedAmount() && getSelectedAmount() == amt) {
				button.performClick();
			} else if (!hasSelectedAmount() && amt == defaultAmount) {
				button.performClick();
			}
		}
		// 如果默认的金额不在list中，则选中第一项
		if (!hasSelectedAmount() && amountButtons.size() != 0) {
			amountButtons.get(0).performClick();
		}
	}

	private ClickCallback titleBarListener = new MobileChargeMenuClickListener(this);

	CenBaseResponseHandler queryCallback = new MobileChargeQueryCallback(this);

	TextView balanceLabel;

	TextView balanceValue;
	private View doneButton;

	CenBaseResponseHandler payCallback = new MobileChargeOrderCallback(this);

	PayResultCallback orderCallback = new MobileChargeFinishListener(this);

	PayLauncher payLauncher;

	@Override
	public final boolean interceptKey(int keyCode, KeyEvent event) {
		boolean intercepted = true;
		// Only the first back press (repeat count 0) is handled here, and only while the number
		// history list is visible. It clears focus from the phone field and consumes the key; any
		// other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && contactListContainer.getVisibility() == View.VISIBLE) {
			phoneInput.clearFocus();
		} else {
			intercepted = super.interceptKey(keyCode, event);
		}
		return intercepted;
	}

	EditText phoneInput;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is handled; all other results go straight to super.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			String num = null;
			String name = null;
			Cursor cursor = null;
			try {
				// 得到系统里面的联系人表
				Uri u = data.getData();
				// A null cursor, an empty cursor or a missing column all throw inside this try.
				// The exception is logged, num stays null, and the error toast below is shown.
				cursor = getContentResolver().query(u, null, null, null, null);
				cursor.moveToFirst();
				// 取得电话号码
				num = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
				name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			} catch (Exception e) {
				QLog.logException("CenMobileChargeActivity", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			if (!TextUtils.isEmpty(num)) {
				// For example, "+86 138 0013 8000" becomes "+8613800138000" once spaces are
				// removed, then "13800138000" once "+86" is removed. That is 11 digits, so it is
				// accepted.
				num = num.replace(" ", "");
				num = num.replace("-", "");
				num = num.replace("+86", "");
			}

			if (TextUtils.isEmpty(num) || num.length() != 11) {
				ToastHelper.makeToast(this, getString(R.string.cen_phone_import_error), Toast.LENGTH_LONG).show();
			} else {
				phoneInput.setText(num);
				// The tag stores the contact name and number together. The name can be null when
				// its column read failed after the number was read.
				String[] tag = { name, num };
				phoneInput.setTag(tag);
				phoneInput.setSelection(num.length());
			}
		}

		// When data is null the method returns early, so super is skipped in that one case.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The launcher is unregistered before super.onDestroy runs.
		payLauncher.unregister();
		super.onDestroy();
	}

}
