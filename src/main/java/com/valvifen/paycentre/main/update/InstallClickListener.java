/*
 * Install button handler for forced updates. It keeps the finished file and result code and
 * replays the download completion step with them, which redoes the version check and the install
 * prompt.
 */
package com.valvifen.paycentre.main.update;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

import java.io.File;

final class InstallClickListener extends ClickCallback {
    final DownloadNotifier installer;
    final int resultCode;
    final File apkFile;

    InstallClickListener(DownloadNotifier installer, int resultCode, File apkFile) {
        this.installer = installer;
        this.resultCode = resultCode;
        this.apkFile = apkFile;
    }

    @Override
    public final void onViewClick(View v) {
        installer.onDownloadComplete(resultCode, apkFile);
    }
}
