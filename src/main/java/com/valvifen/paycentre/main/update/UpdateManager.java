/*
 * Entry point for the client update check. It holds the state its helpers share: the activity, the
 * current updater, the parsed check result and the silent flag. checkUpdate builds an updater
 * wired to a parser, a result callback and a download listener, each created once per manager and
 * reused across checks. The parser fills updateInfo, the callback reads it to decide on a dialog,
 * and the download listener drives the notification and the forced-update button from it.
 */
package com.valvifen.paycentre.main.update;

import android.app.Activity;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.http.HttpClient;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.DownloadListener;
import com.zentero.framework.util.UpdateCheckListener;
import com.zentero.framework.util.UpdateInfoParser;
import com.zentero.framework.util.UpdateState;
import com.zentero.framework.util.UpdateHelper;
import com.zentero.framework.util.UpdaterBuilder;

/**
 * 客户端升级检测
 */
public final class UpdateManager {

    Activity activity;
    UpdateHelper updater;
    UpdateCheckResult updateInfo;

    // 静默检查时不弹出提示，普通更新对话框一天最多弹出一次
    boolean silent;
    private UpdateInfoParser parser = new UpdateResultParser(this);
    private UpdateCheckListener callback = new UpdateCallback(this);
    private DownloadListener notifier = new DownloadNotifier(this);

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public final void checkUpdate(boolean silent) {
        // 没有进行中的更新任务时才重新检查
        if (updater == null || updater.getState() == UpdateState.DONE || updater.getState() == UpdateState.WAIT_DOWNLOAD) {
            this.silent = silent;
            UpdaterBuilder builder = UpdateHelper.with(activity);
            HttpClient request = new HttpClient(activity, new CenBaseHttpRequest(activity));
            request.url = ApiUrls.UPDATE_URL;
            // The current version code is sent to the server as a string, for example "12".
            request.params = new RequestParams("versioncode", AppUtils.getVersionCode(activity) + "");
            updater = builder.setRequest(request, parser).setCallback(callback).setDownloadListener(notifier).build();
            if (!silent) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_update_checking),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
