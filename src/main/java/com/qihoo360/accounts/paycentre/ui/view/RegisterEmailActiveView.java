/*
 * The step after email registration that prompts the user to activate the account. The send button
 * opens the mail login page from UiHelper.getMailUrl and shows a dialog whose buttons come back to
 * onClick. Those buttons close the dialog, send the activation email again, or log in with the
 * account and password held in UiHelper and then clear them. The sending flag blocks a second
 * resend while one is pending, and resetSending clears it.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo360.accounts.core.request.EmailActivation;
import com.qihoo360.accounts.core.api.listener.EmailActiveListener;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

public class RegisterEmailActiveView extends LinearLayout implements View.OnClickListener {

    private PageView controller;

    private Button sendButton;

    LoadingDialog task;

    boolean sending;
    Context context;
    /**
     * Static, so it is shared by all instances and read or written only through isActive and
     * setActive.
     */
    private static boolean active = false;
    private Dialog dialog;
    private String email;

    public RegisterEmailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Called by the listener classes of this view.
    static void closeSendingDialog(RegisterEmailActiveView view) {
        // Closes the loading dialog shown while the activation email is sent.
        UiHelper.closeDialog(view.context, view.task);
    }

    public static void setActive(boolean active) {
        RegisterEmailActiveView.active = active;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Clears the flag so another resend can start; it returns false whatever value is passed.
     */
    static boolean resetSending(RegisterEmailActiveView view, boolean value) {
        view.sending = false;
        return false;
    }

    private final EmailActiveListener taskListener = new EmailActiveRequestCallback(
            this);

    private final DialogCallback taskCallback = new EmailActiveDialogCallback(
            this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_email_button:
                requestActivation();
                break;
            case R.id.dialog_button_3:
                dismissDialog();
                break;
            case R.id.dialog_button_2:
                dismissDialog();
                if (!sending) {
                    sending = true;
                    task = UiHelper.showLoadingDialog(context, 5);
                    task.setCallback(taskCallback);
                    // Each resend builds a new EmailActivation on the controller's config and
                    // looper and sends to the stored register account, with an empty second
                    // argument.
                    EmailActivation activationTask = new EmailActivation(
                            context.getApplicationContext(), controller
                            .getConfig(), controller.getLooper(),
                            taskListener);
                    activationTask.send(UiHelper.getRegisterAccount(), "");
                }
                break;
            case R.id.dialog_button_1:
                dismissDialog();
                controller.setState(0);
                ((LoginView) controller.getCaptchaView()).setAccount(UiHelper
                        .getRegisterAccount());
                ((LoginView) controller.getCaptchaView()).setPassword(UiHelper
                        .getRegisterPassword());
                // Clearing them means later calls to getRegisterAccount and getRegisterPassword
                // return empty strings.
                UiHelper.setRegisterAccount("");
                UiHelper.setRegisterPassword("");
                ((LoginView) controller.getCaptchaView()).login();
                break;
        }
    }

    /**
     * 激活邮箱
     */
    final void requestActivation() {
        email = UiHelper.getMailUrl();

        UiHelper.openEmailLogin(context, email);
        // The dialog is kept in the field so dismissDialog and cancelTasks can close it.
        dialog = UiHelper.showDialog(context, this, 6,
                10002,
                20108, "");
    }

    private final void dismissDialog() {
        UiHelper.closeDialog(context, dialog);
    }

    public final void setController(PageView controller) {
        this.controller = controller;
    }

    public final void cancelTasks() {
        // Closes both the prompt dialog and the loading dialog.
        UiHelper.dismissDialog(dialog);
        UiHelper.dismissDialog(task);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        sendButton = (Button) findViewById(R.id.send_email_button);
        sendButton.setOnClickListener(this);
    }

}
