/*
 * Runs a payment page: onCreate signs and posts an order request, and the order response comes
 * back through handleOrderResponse or handleModeResponse, which check the result code and
 * signature before passing the pay data on. showPayPage then builds the title bar, creates the
 * ModuleManager and lays out tabs from the server's comma-separated pay mode list, putting the
 * last-used mode first. Tabs hold at most three modes plus a MORE tab, and each tab's view comes
 * from a module looked up by its mode key. Results from child screens come back through
 * onActivityResult and onReceiveResult, which re-request the order, drop unbound cards or refresh
 * the QCOIN and BANKCARD modules. State shared across these paths is orderModel, payConfig,
 * moduleManager, the two mode maps and currentPayMode.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface;
import com.valvifen.qihoopay.plugin.CrashHandler;
import com.valvifen.qihoopay.plugin.PayModeTable;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.ZfbRequestFactory;
import com.valvifen.qihoopay.plugin.alipay.AlipayLauncher;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.customview.BindCardPayDialog;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.customview.TabViewPager;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.BANKCARDModel;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.json.model.CardModelHolder;
import com.valvifen.qihoopay.plugin.json.model.CreateOrderModel;
import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;
import com.valvifen.qihoopay.plugin.json.model.UserModel;
import com.valvifen.qihoopay.plugin.module.BankCardModule;
import com.valvifen.qihoopay.plugin.module.ModuleLogin;
import com.valvifen.qihoopay.plugin.module.ModuleManager;
import com.valvifen.qihoopay.plugin.module.QCoinBigModule;
import com.valvifen.qihoopay.plugin.pay.BankcardPayListener;
import com.valvifen.qihoopay.plugin.pay.UnbindCardRequest;
import com.valvifen.qihoopay.plugin.utils.ClientUpdateManager;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.report.ErrorReporter;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment page activity that also acts as the BankcardPayListener, so bank card flows report back
 * through onCreditSuccess and onUnbindCard.
 */
public class MainActivity extends RootActivity implements BankcardPayListener
{
    /**
     * Restored from the saved instance state in onCreate; onActivityResult uses this pair instead
     * of payConfig.user and orderModel only when both are non-null.
     */
    private CreateOrderModel stateCreateOrder;
    private UserModel stateUser;
    /**
     * Mode key to label map backing the tab bar, in tab order; addMode caps it at three modes plus
     * a fourth MORE entry.
     */
    private LinkedHashMap visibleModes;
    /**
     * Receives every mode added after the third visible one.
     */
    public LinkedHashMap moreModes;

    /**
     * Holds the user flags (payModes, loginFlag, myBankFlag, transDetailFlag, helpUrl) and the
     * bound card list that the page layout and menu are built from.
     */
    public CardModelHolder payConfig;
    /**
     * Created in showPayPage; getModuleView, onCustomKeyDown, onReceiveResult and onActivityResult
     * all look modules up through it, so they depend on showPayPage having run.
     */
    public ModuleManager moduleManager;
    TabViewPager tabViewPager;
    /**
     * Dismissed through dismissOnFinish when the activity finishes.
     */
    BindCardPayDialog loadingDialog2;

    /**
     * True while the bind-card pay dialog is up; onCreditSuccess uses it to choose between a
     * toast-and-exit and the result page.
     */
    boolean dialogShowing;
    Handler handler;

    /**
     * Mode key of the active module; key events for the first three tabs go to it, and it is
     * passed to openResultPage.
     */
    public String currentPayMode;

    /**
     * Sets dialogShowing before show() so a success reported while the dialog is up takes the
     * toast-and-exit branch in onCreditSuccess.
     */
    static void showBindCardPayDialog(MainActivity activity, String mode, String message)
    {
        activity.loadingDialog2 = new BindCardPayDialog(activity, mode);
        activity.loadingDialog2.setCancelListener(new BindCardDialogListener(activity, mode, message));
        activity.dialogShowing = true;
        activity.loadingDialog2.show();
    }

