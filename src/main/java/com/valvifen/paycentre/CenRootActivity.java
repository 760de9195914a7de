/*
 * Base activity for the app's screens. It registers itself on a shared static ActivityStack and
 * wraps its content in a root view that holds an overlay layer and an action-sheet layer. It owns
 * one message dialog and one loading dialog. Across pause and resume it stamps and checks the
 * user's last-active time, flags the session as in risk after ten minutes away, and posts a
 * follow-up runnable. While an action sheet animates away, UI calls are stored in single slots and
 * replayed afterwards in a fixed order.
 */
package com.valvifen.paycentre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.common.CenResponseListener;
import com.valvifen.paycentre.main.customview.CenActionSheetView;
import com.valvifen.paycentre.main.customview.CenCustomRootView;
import com.valvifen.paycentre.main.customview.CoverLayout;
import com.valvifen.paycentre.main.customview.FullScreenLayoutParams;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.statistics.StatisticsManager;
import com.valvifen.paycentre.push.service.PushServer;
import com.zentero.framework.http.RequestRegistry;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.LoadingDialog;
import com.zentero.framework.ui.view.MessageDialog;
import com.zentero.framework.util.AppUtils;

public class CenRootActivity extends FragmentActivity implements PayMarker {

    /**
     * Time of the last back press that showed the exit tip; finish() resets it to 0 so a new
     * instance starts without a pending double press.
     */
    protected long lastBackTime;
    /**
     * The one message dialog this activity shows; showDialogWithTwoButtons replaces it rather than
     * stacking a second one.
     */
    private MessageDialog dialog;
    /**
     * Single slot for a deferred sheet, dialog or loading call; a later deferred call overwrites
     * an earlier one that has not yet run.
     */
    Runnable pendingAction;
    /**
     * Set by showOverlay; the back key only hides a visible overlay while this is true, but it is
     * consumed either way.
     */
    private boolean overlayInUse;
    /**
     * Full-screen layer above the overlay that hosts the CenActionSheetView; it stays GONE until
     * showActionSheet.
     */
    CoverLayout actionSheetView;
    private LoadingDialog loadingDialog;
    /**
     * When true, the activity is kept off activityStack, mTime is not stamped on pause, and the
     * risk check is skipped on resume.
     */
    private boolean skipSessionCheck = false;
    private CoverLayout overlayView;

    /** 为true时界面操作延后执行 */
    boolean deferring;
    /**
     * Deferred startActivityForResult; runPendingActions runs it first, before pendingFinish and
     * pendingAction.
     */
    Runnable pendingStartForResult;
    Runnable pendingFinish;
    private CenCustomRootView rootView;

    /**
     * Shared by all instances; the static helpers read the top or first activity from it, so an
     * activity with skipSessionCheck set is never chosen.
     */
    public static ActivityStack activityStack = new ActivityStack();

    /**
     * Delegates straight to activityStack.finishActivitiesOf with the given class and flag.
     */
    public static void setRiskExempt(Class clazz, boolean killFromHead) {
        activityStack.finishActivitiesOf(clazz, killFromHead);
    }

    /**
     * Accepts a string resource id (Integer) or a String; any other type leaves errorMessage null.
     * With no top activity it shows a toast from the application context and logs out. The
     * add-accounts screen gets a toast and cleared user info. Any other screen gets a
     * non-cancelable dialog.
     */
    public static void showErrorMessage(Object messageObj) {
        CenRootActivity topActivity = getCurrentActivity();
        if (topActivity == null) {
            ToastHelper.makeToast(CenApplication.getContext(), R.string.cen_status_server_error,
                    Toast.LENGTH_LONG).show();
            CenRootActivity.logoutToAddAccounts();
        } else {
            String errorMessage = null;
            if (messageObj instanceof Integer) {
                errorMessage = topActivity.getString(((Integer) messageObj).intValue());
            } else if (messageObj instanceof String) {
                errorMessage = (String) messageObj;
            }
            topActivity.dismissLoading();
            if (topActivity instanceof CenAddAccountsActivity) {
                // 显示异常消息，清空用户信息
                ToastHelper.makeToast(topActivity, errorMessage, Toast.LENGTH_LONG).show();
                CenApplication.clearUserInfo();
            } else {
                topActivity.showTextDialog(topActivity.getString(R.string.cen_login_err),
                        false, errorMessage,
                        topActivity.getString(R.string.cen_Confirm), new CloseClickListener());
            }
        }
    }

