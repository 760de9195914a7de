/*
 * Handles the outcome of an update check and decides what the user sees. Errors and failed checks
 * produce a toast unless the check is silent. A successful check opens either an optional update
 * dialog, limited to once a day for silent checks, or a non-cancelable dialog. That second
 * dialog's disabled button is handed to DownloadNotifier, and the download starts right away. Both
 * dialogs record the prompt time in CenClientStatePrefs, and the daily limit is measured against
 * that time.
 */
package com.valvifen.paycentre.main.update;

import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.ui.view.MessageDialog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.UpdateCheckListener;
import com.zentero.framework.util.UpdateInfo;

final class UpdateCallback extends UpdateCheckListener {

    final UpdateManager manager;

    UpdateCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(int errorCode) {
        // Silent checks drop every error without any feedback.
        if (!manager.silent) {
            // 根据提供的错误码字段进行提示
            String errorMsg = "\u7f51\u7edc\u9519\u8bef\uff0c\u83b7\u53d6\u6570\u636e\u5931\u8d25";
            // Each known code picks a fixed message; any other code, such as 1 or 9, keeps the
            // generic default set above.
            if (errorCode == 2) {
                errorMsg = "\u7f51\u7edc\u6570\u636e\u8bfb\u5199\u5f02\u5e38";
            } else if (errorCode == 3) {
                errorMsg = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
            } else if (errorCode == 5) {
                errorMsg = "\u7f51\u7edc\u672a\u77e5\u9519\u8bef";
            } else if (errorCode == 4) {
                errorMsg = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u5207\u6362\u5230net\u63a5\u5165\u70b9\u91cd\u8bd5";
            } else if (errorCode == -1) {
                errorMsg = "\u7f51\u7edc\u4efb\u52a1\u5df2\u7ecf\u88ab\u53d6\u6d88";
            } else if (errorCode == 6) {
                errorMsg = "\u5b89\u5168\u9a8c\u8bc1\u672a\u901a\u8fc7\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u65f6\u95f4\u662f\u5426\u6b63\u786e\uff0c\u7f51\u7edc\u63a5\u5165\u70b9\u662f\u5426\u4e3anet";
            } else if (errorCode == 7) {
                errorMsg = "\u7f51\u7edc\u73af\u5883\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
            } else if (errorCode == 8) {
                errorMsg = "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38";
            }
            ToastHelper.makeToast(manager.activity, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onResult(boolean result, boolean actionSuccess, UpdateInfo info) {
        // When result is false, no dialog is built and nothing is downloaded.
        if (!result) {
            // 网络数据错误
            if (!manager.silent) {
                ToastHelper.makeToast(manager.activity, manager.activity.getString(R.string.cen_update_checkfailed), Toast.LENGTH_LONG).show();
            }
        } else if (!actionSuccess && (!manager.silent || System.currentTimeMillis() - CenClientStatePrefs.getLastUpdateTime(manager.activity) >= 86400000L)) {
            // 需要更新，静默检查时一天只提示一次
            CenClientStatePrefs.updateLastUpdateTime(manager.activity);
            // Reached when the check succeeded without actionSuccess. A non-silent check always
            // prompts; a silent one needs the stored time to be at least 86400000 ms (24 hours)
            // old, so a prompt 10 hours earlier blocks it and one 25 hours earlier does not. The
            // time is stored before the dialog is shown, so it counts even if the user cancels.
            MessageDialog dialog = new MessageDialog(manager.activity);
            dialog.setTitleText(manager.activity.getString(R.string.cen_update_title));
            TextView message = new TextView(manager.activity);
            message.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            message.setTextColor(manager.activity.getResources().getColor(R.color.cen_sub_gary));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, manager.activity.getResources().getDimensionPixelSize(R.dimen.cen_dialog_text_size));
            message.setLineSpacing(0, 1.2f);
            // The message is the desc text that the parser stored as name.
            message.setText(manager.updateInfo.name);
            dialog.setContentView(message);
            // Confirm starts the download and closes the dialog; cancel only closes it.
            dialog.setPositiveButton(manager.activity.getString(R.string.cen_button_title_sure), new UpdateConfirmListener(this, dialog));
            dialog.setNegativeButton(manager.activity.getString(R.string.cen_button_title_cancel), new UpdateDismissListener(this, dialog));
            // Skipping show on a finishing activity avoids attaching a window to an activity that
            // is closing; the time has already been recorded either way.
            if (!manager.activity.isFinishing()) {
                dialog.show();
            }
        } else if (actionSuccess) {
            // 强制更新
            CenClientStatePrefs.updateLastUpdateTime(manager.activity);
            // The prompt time is refreshed in this branch too, so a forced update also restarts
            // the daily window for later silent prompts.
            MessageDialog dialog = new MessageDialog(manager.activity);
            dialog.setTitleText(manager.activity.getString(R.string.cen_update_title));
            LinearLayout innerContainer = new LinearLayout(manager.activity);
            innerContainer.setOrientation(LinearLayout.VERTICAL);
            innerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView message = new TextView(manager.activity);
            message.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            message.setTextColor(manager.activity.getResources().getColor(R.color.cen_sub_gary));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, manager.activity.getResources().getDimensionPixelSize(R.dimen.cen_dialog_text_size));
            message.setLineSpacing(0, 1.2f);
            message.setText(manager.updateInfo.name);
            Button button = new Button(manager.activity);
            LayoutParams buttonLayout = new LayoutParams(LayoutParams.MATCH_PARENT, manager.activity.getResources()
                    .getDimensionPixelSize(R.dimen.cen_height_87px));
            buttonLayout.topMargin = AppUtils.dip2px(manager.activity, 15);
            button.setTextColor(manager.activity.getResources().getColor(R.color.cen_disabled_gray));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, manager.activity.getResources().getDimensionPixelSize(R.dimen.cen_dialog_button_text_size));
            button.setLayoutParams(buttonLayout);
            button.setBackgroundResource(R.drawable.cen_button_gary);
            // The button starts disabled with no click handler; DownloadNotifier later shows
            // progress on it and turns it into a retry or install button.
            button.setEnabled(false);
            innerContainer.addView(message);
            innerContainer.addView(button);
            dialog.setContentView(innerContainer);
            dialog.setCancelable(false);
            if (!manager.activity.isFinishing()) {
                dialog.show();
            }
            // The button must be stored before updater.start(), because the download callbacks
            // look it up in updateInfo and change it only when it is not null.
            manager.updateInfo.updateButton = button;

            // The download starts even when the dialog was not shown because the activity was
            // finishing.
            manager.updater.start();
        }
    }

}