    /**
     * Success requires result_code "0000" and a record whose signature checks against
     * orderModel.secretKey. Only then is paydata handed on and paymentMode updated from
     * mer_trade_code.
     */
    private void handlePayResult(JSONObject xml, final PayDataHandler dataHandler)
    {
        String resultCode = null;
        String errorShowType = null;
        String resultMsg = null;
        // A missing response goes straight to the generic failure dialog.
        if (xml == null)
        {
            showFailDialog(false, getString(R.string.pay_fail));
        }
        else
        {
            // The three reads share one try, so a missing field stops the rest. For
            // {"result_code":"0000","err_show_type":"1"} resultCode and errorShowType are set,
            // getString("result_msg") throws, resultMsg stays null, and the success path still
            // runs.
            try
            {
                resultCode = xml.getString("result_code");
                // optString yields an empty string, not an exception, when err_show_type is
                // absent.
                errorShowType = xml.optString("err_show_type");
                resultMsg = xml.getString("result_msg");
            }
            catch (JSONException e)
            {
                QLog.error("MainActivity", "JSONException", e);
            }

            // TextUtils.equals handles a null resultCode, so a response without result_code falls
            // to the failure dialog.
            if (TextUtils.equals(resultCode, "0000"))
            {
                try
                {
                    // A "0000" response without a record object throws here and shows the generic
                    // failure dialog.
                    JSONObject ret = xml.getJSONObject("record");
                    if (AppUtils.verifySign(ret, orderModel.secretKey))
                    {
                        final String paydata = ret.optString("paydata");
                        paymentMode = ret.optString("mer_trade_code");
                        dataHandler.onPayData(paydata);
                    }
                    else
                    {
                        showResultDialog(errorShowType, "2", getString(R.string.dialog_vertify_failed));
                    }
                }
                catch (JSONException e)
                {
                    showFailDialog(false, getString(R.string.pay_fail));
                    QLog.error("MainActivity", "JSONException", e);
                }
            }
            else
            {
                // An empty or missing result_msg is replaced by the generic pay_fail text.
                showResultDialog(errorShowType, "2", TextUtils.isEmpty(resultMsg)
                        ? getString(R.string.pay_fail) : resultMsg);
            }
        }
    }

    /**
     * Resets dialogShowing and returns false.
     */
    static boolean clearDialogShowing(MainActivity activity, boolean showing)
    {
        activity.dialogShowing = false;
        return false;
    }

    // 返回可滚动的目标内容视图
    static View getScrollableContent(MainActivity activity, String target)
    {
        // Three outcomes: null stays null, a ScrollView is returned as is, and any other view is
        // returned inside a ScrollView.
        View view = activity.getModuleView(target);
        if (view == null)
        {
            view = null;
        }
        else if (!(view instanceof ScrollView))
        {
            // Reusing an existing ScrollView parent avoids adding a view that already has a
            // parent, which Android rejects with an IllegalStateException.
            if (view.getParent() instanceof ScrollView)
            {
                view = (View) view.getParent();
            }
            else
            {
                ScrollView scrollView = new ScrollView(activity);
                scrollView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                // fillViewport stretches short content to the full height of the scroll area.
                scrollView.setFillViewport(true);
                view = scrollView;
            }
        }
        return view;
    }

    static void showCloseBindCardDialog(MainActivity activity, String mode, String message)
    {
        // The cancel listener gets the mode and message, while the confirm listener gets only the
        // activity.
        activity.showTextDialogFull(activity.getString(R.string.app_title), false,
                activity.getString(R.string.dialog_msg_close_bind_card),
                activity.getString(R.string.qihoo_pay_frame_dialog_confirm), new CloseBindCardConfirmListener(activity),
                activity.getString(R.string.qihoo_pay_frame_dialog_cancel),
                new CloseBindCardCancelListener(activity, mode, message));
    }

