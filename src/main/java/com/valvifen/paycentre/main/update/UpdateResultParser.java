/*
 * Turns the update check response into an UpdateCheckResult, stores it on the manager and returns
 * it.
 */
package com.valvifen.paycentre.main.update;

import android.os.Environment;

import com.zentero.framework.QLog;
import com.zentero.framework.util.UpdateInfo;
import com.zentero.framework.util.UpdateInfoParser;

import java.io.File;

import org.json.JSONObject;

final class UpdateResultParser implements UpdateInfoParser {

    final UpdateManager manager;

    UpdateResultParser(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final UpdateInfo parse(JSONObject json) {
        String resultCode = json.optString("result_code");
        String resultMsg = json.optString("result_msg");
        JSONObject updateData = json.optJSONObject("record");

        QLog.debug("ClientUpdateManager", "resultCode is :" + resultCode);
        QLog.debug("ClientUpdateManager", "resultMsg :" + resultMsg);
        QLog.debug("ClientUpdateManager", json.toString());

        // 是否需要更新
        boolean needUpdate = false;
        // 是否必须升级
        boolean forceUpdate = false;
        // The flags are read only when result_code is exactly "0000" and a record object exists.
        // Otherwise a flag stays false, as it also does when its value is anything but "Y" (for
        // example "y" or "N").
        if (resultCode != null && updateData != null && "0000".equals(resultCode)) {
            String updateMark = updateData.optString("need_update");
            needUpdate = "Y".equals(updateMark);
            String forceMark = updateData.optString("force_update");
            forceUpdate = "Y".equals(forceMark);
        }
        // Each parse replaces the previous result, so a button stored on the old result is no
        // longer reached by the download callbacks.
        manager.updateInfo = new UpdateCheckResult(manager, needUpdate, forceUpdate);
        if (needUpdate) {
            String downloadUrl = updateData.optString("apk_url");
            // The download target is the package name plus ".apk" under a fixed folder of external
            // storage. A temporary file of the same name goes in the cache directory, for example
            // "<cache>/com.example.app.apk".
            File actualFile = new File(Environment.getExternalStorageDirectory().getPath() + "/zentero/data/update/"
                    + manager.activity.getPackageName() + ".apk");
            File tempFile = new File(manager.activity.getCacheDir().getPath() + File.separator + manager.activity.getPackageName() + ".apk");
            manager.updateInfo.setDownloadTarget(downloadUrl, actualFile, tempFile);
            // desc becomes the dialog text shown by UpdateCallback; desc and versioncode default
            // to empty strings when absent.
            manager.updateInfo.name = updateData.optString("desc");
            manager.updateInfo.version = updateData.optString("versioncode");
        }
        return manager.updateInfo;
    }

}
