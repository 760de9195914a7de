/*
 * The caller sets the confirm handler, then calls show. show hands the activity fixed title,
 * message and button texts. The cancel button gets a SafetyAppCancelClick, which only dismisses.
 */
package com.valvifen.paycentre.main.security;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

/**
 * 推荐安装手机安全软件的对话框：确认则下载安装，取消则关闭
 */
public class SafetyAppDialog {

    private final CenRootActivity activity;

    /**
     * Read when show runs, so it must be set before show; if it was never set, null is passed as
     * the confirm handler.
     */
    private ClickCallback confirmListener;

    public SafetyAppDialog(CenRootActivity activity) {
        this.activity = activity;
    }

    public final void setOnConfirmListener(ClickCallback listener) {
        this.confirmListener = listener;
    }

    /**
     * cancelable is passed through unchanged to the activity's two-button dialog.
     */
    public final void show(boolean cancelable) {
        activity.showTextDialogWithTwoButtons(activity.getString(R.string.cen_dialog_title), cancelable,
                activity.getString(R.string.cen_safety_app_dialog_message),
                activity.getString(R.string.cen_safety_app_dialog_install), confirmListener,
                activity.getString(R.string.cen_checkpwd_btn_cancel), new SafetyAppCancelClick(activity));
    }
}