    static void showMenuOverlay(MainActivity activity)
    {
        // Each menu entry below is made visible only when its condition holds: my bank needs
        // hasBoundCards, transaction detail needs transDetailFlag "Y", and help center needs a
        // non-empty helpUrl.
        LinearLayout menu = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.menu_entrance, null);
        ImageView myBankDivider = (ImageView) menu.findViewById(R.id.divider_under_my_bank);
        ImageView transDetailDivider = (ImageView) menu.findViewById(R.id.divider_under_trans_detail);
        if (activity.hasBoundCards())
        {
            TextView myBank = (TextView) menu.findViewById(R.id.menu_my_bank);
            myBank.setVisibility(View.VISIBLE);
            myBankDivider.setVisibility(View.VISIBLE);
            myBank.setOnClickListener(new BankCardClickListener(activity));
        }
        if ("Y".equals(activity.payConfig.user.transDetailFlag))
        {
            TextView transDetail = (TextView) menu.findViewById(R.id.menu_trans_detail);
            transDetail.setVisibility(View.VISIBLE);
            transDetailDivider.setVisibility(View.VISIBLE);
            transDetail.setOnClickListener(new TransDetailClickListener(activity));
        }
        if (!TextUtils.isEmpty(activity.payConfig.user.helpUrl))
        {
            TextView helpCenter = (TextView) menu.findViewById(R.id.menu_help_center);
            helpCenter.setVisibility(View.VISIBLE);
            helpCenter.setOnClickListener(new WapClickListener(activity));
        }

        // 隐藏最后一项下方的分隔线
        if (activity.hasBoundCards() && !"Y".equals(activity.payConfig.user.transDetailFlag)
                && TextUtils.isEmpty(activity.payConfig.user.helpUrl))
        {
            myBankDivider.setVisibility(View.GONE);
        }
        else if (!activity.hasBoundCards() && "Y".equals(activity.payConfig.user.transDetailFlag)
                && TextUtils.isEmpty(activity.payConfig.user.helpUrl))
        {
            transDetailDivider.setVisibility(View.GONE);
        }
        else if (activity.hasBoundCards() && "Y".equals(activity.payConfig.user.transDetailFlag)
                && TextUtils.isEmpty(activity.payConfig.user.helpUrl))
        {
            transDetailDivider.setVisibility(View.GONE);
        }

