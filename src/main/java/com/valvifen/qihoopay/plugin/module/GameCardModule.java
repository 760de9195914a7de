/*
 * Builds and drives the game-card pay screen: a card type and an amount chosen from a slide-up
 * overlay, plus card number and password fields. initView inflates everything once and selects the
 * first configured card. That selection picks a default amount no lower than the order amount
 * rounded up. The two pickers share one overlay panel and list; showOverlay creates the covering
 * layer on first use, and the back key or a pick hides it. Before paying, validateInput checks
 * each field for emptiness, then characters and format, then the selected card's regex rules.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.CoverLayout;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.GameCardModel;
import com.valvifen.qihoopay.plugin.json.model.RuleModel;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.zentero.framework.QLog;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

public final class GameCardModule extends RootModule {

	public GameCardModule(MainActivity mainActivity) {
		super(mainActivity);
	}

	/*
	 * UI elements
	 */
	private View rootView;// 游戏卡支付整个模块
	TextView bankText;// 卡类型
	TextView amountText;// 卡面值
	ImageButton bankButton;// 卡类型右侧按钮
	ImageButton amountButton;// 卡面值右侧按钮
	CustomEditText cardNoInput;// 卡号输入框
	CustomEditText cardPwdInput;// 密码输入框
	Button payButton;// 支付按钮
	LinearLayout overlayLayout;
	TextView overlayTitle;
	ListView overlayList;
	RelativeLayout.LayoutParams overlayParams;
	/**
	 * Field initializers run after the RootModule constructor, so mContext must already be set
	 * there for these dip conversions; each list row is 55 dp high.
	 */
	final AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(mContext, 55));
	/**
	 * Slide distance for the overlay in pixels; the extra 4 matches the 4 added to the list height
	 * in initView.
	 */
	final int overlayHeight = AppUtils.dip2px(mContext, 315) + 4; // 上滑动画高度

	/*
	 * private members
	 */
	int minAmount;
	/**
	 * Created by the first showOverlay call and then reused for both pickers.
	 */
	CoverLayout overlay; // overlay容器
	BaseAdapter gameCardAdapter; // 选择卡类型
	GameCardRuleHolder overlayAdapter; // 选择金额数
	GameCardModel selectedCard;// 当前选中卡类型
	int amount; // 当前选中金额

	@Override
	protected View initView(float amount) {
		if (rootView == null) {
			// Rounds the order amount up, e.g. 10.5 becomes 11, so the default face value chosen
			// by setSelectedCard is at least the amount due.
			minAmount = (int) Math.ceil(amount); // 至少要超过这里

			rootView = LayoutInflater.from(mContext).inflate(R.layout.module_game_card, null);

			bankText = (TextView) rootView.findViewById(R.id.tv_bank);
			amountText = (TextView) rootView.findViewById(R.id.tv_amount_yuan);
			// Must run after bankText and amountText are found, since it writes both; it also
			// needs a non-empty card list.
			setSelectedCard(mContext.payConfig.gCard.cards.get(0));

			bankButton = (ImageButton) rootView.findViewById(R.id.btn_bank);
			amountButton = (ImageButton) rootView.findViewById(R.id.btn_amount);

			bankText.setOnClickListener(clickListener);
			amountText.setOnClickListener(clickListener);
			amountButton.setOnClickListener(clickListener);
			bankButton.setOnClickListener(clickListener);

			payButton = (Button) rootView.findViewById(R.id.btn_pay_immediate);
			payButton.setOnClickListener(clickListener);

			cardNoInput = (CustomEditText) rootView.findViewById(R.id.et_card_no);
			cardPwdInput = (CustomEditText) rootView.findViewById(R.id.et_card_pwd);

			cardPwdInput.setOnKeyListener(keyListener);
			
			// 初始化游戏卡选择项浮层
			overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			overlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			overlayLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.gcard_overlay, null);
			overlayTitle = (TextView) overlayLayout.findViewById(R.id.tv_title);
			overlayList = (ListView) overlayLayout.findViewById(R.id.lv_list);

			ViewGroup.LayoutParams layoutParams = overlayList.getLayoutParams();
			// Adds 4 pixels to the list's layout height, kept in step with the +4 in
			// overlayHeight.
			layoutParams.height += 4;
			overlayList.setLayoutParams(layoutParams);

			gameCardAdapter = new GameCardAdapter(this);
			overlayAdapter = new GameCardRuleHolder(this);
		}

		return rootView;
	}

	@Override
	public boolean isNeedLogin() {
		return "Y".equals(mContext.payConfig.gCard.needLogin);
	}

	private final View.OnKeyListener keyListener = new GameCardKeyListener(this);

	private final ClickCallback clickListener = new GameCardClickListener(this);

	/**
	 * Clears the alarm on the other field and shows it on the given one; any view other than the
	 * two inputs is left alone.
	 */
	private void switchFocus(CustomEditText focusNewEditText) {
		if (focusNewEditText == cardNoInput) {
			cardPwdInput.resetState();
			focusNewEditText.showAlarm();
		} else if (focusNewEditText == cardPwdInput) {
			cardNoInput.resetState();
			focusNewEditText.showAlarm();
		}
	}

	private void showToast(String tip) {
		ToastUtils.makeToast(mContext, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * field is "card_number" or "card_pwd"; it picks both the label used in toasts and which rules
	 * apply. Checks run in order and stop at the first failure, which shows a toast and moves the
	 * alarm to this input.
	 */
	boolean validateInput(CustomEditText inputView, String field) {
		boolean ret = true;
		String fieldName = "";
		if ("card_number".equals(field)) {
			fieldName = "卡号";
		} else if ("card_pwd".equals(field)) {
			fieldName = "密码";
		}

		String inputString = inputView.getText().toString().trim();
		if (TextUtils.isEmpty(inputString)) {
			showToast(fieldName + "不能为空");
			switchFocus(inputView);
			return false;
		} else if (AppUtils.hasInvalidChars(inputString) || AppUtils.hasInvalidFormat(inputString)) {
			showToast("请输入正确的" + fieldName);
			switchFocus(inputView);
			return false;
		} else {
			// Rules come from the currently selected card, so switching card type changes what
			// counts as valid.
			RuleModel[] rules = selectedCard.rules;
			if (rules == null || rules.length == 0) {
				return ret;
			}

			for (RuleModel rule : rules) {
				QLog.error("ModuleGCard", rule.toString());
				if (rule.field.equals(field) && rule.type.equals("reg")) {
					StringBuilder sb = new StringBuilder(rule.rule);
					// Rules may be written as /pattern/, and the slashes are stripped, e.g.
					// /^[0-9]{15}$/ becomes ^[0-9]{15}$. Only rules whose type is "reg" for this
					// field are matched.
					if (sb.charAt(0) == '/') {
						sb.deleteCharAt(0);
					}

					int index = sb.length() - 1;
					if (sb.charAt(index) == '/') {
						sb.deleteCharAt(index);
					}

					if (!AppUtils.matches(sb.toString(), inputString)) {
						showToast("请输入正确的" + fieldName);
						switchFocus(inputView);
						return false;
					}
				}
			}
		}

		return ret;
	}

	// 弹出的overlay的隐藏动画
	Animation createHideAnimation() {
		// Moves the panel down by overlayHeight over 200 ms, the reverse of the show animation.
		TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, overlayHeight);
		anim.setDuration(200);
		return anim;
	}

	void setAmount(int amount) {
		this.amount = amount;
		amountText.setText(amount + "元");
	}

	// 显示overlay
	public void showOverlay(View content, RelativeLayout.LayoutParams params, Animation showAnim) {
		content.startAnimation(showAnim);
		// The content view and params are only added when the layer is first created. Later calls
		// just replay the animation and make the layer visible, so both pickers pass the same
		// overlayLayout.
		if (overlay == null) {
			overlay = new CoverLayout(mContext, true, createHideAnimation());
			overlay.setBackgroundResource(R.color.qihoo_pay_plugin_bg_overlay);
			mContext.rootView.addView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			overlay.setVisibility(View.GONE);
			overlay.addView(content, params);
		}
		overlay.setVisibility(View.VISIBLE);
	}

	// 隐藏overlay
	public void hideOverlay(Animation hideAnim) {
		if (overlay != null) {
			// Without an animation or any content, the layer is hidden at once.
			if (hideAnim != null && overlay.getChildCount() > 0) {
				overlay.playHideAnimation(hideAnim);
			} else {
				overlay.setVisibility(View.GONE);
			}
		}
	}

	void setSelectedCard(GameCardModel card) {
		// Reselecting the same card does nothing, so the chosen amount is kept.
		if (card != selectedCard) {
			this.selectedCard = card;
			bankText.setText(selectedCard.desc);

			// 重置默认金额
			for (String amountStr : selectedCard.amtList) {
				// Takes the first listed face value at or above minAmount, e.g. minAmount 11 and
				// ["10","20","50"] gives 20; if none qualifies, the previous amount stays.
				int amount = Integer.parseInt(amountStr);
				if (amount >= minAmount) {
					setAmount(amount);
					break;
				}
			}
		}
	}

	// 响应返回按键,优先关闭弹层
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first back press while the overlay is on screen closes it and is consumed;
		// otherwise the module's default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && overlay != null && overlay.isShown()) {
			// the overlay should be closed
			hideOverlay(createHideAnimation());

			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
