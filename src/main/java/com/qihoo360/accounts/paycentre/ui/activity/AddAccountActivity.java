/*
 * Hosts every account flow on one screen: login, registration by email, up SMS or down SMS, email
 * activation, and a three-step find-password flow. Each flow step is a panel that is shown or
 * hidden. onCreate reads the launch extras into flags, looks up every panel and view, gives each
 * view the shared ActivityViewHost, and picks the first page. No current page is stored: showPage
 * sets panel visibility, and goBackOnePage works out the current page from which panels are
 * visible. Results and errors reported through the host reach the abstract onAuthSuccess and
 * onAuthFailure that subclasses implement.
 */
package com.qihoo360.accounts.paycentre.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.base.config.AccountConfig;
import com.qihoo360.accounts.base.exception.AccountException;
import com.qihoo360.accounts.base.util.AccountUtils;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;
import com.qihoo360.accounts.paycentre.ui.view.ErrorHandler;
import com.qihoo360.accounts.paycentre.ui.view.FindPwdByMobileCaptchaView;
import com.qihoo360.accounts.paycentre.ui.view.FindPwdByMobileSavePwdView;
import com.qihoo360.accounts.paycentre.ui.view.FindPwdByMobileView;
import com.qihoo360.accounts.paycentre.ui.view.LoadingDialog;
import com.qihoo360.accounts.paycentre.ui.view.LoginView;
import com.qihoo360.accounts.paycentre.ui.view.PageView;
import com.qihoo360.accounts.paycentre.ui.view.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.paycentre.ui.view.RegisterDownSmsView;
import com.qihoo360.accounts.paycentre.ui.view.RegisterEmailActiveView;
import com.qihoo360.accounts.paycentre.ui.view.RegisterEmailView;
import com.qihoo360.accounts.paycentre.ui.view.RegisterUpSmsView;
import com.qihoo360.accounts.paycentre.ui.view.ResponseHandler;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;

