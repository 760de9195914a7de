/*
 * Runs the redeem screen for one financing product. onCreate reads the product and company ids
 * from the launch intent, wires the views and calls loadData, which posts the product id.
 * onRedeemInfoLoaded then fills the page from the bankcards and redeemWays lists, selecting the
 * first of each. The chosen card, the chosen way and the amount typed into amountInput are shared
 * state: checkRedeemAmount and submitRedeem read them when building requests. The card is switched
 * from a bottom sheet built by showBankcardList, and a way picked elsewhere comes back through
 * onActivityResult. The page finishes from the onRedeemChanged hook of its state-listening base
 * class.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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
import com.valvifen.paycentre.main.customview.CenBankcardItemView;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenRedeemWayItemView;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenFinancingBankcard;
import com.valvifen.paycentre.main.financing.model.CenRedeemWay;
import com.valvifen.paycentre.main.page.CenTradeBillActivity;
import com.valvifen.paycentre.main.page.ChargeType;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 赎回
 */
public class CenFinancingRedeemActivity extends CenFinancingStateActivity {

    //组件
    CenStateViewLayout stateView; //状态布局
    /**
     * Assigned lazily in showBankcard, so it may stay null until a card is first shown.
     */
    private TextView balanceView; //账户余额
    CenCustomEditText amountInput; //赎回金额输入框
    TextView tipView; //赎回提示
    Button submitButton; //确定按钮

    private CenBankcardItemView bankcardView; //单张银行卡
    LinearLayout bankcardListLayout; //多张银行卡列表
    CenRedeemWayItemView redeemWayView; //单个赎回方式

    //变量
    String productId, companyId; //产品id/公司id
    /**
     * Read by submitRedeem for the bind id, so it must be set before submitting. showBankcardList
     * compares list rows against it by reference to mark the selection.
     */
    CenFinancingBankcard bankcard; //选中的银行卡
    String productName;
    /**
     * Taken from the selected card's money field each time a card is shown.
     */
    double balance; //可赎回金额
    CenRedeemWay redeemWay; //选中的赎回方式
    /**
     * Holds CenFinancingBankcard objects; they are cast back on read, and index 0 is the default
     * selection.
     */
    List bankcards = new ArrayList();
    /**
     * Holds CenRedeemWay objects; onActivityResult searches it by id.
     */
    ArrayList redeemWays = new ArrayList(); //赎回方式列表
    /**
     * Rows built by showBankcardList, in the same order as bankcards, each tagged with its card.
     */
    List bankcardViews = new ArrayList(); //银行卡视图列表
    private TextWatcher amountWatcher = new RedeemAmountWatcher(this);

    Handler handler = new RedeemHandler(this);

    /**
     * Both ids are stored as extras that onCreate reads back under the same keys.
     */
    public static Intent newIntent(Context packageContext, String productid, String companyid) {
        Intent intent = new Intent(packageContext, CenFinancingRedeemActivity.class);
        intent.putExtra("product_id", productid);
        intent.putExtra("company_id", companyid);
        return intent;
    }

    /**
     * Forwards to the private showBankcard so other classes in this package can switch the
     * selected card.
     */
    static void applyBankcard(CenFinancingRedeemActivity activity, CenFinancingBankcard bankcard) {
        activity.showBankcard(bankcard);
    }

    /**
     * Forwards to the private showRedeemWay for other classes in this package.
     */
    static void applyRedeemWay(CenFinancingRedeemActivity activity, CenRedeemWay redeemWay) {
        activity.showRedeemWay(redeemWay);
    }

    private void showBankcard(CenFinancingBankcard bankcard) {
        this.bankcard = bankcard;
        bankcardView.setTitle(this.bankcard.bankName);
        bankcardView.setCardInfo(this.bankcard.cardNo);

        //设置银行图标
        BankLogoLoader bankLogoLoader = new BankLogoLoader(this);
        // The logo is looked up by a key built from both the logo URL and the bank code. If the
        // loader returns no drawable, a bundled default bank icon is used instead.
        String key = BankLogoLoader.joinLogoKey(this.bankcard.logoUrl, this.bankcard.bankCode);
        Drawable drawable = bankLogoLoader.loadBankLogo(key, bankcardView.getIconView());
        if (drawable == null) {
            bankcardView.getIconView().setImageResource(R.drawable.finance_default_bank);
        } else {
            bankcardView.getIconView().setImageDrawable(drawable);
        }

        //设置账户余额
        balance = bankcard.money;
        // The format groups thousands and always shows at least two decimals and one integer
        // digit. For example, 1234.5 becomes "1,234.50" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("##,###,###.##");
        df.setMinimumFractionDigits(2);
        df.setMinimumIntegerDigits(1);
        if (balanceView == null)
            balanceView = (TextView) findViewById(R.id.cen_finance_balance);
        balanceView.setText(String.format(getString(R.string.cen_finance_balance_tip), df.format(balance)));
    }