    /**
     * PayMarker is implemented by this class itself, so any subclass instance is a PayMarker; this
     * differs from disableRiskCheck only in the flag passed.
     */
    public static void enableRiskCheck(boolean killFromHead) {
        activityStack.finishActivitiesOf(PayMarker.class, killFromHead);
    }

    public static CenRootActivity getCurrentActivity() {
        return activityStack.getTopActivity();
    }

    /**
     * True only when at least 600000 ms (10 * 60 * 1000) have passed since mTime, mTime is set, a
     * user is loaded, and no risk is active. Example: paused at T, resumed at T + 700000 gives
     * true. mTime == 0 is excluded because now minus 0 would always exceed the limit.
     */
    protected static boolean isSessionTimedOut() {
        return System.currentTimeMillis() - CenApplication.getUserInfo().mTime >= 10 * 60 * 1000
                && CenApplication.getUserInfo().mTime != 0
                && !CenApplication.getUserInfo().isEmpty()
                && !CenApplication.getUserInfo().mIsInRisk;
    }

    /**
     * 跳转的主界面
     */
    public static void handleRiskReturn() {
        // Clearing mIsInRisk ends the risk state. Setting mIsRecentRisk lets the next
        // checkRiskOnResume offer the gesture-password dialog.
        CenApplication.getUserInfo().mIsInRisk = false;
        CenApplication.getUserInfo().mIsRecentRisk = true;

        CenRootActivity topActivity = getCurrentActivity();
        // With an auto-login risk, the top activity opens the index tab and the flag is cleared.
        // Otherwise LaunchActionHandler decides the target.
        if (CenApplication.getUserInfo().mIsInAutoLoginRisk && topActivity != null) {
            topActivity.startActivity(CenIndexTabActivity.createIntent(getCurrentActivity()));
            CenApplication.getUserInfo().mIsInAutoLoginRisk = false;
        } else if (topActivity != null) {
            LaunchActionHandler.getInstance().launchTarget(topActivity);
        }
        setRiskExempt(CenResponseListener.class, false);
        if (topActivity != null) {
            // Zero animations make the switch away from the risk screen instant.
            topActivity.overridePendingTransition(0, 0);
        }
    }

    public static void resetRiskCheck() {
        disableRiskCheck();
    }

    /**
     * 登出到添加账号界面
     */
    public static void logoutToAddAccounts() {
        // Both risk flags are cleared so a later resume neither redirects nor shows the gesture
        // recommendation.
        CenApplication.getUserInfo().mIsInRisk = false;
        CenApplication.getUserInfo().mIsRecentRisk = false;
        // Uses the bottom activity of the stack as context. If the stack is empty, no screen is
        // opened and disableRiskCheck is not called.
        CenRootActivity contextActivity = CenRootActivity.activityStack.getFirstActivity();
        // 需保留登录名相关信息
        String tempName = CenApplication.getUserInfo().mUserLoginName;
        CenClientStatePrefs.clearUserInfo(CenApplication.getContext());
        CenApplication.getUserInfo().mUserLoginName = tempName;
        // Resetting this flag lets the gesture recommendation in checkRiskOnResume appear again
        // after the next login.
        CenClientStatePrefs.setRecommendGesture(CenApplication.getContext(), false);
        // Push is stopped here; the next onResume restarts it, because PushServer.start runs
        // whenever it is not connected.
        PushServer.stopConnection();
        if (contextActivity != null) {
            contextActivity.startActivity(CenAddAccountsActivity.createIntent(contextActivity));
            CenRootActivity.disableRiskCheck();
        }
    }

