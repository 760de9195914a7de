/*
 * Drives the purchase screen for a financing product. It loads the user's buy info, shows the
 * bound bank cards with their limits, takes an amount, and posts a buy request for the selected
 * card. onCreate calls loadBuyInfo, whose callback is constructed with this activity.
 * Package-private methods such as showBuyInfo, startVerifyUser, startBindCard, showBankcardList
 * and submitBuy are the entry points for the helper listener and callback classes. bankcards,
 * selectedBankcard and agreements are shared state, refilled by showBuyInfo and read by the lazily
 * built card list and agreement menu. A broadcast receiver is registered when the user is sent to
 * verify identity or bind a card, and it is unregistered in onDestroy.
 */
package com.valvifen.paycentre.main.financing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.common.CenUtil;
import com.valvifen.paycentre.main.customview.CenBankcardItemView;
import com.valvifen.paycentre.main.customview.CenButtonMenu;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenFinancingBankcard;
import com.valvifen.paycentre.main.financing.model.CenServiceAgreement;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenFinancingBuyActivity extends CenFinancingStateActivity {

  static final String COMPANY_ID = "company_id";

  static final String PRODUCT_ID = "product_id";

  CenBankcardItemView bankcardView;
  CenCustomEditText amountInput;
  Button submitButton;
  CenStateViewLayout stateLayout;

  boolean loaded;

  // 选定的银行卡
  CenFinancingBankcard selectedBankcard;

  // 已绑定银行卡列表
  List bankcards = new ArrayList();

  LinearLayout bankcardListLayout;
  /**
   * Card row views in display order, each tagged with its CenFinancingBankcard so showBankcardList
   * can mark the row whose tag is the selected card.
   */
  List bankcardViews = new ArrayList();

  // 服务协议
  CenButtonMenu agreementMenu;
  /**
   * Kept as an ArrayList because startBindCard passes it as a parcelable list extra to the
   * bind-card screen.
   */
  ArrayList agreements = new ArrayList();

  String companyId;
  String productId;

  TextWatcher amountWatcher = new BuyAmountWatcher(this);

  /**
   * Null while not registered, which lets registerBindCardReceiver register only once and
   * onDestroy unregister only when needed.
   */
  private BroadcastReceiver bindCardReceiver;

  public static Intent createIntent(Context context, String productId,
      String companyId) {
    Intent i = new Intent(context, CenFinancingBuyActivity.class);
    i.putExtra(PRODUCT_ID, productId);
    i.putExtra(COMPANY_ID, companyId);
    return i;
  }

  /**
   * The receiver is registered first so a bind result broadcast during verification is not missed.
   * is_password of 1 means a password exists, and is_modify of "Y" marks the data as modifiable.
   */
  void startVerifyUser(JSONObject data) {
    registerBindCardReceiver();
    String userName = data.optString("user_name");
    String certNum = data.optString("cert_num");
    boolean hasPassword = data.optInt("is_password") == 1;
    boolean modifiable = "Y".equals(data.optString("is_modify"));
    String secureParams = data.optString("secure_url_paras");
    // The encrypted parameters override the plain user name and cert number
    String[] pairs = new String(CenUtil.getDeAesSign(EncodeUtils.decode(secureParams))).split("&");
    if (pairs != null) {
      for (String pair : pairs) {
        // The value is everything after the first '=', so "cert_num=abc" gives "abc". Only
        // user_name is URL-decoded as UTF-8. If decoding fails, the exception is logged and the
        // earlier userName is kept.
        if (pair.startsWith("user_name")) {
          try {
            userName = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
          } catch (UnsupportedEncodingException e) {
            QLog.logException("CenFinancingBuyActivity", e);
          }
        } else if (pair.startsWith("cert_num")) {
          certNum = pair.substring(pair.indexOf('=') + 1);
        }
      }
    }
    // Request code 1 is the one onActivityResult checks to close this screen when verification
    // does not succeed.
    startActivityForResult(CenVerifyUserActivity.newIntent(this, userName, certNum,
        hasPassword, modifiable, this.productId, this.companyId), 1);
  }

  /**
   * Becomes the selected card and fills the summary row. The per-payment limit line depends on
   * eachLimit: -1 means no limit, any other value below 1 asks for verification, and anything else
   * is formatted, so 50000 shows "50,000.00" and 1234.5 shows "1,234.50". The submit state is
   * rechecked because the limit changes what amount is accepted.
   */
  void showBankcard(CenFinancingBankcard bankcard) {
    this.selectedBankcard = bankcard;
    this.bankcardView.setTitle(this.selectedBankcard.bankName);
    this.bankcardView.setCardInfo(this.selectedBankcard.cardNo);
    Drawable d = new BankLogoLoader(this).loadBankLogo(
        BankLogoLoader.joinLogoKey(selectedBankcard.logoUrl, selectedBankcard.bankCode),
        bankcardView.getIconView());
    // When the loader returns no drawable, the default bank logo is shown instead.
    if (d == null) {
      bankcardView.getIconView().setImageResource(
          R.drawable.cen_finance_default_bank_logo);
    } else {
      bankcardView.getIconView().setImageDrawable(d);
    }
    TextView limitInfoView = (TextView) findViewById(R.id.financing_limit_info);
    if (bankcard.eachLimit == -1) {
      limitInfoView.setText(R.string.financing_no_limit);
    } else if(bankcard.eachLimit < 1) {
      limitInfoView.setText(R.string.bank_need_to_verify);
    } else {
      DecimalFormat format = new DecimalFormat("#,###,###.##");// 最多两位小数，不足时按0填充
      format.setMinimumFractionDigits(2);
      limitInfoView.setText(String.format(
          getString(R.string.financing_amount_limit),
          format.format(bankcard.eachLimit)));
    }
    updateSubmitState();
  }

  /**
   * 服务协议
   */
  void parseAgreements(JSONObject data) throws JSONException {
    // A missing service_map makes getJSONArray throw JSONException, which propagates out of
    // showBuyInfo. Entries are appended, so the caller clears agreements first.
    JSONArray aggreementJsonArr = data.getJSONArray("service_map");
    int count = aggreementJsonArr.length();
    for (int i = 0; i < count; i++) {
      JSONObject js = aggreementJsonArr.getJSONObject(i);
      CenServiceAgreement aggreement = new CenServiceAgreement();
      aggreement.title = js.getString("title");
      aggreement.url = js.getString("url");
      this.agreements.add(aggreement);
    }
  }

  void startBindCard() {
    // Registering here lets BuyResultReceiver hear the failed or successed broadcast from the
    // bind-card screen.
    registerBindCardReceiver();
    startActivity(CenFinancingBindCardActivity.createIntent(this, this.agreements,
        this.productId, this.companyId));
  }

  /**
   * Can run again on a refresh, so it clears cards and agreements and empties the cached list
   * layout and menu. Those are rebuilt on their next showing because both are rebuilt only when
   * they have no children.
   */
  void showBuyInfo(JSONObject data) throws JSONException {
    this.stateLayout.showNormal();
    this.bankcards.clear();
    this.agreements.clear();
    if (this.bankcardListLayout != null) {
      this.bankcardListLayout.removeAllViews();
    }
    if (this.agreementMenu != null) {
      this.agreementMenu.removeAllViews();
    }
    // submitButton must be assigned before updateSubmitState, which dereferences it. On the first
    // load amountInput is still null, so the button starts disabled.
    this.submitButton = (Button) findViewById(R.id.bind_card_btn);
    updateSubmitState();
    this.submitButton.setOnClickListener(new BuySubmitClickListener(this));
    this.bankcardView = (CenBankcardItemView) findViewById(R.id.financing_bankcard_item);
    JSONArray records = data.getJSONArray("records");
    int count = records.length();
    for (int i = 0; i < count; i++) {
      // A record that fails to parse is logged and skipped, so the rest of the cards still load.
      try {
        CenFinancingBankcard bankcard = new CenFinancingBankcard(records.getJSONObject(i));
        this.bankcards.add(bankcard);
      } catch (Exception e) {
        QLog.error("CenFinancingBuyActivity", "", e);
      }
    }
    // The first parsed card is selected by default. The summary row becomes clickable only when at
    // least one card exists.
    if (!this.bankcards.isEmpty()) {
      this.bankcardView.setOnClickListener(new BuyPayClickListener(this));
      showBankcard((CenFinancingBankcard) this.bankcards.get(0));
    }
    this.amountInput = ((CenInputItemView) findViewById(R.id.financing_amount_input)).getEditText();
    this.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    this.amountInput.addTextChangedListener(this.amountWatcher);
    parseAgreements(data);
    TextView agreementView = (TextView) findViewById(R.id.financing_service_agree);
    SpannableString agree = new SpannableString(agreementView.getText());
    // The click span covers the whole text, and LinkMovementMethod below lets it receive taps.
    agree.setSpan(new BuyAgreementSpan(this), 0, agree.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    agreementView.setText(agree);
    agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    ((TextView) findViewById(R.id.financing_divid_desc)).setText(data.optString("divid_desc"));
  }

  /**
   * Relies on selectedBankcard being non-null, which updateSubmitState requires before it enables
   * the submit button. The amount is sent as the trimmed text, and BuyCaptchaCallback receives the
   * reply.
   */
  void submitBuy() {
    showLoading();
    RequestParams params = new RequestParams();
    params.addParam("bind_id", this.selectedBankcard.bindId);
    params.addParam("money", this.amountInput.getText().toString().trim());
    params.addParam(PRODUCT_ID, this.productId);
    new CenBaseHttpRequest(this).post(ApiUrls.buyUrl, params,
        new BuyCaptchaCallback(this));
  }

  void showBankcardList() {
    // The sheet is built lazily, and its content is built only when it is empty and cards exist.
    // Later calls reuse it, refreshing only the selection marks.
    if (this.bankcardListLayout == null) {
      this.bankcardListLayout = new LinearLayout(this);
      this.bankcardListLayout.setOrientation(LinearLayout.VERTICAL);
      this.bankcardListLayout.setBackgroundColor(Color.parseColor("#ededed"));
    }
    if (this.bankcardListLayout.getChildCount() == 0 && !this.bankcards.isEmpty()) {
      ScrollView scrollView = new ScrollView(this);
      int listHeight = getBankcardListHeight();
      LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
      RelativeLayout listContainer = new RelativeLayout(this);
      this.bankcardListLayout.addView(listContainer, listParams);
      LinearLayout itemsLayout = new LinearLayout(this);
      itemsLayout.setOrientation(LinearLayout.VERTICAL);
      scrollView.addView(itemsLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      listContainer.addView(scrollView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      View shadowView = new View(this);
      shadowView.setBackgroundResource(R.drawable.cen_list_shadow);
      // Added after the scroll view with no position rule, so the 13dp shadow is drawn over the
      // top edge of the list.
      listContainer.addView(shadowView,
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(this, 13.0F)));
      // 每张银行卡一行，最后一行为添加银行卡，每行前有一条分隔线
      for (int i = 0; i <= this.bankcards.size(); i++) {
        itemsLayout.addView(new View(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (i != this.bankcards.size()) {
          CenFinancingBankcard bankcard = (CenFinancingBankcard) this.bankcards.get(i);
          View.inflate(this, R.layout.cen_financing_bankcard_item, itemsLayout);
          // Inflating with a root attaches the row and returns the root, so the new row is taken
          // as the last child.
          View itemView = itemsLayout.getChildAt(itemsLayout.getChildCount() - 1);
          itemView.setTag(bankcard);
          itemView.setOnClickListener(new BuyBankcardClickListener(this));
          ((TextView) itemView.findViewById(R.id.bankcard_item_title))
              .setText(String.format(getString(R.string.financing_bankcard_format),
                  bankcard.bankName,
                  "2".equals(bankcard.cardType) ? "储蓄卡" : "信用卡", bankcard.cardNo));
          TextView limitView = (TextView) itemView.findViewById(R.id.bankcard_item_limit);
          // These rows use useLimit with the daily strings, while the summary row uses eachLimit.
          // The same rule applies: -1 means no limit, and other values below 1 ask for
          // verification.
          if (bankcard.useLimit == -1) {
            limitView.setText(R.string.financing_daily_no_limit);
          } else if (bankcard.useLimit < 1) {
            limitView.setText(R.string.bank_need_to_verify);
          } else {
            DecimalFormat format = new DecimalFormat("#,###,###.##");
            format.setMinimumFractionDigits(2);
            limitView.setText(String.format(
                getString(R.string.financing_daily_amount_limit),
                format.format(bankcard.useLimit)));
          }
          ImageView logoView = (ImageView) itemView.findViewById(R.id.bankcard_item_logo);
          Drawable d = new BankLogoLoader(this).loadBankLogo(
              BankLogoLoader.joinLogoKey(bankcard.logoUrl, bankcard.bankCode), logoView);
          if (d == null) {
            logoView.setImageResource(R.drawable.cen_finance_default_bank_logo);
          } else {
            logoView.setImageDrawable(d);
          }
          this.bankcardViews.add(itemView);
        } else {
          RelativeLayout addLayout = new RelativeLayout(this);
          addLayout.setBackgroundResource(R.drawable.cen_item_bg);
          itemsLayout.addView(addLayout,
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(this, 65.0F)));
          ImageView addIcon = new ImageView(this);
          RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
              AppUtils.dip2px(this, 28.0F), AppUtils.dip2px(this, 28.0F));
          iconParams.leftMargin = AppUtils.dip2px(this, 20.0F);
          iconParams.rightMargin = AppUtils.dip2px(this, 14.0F);
          iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
          addLayout.addView(addIcon, iconParams);
          addIcon.setImageResource(R.drawable.cen_add_bankcard_icon);
          // A fixed id is needed so the text's RIGHT_OF rule can refer to the icon.
          addIcon.setId(100);
          TextView addText = new TextView(this);
          addText.setText("添加银行卡");
          addText.setTextColor(getResources().getColor(R.color.cen_text_color));
          addText.setTextSize(16.0F);
          RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
          textParams.addRule(RelativeLayout.RIGHT_OF, addIcon.getId());
          addLayout.addView(addText, textParams);
          addLayout.setOnClickListener(new BuyRefreshClickListener(this));
        }
      }
      View dividerView = new View(this);
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
      this.bankcardListLayout.addView(dividerView, dividerParams);
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          getResources().getDimensionPixelSize(R.dimen.cen_button_height));
      buttonParams.bottomMargin = AppUtils.dip2px(this, 17.0F);
      buttonParams.topMargin = AppUtils.dip2px(this, 13.0F);
      buttonParams.leftMargin = AppUtils.dip2px(this, 34.0F);
      buttonParams.rightMargin = AppUtils.dip2px(this, 34.0F);
      Button cancelButton = (Button) View.inflate(this, R.layout.cen_button, null);
      cancelButton.setText(R.string.cen_cancel);
      this.bankcardListLayout.addView(cancelButton, buttonParams);
      cancelButton.setOnClickListener(new BuyCloseClickListener(this));
    }
    if (this.bankcardListLayout != null && this.bankcardListLayout.getParent() instanceof ViewGroup) {
      ((ViewGroup) this.bankcardListLayout.getParent()).removeView(this.bankcardListLayout);
    }
    // The marker is matched by reference, so only the row tagged with the very object in
    // selectedBankcard shows it.
    for (View itemView : (List<View>) this.bankcardViews) {
      itemView.findViewById(R.id.bankcard_item_selected).setVisibility(
          itemView.getTag() == this.selectedBankcard ? View.VISIBLE : View.GONE);
    }
    LinearLayout listLayout = this.bankcardListLayout;
    if (listLayout != null) {
      // The 30dp matches the cancel button's 13dp top margin plus its 17dp bottom margin.
      int height = getBankcardListHeight() + AppUtils.dip2px(this, 30.0F)
          + getResources().getDimensionPixelSize(R.dimen.cen_button_height);
      showActionSheet(listLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }
  }

  void showAgreementMenu() {
    if (this.agreementMenu == null) {
      this.agreementMenu = new CenButtonMenu(this);
    }
    // Rebuilt only when empty, so after showBuyInfo clears the menu the buttons come from the
    // freshly parsed agreements.
    if (this.agreementMenu.getChildCount() == 0) {
      for (CenServiceAgreement agreement : (ArrayList<CenServiceAgreement>) this.agreements) {
        this.agreementMenu.addButton(agreement.title, new BuyAgreementClickListener(this, agreement));
      }
      this.agreementMenu.setCancelButton(R.string.cen_cancel, new BuyBackClickListener(this));
    }
    if (this.agreementMenu != null && this.agreementMenu.getParent() instanceof ViewGroup) {
      ((ViewGroup) this.agreementMenu.getParent()).removeView(this.agreementMenu);
    }
    CenButtonMenu menu = this.agreementMenu;
    if (menu != null) {
      showActionSheet(menu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, menu.getMenuHeight()));
    }
  }

  final void loadBuyInfo() {
    // Shows the loading state until the callback responds. The same source, company id and product
    // id are sent on every load.
    this.stateLayout.showLoading();
    RequestParams params = new RequestParams();
    params.addParam("source", "buy");
    params.addParam(COMPANY_ID, companyId);
    params.addParam(PRODUCT_ID, productId);
    new CenBaseHttpRequest(this).post(ApiUrls.userInfoUrl, params,
        new BuyInfoCallback(this));
  }

  // 每行65dp加1像素分隔线，超过3张卡时只显示3.5行
  final int getBankcardListHeight() {
    final int minus = 3;
    int second = AppUtils.dip2px(this, 65.0F);
    // For 3 cards or fewer, the add row is counted too. At 130px per 65dp, two cards give 3 × 131
    // = 393px, and five cards give 3.5 × 130 + 4 = 459px.
    return bankcards.size() <= minus ? (bankcards.size() + 1)
        * (second + 1) : (int) ((minus + 0.5F) * second + 4.0F);
  }

  final void updateSubmitState() {
    // Also called from showBuyInfo before amountInput exists, and submitButton must already be
    // set.
    if (this.amountInput == null || this.selectedBankcard == null) {
      this.submitButton.setEnabled(false);
    } else {
      String str = this.amountInput.getText().toString().trim();
      // An empty amount, or a card needing verification (a limit below 1 other than -1), disables
      // submit without parsing. With eachLimit 5000, "4999.5" enables submit, "0.5" and "6000" do
      // not, and a lone "." fails to parse and disables it.
      if (TextUtils.isEmpty(str)
          || (selectedBankcard.eachLimit < 1 && selectedBankcard.eachLimit != -1)) {
        this.submitButton.setEnabled(false);
      } else {
        try {
          double amount = Double.parseDouble(str);
          this.submitButton.setEnabled(amount >= 1
              && (amount <= this.selectedBankcard.eachLimit || this.selectedBankcard.eachLimit == -1));
        } catch (Exception e) {
          this.submitButton.setEnabled(false);
        }
      }
    }
  }

  final void registerBindCardReceiver() {
    QLog.error("CenFinancingBuyActivity", "registBindCardReceiver");
    // The null check stops a second registration when both the verify and bind paths run.
    if (this.bindCardReceiver == null) {
      this.bindCardReceiver = new BuyResultReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.valvifen.paycentre.bindcard.failed");
      filter.addAction("com.valvifen.paycentre.bindcard.successed");
      registerReceiver(this.bindCardReceiver, filter);
    }
  }

  @Override
  protected final void onBuyChanged() {
    super.onBuyChanged();
    // Any buy change reported by the base class closes this screen after the base handling.
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the verification request, code 1, is checked; a cancelled or failed verification closes
    // the purchase, while RESULT_OK keeps it open.
    if (requestCode == 1 && resultCode != RESULT_OK) {
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cen_financing_buy);
    CenTitleBarLayout title = (CenTitleBarLayout) findViewById(R.id.cen_title_bar_layout);
    title.setTitle("购买");
    Intent intent = getIntent();
    this.companyId = intent.getStringExtra(COMPANY_ID);
    this.productId = intent.getStringExtra(PRODUCT_ID);
    stateLayout = (CenStateViewLayout) findViewById(R.id.cen_state_layout);
    // stateLayout must be found first, because loadBuyInfo calls showLoading on it.
    loadBuyInfo();
  }

  @Override
  public void onDestroy() {
    // Unregistered and cleared before super.onDestroy so the receiver does not outlive the
    // activity.
    if (this.bindCardReceiver != null) {
      unregisterReceiver(this.bindCardReceiver);
      this.bindCardReceiver = null;
    }
    super.onDestroy();
  }
}
