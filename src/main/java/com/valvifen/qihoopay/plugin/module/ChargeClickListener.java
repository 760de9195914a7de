/*
 * Handles the charge button shown when the Q-coin balance is too low. It first requires the qid,
 * qcookie and tcookie login values from the shared payConfig.qcoin. It then looks for the pay
 * centre app among installed packages. Without that app, a WapPage opens at
 * PayUrls.aliServicePath; with it, an explicit intent carries those login values and an app key
 * into that app.
 */
package com.valvifen.qihoopay.plugin.module;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.QCOINModel;
import com.valvifen.qihoopay.plugin.page.WapPage;
import com.zentero.framework.QLog;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

import java.util.List;

final class ChargeClickListener extends ClickCallback {
    final QCoinBigModule module;

    ChargeClickListener(final QCoinBigModule module) {
        super();
        this.module = module;
    }

    @Override
    public final void onViewClick(final View v) {
        QLog.info("ModuleQCoinBig", "charge button clicked");
        final QCOINModel mQCoin = module.mContext.payConfig.qcoin;
        // If any one of the three values is empty, the click ends with a toast, so neither charge
        // path starts without full login data.
        if (TextUtils.isEmpty(mQCoin.qid) || TextUtils.isEmpty(mQCoin.qcookie)
                || TextUtils.isEmpty(mQCoin.tcookie)) {
            ToastUtils.makeToast(module.mContext, "用户登录信息异常",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final List<PackageInfo> infos = module.mContext
                .getPackageManager().getInstalledPackages(0);
        boolean isInstall = false;
        for (int i = 0, n = infos.size(); i < n; i++) {
            final PackageInfo info = infos.get(i);
            // The package name is compared ignoring case, and an installed copy below version code
            // 230 counts as not installed, so the web page opens instead.
            if ("com.valvifen.paycentre"
                    .equalsIgnoreCase(info.packageName)
                    && info.versionCode >= 230) {
                isInstall = true;
                break;
            }
        }
        if (!isInstall) {
            final Intent intent = WapPage.createIntent(module.mContext,
                    PayUrls.aliServicePath);
            module.mContext.startActivity(intent);
        } else {
            final Intent intent = new Intent(
                    "com.valvifen.paycentre.intent.action.internal.qcoincharge");
            intent.setPackage("com.valvifen.paycentre");
            intent.putExtra("qid", mQCoin.qid);
            intent.putExtra("qcookie", mQCoin.qcookie);
            intent.putExtra("tcookie", mQCoin.tcookie);
            intent.putExtra(
                    "appkey",
                    AppUtils.getMetaData(module.mContext,
                            "com.valvifen.paycentre.qcoincharge"));
            // Android delivers the launched activity's result to mContext's onActivityResult with
            // this request code.
            module.mContext.startActivityForResult(intent, 1048583);
        }
    }
}