    /**
     * Final and calls super.onCreate itself, so a subclass that needs skipSessionCheck calls this
     * from its own onCreate instead of super.onCreate. In-memory user info is reloaded from
     * preferences only when it is empty.
     */
    public final void initActivity(final Bundle savedInstanceState, boolean skipSessionCheck) {
        super.onCreate(savedInstanceState);
        this.skipSessionCheck = skipSessionCheck;

        if (CenApplication.getUserInfo().isEmpty()) {
            CenApplication.setUserInfo(CenClientStatePrefs.getUserInfo(this));
        }
        if (!this.skipSessionCheck) {
            CenRootActivity.activityStack.addActivity(this, "DEFAULT_TAG");
        }
    }

    public static void disableRiskCheck() {
        activityStack.finishActivitiesOf(PayMarker.class, false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Default path: the activity takes part in the stack and the session check.
        initActivity(savedInstanceState, false);
    }

    @Override
    protected void onDestroy() {
        // Mirrors initActivity, which adds the activity to the stack only when skipSessionCheck is
        // false.
        if (!this.skipSessionCheck) {
            CenRootActivity.activityStack.removeActivity(this);
        }
        // Drops HTTP requests registered for this activity so no callback reaches a destroyed
        // screen.
        RequestRegistry.cancelRequests(this);
        super.onDestroy();
    }

    /**
     * 有待处理的跳转目标时交给其处理
     */
    protected final boolean handleRiskLock() {
        // Returns true when a pending launch target was handed this activity as its source, so the
        // caller can stop its own navigation.
        if (LaunchActionHandler.getInstance().hasPendingTarget()) {
            LaunchActionHandler.getInstance().handleFromSource(this);
            return true;
        } else
            return false;
    }

    /**
     * Subclass hook for key handling; returning true consumes the key. onKeyDown is final, so this
     * is the only way to customize keys.
     */
    public boolean interceptKey(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Sends the task to the background by launching the home screen; this activity is not
     * finished.
     */
    public final void goToHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        overridePendingTransition(0, 0);
    }

    /**
     * 处理从其它应用返回去一起的逻辑
     */
    private boolean handleFromIntent() {
        // If the intent carries a non-empty "from" extra, this jumps there and finishes. Any
        // exception while reading or jumping is swallowed and treated as "not handled".
        try {
            String from = getIntent().getStringExtra("from");
            if (!TextUtils.isEmpty(from)) {
                AppUtils.jumpToActivity(this, from);
                this.finish();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Back handling runs in priority order: visible action sheet, visible overlay, subclass hook,
     * double-press exit on the last activity, then the "from" extra. Repeated back events and
     * other keys only reach interceptKey and then the superclass.
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	// 显示actionsheet的操作
            if (actionSheetView != null && actionSheetView.isShown()) {
                dismissActionSheet();
                return true;
            }
            
            if (overlayView != null && overlayView.isShown()) {
                if (this.overlayInUse) {
                    hideOverlay();
                }
                return true;
            }
            
            // 布局的key操作
            if (interceptKey(KeyEvent.KEYCODE_BACK, event)) {
                return true;
            }
            
            if (activityStack.isSingleActivity()) {
                // Exit needs two presses within 3000 ms: the first press stores the time and shows
                // a 1000 ms tip, and a second press before the window ends goes home.
                if (System.currentTimeMillis() - this.lastBackTime < 3000) {
                    goToHome();
                } else {
                    this.lastBackTime = System.currentTimeMillis();
                    ToastHelper.makeToast(this, getString(R.string.cen_app_back_tip), 1000).show();
                }
                return true;
            } else if (handleFromIntent()) {
                return true;
            }
        } else if (interceptKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks this activity's requests as paused while it is in the background.
        RequestRegistry.setPaused(this, true);
        if (!skipSessionCheck) {
            // Records when the user left, so the next resume can measure time away.
            CenApplication.getUserInfo().mTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the push connection on any resume if it has dropped.
        if (!PushServer.isConnected()) {
            PushServer.start(this);
        }
        RequestRegistry.setPaused(this, false);
        if (!skipSessionCheck) {
            checkRiskOnResume();
        }
        new StatisticsManager(this).reportStatus();
    }

    /**
     * scheduleRiskCheck must run before mTime is zeroed at the end, because it reads mTime.
     * Zeroing it then keeps a later resume without a pause from counting as time away.
     */
    private synchronized void checkRiskOnResume() {
        scheduleRiskCheck();
        if (CenApplication.getUserInfo().mIsRecentRisk) {
            CenApplication.getUserInfo().mIsRecentRisk = false;
            // The gesture recommendation is shown at most once until logout resets the preference.
            // The preference is set before the dialog appears.
            if (!CenApplication.getUserInfo().isEmpty()
                    && !CenApplication.getUserInfo().mHasGesturePwd
                    && !CenClientStatePrefs.isRecommendGesture(getApplicationContext())) {
                CenClientStatePrefs.setRecommendGesture(getApplicationContext(),true);
                showTextDialogWithTwoButtons(getString(R.string.cen_login_success_title),true,
                            getString(R.string.cen_recommend_gesture_message),
                            getString(R.string.cen_recommend_gesture_to_set),
                            new SecurityClickListener(this),
                            getString(R.string.cen_close),
                            new ActionClickListener(this));
            }
        }
        CenApplication.getUserInfo().mTime = 0;
    }

    public final void scheduleRiskCheck() {
        // mIsInRisk is set before posting, so isSessionTimedOut returns false on a repeat call and
        // only one runnable is queued per timeout. The Handler uses the calling thread's looper,
        // the main thread when called from onResume.
        if (isSessionTimedOut()) {
            CenApplication.getUserInfo().mIsInRisk = true;
            new Handler().postDelayed(new GestureOrAddAccountRunnable(this), 10);
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // While deferring, only the latest request is kept and super is not called; pushing up on
        // start is matched by pushing down in finish.
        if (this.deferring) {
            this.pendingStartForResult = new StartActivityForResultRunnable(this, intent,
                    requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
            super.overridePendingTransition(R.anim.cen_activity_push_up_in,
                    R.anim.cen_activity_push_up_out);
        }
    }

    @Override
    public void finish() {
        // Any open dialogs are dismissed through dismissOnFinish even when the finish itself is
        // deferred.
        if (isLoadingShowing()) {
            this.loadingDialog.dismissOnFinish();
        }
        if (isDialogShowing()) {
            this.dialog.dismissOnFinish();
        }
        if (this.deferring) {
            this.pendingFinish = new FinishActivityRunnable(this);
        } else {
            this.lastBackTime = 0;
            super.finish();
            super.overridePendingTransition(R.anim.cen_activity_push_down_in,
                    R.anim.cen_activity_push_down_out);
        }
    }

    @Override
    public void finishActivity(final int requestCode) {
        if (isLoadingShowing()) {
            this.loadingDialog.dismissOnFinish();
        }
        if (isDialogShowing()) {
            this.dialog.dismissOnFinish();
        }
        // Shares the pendingFinish slot with finish(), so the later of the two deferred calls
        // wins.
        if (this.deferring) {
            this.pendingFinish = new FinishActivityForResultRunnable(this, requestCode);
        } else {
            super.finishActivity(requestCode);
            super.overridePendingTransition(R.anim.cen_activity_push_down_in,
                    R.anim.cen_activity_push_down_out);
        }
    }

    @Override
    public void setContentView(final int layoutResID) {
        // Inflating with a null parent means the layout's own root layout params are not applied;
        // the wrapper sets full-screen params instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * 用根布局包裹内容视图，并添加覆盖层
     */
    @Override
    public void setContentView(final View view) {
        // A new root view is built on each call. The content is added first, so the overlay and
        // action-sheet layers added by setupOverlayViews draw on top of it.
        this.rootView = new CenCustomRootView(this);
        this.rootView.addView(view, new FullScreenLayoutParams(
                FullScreenLayoutParams.MATCH_PARENT,
                FullScreenLayoutParams.MATCH_PARENT));
        setupOverlayViews();
        this.rootView.setBackgroundResource(R.drawable.cen_app_background);
        super.setContentView(this.rootView);
    }

    /**
     * 显示ActionSheet的操作
     * 
     * @param sheetContent
     * @param layoutParams
     */
    public final void showActionSheet(final View sheetContent,
            final RelativeLayout.LayoutParams layoutParams) {
        // While an earlier sheet is animating away, the new sheet is queued and shown after it is
        // hidden.
        if (this.deferring) {
            this.pendingAction = new LayoutRunnable(this, sheetContent, layoutParams);
        } else {
            AppUtils.hideSoftInput(this);
            // Requires setContentView to have run, because setupOverlayViews adds the layers to
            // rootView.
            if (this.actionSheetView == null) {
                setupOverlayViews();
            }

            this.actionSheetView.removeAllViews();

            final CenActionSheetView actionSheetView = new CenActionSheetView(this);
            // Bottom alignment pins the content to the screen's lower edge inside the full-screen
            // CenActionSheetView.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            actionSheetView.addView(sheetContent, layoutParams);
            this.actionSheetView.addView(actionSheetView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            actionSheetView.show();

            // A click on the sheet's own view, outside its content, is handed to
            // ActivityClickListener for this activity.
            actionSheetView.setOnClickListener(new ActivityClickListener(this));

            this.actionSheetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public final void hideKeyboard() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断是不是显示了提示框
     */
    private boolean isDialogShowing() {
        // Reports false once the activity is finishing, so dismissDialog and finish() do not touch
        // the dialog after that point.
        return this.dialog != null && this.dialog.isShowing() && !isFinishing();
    }

    /**
     * 判断loading是不是正在显示
     */
    public final boolean isLoadingShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing() && !isFinishing();
    }

    /**
     * 把覆盖的试图影藏起来
     */
    public final void hideOverlay() {
        if (this.overlayView != null) {
            this.overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * 窗口层
     * 
     * @param contentView
     * @param contentViewLayoutParams
     * @param cancelOnTouchOutside
     */
    public final void showOverlay(final View contentView,
            final RelativeLayout.LayoutParams contentViewLayoutParams,
            final boolean cancelOnTouchOutside) {
        // Reuses the overlay layer: earlier content is removed, so only one overlay view is shown
        // at a time. The cancelOnTouchOutside argument is not read here.
        this.overlayInUse = true;

        if (this.overlayView == null) {
            setupOverlayViews();
        } else {
            this.overlayView.removeAllViews();
        }

        this.overlayView.addView(contentView, contentViewLayoutParams);
        this.overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示一个简单的窗口view
     * 
     * @param title
     * @param cancelable
     * @param content
     */
    public final void showSimpleDialog(String title, final boolean cancelable, final View content) {
        // Single-button dialog whose cancel button uses BackClickListener for this activity.
        showDialog(title, cancelable, content, getString(R.string.cen_Cancel), new BackClickListener(this));
    }

    /**
     * 显示一个窗口view
     * 
     * @param title
     * @param cancelable
     * @param content
     * @param text
     * @param cancelCallback
     */
    public final void showDialog(String title, final boolean cancelable, final View content,
            String text, final ClickCallback cancelCallback) {
        // Passing null for the second button's text and callback gives a one-button dialog.
        showDialogWithTwoButtons(title, cancelable, content, text, cancelCallback, null, null);
    }

    /**
     * 显示两个按钮的显示框
     * 
     * @param title
     * @param cancelable
     * @param content
     * @param text
     * @param cancelCallback
     * @param text2
     * @param cancelCallback2
     */
    public final void showDialogWithTwoButtons(String title, final boolean cancelable,
            final View content, String text, final ClickCallback cancelCallback, String text2,
            final ClickCallback cancelCallback2) {
        // Any showing dialog is dismissed first, even when the new one is deferred. A deferred
        // dialog is rebuilt from the same arguments when it runs.
        if (isDialogShowing()) {
            dismissDialog();
        }

        if (this.deferring) {
            this.pendingAction = new DelayedDialogRunnable(this, title, cancelable, content, text,
                    cancelCallback, text2, cancelCallback2);
        } else {
            AppUtils.hideSoftInput(this);
            if (isDialogShowing()) {
                this.dialog.dismiss();
            }
            // A fresh MessageDialog is created each time instead of reusing the old instance.
            this.dialog = new MessageDialog(this);
            this.dialog.setTitleText(title);
            this.dialog.setContentView(content);
            this.dialog.setCancelable(cancelable);
            this.dialog.setPositiveButton(text, cancelCallback);
            this.dialog.setNegativeButton(text2, cancelCallback2);
            this.dialog.show();
        }
    }

    /**
     * 显示一个文字提示框
     * 
     * @param title
     * @param cancelable
     * @param content
     * @param text
     * @param cancelCallback
     */
    public final void showTextDialog(String title, final boolean cancelable, final String content,
            final String text, final ClickCallback cancelCallback) {
        showTextDialogWithTwoButtons(title, cancelable, content, text, cancelCallback, null, null);
    }

    /**
     * 显示两个按钮
     * 
     * @param title
     * @param cancelable
     * @param content
     * @param text
     * @param cancelCallback
     * @param text2
     * @param cancelCallback2
     */
    public final void showTextDialogWithTwoButtons(String title, final boolean cancelable,
            final String content, final String text, final ClickCallback cancelCallback,
            String text2, final ClickCallback cancelCallback2) {
        // Wraps plain text in a centered gray TextView. The size is in raw pixels from a dimension
        // resource, and lines are spaced at 1.2 times normal.
        TextView contentView = new TextView(this);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(getResources().getColor(R.color.cen_common_text_color_gray));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.cen_font_dialog_middle_size));
        contentView.setLineSpacing(0, 1.2f);
        contentView.setText(content);
        showDialogWithTwoButtons(title, cancelable, contentView, text, cancelCallback, text2,
                cancelCallback2);
    }

    /**
     * 关闭窗口
     */
    public final void dismissDialog() {
        if (isDialogShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * 显示加载动画
     */
    public final void showLoading() {
        // A loading dialog is created only when none is showing, so repeated calls keep a single
        // spinner.
        if (this.deferring) {
            this.pendingAction = new ActivityActionRunnable(this);
        } else {
            AppUtils.hideSoftInput(this);
            if (!isLoadingShowing()) {
                this.loadingDialog = new LoadingDialog(this);
                this.loadingDialog.show();
            }
        }
    }

    public final void dismissLoading() {
        if (isLoadingShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * 移除actionsheet
     */
    public final void dismissActionSheet() {
        // Acts only on a layer that is not already GONE. deferring turns on at once, so calls made
        // during the hide animation are queued.
        if (this.actionSheetView != null && this.actionSheetView.getVisibility() != View.GONE) {
            this.deferring = true;
            if (actionSheetView.getChildCount() > 0
                    && (actionSheetView.getChildAt(0) instanceof CenActionSheetView)) {
                ((CenActionSheetView) this.actionSheetView.getChildAt(0))
                        .dismiss(new ViewHideListener(this));
            } else {
                // With no CenActionSheetView to animate, the layer is hidden at once and deferring
                // is switched off immediately.
                this.actionSheetView.setVisibility(View.GONE);
                this.deferring = false;
            }
        }
    }

    /**
     * Package-level hook that sets the deferring flag directly.
     */
    final void setActionSheetShowing(boolean showing) {
        this.deferring = showing;
    }

    final void onActionSheetHidden() {
        runPendingActions();
    }

    /**
     * 依次执行延后期间记下的操作
     */
    void runPendingActions() {
        // Fixed order: a pending start-for-result, then finish, then sheet, dialog or loading.
        // Each slot is cleared after it runs. deferring is not changed here.
        if (this.pendingStartForResult != null) {
            this.pendingStartForResult.run();
            this.pendingStartForResult = null;
        }
        if (this.pendingFinish != null) {
            this.pendingFinish.run();
            this.pendingFinish = null;
        }
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    /**
     * 设置content
     */
    private void setupOverlayViews() {
        // The overlay is added before the action-sheet layer, so a visible action sheet sits above
        // any overlay. On later calls each existing layer is removed from rootView and added again
        // at the top. The true and false CoverLayout arguments are the only difference between the
        // two layers.
        if (this.overlayView == null) {
            this.overlayView = new CoverLayout(this, true);
            this.overlayView.setVisibility(View.GONE);
        } else {
            this.rootView.removeView(this.overlayView);
        }
        this.rootView.addView(this.overlayView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        if (this.actionSheetView == null) {
            this.actionSheetView = new CoverLayout(this, false);
            this.actionSheetView.setVisibility(View.GONE);
        } else {
            this.rootView.removeView(this.actionSheetView);
        }
        this.rootView.addView(this.actionSheetView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

}
