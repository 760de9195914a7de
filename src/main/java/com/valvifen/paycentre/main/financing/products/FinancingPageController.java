/*
 * Runs the multi-product financing page inside a pull-to-refresh scroll view. It shows yesterday's
 * income and total volume, hands the records to a ProductSelector, and switches the buy and second
 * buttons between modes. In the default mode set by resetSelection, buy goes to BuyOrSelectClick
 * and the second button redeems. The buy-pick and redeem-pick modes disable buy until
 * ProductSelectionListener stores selectedProduct, and turn the second button into a reset. A pull
 * fetches fresh data through RefreshListener and InfoCallback, which replaces
 * activity.financingInfo, strips the added product views and calls bindInfo again.
 */
package com.valvifen.paycentre.main.financing.products;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.financing.CenFinancingActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingInfo;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.AppUtils;

import java.text.DecimalFormat;

public final class FinancingPageController implements FinancingPanel {
    public CenFinancingActivity activity;

    private RelativeLayout rootLayout;
    LinearLayout productContainer;
    LinearLayout actionContainer;
    View divider;
    Button buyButton;
    Button selectAllButton;
    /**
     * The handlers are created once and swapped onto the two buttons as the mode changes, so each
     * button carries only the handler of its current mode.
     */
    private final ClickCallback buyOrSelectClick = new BuyOrSelectClick(this);
    final ClickCallback refreshClick = new RefreshClick(this);
    final ClickCallback buySelectedClick = new BuySelectedClick(this);
    private final ClickCallback selectAvailableClick = new SelectAvailableClick(this);
    final ClickCallback redeemSelectedClick = new RedeemSelectedClick(this);
    public Button bankcardButton;
    public Button billButton;
    RefreshViewLayout refreshLayout;
    /**
     * The product picked in a pick mode; ProductSelectionListener sets and clears it, and
     * resetSelection clears it.
     */
    CenFinancingProduct selectedProduct;
    public View contentView;
    ProductSelector selector;
    public Button wapPayButton;
    public Button extraButton;
    /**
     * Children the inflated layout itself puts in productContainer; InfoCallback removes only
     * views after this index, so these survive a refresh.
     */
    int initialChildCount;
    /**
     * Holds the controller only weakly; a message with what 1 shows the action container and
     * divider.
     */
    private final Handler handler = new WeakHandler(this);
    private com.zentero.framework.ui.view.RefreshListener refreshCallback = new RefreshListener(this);

    public FinancingPageController(CenFinancingActivity activity, CenFinancingInfo info) {
        this.activity = activity;
        // The info lives on the activity, where bindInfo, the click handlers and InfoCallback read
        // or replace it.
        this.activity.financingInfo = info;
        // Without info the page is never inflated, and getView returns null.
        if (this.activity == null || this.activity.financingInfo == null) {
            return;
        }

        rootLayout = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.cen_financing_multi_page,
                null);

        refreshLayout = (RefreshViewLayout) rootLayout.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(refreshCallback, new PullRefreshHeader(this.activity,
                HeaderTheme.BLUE));
        final ScrollView scroller = refreshLayout.getRefreshableView(ScrollView.class);
        scroller.setVerticalScrollBarEnabled(false);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setVerticalFadingEdgeEnabled(false);
        scroller.setHorizontalFadingEdgeEnabled(false);
        // setOverScrollMode arrived in API level 9, hence the version check.
        if (Build.VERSION.SDK_INT >= 9) {
            scroller.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        scroller.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(this));

        productContainer = (LinearLayout) rootLayout.findViewById(R.id.ll_products_container);
        // Captured before bindInfo runs, so it counts only the inflated layout's own children.
        initialChildCount = productContainer.getChildCount();
        actionContainer = (LinearLayout) rootLayout.findViewById(R.id.ll_action);
        divider = rootLayout.findViewById(R.id.cen_financing_id_divider);
        buyButton = (Button) actionContainer.findViewById(R.id.cen_financing_btn_buy_item);
        selectAllButton = (Button) actionContainer.findViewById(R.id.cen_financing_btn_select_all);
        bindInfo();
    }

    final void bindInfo() {
        TextView tv = (TextView) rootLayout.findViewById(R.id.tv_financing_desc);
        Drawable dr = rootLayout.getResources().getDrawable(R.drawable.cen_financing_arrow);
        dr.setBounds(0, 0, AppUtils.dip2px(activity, 12), AppUtils.dip2px(activity, 13));
        tv.setCompoundDrawables(dr, null, null, null);

        TextView tvIncome = (TextView) rootLayout.findViewById(R.id.tv_yestoday_income);
        TextView tvTotal = (TextView) rootLayout.findViewById(R.id.tv_total_finance);

        if (activity.financingInfo == null) {
            tvIncome.setText("");
            tvTotal.setText("");

            selectAllButton.setText(R.string.cen_financing_redeem);
            buyButton.setText(R.string.cen_financing_buy);

            selectAllButton.setEnabled(false);
            buyButton.setEnabled(false);
        } else {
            try {
                // Example: "1234.5" shows as 1,234.50 and "0.5" as 0.50, with digits grouped in
                // threes and at most 2 decimals kept.
                double yestodayIncome = Double.parseDouble(activity.financingInfo.yesterdayIncome);
                double totalFinance = Double.parseDouble(activity.financingInfo.totalVolume);
                DecimalFormat df = new DecimalFormat("##,###,###.##");
                df.setMinimumFractionDigits(2);
                df.setMinimumIntegerDigits(1);
                tvIncome.setText(df.format(yestodayIncome));
                tvTotal.setText(df.format(totalFinance));
            } catch (Exception e) {
                tvIncome.setText(activity.financingInfo.yesterdayIncome);
                tvTotal.setText(activity.financingInfo.totalVolume);
            }

            // A new selector is built on each bind, so its listeners are reattached after every
            // refresh.
            selector = new ProductSelector(activity, productContainer, activity.financingInfo.records);
            selector.changeListener = new ProductSelectionListener(this);
            selector.selectionListener = new ProductDetailOpener(this);
            // Puts the buttons into the default mode for the new records.
            resetSelection();

            if (!activity.financingInfo.notices.isEmpty()) {
                rootLayout.findViewById(R.id.ll_financing_slide_container).setVisibility(View.VISIBLE);
                activity.noticeHandler.sendEmptyMessage(0);
            } else {
                rootLayout.findViewById(R.id.ll_financing_slide_container).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    @Override
    public void refresh() {
        // new Handler() binds to the calling thread's Looper, so refresh must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new DelayedRefreshTask(this), 500);
    }

    protected void resetSelection() {
        // Called from bindInfo and after a reset, a pick-mode buy or a single-product buy; it
        // leaves either pick mode.
        selectedProduct = null;
        if (selector != null) {
            selector.resetAll();

            buyButton.setEnabled(true);
            buyButton.setText(R.string.cen_financing_buy);
            buyButton.setOnClickListener(buyOrSelectClick);

            selectAllButton.setText(R.string.cen_financing_redeem);
            // redeeming is possible once any product is redeemable with a holding of at least 1
            boolean canRedeem = false;
            for (CenFinancingProduct product : activity.financingInfo.records) {
                // && binds tighter than ||, so this reads canRedeem || (redeemable &&
                // holdingAmount >= 1); once true, it stays true.
                canRedeem = canRedeem || product.redeemable && product.holdingAmount >= 1;
            }

            if (canRedeem) {
                selectAllButton.setEnabled(true);
                selectAllButton.setOnClickListener(selectAvailableClick);
            } else {
                selectAllButton.setEnabled(false);
            }
        }
    }

}
