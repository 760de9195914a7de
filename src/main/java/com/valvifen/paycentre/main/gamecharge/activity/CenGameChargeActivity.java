/*
 * Runs the game top-up screen: it loads charge info, then lets the user pick a game, server and
 * amount, and asks for confirmation before paying. The game, district and amount views share
 * dataManager and report back through the GameItemListener methods, which turn the submit button
 * on and off. Package-level static helpers and callback classes in this package drive the flow:
 * submitCharge either caps the amount, fetches the role for the chosen server, or shows a summary
 * dialog. A payment token goes through ChargeActions to paymentManager, and the result goes to
 * InstallCheckListener. A bound download service supplies gameDownloadBinder for installing the
 * game afterwards.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.GameItemListener;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadBinder;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadService;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeController;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeServer;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeTokenListener;
import com.valvifen.paycentre.main.gamecharge.customview.CenGameChargeAmountItemView;
import com.valvifen.paycentre.main.gamecharge.customview.CenGameChargeDistrictItemView;
import com.valvifen.paycentre.main.gamecharge.customview.CenGameChargeGameItemView;
import com.valvifen.paycentre.pay.PayLauncher;
import com.valvifen.paycentre.pay.PayResultCallback;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.ClickCallback;

public class CenGameChargeActivity extends CenRootActivity implements GameItemListener {
    CenGameChargeController dataManager;

    CenGameChargeAmountItemView amountView;

    CenInputItemView inputView;

    CenGameChargeGameItemView gameView;

    CenGameChargeDistrictItemView districtView;

    Button submitButton;

    CenStateViewLayout stateLayout;

    /**
     * 支付方式
     */
    PayLauncher paymentManager;

    /**
     * Stays null until GameDownloadConnection receives the service binder, which happens
     * asynchronously after bindService.
     */
    CenGameDownloadBinder gameDownloadBinder;

    private ServiceConnection connection = new GameDownloadConnection(this);

    private ClickCallback titleBarClick = new MenuClick(this);

    /**
     * Receives a payment token or an error for a charge and hands the token to paymentManager
     * together with paymentCallback.
     */
    CenGameChargeTokenListener chargeCallback = new ChargeActions(this);

    /**
     * Handles the payment result by offering either to open the game or to download it.
     */
    PayResultCallback paymentCallback = new InstallCheckListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gamecharge_activity_cen);

        CenTitleBarLayout topbarView = (CenTitleBarLayout) findViewById(R.id.topbar);
        topbarView.setTitle(getString(R.string.cen_gamecharge_title));
        topbarView.setRightIcon(R.drawable.cen_im_titlebar_history, titleBarClick);

        // dataManager and stateLayout must be set before loadChargeInfo. That call shows loading
        // and posts with the controller's context.
        dataManager = new CenGameChargeController(this);
        stateLayout = (CenStateViewLayout) findViewById(R.id.gamecharge_state_layout);

        loadChargeInfo();

        paymentManager = new PayLauncher(this);
        // Binding gives this screen a binder to call, and starting the service as well means it is
        // not tied only to this binding, so it can outlive the unbindService in onDestroy.
        bindService(new Intent(this, CenGameDownloadService.class), connection,
                Context.BIND_AUTO_CREATE);
        startService(new Intent(this, CenGameDownloadService.class));
    }

    /**
     * The game list result is handled by GameInfoCallback.
     */
    static void loadGameLists(CenGameChargeActivity activity) {
        // Static so that callback classes in this package can trigger the request with only an
        // activity reference.
        activity.dataManager.requestGameItems(new GameInfoCallback(activity));
    }

    /**
     * Reads gameItem or gameList from dataManager, so it must run only after charge data has been
     * loaded into the controller.
     */
    static void initChargeViews(CenGameChargeActivity activity) {
        activity.gameView = (CenGameChargeGameItemView) activity.findViewById(R.id.gamecharge_game_item);
        activity.districtView = (CenGameChargeDistrictItemView) activity.findViewById(R.id.gamecharge_district_item);
        activity.amountView = (CenGameChargeAmountItemView) activity.findViewById(R.id.gamecharge_amount_item);
        activity.inputView = (CenInputItemView) activity.findViewById(R.id.gamecharge_amount_input);
        activity.submitButton = (Button) activity.findViewById(R.id.gamecharge_submit);
        activity.gameView.bind(activity, activity.dataManager, activity);
        activity.districtView.bind(activity, activity.dataManager, activity);
        activity.amountView.bind(activity, activity.dataManager, activity);
        // Caps typed amounts at four digits, so at most 9999; the 2000 ceiling itself is enforced
        // in submitCharge.
        activity.inputView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // numeric input only
        activity.inputView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        activity.inputView.getEditText().addTextChangedListener(new AmountTextWatcher(activity));
        // Starts with the first history game. If there are none, gameList must hold at least
        // one item, or get(0) throws.
        if (activity.dataManager.hasGameItem()) {
            activity.gameView.setGameItem((CenGameChargeGameItem) activity.dataManager.gameItem.items.get(0));
        } else {
            activity.gameView.setGameItem((CenGameChargeGameItem) activity.dataManager.gameList.items.get(0));
        }
        activity.amountView.setAmount(-1);
        activity.submitButton.setOnClickListener(new RefreshClick(activity));
    }

    /**
     * The result arrives in GameRecordCallback; its second argument is passed as true.
     */
    final void loadChargeInfo() {
        stateLayout.showLoading();
        CenGameChargeController controller = dataManager;
        GameRecordCallback callback = new GameRecordCallback(this, true);
        RequestParams params = CenGameChargeController.buildParams();
        new CenGameChargeHttpClient(controller.activity).post(ApiUrls.gameChargeInfoUrl, params, callback);
    }

    static void submitCharge(CenGameChargeActivity activity) {
        // Exactly 2000 passes this check. Anything larger shows a toast and rewrites the input to
        // "2000" instead of submitting.
        if (activity.amountView.getSelectedAmount() > 2000) {
            ToastHelper.makeToast(activity, R.string.gamecharge_amount_over_limit, Toast.LENGTH_LONG).show();
            activity.inputView.getEditText().setText("2000");
        } else if (activity.districtView.getSelectedDistrict().role == null) {
            CenGameChargeServer district = activity.districtView.getSelectedDistrict();
            activity.showLoading();
            CenGameChargeController controller = activity.dataManager;
            RoleCallback callback = new RoleCallback(activity, true, district);
            RequestParams params = CenGameChargeController.buildParams();
            // The ids are turned into strings by concatenating them with an empty string.
            params.addParam("game_id", "" + district.gameItem.id);
            params.addParam("server_id", "" + district.id);
            new CenGameChargeHttpClient(controller.activity).post(ApiUrls.gameAccountUrl, params, callback);
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("充值游戏：" + activity.districtView.getSelectedDistrict().gameItem.name).append("\n");
            buffer.append("充值区服：" + activity.districtView.getSelectedDistrict().name).append("\n");
            // The account line is left out when the role has no name, so the summary can have four
            // or five lines.
            if (!TextUtils.isEmpty(activity.districtView.getSelectedDistrict().role.roleName)) {
                buffer.append("充值账号：" + activity.districtView.getSelectedDistrict().role.roleName).append("\n");
            }
            buffer.append("充值金额：" + activity.amountView.getSelectedAmount() + "元").append("\n");
            // The multiplication is done before the string concatenation. For example, an amount
            // of 6 at a rate of 10 puts their product, sixty, directly in front of productName
            // with no space.
            buffer.append("充值所得：" + activity.amountView.getSelectedAmount() * activity.districtView.getSelectedDistrict().gameItem.rmbExchangeRate
                    + activity.districtView.getSelectedDistrict().gameItem.productName).append("\n");
            StringBuffer summary = buffer.append("返利优惠等活动，请以游戏最终到账请为准。");
            TextView messageView = new TextView(activity);
            messageView.setTextColor(activity.getResources().getColor(R.color.cen_font_list_name));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.cen_font_hint));
            messageView.setLineSpacing(0.0F, 1.2F);
            messageView.setText(summary.toString());
            // Confirming goes to SubmitClick and cancelling goes to ShowOptionsClick. The message
            // is a styled TextView rather than plain text so that it can use its own colour, size
            // and 1.2 line spacing.
            activity.showDialogWithTwoButtons(activity.getString(R.string.cen_kind_warm), true, messageView,
                    activity.getString(R.string.gamecharge_confirm_charge), new SubmitClick(activity),
                    activity.getString(R.string.gamecharge_cancel_charge), new ShowOptionsClick(activity));
        }
    }

    /**
     * Choosing a game disables submit and hands the game to the district view. Only onRefresh
     * and onDistrictChanged (a server or role picked) enable submit again.
     */
    @Override
    public final void onRefresh() {
        submitButton.setEnabled(true);
    }

    @Override
    public final void onDistrictChanged() {
        submitButton.setEnabled(true);
    }

    @Override
    public final void onItemSelected(CenGameChargeGameItem item) {
        // Submit stays disabled until the district view reports a server or role through
        // onDistrictChanged.
        submitButton.setEnabled(false);
        districtView.setGameItem(item);
    }

    @Override
    public final void onLoadMore() {
        // Clears the typed amount, and only touches the field when it actually holds text.
        if (!TextUtils.isEmpty(inputView.getEditText().getText().toString())) {
            inputView.getEditText().setText("");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the payment launcher and the download-service binding before the base class
        // tears down the activity.
        paymentManager.unregister();
        if (connection != null) {
            unbindService(connection);
        }

        super.onDestroy();
    }

}