        // The overlay has a fixed width from resources and sits against the top right corner,
        // offset by the two margins.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(activity.getResources()
                .getDimensionPixelSize(R.dimen.overlay_mycard_bg_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        param.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.overlay_mycard_magin_top);
        param.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.overlay_mycard_magin_right);
        activity.showOverlay(menu, param);
    }

    /**
     * The size check runs before the put, so the fourth mode turns the fourth slot into MORE.
     * Example: A, B, C, D, E gives visible A, B, C, MORE and more D, E; exactly three modes never
     * create a MORE tab.
     */
    private void addMode(String k, String v)
    {
        int size = visibleModes.size();
        if (size == 3)
        {
            visibleModes.put("MORE", PayModeTable.getPayModes().get("MORE"));
            moreModes.put(k, v);
        }
        else if (size > 3)
        {
            moreModes.put(k, v);
        }
        else if (size < 3)
        {
            visibleModes.put(k, v);
        }
    }

    /**
     * Null or empty targets, and targets held only in moreModes, leave the current tab unchanged.
     */
    private void selectTab(String target)
    {
        if (!TextUtils.isEmpty(target))
        {
            // The index counts visibleModes entries in insertion order, which matches tab
            // positions because addTabsFromMap receives the same map.
            int index = 0;
            @SuppressWarnings("unchecked") Set<Map.Entry<String, String>> set = visibleModes.entrySet();

            for (Map.Entry<String, String> entry : set)
            {
                if (TextUtils.equals(entry.getKey(), target))
                {
                    tabViewPager.setCurrentItem(index, false);
                    break;
                }
                ++index;
            }
        }
    }

    /**
     * Rebuilds both mode maps from scratch on every call, so a repeated call does not keep modes
     * from an earlier order response.
     */
    final void setupTabs(String errorShowType)
    {
        LinkedHashMap modes = buildPayModes();

        // With no usable mode the error dialog is shown and the existing tabs and maps are left
        // untouched.
        if (modes.isEmpty())
        {
            showResultDialog(errorShowType, "2", getString(R.string.error_nosupport));
            return;
        }

        visibleModes = new LinkedHashMap();
        moreModes = new LinkedHashMap();

        // When both Alipay variants are offered they share one ZFBTOTAL tab, placed where the
        // first of the pair appears; if only one is offered it keeps its own key.
        boolean special = modes.containsKey("ZFB") && modes.containsKey("ZFBWAP");
        @SuppressWarnings("unchecked") Set<Map.Entry<String, String>> set = modes.entrySet();
        for (Map.Entry<String, String> entry : set)
        {
            QLog.debug("MainActivity", "key = " + entry.getKey());
            //---  支付宝手机支付和网页支付合并  ---
            if (special && (entry.getKey().equals("ZFB") || entry.getKey().equals("ZFBWAP")))
            {
                // Both maps are checked because ZFBTOTAL may have landed in moreModes, and the
                // second key of the pair must not add it again.
                if (!visibleModes.containsKey("ZFBTOTAL") && !moreModes.containsKey("ZFBTOTAL"))
                {
                    addMode("ZFBTOTAL", (String) PayModeTable.getPayModes().get("ZFBTOTAL"));
                }
            }
            else
            {
                addMode(entry.getKey(), entry.getValue());
            }
        }


        // The view pager and handler are set up on the first call only; later calls reuse them.
        if (tabViewPager == null)
        {
            handler = new Handler();
            tabViewPager = (TabViewPager) findViewById(R.id.viewpager_main);
            tabViewPager.setVisibility(View.VISIBLE);
        }

        //remove上次的数据
        tabViewPager.clearTabs();

        tabViewPager.addTabsFromMap(visibleModes);

        tabViewPager.setOnTabSelectListener(new PayModeChangeListener(this, tabViewPager));

        tabViewPager.setTabAdapter(new ViewFactory(this));
    }


    final boolean hasBoundCards()
    {
        // Needs the server flag "Y" and a non-null, non-empty card list; a null bankCard or cards
        // gives false rather than an exception.
        return "Y".equals(payConfig.user.myBankFlag) && payConfig.bankCard != null && payConfig.bankCard.cards != null
                && !payConfig.bankCard.cards.isEmpty();
    }

    final LinkedHashMap buildPayModes()
    {
        LinkedHashMap result = new LinkedHashMap();

        //加入上一次的支付方式
        String lastPayMode = PreferenceManager.getDefaultSharedPreferences(this).getString("lastpaymode", "-1");
        // Put first so the last-used mode leads the tab order; a LinkedHashMap keeps that
        // position. When nothing was saved the key is "-1".
        result.put(lastPayMode, PayModeTable.getPayModes().get(lastPayMode));

        // The list is split on commas with no trimming, and codes missing from PayModeTable are
        // skipped.
        String[] support = payConfig.user.payModes.split(",");
        boolean hasUsed = false;
        boolean lcsms = false;
        boolean otsms = false;
        int length = support.length;
        for (int i = 0; i < length; ++i)
        {
            String mode = support[i];
            if (!PayModeTable.getPayModes().containsKey(mode))
            {
                continue;
            }
            if ("LCSMS".equals(mode))
            {
                lcsms = true;
            }
            if ("OTSMS".equals(mode))
            {
                otsms = true;
            }

            // The last-used mode is not put again, so it keeps its first position. Example:
            // lastpaymode "BANKCARD" with payModes "QCOIN,BANKCARD,ZFB" yields BANKCARD, QCOIN,
            // ZFB.
            if (mode.equals(lastPayMode))
            {
                hasUsed = true;
            }
            else
            {
                result.put(mode, PayModeTable.getPayModes().get(mode));
            }
        }

        // The saved mode stays only if the server still offers it; otherwise the entry put first,
        // including the "-1" default, is removed.
        if (!hasUsed)
        {
            result.remove(lastPayMode);
        }

        // When both SMS variants are offered, only LCSMS is kept.
        if (lcsms && otsms)
        {
            result.remove("OTSMS");
        }

        return result;
    }

    @Override
    public final void onReceiveResult(Intent data)
    {
        // The extras are checked in a fixed order (password-setting entrance, unbound cards, QCoin
        // set-ok) and only the first that applies is handled.
        Bundle ret = data.getExtras();
        if (ret == null)
        {
            return;
        }

        final boolean invPwsetEntrance = ret.getBoolean("invalid_qcoin_setpwd");
        final String unbindCardId = ret.getString("unbind_card_id");
        final boolean sckjp = ret.getBoolean("qcoin_setok_payfail");

        if (invPwsetEntrance)
        {
            QCoinBigModule smallModule = (QCoinBigModule) moduleManager.getModule("QCOIN");

            if (smallModule != null && smallModule.nopwdTip != null)
            {
                // Stops the no-password tip in the QCOIN module from being tapped again.
                smallModule.nopwdTip.setClickable(false);

                QLog.debug("ModuleQCoinBig", "invPwEntrance, nopwdtip no can click.");
            }
        }
        else if (unbindCardId != null)
        {
            // Several bind ids arrive joined by "|"; for example "a|b" removes every card whose
            // bindId is a or b.
            final String[] unbind = unbindCardId.split("\\|");
            Iterator iterator = payConfig.bankCard.cards.iterator();
            BindBankCardModel card;
            for (; iterator.hasNext(); )
            {
                card = (BindBankCardModel) iterator.next();
                for (int count = 0; count < unbind.length; ++count)
                {
                    QLog.debug("matchBindId", card.bindId + " : " + unbind[count]);
                    if (unbind[count].equals(card.bindId))
                    {
                        QLog.debug("MainActivity", "card = " + card.bankName + card.hiddenCardNo);
                        // Iterator.remove is used so the card list can shrink while it is being
                        // walked.
                        iterator.remove();
                    }
                }
            }

            BankCardModule bankCardModule = (BankCardModule) moduleManager.getModule("BANKCARD");
            if (bankCardModule != null && unbind != null && unbind.length > 0)
            {
                // Refreshes the BANKCARD module so it redraws from the trimmed card list.
                bankCardModule.refresh();
            }
        }
        else if (sckjp)
        {
            QCoinBigModule bigmodule = (QCoinBigModule) moduleManager.getModule("QCOIN");
            bigmodule.refresh();
        }
    }

    public final void unbindBankCard(final UnBindBankCardModel unBindBankCardModel)
    {
        final UnbindCardRequest unbindCardRequest = new UnbindCardRequest(this,
                new UnbindResultCallback(this, this));

        // The loading dialog is shown before the request starts.
        showLoadingDialog();
        unbindCardRequest.requestUnbind(unBindBankCardModel).execute();
    }

    @Override
    public final void onUnbindCard(UnBindBankCardModel model, String id)
    {
    }

    public final void handleOrderResponse(final JSONObject record)
    {
        // Order responses and mode responses differ only in the handler given the verified
        // paydata.
        handlePayResult(record, new OrderResultCallback(this));
    }

    public final void handleModeResponse(final JSONObject record, final String mode, final String errorShowType)
    {
        handlePayResult(record, new OrderResponseHandler(this, mode, null));
    }

    @Override
    public final boolean onCustomKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (tabViewPager != null)
        {
            int tabIndex = tabViewPager.getCurrentItem();


            // Tab indexes 0 to 2 hold real modes and index 3 is the MORE tab, because addMode puts
            // MORE in the fourth slot.
            if (tabIndex < 3)
            {
                if (moduleManager.getModule(currentPayMode).onKeyDown(keyCode, event))
                {
                    result = true;

                    return result;
                }
            }
            else if (tabIndex == 3)
            {
                if (moduleManager.getModule("MORE").onKeyDown(keyCode, event))
                {
                    result = true;

                    return result;
                }
            }
        }

            // A key no module consumed is handled here: a first back press opens the exit
            // confirmation and is consumed, and any other key returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            {
                result = true;
                showExitConfirm();
            }
            return result;

    }

    public final void startUnbindChannel(UnBindBankCardModel model, String channel)
    {
        // The channel is taken from model.channelType.
        channel = model.channelType;

        if (ZfbRequestFactory.isSupportedChannel(channel))
        {
            AsyncRequest r = ZfbRequestFactory.buildRequest(this, model, channel);

            // A null request from the factory means nothing is sent and no loading dialog appears.
            if (r != null)
            {
                showLoadingDialog();
                r.execute();
            }
        }
        else
        {
            ToastUtils.makeToastFromResId(this, R.string.my_bank_card_noused_channel, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the window out of full screen, builds the title bar, then creates the module manager
     * before setupTabs. getModuleView and key handling look modules up through that manager.
     */
    public final void showPayPage(String errorShowType)
    {
        final WindowManager.LayoutParams p;

        // Clears the full-screen flags that onCreate set for the loading phase and records that,
        // so the page is shown with the status bar.
        if (orderModel.isFullscreen)
        {
            p = getWindow().getAttributes();
            p.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(p);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            orderModel.isFullscreen = false;
        }


        getWindow().setBackgroundDrawableResource(R.drawable.qihoo_pay_plugin_bg_page);

        QLog.info("support_bank : ", payConfig.user.payModes + "BANKCARD");

        final CustomTitlebar tittlebar = ((CustomTitlebar) findViewById(R.id.tittlebar_main));
        tittlebar.setVisibility(View.VISIBLE);
        tittlebar.setBackVisible(true);
        tittlebar.setBackListener(new TitleBarBackListener(this));

        // The menu button is added only when showMenuOverlay would have at least one entry to
        // show, since these are the same three conditions.
        if (hasBoundCards() || "Y".equals(payConfig.user.transDetailFlag)
                || !TextUtils.isEmpty(payConfig.user.helpUrl))
        {
            ImageView rightView = new ImageView(this);

            rightView.setImageResource(R.drawable.qihoo_pay_plugin_btn_nav_menu);
            rightView.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_nav_selector);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getResources()
                    .getDimensionPixelSize(R.dimen.title_btn_bg_width), RelativeLayout.LayoutParams.MATCH_PARENT);
            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rightView.setLayoutParams(param);

            // The padding is given in dp and converted to pixels for this screen's density.
            int paddingLR = AppUtils.dip2px(this, 13.5f);
            int paddingTB = AppUtils.dip2px(this, 16);
            rightView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);

            tittlebar.setRightView(rightView);

            tittlebar.setRightListener(new MenuClickListener(this));
        }


        // The manager must exist before setupTabs, whose view factory and listeners go through
        // module lookups.
        moduleManager = new ModuleManager(this);
        setupTabs(errorShowType);

        BANKCARDModel card = payConfig.bankCard;

        // When the server marks a default card and cards exist, the page opens on the BANKCARD
        // tab; this has to follow setupTabs, which fills visibleModes.
        if (card != null && "Y".equals(card.defaultFlag) && !card.cards.isEmpty())
        {
            selectTab("BANKCARD");
        }
    }

    protected final void startAlipayPay(final String mode, final String orderParams)
    {
        // Only ZFBMOBILE starts the Alipay client; any other mode returns without action.
        if (mode.equals("ZFBMOBILE"))
        {
            PayResultHandler pl = new PayResultHandler(this);
            try
            {
                QLog.verbose("orderInfo:", orderParams);
                new AlipayLauncher().pay(orderParams, pl, this);
                QLog.error("RootActivity", "startActivity to 支付宝");
            }
            catch (Exception e)
            {
                QLog.error("RootActivity", "Exception", e);
            }
        }
    }

    public final View getModuleView(String target)
    {
        QLog.debug("showTargetContent", target);
        RootModule targetModule = moduleManager.getModule(target);

        // A module that needs login is swapped for a new ModuleLogin while loginFlag is not "Y";
        // its content is loaded before its view is returned, and a new one is built on every call.
        if (targetModule.isNeedLogin() && !"Y".equals(payConfig.user.loginFlag))
        {
            targetModule = new ModuleLogin(this);
            targetModule.loadContent();
        }

        return targetModule.getView();
    }

    public final CarrierInfo getCarrierInfo(String imsi)
    {
        CarrierInfo result = new CarrierInfo(this);

        // Carrier codes are compared exactly; null or any other code falls to the unknown name and
        // default icon.
        if ("YD".equals(imsi))
        {
            result.name = getString(R.string.yidong);
            result.iconRes = R.drawable.qihoo_pay_plugin_img_carrier_yidong;
        }
        else if ("DX".equals(imsi))
        {
            result.name = getString(R.string.dianxin);
            result.iconRes = R.drawable.qihoo_pay_plugin_img_carrier_dianxin;
        }
        else if ("LT".equals(imsi))
        {
            result.name = getString(R.string.liantong);
            result.iconRes = R.drawable.qihoo_pay_plugin_img_carrier_liantong;
        }
        else
        {
            result.name = getString(R.string.unknown);
            result.iconRes = R.drawable.qihoo_pay_plugin_img_carrier_default;
        }

        return result;
    }

    /**
     * One callback instance is shared by every requestOrder call, including re-requests from
     * onActivityResult.
     */
    private final JsonCallback requestCallback = new OrderCallback(this, this);

    @Override
    public final void onCreditSuccess()
    {
        // A success while the bind-card dialog is open shows a toast and exits; otherwise the
        // result page opens for the current mode. The loading dialog is dismissed in both cases.
        if (dialogShowing)
        {
            ToastUtils.makeToastFromResId(this, R.string.result_page_pay_succeed, Toast.LENGTH_LONG).show();
            exitWithState(0x64);
        }
        else
        {
            openResultPage(currentPayMode, payConfig.user, orderModel, false);
        }

        dismissLoadingDialog();
    }

    public final void requestOrder()
    {
        Map params = new LinkedHashMap();
        // The timestamp is in milliseconds.
        String ts = Long.toString(System.currentTimeMillis());

        //验证下单接口
        QLog.debug("MainActivity", "this is request order info.");
        params.put("token", orderModel.token);
        params.put("ts", ts);
        params.put("version", AppConstants.VERSION);
        params.put("imsi", new DeviceInfo(this).getRiskInfo());

        // The cookie and id fields are sent only when non-empty, so the signature covers only the
        // fields actually posted.
        if (!TextUtils.isEmpty(orderModel.qCookie))
        {
            params.put("qcookie", orderModel.qCookie);
        }
        if (!TextUtils.isEmpty(orderModel.tCookie))
        {
            params.put("tcookie", orderModel.tCookie);
        }
        if (!TextUtils.isEmpty(orderModel.qihooId))
        {
            params.put("qihoo_id", orderModel.qihooId);
        }
        // 两个加密字段，生成签名数据
        try
        {
            // secure_url_paras is derived from the params gathered so far; if it fails, the error
            // is logged and the request goes on without that field.
            final String securePara = PPUtils.getSecureUrlParams(this, params, orderModel.secretKey);
            params.put("secure_url_paras", securePara);
        }
        catch (Exception e)
        {
            QLog.error("MainActivity", "Exception", e);
        }
        // The signature is computed after secure_url_paras is added and put last, so it covers
        // every other parameter; moving any put below this line would leave that field unsigned.
        final String signSecureCheckPara = AppUtils.sign(params, orderModel.secretKey);
        params.put("sign", signSecureCheckPara);

        RequestFactory hcf = new RequestFactory();
        AsyncRequest orderReq = hcf.create(this, HttpMethod.POST, PayUrls.getOrderPath, params, null,
                requestCallback);
        orderReq.execute();
    }

    @Override
    public void finish()
    {
        // Dismisses the bind-card dialog before the activity goes away.
        if (loadingDialog2 != null)
        {
            loadingDialog2.dismissOnFinish();
        }
        super.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UserModel user = null;
        CreateOrderModel create = null;
        super.onActivityResult(requestCode, resultCode, data);

        // State restored after the process was recreated takes priority over the live user and
        // order.
        if (stateCreateOrder != null && stateUser != null)
        {
            user = stateUser;
            create = stateCreateOrder;
        }
        else
        {
            user = payConfig.user;
            create = orderModel;
        }

        int qcoin_setpwd_requestCode = 0x100002;
        int unbindbind_paycard_code = 0x100006;
        if (qcoin_setpwd_requestCode == requestCode)
        {
            switch (resultCode)
            {
                // Result 100 opens the result page only when a non-empty paymode came back; 200
                // shows the plugin failure dialog, 400 exits with state 200, and other codes are
                // ignored.
                case 100:
                    String paymode = "";
                    if (data == null)
                    {
                        paymode = "";
                    }
                    else
                    {
                        paymode = data.getStringExtra("paymode");
                    }
                    QLog.debug("MainActivity", "paymode = " + paymode);
                    if (!TextUtils.isEmpty(paymode))
                    {
                        openResultPage(currentPayMode, user, create, false);
                    }
                    break;
                case 200:
                    showFailDialog(false, getString(R.string.pay_plug_fail));
                    break;
                case 400:
                    exitWithState(200);
                    break;
                default:
                    break;
            }
        }
        else if (unbindbind_paycard_code == requestCode
                || 0x100005 == requestCode)
        {
            // After these two screens return a create_model, its cookies and qihoo id replace
            // those on orderModel and the order is requested again, so the new signed request
            // carries them.
            if (data != null && data.hasExtra("create_model"))
            {
                showLoadingDialog();

                CreateOrderModel extra = data
                        .getParcelableExtra("create_model");

                orderModel.qCookie = extra.qCookie;
                orderModel.tCookie = extra.tCookie;
                orderModel.qihooId = extra.qihooId;

                requestOrder();
            }
        }
        else if (0x100007 == requestCode && resultCode == 1)
        {
            RootModule sm = moduleManager.getModule("QCOIN");
            QLog.info("MainActivity", "qcoin charge success");
            if (sm instanceof QCoinBigModule)
            {
                QLog.info("MainActivity", "qcoin charge success, call refreshView");
                QCoinBigModule bigplugin = (QCoinBigModule) sm;
                bigplugin.refresh();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without an order model there is nothing to pay, so the activity closes before any setup.
        if (orderModel == null)
        {
            finish();
            return;
        }

        // Crash handling and error reporting start only when running in a package other than
        // com.valvifen.paycentre.
        if (!"com.valvifen.paycentre".equals(getPackageName()))
        {
            CrashHandler.getInstance();

            Map tags = new HashMap();
            tags.put("token=", orderModel.token);
            tags.put("version=", AppConstants.VERSION);
            tags.put("os=", AppUtils.getOsVersion());
            tags.put("phonetype=", AppUtils.getPhoneType());

            Map otherParams = new HashMap();
            final String ts = Long.toString(System.currentTimeMillis());
            otherParams.put("ts=", ts);
            otherParams.putAll(tags);
            ErrorReporter.getInstance().init(this.getApplicationContext(), otherParams, tags, orderModel.secretKey);
            ErrorReporter.getInstance().report();
        }

        try
        {
            OperatorInterface.init(this);
        }
        catch (Exception e)
        {
            QLog.error("MainActivity", "Exception", e);
        }

        // These window calls come before setContentView because Android requires
        // requestWindowFeature to be called before content is set.
        if (orderModel.isFullscreen)
        {
            // 全屏显示
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (!orderModel.showTitlebar)
        {
            //整体背景透明
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(R.layout.activity_main);
        }
        else
        {
            setContentView(R.layout.activity_main);
            final CustomTitlebar tittlebar = ((CustomTitlebar) findViewById(R.id.tittlebar_main));
            tittlebar.setVisibility(View.VISIBLE);
            // The back button is shown again by showPayPage.
            tittlebar.setBackVisible(false);
        }

        // The loading dialog stays up while the order request is in flight.
        showLoadingDialog();


        // Only the user and order survive a restart; they are read here for onActivityResult.
        if (savedInstanceState != null)
        {
            QLog.debug("MainActivity", "onCreate--onSaveInstanceState");
            stateUser = savedInstanceState.getParcelable("stateuser");
            stateCreateOrder = savedInstanceState.getParcelable("statecreate");

            QLog.debug("MainActivity", "stateUser = " + stateUser + "stateCreate = " + stateCreateOrder);
        }

        // Every creation, including a restore, sends a fresh order request.
        requestOrder();

        new ClientUpdateManager(this).checkUpdate(orderModel.token);
    }

    @Override
    public void onDestroy()
    {
        // The reset is wrapped so an exception cannot skip super.onDestroy.
        try
        {
            OperatorInterface.reset();
        }
        catch (Exception e)
        {
            QLog.error("MainActivity", "Exception", e);
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outBundle)
    {
        QLog.debug("MainActivity", "onSaveInstanceState");
        // If payConfig is still null because no order response has arrived yet, the
        // NullPointerException is caught and logged, and nothing is saved.
        try
        {
            outBundle.putParcelable("stateuser", payConfig.user);
            outBundle.putParcelable("statecreate", orderModel);
        }
        catch (Exception e)
        {
            QLog.verbose("MainActivity", "Exception", e);
        }

        super.onSaveInstanceState(outBundle);
    }

}
