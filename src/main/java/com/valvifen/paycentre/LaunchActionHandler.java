/*
 * Keeps one pending launch destination that can be acted on at a later point. handleLaunchIntent
 * records it, with the Intent's extras, in a lazily created singleton. launchTarget opens the
 * matching charge screen or starts a scan-code payment, then clears the target. handleFromSource
 * instead opens the activity named by the from extra and clears the target without launching it.
 */
package com.valvifen.paycentre;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeActivity;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.valvifen.paycentre.main.page.CenChargeActivity;
import com.valvifen.paycentre.main.page.CenMobileChargeActivity;
import com.valvifen.paycentre.main.scancode.pay.PayStarter;
import com.zentero.framework.util.AppUtils;

public class LaunchActionHandler {
    private static  LaunchActionHandler instance = null;
    private LaunchTarget target = LaunchTarget.NONE;
    private Bundle extras;

    public final boolean hasPendingTarget() {
        return target != LaunchTarget.NONE;
    }

    /**
     * A null target resets the state to NONE with no extras, whatever extras were passed.
     * handleFromSource relies on this to clear both fields.
     */
    private void setTarget(LaunchTarget target, Bundle extras) {
        if (target == null) {
            target = LaunchTarget.NONE;
            extras = null;
        }
        this.target = target;
        this.extras = extras;
    }

    /**
     * Picks the target from the launch_action extra first, then from a VIEW Intent with the app's
     * custom scheme. The result reports whether a pending target was set.
     */
    public static boolean handleLaunchIntent(Intent intent) {
        boolean hasPendingTarget = false;
        String action = intent.getStringExtra("launch_action");
        if (TextUtils.equals(action, "com.valvifen.paycentre.intent.action.gamecharge")) {
            LaunchActionHandler.getInstance().setTarget(LaunchTarget.GAMECHARGE, intent.getExtras());
            hasPendingTarget = true;
        } else if (TextUtils.equals(action, "com.valvifen.paycentre.intent.action.mobilecharge")) {
            LaunchActionHandler.getInstance().setTarget(LaunchTarget.MOBILECHARGE, intent.getExtras());
            hasPendingTarget = true;
        } else if (TextUtils.equals(action, "com.valvifen.paycentre.intent.action.flowcharge")) {
        	LaunchActionHandler.getInstance().setTarget(LaunchTarget.FLOWCHARGE, intent.getExtras());
        	hasPendingTarget = true;
        } else if (TextUtils.equals(action, "com.valvifen.paycentre.intent.action.qcoincharge")) {
        	LaunchActionHandler.getInstance().setTarget(LaunchTarget.QCOINCHARGE, intent.getExtras());
        	hasPendingTarget = true;
        } else if (TextUtils.equals(intent.getAction(), "android.intent.action.VIEW")
                && TextUtils.equals(intent.getScheme(), "qihoo360pay")) {
            // Hosts other than gamecharge and scancode, or a data string that fails to parse,
            // leave the earlier target unchanged.
            try {
                Uri uri = Uri.parse(intent.getDataString());
                if (TextUtils.equals(uri.getHost(), "gamecharge")) {
                    LaunchActionHandler.getInstance().setTarget(LaunchTarget.GAMECHARGE, null);
                    hasPendingTarget = true;
                } else if (TextUtils.equals(uri.getHost(), "scancode")) {
                    Bundle extras = new Bundle();
                    String path = uri.getPath();
                    // Example: a URI with host scancode and path /abc12 stores abc12 under
                    // uri_path.
                    if (TextUtils.isEmpty(path) == false && path.startsWith("/")) {
                    	//去除首部斜杠
                    	path = path.substring(1);
                    }
					extras.putString("uri_path", path);
                    LaunchActionHandler.getInstance().setTarget(LaunchTarget.SCAN_CODE_PAY, extras);
                }
            } catch (Exception e) {
            	//只处理正常的URL跳转
            }
        } else {
            // Any other Intent clears a target left over from an earlier launch.
            LaunchActionHandler.getInstance().setTarget(LaunchTarget.NONE, null);
        }
        return hasPendingTarget;
    }

    /**
     * Opens the activity named by the from extra through AppUtils when that extra is non-empty,
     * then drops the pending target.
     */
    public final void handleFromSource(Context context) {
        String from = null;
        if (extras != null) {
            from = extras.getString("from");
            if (!TextUtils.isEmpty(from)) {
                AppUtils.jumpToActivity(context, from);
            }
        }
        setTarget(null, null);
    }

    /**
     * Only one branch can match because target holds a single value. Charge screens other than
     * QCOINCHARGE also need their module switch on in the user info. If the switch is off, nothing
     * starts but the target is still cleared.
     */
    public final void launchTarget(CenRootActivity activity) {
        Intent toLaunch = null;
        if (target != LaunchTarget.NONE) {
            if (target == LaunchTarget.GAMECHARGE && CenApplication.getUserInfo().mModuleSwitch.mIsDisplayGameCharge) {
                toLaunch = new Intent(activity, CenGameChargeActivity.class);
            }
            if (target == LaunchTarget.MOBILECHARGE  && CenApplication.getUserInfo().mModuleSwitch.mIsDisplayMobileCharge) {
            	toLaunch = CenMobileChargeActivity.createIntent(activity, ChargeType.MOBILE);
            }
            if (target == LaunchTarget.FLOWCHARGE  && CenApplication.getUserInfo().mModuleSwitch.mIsDisplayTrafficCharge) {
            	toLaunch = CenMobileChargeActivity.createIntent(activity, ChargeType.FLOW);
            }
            if (target == LaunchTarget.QCOINCHARGE) {
            	toLaunch = CenChargeActivity.createIntent(activity);
            }
            
            if (toLaunch != null) {
                // Forwards the from extra. Game charge reached through a URI has null extras, so
                // no extra is added in that case.
                if (extras != null) {
                    toLaunch.putExtra("from", extras.getString("from"));
                }
                activity.startActivity(toLaunch);
            }
            if (target == LaunchTarget.SCAN_CODE_PAY) {
				PayStarter starter = new PayStarter(activity);
				// extras is present here because only the scancode branch sets SCAN_CODE_PAY, and
				// that branch always builds a Bundle holding uri_path.
				String uri = extras.getString("uri_path");
				starter.startPay(uri, new ScanCodeCallback(this), new ScanPayResultCallback(this));
			}
            // Clearing the target afterwards means each target launches at most once.
            setTarget(LaunchTarget.NONE, null);
        }
    }

    /**
     * Creates the shared instance on first use, checking again inside the class lock so that
     * concurrent first calls build only one.
     */
    public static LaunchActionHandler getInstance() {
        if (instance == null) {
            synchronized (LaunchActionHandler.class) {
                if (instance == null) {
                    instance = new LaunchActionHandler();
                }
            }
        }
        return instance;
    }
}
