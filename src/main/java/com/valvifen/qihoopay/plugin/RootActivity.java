/*
 * Serves as the base activity for the pay plugin's pages. onCreate gets the order from the
 * launching intent and registers a receiver for that order's prefixed "com.qihoopay.rootact"
 * broadcast, which onDestroy unregisters. A subclass has to call setContentView with a layout
 * holding R.id.rootview before any overlay is shown, because the overlay is attached to that view.
 * The activity keeps at most one tracked message dialog and one loading dialog, both sized from
 * orderModel.isFullscreen. It also provides helpers that start other pages with slide animations
 * and broadcast the final pay state.
 */
package com.valvifen.qihoopay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.main.customview.CenCustomRootView;
import com.valvifen.qihoopay.plugin.customview.CoverLayout;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.CreateOrderModel;
import com.valvifen.qihoopay.plugin.json.model.UserModel;
import com.valvifen.qihoopay.plugin.page.ResultPage;
import com.valvifen.qihoopay.plugin.page.WapPage;
import com.valvifen.qihoopay.plugin.page.WapPayPage;
import com.zentero.framework.QLog;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.MessageDialog;
import com.zentero.framework.ui.view.LoadingDialog;
import com.zentero.framework.util.AppUtils;

public class RootActivity extends Activity {
    /**
     * Shared by every helper here: actionPrefix scopes the broadcast actions, isFullscreen is
     * passed to dialogs, and isExemptPwd goes into the result bundle.
     */
    public CreateOrderModel orderModel;
    protected String paymentMode;
    /**
     * Created lazily and then reused; showOverlay replaces its children instead of building a new
     * one.
     */
    private CoverLayout overlayView;
    /**
     * Set by showOverlay; the back key hides a visible overlay only while this is true.
     */
    private boolean overlayShown;
    /**
     * Stays null when the intent had no extras, and onDestroy relies on that to skip
     * unregistering.
     */
    private RootActionReceiver resultReceiver;
    private LoadingDialog loadingDialog;
    private MessageDialog messageDialog;
    public CenCustomRootView rootView;
    /**
     * Font size in sp, worked out in onCreate from the textSizeLarge dimension; it stays 0 when
     * there were no extras.
     */
    public int textSize;

    /**
     * Puts an icon on the left and a styled message to its right, then shows them in the message
     * dialog with the app title and one confirm button. The cancelable flag goes both to the
     * dialog and to its listener.
     */
    private void showStateDialog(boolean cancelable, int iconRes, String message) {
        StateDialogListener listener = new StateDialogListener(this, cancelable);
        RelativeLayout layout = new RelativeLayout(this);
        ImageView iconView = new ImageView(this);
        // The id is needed so the message view's RIGHT_OF rule can point at this icon.
        iconView.setId(R.id.dialog_img);

        // The icon is a square whose sides equal the pay button height in pixels.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.pay_btn_height), getResources()
                .getDimensionPixelSize(R.dimen.pay_btn_height));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(iconView, iconParams);

        TextView messageView = new TextView(this);
        messageView.setId(R.id.dialog_msg);
        messageView.setTextSize(this.textSize);
        messageView.setTextColor(getResources().getColor(R.color.qihoo_pay_plugin_font_hint));
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        messageView.setPadding(AppUtils.dip2px(this, 5.0F), 0, 0, 0);
        // Without LinkMovementMethod, the link spans made by buildSpan would draw but not respond
        // to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        messageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(messageView, messageParams);

