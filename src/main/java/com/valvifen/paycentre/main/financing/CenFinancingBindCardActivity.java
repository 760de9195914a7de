/*
 * Collects a card number and a mobile number and posts them, with the product id and the source
 * "buy", to the bind-card endpoint for a financing purchase. It also offers the service agreements
 * handed over in the launch intent through a lazily built action-sheet menu. The listeners,
 * watchers and HTTP callbacks are separate classes constructed with this activity, and they reach
 * its package-private fields and methods. Leaving with the back key broadcasts a bind-card failure
 * action before finishing, which CenFinancingBuyActivity listens for. A RESULT_OK from any started
 * activity finishes this screen.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenButtonMenu;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenServiceAgreement;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CenFinancingBindCardActivity extends CenRootActivity {

    String productId;
    String companyId;

    CenCustomEditText cardNoInput;
    CenCustomEditText mobileInput;
    TextView tipView;
    ToggleButton agreementCheck;
    Button bindButton;

    //服务协议
    CenButtonMenu agreementMenu;
    /**
     * Raw list filled in onCreate from the SERVER_URLS extra; showAgreementMenu casts each element
     * to CenServiceAgreement, so only that type may be placed here.
     */
    List agreements = new ArrayList();

    /**
     * Shared by both input fields, so edits to either field reach the same watcher.
     */
    private TextWatcher inputWatcher = new BindCardTextWatcher(this);

    /**
     * Registered on the card number field only, not on the mobile field.
     */
    private final TextWatcher cardWatcher = new CardNumberFormatWatcher(this);

    Handler uiHandler = new BindCardHandler(this);

    static final String PRODUCT_ID = "product_id";
    static final String COMPANY_ID = "company_id";
    /**
     * Key under which the launching screen passes its agreement list, read back into agreements in
     * onCreate.
     */
    static final String SERVER_URLS = "server_urls";

    public static Intent createIntent(Context context, ArrayList serverUrls,
            String productId, String companyID) {
        Intent i = new Intent(context, CenFinancingBindCardActivity.class);
        i.putParcelableArrayListExtra(SERVER_URLS, serverUrls);
        i.putExtra(PRODUCT_ID, productId);
        i.putExtra(COMPANY_ID, companyID);
        return i;
    }

    /**
     * Spaces are stripped before the emptiness test, so "6222 0200" counts as "62220200" and a
     * field holding only spaces counts as empty. The mobile text is trimmed and must also pass
     * AppUtils.isMobileNumber.
     */
    boolean isInputValid() {
        return !TextUtils.isEmpty(cardNoInput.getText().toString().replaceAll(" ", ""))
                && AppUtils.isMobileNumber(mobileInput.getText().toString().trim());
    }

    /**
     * The broadcast goes out before finish, so a screen that registered for this action learns
     * that no card was bound.
     */
    final void exitBindCard() {
        QLog.error("CenFinancingBindCardActivity", "exit bind card");
        Intent intent = new Intent("com.valvifen.paycentre.bindcard.failed");
        sendBroadcast(intent);
        finish();
    }

    /**
     * Sends nothing when the card field holds no digits; otherwise the stripped number and the
     * company id go to the card-info endpoint, and LimitDescCallback receives the reply.
     */
    void queryCardInfo() {
        String cardNo = cardNoInput.getText().toString().trim().replaceAll(" ", "");
        if (!TextUtils.isEmpty(cardNo)) {
            RequestParams params = new RequestParams();
            params.addParam("card_no", cardNo);
            params.addParam(COMPANY_ID, this.companyId);
            new CenBaseHttpRequest(this).post(ApiUrls.cardInfoUrl, params,
                    new LimitDescCallback(this));
        }
    }

    void bindCard() {
        // The loading state is shown before the request, and BindCardCallback receives the reply.
        showLoading();
        RequestParams params = new RequestParams();
        params.addParam("card_no", cardNoInput.getText().toString().replaceAll(" ", ""));
        params.addParam("mobile", mobileInput.getText().toString().trim());
        params.addParam("source", "buy");
        params.addParam(PRODUCT_ID, this.productId);
        new CenBaseHttpRequest(this).post(ApiUrls.bindCardUrl, params,
                new BindCardCallback(this));
    }

    /**
     * The menu is built once, with one button per agreement plus a cancel button. Later calls
     * reuse it and do not rebuild it from agreements.
     */
    void showAgreementMenu() {
        if (agreementMenu == null) {
            agreementMenu = new CenButtonMenu(this);
            for (Parcelable agreement : (List<Parcelable>) agreements) {
                agreementMenu.addButton(((CenServiceAgreement) agreement).title,
                        new ServiceAgreementClick(this, agreement));
            }
            agreementMenu.setCancelButton(R.string.cen_cancel,
                    new BindCardCloseClick(this));
        }
        // A view can have only one parent, so the menu is detached from the previous sheet before
        // showActionSheet adds it again.
        if (agreementMenu != null && agreementMenu.getParent() instanceof ViewGroup) {
            ((ViewGroup) agreementMenu.getParent()).removeView(agreementMenu);
        }
        CenButtonMenu menu = agreementMenu;
        if (menu != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu.getLayoutParams();
            // Layout params left on the menu from an earlier showing are reused; on the first
            // showing the sheet is full width and as tall as the menu.
            showActionSheet(menu, params == null
                    ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, menu.getMenuHeight()) : params);
        }
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        // Only the first event of a back press is handled, so holding the key down does not call
        // exitBindCard repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitBindCard();
            isConsume = true;
        }

        return isConsume;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.error("CenFinancingBindCardActivity", "Verify captcha result "
                + resultCode);
        // The request code is not checked, so any started activity returning RESULT_OK closes this
        // screen.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_financing_bindcard);
        CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar_layout);
        titleBar.setTitle("添加银行卡");
        titleBar.setBackListener(new BindCardBackClick(this));

        Intent intent = getIntent();
        this.productId = intent.getStringExtra(PRODUCT_ID);
        this.companyId = intent.getStringExtra(COMPANY_ID);
        ArrayList urls = intent.getParcelableArrayListExtra(SERVER_URLS);
        // The SERVER_URLS extra must be present, because addAll needs a non-null list.
        agreements.addAll(urls);

        tipView = (TextView) this.findViewById(R.id.bindcard_bank_tips_text);
        CenInputItemView cardNoInputLayout = (CenInputItemView) findViewById(R.id.bind_card_input);
        cardNoInput = cardNoInputLayout.getEditText();
        cardNoInput.addTextChangedListener(inputWatcher);
        // The card field gets both watchers, and the mobile field below gets only inputWatcher.
        cardNoInput.addTextChangedListener(cardWatcher);
        cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        CenInputItemView mobileInputLayout = (CenInputItemView) findViewById(R.id.bindcard_bank_phone);
        mobileInput = mobileInputLayout.getEditText();
        mobileInput.addTextChangedListener(inputWatcher);
        mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        bindButton = (Button) findViewById(R.id.bind_card_btn);
        bindButton.setOnClickListener(new BindCardSubmitClick(this));

        agreementCheck = (ToggleButton) findViewById(R.id.bindcard_agree);
        agreementCheck
                .setOnCheckedChangeListener(new AgreeCheckedListener(this));

        TextView serviceAgreementView = (TextView) findViewById(R.id.bindcard_service_agree);
        SpannableString agree = new SpannableString(serviceAgreementView
                .getText().toString().trim());
        // The color and the click span both cover the text from index 2 to its end, leaving the
        // first two characters plain. For a 10-character text, characters 2 to 9 turn blue and
        // clickable. The trimmed text must hold at least two characters, or setSpan rejects a
        // start past the end.
        agree.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.cen_color_blue)), 2, agree.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agree.setSpan(new BindCardSpan(this), 2, agree.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceAgreementView.setText(agree);
        // Without LinkMovementMethod the TextView does not pass touches to the clickable span.
        serviceAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