    /**
     * 填充赎回方式数据
     */
    private void showRedeemWay(CenRedeemWay redeemWay) {
        this.redeemWay = redeemWay;

        String value;
        // Way id "2" is labelled as earning nothing on the redeem day; every other id is labelled
        // as earning that day.
        if ("2".equals(redeemWay.id)) {
            value = redeemWay.name + "（当天无收益）";
        } else {
            value = redeemWay.name + "（当天有收益）";
        }
        redeemWayView.setValue(value);

        // The tip is shown only when an amount has been typed and the way has a description. This
        // method never hides it again.
        if (!TextUtils.isEmpty(amountInput.getText().toString().trim()) && !TextUtils.isEmpty(this.redeemWay.desc)) {
            tipView.setText(this.redeemWay.desc);
            tipView.setVisibility(View.VISIBLE);
        }

        String amount = amountInput.getText().toString().trim();
        // With an empty amount the button state is left as it was. Otherwise it is enabled only
        // when the amount does not exceed the way's maxMoney; for example, 500 against a maxMoney
        // of 300 disables it.
        if (!TextUtils.isEmpty(amount)) {
            try {
                double allocationMoney = Double.parseDouble(amount);
                submitButton.setEnabled(this.redeemWay.maxMoney >= allocationMoney);
            } catch (NumberFormatException e) {
                // Unparsable input such as "." is treated as RedeemAmountWatcher treats it.
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * 校验赎回金额
     */
    static void checkRedeemAmount(CenFinancingRedeemActivity activity) {
        // An empty or whitespace-only amount sends nothing. Otherwise the typed text is sent
        // unparsed, and the reply goes to RedeemDescCallback.
        String amount = activity.amountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(amount)) {
            RequestParams params = new RequestParams();
            params.addParam("product_id", activity.productId);
            params.addParam("company_id", activity.companyId);
            params.addParam("amount", amount);
            new CenBaseHttpRequest(activity).post(ApiUrls.redeemCheckUrl, params, new RedeemDescCallback(activity));
        }
    }

    /**
     * 显示银行卡选择列表
     */
    static void showBankcardList(CenFinancingRedeemActivity activity) {
        // The sheet layout is created once and reused on later calls.
        if (activity.bankcardListLayout == null) {
            activity.bankcardListLayout = new LinearLayout(activity);
            activity.bankcardListLayout.setOrientation(LinearLayout.VERTICAL);
            activity.bankcardListLayout.setBackgroundColor(Color.parseColor("#ededed"));
        }
        // Rows are built only on the first call that has cards. Later calls reuse the existing
        // rows and only refresh the selection mark.
        if (activity.bankcardListLayout.getChildCount() == 0 && !activity.bankcards.isEmpty()) {
            ScrollView scrollView = new ScrollView(activity);
            // The scroll area gets the height computed in getBankcardListHeight, so more than four
            // cards scroll inside the popup.
            int listHeight = activity.getBankcardListHeight();
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight);
            LinearLayout itemsLayout = new LinearLayout(activity);
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(itemsLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            activity.bankcardListLayout.addView(scrollView, scrollParams);
            for (int i = 0; i < activity.bankcards.size(); i++) {
                CenFinancingBankcard card = (CenFinancingBankcard) activity.bankcards.get(i);
                //分隔线
                View divider = new View(activity);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // The first divider spans the full width; each later divider is indented by 20dp.
                if (i != 0) {
                    dividerParams.leftMargin = AppUtils.dip2px(activity, 20.0F);
                }
                itemsLayout.addView(divider, dividerParams);
                // inflate with a parent appends the row to itemsLayout and returns the parent, so
                // the new row is fetched as the last child.
                View.inflate(activity, R.layout.cen_item_financing_bankcard, itemsLayout);
                View item = itemsLayout.getChildAt(itemsLayout.getChildCount() - 1);
                item.setTag(card);
                item.setOnClickListener(new RedeemBankcardClickListener(activity));
                TextView nameView = (TextView) item.findViewById(R.id.tv_title);
                // Card type "2" is labelled as a savings card; any other value is labelled as a
                // credit card.
                nameView.setText(String.format(activity.getString(R.string.financing_bankcard_format), card.bankName,
                        "2".equals(card.cardType) ? "储蓄卡" : "信用卡", card.cardNo));
                // The limit line is hidden, so the title is re-centred vertically with no top
                // margin.
                RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
                nameParams.topMargin = 0;
                nameParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                ((TextView) item.findViewById(R.id.bankcard_limit)).setVisibility(View.GONE);
                ImageView logoView = (ImageView) item.findViewById(R.id.bankcard_logo);
                Drawable drawable = new BankLogoLoader(activity)
                        .loadBankLogo(BankLogoLoader.joinLogoKey(card.logoUrl, card.bankCode), logoView);
                if (drawable == null) {
                    logoView.setImageResource(R.drawable.finance_default_bank);
                } else {
                    logoView.setImageDrawable(drawable);
                }
                activity.bankcardViews.add(item);
            }
            View bottomDivider = new View(activity);
            LinearLayout.LayoutParams bottomDividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            activity.bankcardListLayout.addView(bottomDivider, bottomDividerParams);
            // The cancel button's margins of 13dp above and 17dp below add up to the 30dp used in
            // the sheet height below.
            Button button = (Button) View.inflate(activity, R.layout.cen_btn_bottom_menu_dark, null);
            button.setText(R.string.cen_cancel);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(R.dimen.cen_font_btn_height));
            buttonParams.bottomMargin = AppUtils.dip2px(activity, 17.0F);
            buttonParams.topMargin = AppUtils.dip2px(activity, 13.0F);
            buttonParams.leftMargin = AppUtils.dip2px(activity, 34.0F);
            buttonParams.rightMargin = AppUtils.dip2px(activity, 34.0F);
            activity.bankcardListLayout.addView(button, buttonParams);
            button.setOnClickListener(new RedeemCloseListener(activity));
        }
        // A view can have only one parent, so the reused layout is detached from any earlier sheet
        // before it is shown again.
        if (activity.bankcardListLayout != null && activity.bankcardListLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) activity.bankcardListLayout.getParent()).removeView(activity.bankcardListLayout);
        }
        //标记选中的银行卡
        for (Object o : activity.bankcardViews) {
            View item = (View) o;
            // The check mark appears only on the row whose tagged card is the same object as the
            // selected card.
            item.findViewById(R.id.bankcard_selected).setVisibility(item.getTag() == activity.bankcard ? View.VISIBLE : View.GONE);
        }
        LinearLayout layout = activity.bankcardListLayout;
        if (layout != null) {
            // Sheet height is the list height plus 30dp of button margins plus the button height.
            // For example, a 198px list with a 30px margin and a 40px button gives 268px.
            int height = activity.getBankcardListHeight() + AppUtils.dip2px(activity, 30.0F)
                    + activity.getResources().getDimensionPixelSize(R.dimen.cen_font_btn_height);
            activity.showActionSheet(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * 提交赎回
     */
    static void submitRedeem(CenFinancingRedeemActivity activity) {
        // Assumes a card has been selected, because bind_id is read from it. redeem_type is
        // omitted when no redeem way was loaded. The reply goes to RedeemCaptchaCallback.
        activity.showLoading();
        RequestParams params = new RequestParams();
        params.addParam("bind_id", activity.bankcard.bindId);
        params.addParam("money", activity.amountInput.getText().toString().trim());
        params.addParam("product_id", activity.productId);
        if (activity.redeemWay != null) {
            params.addParam("redeem_type", activity.redeemWay.id);
        }
        new CenBaseHttpRequest(activity).post(ApiUrls.redeemSubmitUrl, params, new RedeemCaptchaCallback(activity));
    }

    /**
     * 数据加载完成后填充页面
     */
    static void onRedeemInfoLoaded(CenFinancingRedeemActivity activity) {
        activity.stateView.showNormal();
        // Requires at least one card; get(0) on an empty list throws IndexOutOfBoundsException.
        activity.bankcard = (CenFinancingBankcard) activity.bankcards.get(0);
        activity.showBankcard(activity.bankcard);
        activity.redeemWayView = (CenRedeemWayItemView) activity.findViewById(R.id.redeem_way);
        // With no ways the row is hidden, with one way it is shown but disabled, and with several
        // ways it opens a chooser when tapped.
        if (activity.redeemWays.isEmpty()) {
            activity.redeemWayView.setVisibility(View.GONE);
        } else if (activity.redeemWays.size() == 1) {
            activity.redeemWayView.setEnabled(false);
        } else {
            activity.redeemWayView.setOnClickListener(new RedeemWayListener(activity));
        }
        if (!activity.redeemWays.isEmpty()) {
            activity.showRedeemWay((CenRedeemWay) activity.redeemWays.get(0));
        }
        ((TextView) activity.findViewById(R.id.redeem_rule)).setOnClickListener(new RedeemRuleListener(activity));
    }

    /**
     * 打开交易明细
     */
    static void openTradeBill(CenFinancingRedeemActivity activity) {
        activity.startActivity(CenTradeBillActivity.createIntent(activity, "理财宝交易明细",
                ChargeType.FINANCING_TRADE, ChargeType.FINANCING_GAIN));
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // The state view shows loading until onRedeemInfoLoaded calls showNormal.
        stateView.showLoading();

        RequestParams params = new RequestParams("product_id", productId);
        new CenBaseHttpRequest(this).post(ApiUrls.redeemFirstUrl, params, new RedeemInfoCallback(this));
    }

    /**
     * 银行卡列表高度
     */
    final int getBankcardListHeight() {
        // Each row is 65dp plus a 1px divider. Up to four cards are shown whole; with more, 3.5
        // rows are shown so the next card peeks out. At 1px per dp, 3 cards give 3 × 66 = 198, and
        // 6 cards give (int)(3.5 × 65 + 4) = 231.
        int loaded;
        int maxLoad = 4;
        float loadLimit = 3.5F;
        if (bankcards.size() <= maxLoad) {
            //所有，最后一个不能露出来一部分
            loaded = bankcards.size() * (AppUtils.dip2px(this, 65.0F) + 1);
        } else {
            //露出一部分
            loaded = (int) (loadLimit * AppUtils.dip2px(this, 65.0F) + maxLoad);
        }
        return loaded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and data is handled. An id that matches no loaded
        // way leaves the current way unchanged.
        if (requestCode == 100)
            switch (resultCode) {
                case RESULT_OK:
                    if (data == null) return;
                    String selId = data.getStringExtra("redeem_id");
                    for (Object o : redeemWays) {
                        CenRedeemWay rw = (CenRedeemWay) o;
                        if (TextUtils.equals(selId, rw.id)) {
                            showRedeemWay(rw);
                            break;
                        }
                    }

                    break;
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_finance_redeem);

        ((CenTitleBarLayout) findViewById(R.id.title_Bar)).setTitle("赎回");
        stateView = (CenStateViewLayout) findViewById(R.id.cen_stage_container);

        //选中的银行卡视图
        bankcardView = (CenBankcardItemView) findViewById(R.id.bankcardView);
        bankcardView.setOnClickListener(new RedeemRetryListener(this));

        //赎回金额
        amountInput = ((CenInputItemView) findViewById(R.id.amount)).getEditText();
        // The watcher is attached once here and stays attached for the life of the page.
        amountInput.addTextChangedListener(amountWatcher);
        // 0x2002 combines the number input class with the decimal flag, so the keyboard offers
        // digits and a decimal point.
        amountInput.setInputType(0x2002);

        submitButton = (Button) findViewById(R.id.pcweb__btn_confirm);
        submitButton.setOnClickListener(new RedeemSubmitListener(this));
        tipView = (TextView) findViewById(R.id.redeem_tip);

        // The ids must be read before loadData and before any request that sends them.
        productId = getIntent().getStringExtra("product_id");
        companyId = getIntent().getStringExtra("company_id");

        //明细
        String info = getString(R.string.cen_finance_redeem_info);
        SpannableString content = new SpannableString(info);
        // The resource string must contain the four-character phrase "查看明细". If it is missing,
        // start is -1 and setSpan throws.
        int start = info.indexOf("查看明细"), end = start + 4;
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cen_common_color5)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RedeemUnderlineSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView redeemInfo = (TextView) findViewById(R.id.redeem_info);
        redeemInfo.setText(content);
        // LinkMovementMethod lets clickable spans in this text receive taps.
        redeemInfo.setMovementMethod(LinkMovementMethod.getInstance());

        // Called last, after productId is set and the views it touches are bound.
        loadData();
    }

    @Override
    protected final void onRedeemChanged() {
        super.onRedeemChanged();

        // After the base hook runs, this page closes.
        finish();
    }
}
