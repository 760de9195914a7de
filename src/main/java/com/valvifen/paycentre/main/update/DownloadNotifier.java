/*
 * Receives download events for the app update and shows them in one status-bar notification.
 * During a forced update they also show on the button of the blocking dialog. Every notify call
 * uses the same id, so each notification replaces the one before it. The button is read from
 * manager.updateInfo, which UpdateCallback fills before the download starts; when there is no
 * forced update or no button, only the notification changes. The button becomes a retry on
 * failure, is disabled and shows the percentage during progress, and on completion becomes an
 * install button that reruns the completion step.
 */
package com.valvifen.paycentre.main.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.DownloadListener;

import java.io.File;

final class DownloadNotifier extends DownloadListener {

    final UpdateManager manager;

    DownloadNotifier(UpdateManager manager) {
        this.manager = manager;
    }

    /**
     * Shows a plain auto-cancelling notification with the downloading text and an empty intent. It
     * is used when the download failed, or when the finished file is not a newer build of this
     * app.
     */
    @SuppressWarnings("deprecation")
    private void showDefaultNotification() {
        NotificationManager nm = (NotificationManager) manager.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.cen_status_bar_icon;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = manager.activity.getString(R.string.cen_downloading);
        notification.contentIntent = PendingIntent.getActivity(manager.activity, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT);
        RemoteViews contentView = new RemoteViews(manager.activity.getPackageName(), R.layout.cen_webcontent_notification);
        contentView.setTextViewText(R.id.cen_webcontent_notification_text, manager.activity.getString(R.string.cen_downloading));
        notification.contentView = contentView;
        // Uses the same id as the progress and install notifications, so it replaces whichever of
        // them is showing.
        nm.notify(2171730, notification);
    }

    @Override
    public final void onDownloadFailed() {
        showDefaultNotification();

        // 强制更新
        if (manager.updateInfo.forceUpdate && manager.updateInfo.updateButton != null) {
            manager.updateInfo.updateButton.setText(R.string.cen_update_retry);
            // The retry handler starts the same updater again rather than running a new update
            // check.
            manager.updateInfo.updateButton.setOnClickListener(new RetryClickListener(this));
            manager.updateInfo.updateButton.setEnabled(true);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onDownloadProgress(float percent) {
        NotificationManager nm = (NotificationManager) manager.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.cen_status_bar_icon;
        notification.tickerText = manager.activity.getString(R.string.cen_update_downloading);
        RemoteViews contentView = new RemoteViews(manager.activity.getPackageName(), R.layout.cen_update_notification);
        // percent is truncated for the notification, so 42.7 shows as 42% and fills 42 of the 100
        // progress steps.
        contentView.setTextViewText(R.id.download_progress_text, (int) percent + "%");
        contentView.setProgressBar(R.id.download_progress, 100, (int) percent, false);
        notification.contentView = contentView;
        notification.contentIntent = PendingIntent.getActivity(manager.activity, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        nm.notify(2171730, notification);

        // 强制更新
        if (manager.updateInfo.forceUpdate && manager.updateInfo.updateButton != null) {
            // The button shows the untruncated float, so the same value appears as "42.7%". It
            // stays disabled so it cannot be pressed while downloading.
            manager.updateInfo.updateButton.setText(percent + "%");
            manager.updateInfo.updateButton.setEnabled(false);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onDownloadComplete(int resultCode, File dest) {
        // Mode 644 gives the owner read-write access and everyone else read access, so a process
        // other than this app can read the file.
        AppUtils.chmod("644", dest.getAbsolutePath());
        // Install file
        Uri uri = Uri.fromFile(dest);
        // The same install intent is both started directly and wrapped in the notification, so the
        // user can also start the install from the status bar.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        PackageManager pm = manager.activity.getPackageManager();
        // Reads the archive's manifest; info is null when the file cannot be parsed, and that
        // leads to the default notification.
        PackageInfo info = pm.getPackageArchiveInfo(dest.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        boolean needDisplayMessage = false;
        // 检查下载的安装包是否为本应用的更高版本
        if (info != null) {
            ApplicationInfo packageInfo = info.applicationInfo;
            int versioncode = info.versionCode;
            if (TextUtils.equals(packageInfo.packageName, manager.activity.getPackageName())) {
                QLog.debug("ClientUpdateManager", "identifyApkVersion same packageName " + packageInfo.packageName);

                // The prompt is shown only for a strictly newer build of this same package. With
                // installed version 12, an archive at 13 prompts, while one at 12 or 11 falls
                // through to the default notification.
                if (AppUtils.getVersionCode(manager.activity) < versioncode) {
                    QLog.debug("ClientUpdateManager", "identifyApkVersion correct versioncode " + versioncode);
                    needDisplayMessage = true;
                } else {
                    QLog.debug("ClientUpdateManager", "identifyApkVersion versioncode compare failed corrent versioncode is " + AppUtils.getVersionCode(manager.activity) + " ; apk versioncode is " + versioncode);
                }
            }

        }
        if (needDisplayMessage) {
            // 弹出安装
            NotificationManager nm = (NotificationManager) manager.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.cen_status_bar_icon;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.tickerText = manager.activity.getString(R.string.cen_webcontent_notification_text);
            // The install notification plays the default sound, unlike the progress and fallback
            // notifications.
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.audioStreamType = Notification.STREAM_DEFAULT;
            notification.contentIntent = PendingIntent.getActivity(manager.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            RemoteViews contentView = new RemoteViews(manager.activity.getPackageName(), R.layout.cen_webcontent_notification);
            contentView.setTextViewText(R.id.cen_webcontent_notification_text, manager.activity.getString(R.string.cen_webcontent_notification_text));
            notification.contentView = contentView;
            nm.notify(2171730, notification);
            manager.activity.startActivity(intent);
        } else {
            showDefaultNotification();
        }
        // 强制更新
        if (manager.updateInfo.forceUpdate && manager.updateInfo.updateButton != null) {
            // The install button is set whether or not the version check passed. Pressing it runs
            // this method again with the same file, which repeats the check and the install
            // prompt.
            manager.updateInfo.updateButton.setText(R.string.cen_update_install);
            manager.updateInfo.updateButton.setOnClickListener(new InstallClickListener(this, resultCode, dest));
            manager.updateInfo.updateButton.setEnabled(true);
        }
    }

}