public abstract class AddAccountActivity extends CenRootActivity implements View.OnClickListener, ResponseHandler,
        ErrorHandler {

    /**
     * The three top-level panels are main, register and findPwd, and every other panel sits inside
     * register or findPwd. A page is one top panel plus, for register and findPwd, one of its
     * sub-panels, both visible at once.
     */
    private View mainPanel;
    private View registerEmailPanel;
    private View registerEmailActivePanel;
    private View registerPanel;
    private View registerUpSmsPanel;
    private View registerDownSmsPanel;
    private View registerDownCaptchaPanel;
    private View findPwdPanel;
    private View findPwdMobilePanel;
    private View findPwdCaptchaPanel;
    private View findPwdSavePanel;
    LoginView loginView;
    private RegisterEmailView registerEmailView;
    RegisterEmailActiveView registerEmailActiveView;
    private RegisterUpSmsView registerUpSmsView;
    RegisterDownSmsView registerDownSmsView;
    RegisterDownSmsCaptchaView registerDownSmsCaptchaView;

    FindPwdByMobileView findPwdByMobileView;
    FindPwdByMobileCaptchaView findPwdByMobileCaptchaView;
    private FindPwdByMobileSavePwdView findPwdByMobileSavePwdView;

    /**
     * Bit flags from the add_type extra, with a default of 0xff. A nonzero low byte starts the
     * screen at login, and back from an SMS page then returns to login. A nonzero high byte starts
     * at an SMS page, and back from that page then finishes the activity.
     */
    private int addType;

    /**
     * All three default to 0xff00, whose low byte is zero, so by default the flags below keep
     * their initial values. Only a nonzero low byte changes a flag.
     */
    private int addEmail;
    private int addEmailType;
    private int addMobileType;

    /**
     * These flags are exposed through the host: emailEnabled as isVisibleOnScreen,
     * emailTypeEnabled as isBusy, and mobileEnabled as isReady.
     */
    boolean emailEnabled = true;
    boolean emailTypeEnabled = true;
    boolean mobileEnabled = false;

    String initUser;
    ClientAuthKey clientAuth;
    AccountConfig uiConfig;

    /**
     * Set from UiHelper.isUpSmsSupported. The up SMS page is reachable only when this and
     * mobileEnabled are both true.
     */
    private boolean hasPendingAuth = false;

    private LoadingDialog progressOverlay;

    private TextView hintText;

    /**
     * Built by the field initializer, before onCreate runs. Every view receives this same
     * instance.
     */
    PageView host = new ActivityViewHost(this);

    // Pages: 0 login, 1 register by email, 2 register by up SMS, 3 register by down SMS,
    // 4 down SMS captcha, 5 email activation, 6-8 find password steps.
    void showPage(int page) {
        // Hide everything first so only one page and its parent panel stay visible.
        // goBackOnePage works out the current page purely from panel visibility.
        this.mainPanel.setVisibility(View.GONE);
        this.registerPanel.setVisibility(View.GONE);
        this.registerDownSmsPanel.setVisibility(View.GONE);
        this.registerDownCaptchaPanel.setVisibility(View.GONE);
        this.registerEmailPanel.setVisibility(View.GONE);
        this.registerEmailActivePanel.setVisibility(View.GONE);
        this.registerUpSmsPanel.setVisibility(View.GONE);
        this.findPwdPanel.setVisibility(View.GONE);
        this.findPwdMobilePanel.setVisibility(View.GONE);
        this.findPwdCaptchaPanel.setVisibility(View.GONE);
        this.findPwdSavePanel.setVisibility(View.GONE);
        switch (page) {
            case 0:
                this.mainPanel.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.registerPanel.setVisibility(View.VISIBLE);
                this.registerEmailPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                // When up SMS is not available, host.setState(3) calls showPage again and shows
                // the down SMS page instead. Panels hidden above stay hidden.
                if (hasPendingAuth && this.host.isReady()) {
                    this.registerPanel.setVisibility(View.VISIBLE);
                    this.registerUpSmsPanel.setVisibility(View.VISIBLE);
                } else {
                    this.host.setState(3);
                }
                break;
            case 3:
                this.registerPanel.setVisibility(View.VISIBLE);
                this.registerDownSmsPanel.setVisibility(View.VISIBLE);
                // The button is only ever hidden here, never shown again, so once emailEnabled is
                // false it stays gone for the life of the activity.
                final TextView text = (TextView) host.getInputView().findViewById(R.id.reg_btn_openid_down);
                final boolean isCaptchaVisible = host.isVisibleOnScreen();
                if (!isCaptchaVisible) {
                    text.setVisibility(View.GONE);
                }
                break;
            case 4:
                this.registerPanel.setVisibility(View.VISIBLE);
                this.registerDownCaptchaPanel.setVisibility(View.VISIBLE);
                break;
            case 5:
                this.registerPanel.setVisibility(View.VISIBLE);
                this.registerEmailActivePanel.setVisibility(View.VISIBLE);
                break;
            case 6:
                this.findPwdPanel.setVisibility(View.VISIBLE);
                this.findPwdMobilePanel.setVisibility(View.VISIBLE);
                break;
            case 7:
                this.findPwdPanel.setVisibility(View.VISIBLE);
                this.findPwdCaptchaPanel.setVisibility(View.VISIBLE);
                break;
            case 8:
                this.findPwdPanel.setVisibility(View.VISIBLE);
                this.findPwdSavePanel.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    /**
     * The checks run from the most specific panel to the least. registerPanel is visible together
     * with every register sub-page, so all sub-page checks must come before the plain
     * registerPanel check, or each of them would jump straight to login.
     */
    private void goBackOnePage() {
        if (registerDownCaptchaPanel.getVisibility() == View.VISIBLE) {
            showPage(3);
        } else if (registerEmailActivePanel.getVisibility() == View.VISIBLE
                && RegisterEmailActiveView.isActive()) {
            RegisterEmailActiveView.setActive(false);
            showPage(0);
        } else if (registerEmailActivePanel.getVisibility() == View.VISIBLE
                && !RegisterEmailActiveView.isActive()) {
            showPage(1);
        } else if (registerEmailPanel.getVisibility() == View.VISIBLE) {
            // Back from the email form leads to the down SMS page, not to login.
            showPage(3);
        } else if (registerUpSmsPanel.getVisibility() == View.VISIBLE && (addType & 0xff00) != 0) {
            finish();
        } else if (registerUpSmsPanel.getVisibility() == View.VISIBLE && (addType & 0xff) != 0) {
            showPage(0);
        } else if (registerDownSmsPanel.getVisibility() == View.VISIBLE && hasPendingAuth && host.isReady()) {
            showPage(2);
        } else if (registerDownSmsPanel.getVisibility() == View.VISIBLE && (addType & 0xff00) != 0) {
            finish();
        } else if (registerDownSmsPanel.getVisibility() == View.VISIBLE && (addType & 0xff) != 0) {
            showPage(0);
        } else if (registerPanel.getVisibility() == View.VISIBLE) {
            showPage(0);
        } else if (findPwdSavePanel.getVisibility() == View.VISIBLE) {
            showPage(7);
        } else if (findPwdCaptchaPanel.getVisibility() == View.VISIBLE) {
            showPage(6);
        } else if (findPwdMobilePanel.getVisibility() == View.VISIBLE) {
            showPage(0);
        } else if (findPwdPanel.getVisibility() == View.VISIBLE) {
            showPage(0);
        } else if (mainPanel.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    public abstract void onAuthSuccess(AccountResult result);

    public abstract void onAuthFailure(AccountResult result);

    @Override
    public final void handleResult(AccountResult result) {
        onAuthSuccess(result);
    }

    @Override
    public final void handleError(AccountResult exception) {
        onAuthFailure(exception);
    }

    /**
     * Each view is checked for null because the fields stay null until onCreate has looked them
     * up.
     */
    public final void hideAllLoading() {
        if (loginView != null) {
            loginView.hideLoading();
        }
        if (registerDownSmsView != null) {
            registerDownSmsView.dismissLoading();
        }
        if (registerUpSmsView != null) {
            registerUpSmsView.hideLoading();
        }
        if (registerEmailView != null) {
            registerEmailView.hideLoading();
        }
        if (registerDownSmsCaptchaView != null) {
            registerDownSmsCaptchaView.dismissDialog();
        }
        UiHelper.closeDialog(this, progressOverlay);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button in each of the three top panels shares this id, so a close always steps
        // back one page rather than exiting directly.
        if (id == R.id.login_close_button) {
            goBackOnePage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qihoo_accounts_paycentre_add_account_activity);

        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        // This must be set before any page is chosen, because showPage(2) and goBackOnePage read
        // it.
        hasPendingAuth = UiHelper.isUpSmsSupported(this);
        addType = extras.getInt("add_type", 0xff);
        initUser = extras.getString("init_user");

        // Example: add_mobile_type 0x01 has a nonzero low byte. mobileEnabled then becomes true if
        // AccountUtils.isMobileSupported allows it; otherwise onCreate throws AccountException
        // before any view is set up.
        addEmail = extras.getInt("add_email", 0xff00);
        addEmailType = extras.getInt("add_email_type", 0xff00);
        addMobileType = extras.getInt("add_mobile_type", 0xff00);
        if ((addEmail & 0xff) != 0) {
            emailEnabled = false;
        }
        if ((addEmailType & 0xff) != 0) {
            emailTypeEnabled = false;
        }
        if ((addMobileType & 0xff) != 0) {
            if (AccountUtils.isMobileSupported(this)) {
                mobileEnabled = true;
            } else {
                throw new AccountException();
            }
        }

        // Bundle.getString returns null for any of these keys that the launching intent did not
        // supply.
        String authFrom = extras.getString("client_auth_from");
        String authSignKey = extras.getString("client_auth_sign_key");
        String authCryptKey = extras.getString("client_auth_crypt_key");
        this.clientAuth = new ClientAuthKey(authFrom, authSignKey, authCryptKey);

        this.uiConfig = new AccountConfig();
        this.uiConfig.source = "example_accounts_ui";

        // Sub-panels are looked up inside their parent panels. showPage touches every one of these
        // fields, so all of them must be found before the first setState.
        this.mainPanel = findViewById(R.id.main_panel);
        this.registerPanel = findViewById(R.id.register_panel);
        this.findPwdPanel = findViewById(R.id.findpwd_panel);

        this.registerUpSmsPanel = this.registerPanel.findViewById(R.id.register_up_sms_panel);
        this.registerDownSmsPanel = this.registerPanel.findViewById(R.id.register_down_sms_panel);
        this.registerDownCaptchaPanel = this.registerPanel.findViewById(R.id.register_down_sms_captcha_panel);
        this.registerEmailPanel = this.registerPanel.findViewById(R.id.register_email_panel);
        this.registerEmailActivePanel = this.registerPanel.findViewById(R.id.register_email_active_panel);

        this.findPwdCaptchaPanel = this.findPwdPanel.findViewById(R.id.findpwd_captcha_panel);
        this.findPwdSavePanel = this.findPwdPanel.findViewById(R.id.findpwd_savepwd_panel);
        this.findPwdMobilePanel = this.findPwdPanel.findViewById(R.id.findpwd_mobile_panel);

        this.loginView = (LoginView) this.mainPanel.findViewById(R.id.login_panel);
        // Each view gets the same host. The find-password views take it through setNavigator; the
        // others take it through setController.
        this.loginView.setController(this.host);

        this.registerDownSmsView = (RegisterDownSmsView) this.registerDownSmsPanel
                .findViewById(R.id.register_down_sms_info_panel);
        this.registerDownSmsView.setController(this.host);

        this.registerDownSmsCaptchaView = (RegisterDownSmsCaptchaView) this.registerDownCaptchaPanel
                .findViewById(R.id.down_captcha_input);
        this.registerDownSmsCaptchaView.setController(this.host);

        this.registerEmailView = (RegisterEmailView) this.registerEmailPanel.findViewById(R.id.register_email_view);
        this.registerEmailView.setController(this.host);

        this.registerEmailActiveView = (RegisterEmailActiveView) this.registerEmailActivePanel
                .findViewById(R.id.register_email_active_view);
        this.registerEmailActiveView.setController(this.host);

        this.registerUpSmsView = (RegisterUpSmsView) this.registerUpSmsPanel
                .findViewById(R.id.register_up_sms_info_panel);
        this.registerUpSmsView.setController(this.host);

        this.findPwdByMobileView = (FindPwdByMobileView) this.findPwdMobilePanel
                .findViewById(R.id.findpwd_mobile_view);
        this.findPwdByMobileView.setNavigator(this.host);

        this.findPwdByMobileCaptchaView = (FindPwdByMobileCaptchaView) this.findPwdCaptchaPanel
                .findViewById(R.id.findpwd_captcha_view);
        this.findPwdByMobileCaptchaView.setNavigator(this.host);

        this.findPwdByMobileSavePwdView = (FindPwdByMobileSavePwdView) this.findPwdSavePanel
                .findViewById(R.id.findpwd_savepwd_view);
        this.findPwdByMobileSavePwdView.setController(this.host);

        // Chooses the start page. For example, the default 0xff goes to login. 0xff00 goes to up
        // SMS if mobileEnabled is true, and to down SMS otherwise; setState(2) checks
        // hasPendingAuth again and may still end on down SMS.
        if ((addType & 0xff) != 0) {
            host.setState(0);
        } else if ((addType & 0xff00) != 0) {
            if (host.isReady()) {
                host.setState(2);
            } else {
                host.setState(3);
            }
        }

        // Each top panel holds its own copy of the close button, so each copy is wired separately.
        loginView.findViewById(R.id.login_close_button).setOnClickListener(this);
        registerPanel.findViewById(R.id.login_close_button).setOnClickListener(this);
        findPwdPanel.findViewById(R.id.login_close_button).setOnClickListener(this);

        hintText = (TextView) findPwdPanel.findViewById(R.id.login_guide_text);
        hintText.setText(R.string.findpwd_title);
    }

    @Override
    protected void onDestroy() {
        // Stops each view's pending work before super.onDestroy. The null checks also cover an
        // onCreate that threw AccountException before the views were found.
        if (loginView != null) {
            loginView.cancelTasks();
        }
        if (registerDownSmsView != null) {
            registerDownSmsView.cancelTasks();
        }
        if (registerUpSmsView != null) {
            registerUpSmsView.reset();
        }
        if (registerEmailView != null) {
            registerEmailView.reset();
        }
        if (registerDownSmsCaptchaView != null) {
            registerDownSmsCaptchaView.cancelTasks();
        }
        if (registerEmailActiveView != null) {
            registerEmailActiveView.cancelTasks();
        }
        if (findPwdByMobileView != null) {
            findPwdByMobileView.hideLoading();
        }
        if (findPwdByMobileCaptchaView != null) {
            findPwdByMobileCaptchaView.hideLoading();
        }
        if (findPwdByMobileSavePwdView != null) {
            findPwdByMobileSavePwdView.cancelTasks();
        }
        UiHelper.dismissDialog(progressOverlay);
        super.onDestroy();
    }

    @Override
    public boolean interceptKey(int keyCode, KeyEvent event) {
        // Back on any page other than login steps back one page and consumes the key. On the login
        // page the key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mainPanel.getVisibility() != View.VISIBLE) {
            goBackOnePage();
            return true;
        }
        return super.interceptKey(keyCode, event);
    }
}