        iconView.setImageResource(iconRes);
        messageView.setText(buildStyledText(message));
        showDialog(getString(R.string.app_title), cancelable, layout,
                getString(R.string.qihoo_pay_frame_dialog_confirm), listener);
    }

    /**
     * Cuts the text into plain runs and "<s>...</s>" segments and turns each into a span, in
     * order. For example, "Pay <s><t>here</t></s> now" gives "Pay " (start 4), then substring 4 to
     * 22 as the styled segment (end 18 plus 4), then " now".
     */
    private SpannableStringBuilder buildStyledText(String text) {
        SpannableStringBuilder articleBuilder = new SpannableStringBuilder();
        int start = text.indexOf("<s>");
        String child2 = text;
        int end = child2.indexOf("</s>");
        // The loop goes on only while both markers are still present in the remainder, so a lone
        // "<s>" or "</s>" is left as plain text.
        while ((start != -1) && (end != -1)) {
            String child1 = child2.substring(0, start);
            SpannableString child1Styled = buildSpan(child1);
            articleBuilder.append(child1Styled);
            // Adding 4 to end covers the length of "</s>", so the segment keeps its closing
            // marker, which buildSpan needs in order to treat it as styled.
            child1 = child2.substring(start, end + 4);
            SpannableString child2Styled = buildSpan(child1);
            articleBuilder.append(child2Styled);
            // Searching starts again on the text after the closing marker, so later segments are
            // found relative to this shorter string.
            child2 = child2.substring(end + 4, child2.length());
            start = child2.indexOf("<s>");
            end = child2.indexOf("</s>");
        }
        // Appends the text after the last segment, or the whole input when it has no markers.
        SpannableString child3Styled = buildSpan(child2);
        articleBuilder.append(child3Styled);
        return articleBuilder;
    }

    // A segment "<s>...</s>" carries its text in <t>, an optional color in <c> and an optional link in <l>.
    private SpannableString buildSpan(String child) {
        QLog.debug("RootActivity", "child = " + child);
        SpannableString span = null;
        int start = child.indexOf("<s>");
        int end = child.indexOf("</s>");
        // Input without both segment markers is returned as plain unstyled text.
        if ((start != -1) && (end != -1)) {
            // Adding 3 skips the "<t>" marker; the taken text alone becomes the visible span
            // content.
            String text = child.substring(child.indexOf("<t>") + 3, child.indexOf("</t>"));
            span = new SpannableString(text);
            // Default color, kept when there is no <c> tag or the tag cannot be parsed.
            int color = -16776961;
            if ((child.indexOf("<c>") != -1) && (child.indexOf("</c>") != -1)) {
                String colorString = child.substring(child.indexOf("<c>") + 3, child.indexOf("</c>"));
                try {
                    // Color.parseColor throws on an unrecognised format; the error is logged and
                    // the default color stays in place.
                    color = Color.parseColor(colorString);
                } catch (Exception e) {
                    QLog.error("RootActivity", "Exception", e);
                }
            }

            if ((child.indexOf("<l>") != -1) && (child.indexOf("</l>") != -1)) {
                String linkString = child.substring(child.indexOf("<l>") + 3, child.indexOf("</l>"));
                // An empty link, or one without the "url:" prefix, is used as it stands in a
                // standard URLSpan. Otherwise everything after "<l>url:" (3 plus 4, so 7
                // characters) goes to UrlLinkSpan; "<l>url:abc</l>" gives "abc".
                if (TextUtils.isEmpty(linkString) || !linkString.startsWith("url:")) {
                    span.setSpan(new URLSpan(linkString), 0, text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span.setSpan(
                            new UrlLinkSpan(
                                    this, child.substring(child.indexOf("<l>") + 7,
                                    child.indexOf("</l>"))), 0, text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The color covers the whole text whether or not a link span was added.
            span.setSpan(new ForegroundColorSpan(color), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span = new SpannableString(child);
        }
        return span;
    }

    private boolean isLoadingDialogShowing() {
        // Becomes false once the activity is finishing, so callers stop touching the dialog at
        // that point.
        return (this.loadingDialog != null) && (this.loadingDialog.isShowing()) && (!isFinishing());
    }

    private boolean isMessageDialogShowing() {
        return (this.messageDialog != null) && (this.messageDialog.isShowing()) && (!isFinishing());
    }

    /**
     * Adds a full-size overlay on top of rootView and starts it hidden. It needs rootView to be
     * set already.
     */
    private void initOverlay() {
        this.overlayView = new CoverLayout(this, true);
        this.overlayView.setBackgroundResource(R.color.qihoo_pay_plugin_bg_overlay);
        this.rootView.addView(this.overlayView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.overlayView.setVisibility(View.GONE);
    }

    public final void showExitConfirm() {
        // Shows a two-button text dialog that asks for confirmation before exiting; each button
        // has its own listener bound to this activity.
        showTextDialogFull(getString(R.string.app_title), true, getString(R.string.dialog_exit),
                getString(R.string.qihoo_pay_frame_dialog_cancel), new ExitCancelListener(this),
                getString(R.string.qihoo_pay_frame_dialog_confirm), new ExitConfirmListener(this));
    }

    /**
     * Sends the same bundle, holding the pay state and the exempt-password flag, as two
     * broadcasts. The first uses the prefixed "com.qihoopay.result" action and the second the
     * prefixed "com.qihoopay.rootact" action, which the receiver registered in onCreate listens
     * for.
     */
    public final void exitWithState(int state) {
        QLog.info("RootActivity", "exitApp");
        Bundle bundle = new Bundle();
        bundle.putInt("pay_state", state);
        bundle.putBoolean("pay_exempt_pwd", this.orderModel.isExemptPwd);
        Intent intent = new Intent(this.orderModel.actionPrefix + "com.qihoopay.result");
        intent.putExtras(bundle);
        sendBroadcast(intent);
        sendResultBroadcast(bundle);
    }

    /**
     * Empty by default, so subclasses can override it.
     */
    protected void onReceiveResult(Intent intent) {
    }

    protected final void sendResultBroadcast(Bundle bundle) {
        Intent intent = new Intent(this.orderModel.actionPrefix + "com.qihoopay.rootact");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    public final void showOverlay(View contentView, RelativeLayout.LayoutParams params) {
        // The flag is set before the view work so the back key can hide this overlay.
        this.overlayShown = true;
        // The first call builds the overlay; after that only the old content is removed, so one
        // content view is shown at a time.
        if (this.overlayView == null) {
            initOverlay();
        } else {
            this.overlayView.removeAllViews();
        }
        this.overlayView.addView(contentView, params);
        this.overlayView.setVisibility(View.VISIBLE);
    }

    public final void startPage(Class page, Bundle bundle, CreateOrderModel model) {
        // The order is stored under "create_model", the key onCreate reads, so the started page
        // picks up the same order.
        if (model != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("create_model", model);
        }
        Intent intent = new Intent(this, page);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void startWapPage(String url) {
        startActivity(WapPage.createIntent(this, url));
    }

    public final void openResultPage(String payMode, UserModel resultModel, CreateOrderModel createModel, boolean isCard) {
        QLog.info("RootActivity", "curpaymode = " + payMode);
        Bundle args = new Bundle();
        // "LCSMS" results carry the delayed-message flag instead of the card flag.
        if ("LCSMS".equals(payMode)) {
            args.putBoolean("msg_pay_delay", true);
        } else {
            args.putBoolean("iscard", isCard);
        }
        args.putParcelable("result_model", resultModel);
        args.putParcelable("create_model", createModel);
        // commit writes synchronously, so "lastpaymode" is saved before the result page starts.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("lastpaymode", payMode);
        editor.commit();
        Intent intent = new Intent(RootActivity.this, ResultPage.class);
        intent.putExtras(args);
        RootActivity.this.startActivity(intent);
    }

    public final void startWapPayPage(String paymode, String url) {
        Intent intent = new Intent(this, WapPayPage.class);
        intent.putExtra("paymode", paymode);
        intent.putExtra("url", url);
        // The result comes back through onActivityResult under this request code. The override of
        // startActivityForResult also applies the push-left animation.
        startActivityForResult(intent, 1048578);
    }

    public final void showResultDialog(String originState, String returnState, String statement) {
        // A non-empty originState takes priority over returnState.
        if (!TextUtils.isEmpty(originState)) {
            returnState = originState;
        }
        // "2" shows a non-cancelable failure dialog, "3" a cancelable one, and "1" a short toast;
        // any other value shows nothing. For example, originState "" with returnState "3" gives a
        // cancelable dialog.
        if ("2".equals(returnState)) {
            showStateDialog(false, R.drawable.qihoo_pay_plugin_img_state_fail, statement);
        } else if ("3".equals(returnState)) {
            showStateDialog(true, R.drawable.qihoo_pay_plugin_img_state_fail, statement);
        } else if ("1".equals(returnState)) {
            ToastUtils.makeToast(this, statement, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showDialog(String title, boolean cancelable, View contentView) {
        // The single-button form uses the default confirm label and DialogConfirmListener.
        showDialog(title, cancelable, contentView, getString(R.string.qihoo_pay_frame_dialog_confirm),
                new DialogConfirmListener(this));
    }

    public final void showDialog(String title, boolean cancelable, View contentView, String confirmText,
                                 ClickCallback confirmListener) {
        // Passes a null label and null listener for the second button.
        showDialogFull(title, cancelable, contentView, confirmText, confirmListener, null, null);
    }

    public final void showDialogFull(String title, boolean cancelable, View contentView, String confirmText,
                                     ClickCallback confirmListener, String cancelText,
                                     ClickCallback cancelListener) {
        // Only one message dialog is tracked, so any visible one is dismissed before its reference
        // is replaced.
        if (isMessageDialogShowing()) {
            dismissMessageDialog();
        }

        // The soft keyboard is hidden so it does not cover the new dialog.
        AppUtils.hideSoftInput(this);
        if (isMessageDialogShowing()) {
            this.messageDialog.dismiss();
        }
        this.messageDialog = new MessageDialog(this, this.orderModel.isFullscreen);
        this.messageDialog.setTitleText(title);
        this.messageDialog.setContentView(contentView);
        this.messageDialog.setCancelable(cancelable);

        this.messageDialog.setPositiveButton(confirmText, confirmListener);
        this.messageDialog.setNegativeButton(cancelText, cancelListener);
        this.messageDialog.show();
    }

    public final void showTextDialog(String title, boolean cancelable, CharSequence text, String confirmText,
                                     ClickCallback confirmListener) {
        showTextDialogFull(title, cancelable, text, confirmText, confirmListener, null, null);
    }

    public final void showTextDialogFull(String title, boolean cancelable, CharSequence text, String confirmText,
                                         ClickCallback confirmListener, String cancelText,
                                         ClickCallback cancelListener) {
        TextView contentView = new TextView(this);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(getResources().getColor(R.color.qihoo_pay_frame_dialog_font_message));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again
        // as sp.
        contentView
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.qihoo_pay_frame_dialog_font_message));
        // Keeps the text's own line height and multiplies the spacing by 1.2.
        contentView.setLineSpacing(0.0F, 1.2F);
        contentView.setText(text);
        showDialogFull(title, cancelable, contentView, confirmText, confirmListener, cancelText, cancelListener);
    }

    public final void showFailDialog(boolean isFailOrSucc, String msg) {
        // Always shows a non-cancelable failure dialog with the message.
        showStateDialog(false, R.drawable.qihoo_pay_plugin_img_state_fail, msg);
    }

    /**
     * Hook for onKeyDown: returning true consumes the key and skips the default handling.
     */
    protected boolean onCustomKeyDown(int ketCode, KeyEvent envent) {
        return false;
    }

    public final void showLoadingDialog() {
        // A new dialog is created only when none is visible, so repeated calls do not stack
        // loading dialogs.
        if (!isLoadingDialogShowing()) {
            this.loadingDialog = new LoadingDialog(this, this.orderModel.isFullscreen);
            this.loadingDialog.show();
        }
    }

    public final void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public final void hideOverlay() {
        if (this.overlayView != null) {
            this.overlayView.setVisibility(View.GONE);
        }
    }

    public final void dismissMessageDialog() {
        if (isMessageDialogShowing()) {
            this.messageDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // The dialogs are closed through dismissOnFinish before the activity ends.
        if (isLoadingDialogShowing()) {
            this.loadingDialog.dismissOnFinish();
        }
        if (isMessageDialogShowing()) {
            this.messageDialog.dismissOnFinish();
        }
        super.finish();
        // overridePendingTransition has to follow finish to replace the exit animation with the
        // push-right pair.
        super.overridePendingTransition(R.anim.qihoo_pay_frame_activity_anim_push_right_in, R.anim.qihoo_pay_frame_activity_anim_push_right_out);
    }

    @Override
    public void finishActivity(int requestCode) {
        if (isLoadingDialogShowing()) {
            this.loadingDialog.dismissOnFinish();
        }
        if (isMessageDialogShowing()) {
            this.messageDialog.dismissOnFinish();
        }
        super.finishActivity(requestCode);
        super.overridePendingTransition(R.anim.qihoo_pay_frame_activity_anim_push_right_in, R.anim.qihoo_pay_frame_activity_anim_push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.qihoo_pay_plugin_bg_page);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // A failed unparcel returns early, leaving orderModel null and no receiver
                // registered.
                this.orderModel = ((CreateOrderModel) extras.getParcelable("create_model"));
            } catch (Exception e) {
                return;
            }
            // Without a parcelled order, a new one is built from the token, seckey and
            // exempt-password token extras plus the two display flags.
            if (this.orderModel == null) {
                String token = extras.getString("token");
                String seckey = extras.getString("seckey");
                String pwdToken = extras.getString("exempt_pwd_token");
                boolean isFullscreen = extras.getBoolean("is_fullscreen");
                boolean isHorizontal = extras.getBoolean("is_horizontal");
                this.orderModel = new CreateOrderModel(token, seckey, pwdToken);
                this.orderModel.isFullscreen = isFullscreen;
                this.orderModel.isHorizontal = isHorizontal;
            }
            this.resultReceiver = new RootActionReceiver(this, (byte) 0);
            // The prefix matches the one sendResultBroadcast uses, so this activity receives
            // rootact broadcasts for the same order prefix.
            IntentFilter filter = new IntentFilter(this.orderModel.actionPrefix
                    + "com.qihoopay.rootact");
            registerReceiver(this.resultReceiver, filter);
            // Turns the dimension's pixel value into sp for use by showStateDialog's
            // TextView.setTextSize.
            this.textSize = AppUtils.px2sp(this, getResources().getDimension(R.dimen.textSizeLarge));
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only when onCreate registered it, so this check keeps an
        // unregistered receiver from being removed.
        if (this.resultReceiver != null) {
            unregisterReceiver(this.resultReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The first back press while the overlay is on screen is consumed here and hides it only
        // when overlayShown is set. Every other key goes to onCustomKeyDown and then to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (this.overlayView != null)
                && (this.overlayView.isShown())) {
            if (this.overlayShown) {
                hideOverlay();
            }
        } else if (!onCustomKeyDown(keyCode, event)) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The layout must contain a CenCustomRootView with id rootview, since the overlay is
        // attached to it next.
        this.rootView = ((CenCustomRootView) findViewById(R.id.rootview));
        initOverlay();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Every page started for a result, startWapPayPage included, slides in with the push-left
        // animation.
        super.overridePendingTransition(R.anim.qihoo_pay_frame_activity_anim_push_left_in, R.anim.qihoo_pay_frame_activity_anim_push_left_out);
    }
}
