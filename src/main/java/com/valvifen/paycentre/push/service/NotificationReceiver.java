/*
 * Handles taps on push notifications posted by PushCallback. Each tap arrives as a broadcast
 * carrying a PushMessage and the process-wide token, and the broadcast is dropped unless the token
 * matches. Category 2 messages first pass a session check that may open a login or account screen
 * instead; that check keeps the risk flag and last-activity time in the shared user info.
 * Otherwise the notification is cancelled and the message's target name and mode choose the screen
 * to open, with launchApp as the fallback that brings the app forward. PushServer registers this
 * receiver, and every activity is started through that service with FLAG_ACTIVITY_NEW_TASK.
 */
package com.valvifen.paycentre.push.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenMobileChargeRecordDetailActivity;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class NotificationReceiver extends BroadcastReceiver {
    final PushServer service;
    NotificationReceiver(PushServer service) {
        this.service = service;
    }

    /**
     * Reopens whichever CenRootActivity is on top if it is still alive, otherwise the splash
     * activity. The MAIN action, LAUNCHER category and RESET_TASK_IF_NEEDED flag mirror a start
     * from the launcher. NEW_TASK is required because the service is not an activity context.
     */
    private void launchApp() {
        CenRootActivity topActivity = CenRootActivity.getCurrentActivity();

        Intent intent = new Intent();

        if (topActivity!=null && !topActivity.isFinishing()) {

            ComponentName scomponent = new ComponentName("com.valvifen.paycentre",topActivity.getClass().getName());


            intent.setComponent(scomponent);

        }else{

            ComponentName scomponent = new ComponentName("com.valvifen.paycentre","com.valvifen.paycentre.main.page.CenSplashActivity");

            intent.setComponent(scomponent);
        }


        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        service.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent broadcast) {
        // Only broadcasts that carry the random token minted in PushServer are handled, so a
        // "service_push" intent without the matching token opens nothing.
        if (!PushServer.notificationToken.equals(broadcast.getStringExtra("push_service_token"))) {
            return;
        }
        PushMessage message = (PushMessage)broadcast.getParcelableExtra("push_service_msg");
        QLog.debug("PushServer_Notification", "onReceive--- notification id: "+ message.id);
        // Category 2 messages need a stored session. With empty user info, the user is sent to add
        // an account with login_renew set, and nothing else happens.
        if(message.category==2){
            if (CenApplication.getUserInfo().isEmpty()) {
                Intent addIntent=CenAddAccountsActivity.createIntent(service);
                addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addIntent.putExtra("login_renew", true);
                service.startActivity(addIntent);
                return;
            }
                boolean flg=true;
                if(!CenApplication.getUserInfo().isEmpty() ){
                    flg=true;
                }else{
                    flg=false;
                }
                QLog.info("PushServer", "sIfEnterPage = " + flg);
                QLog.info("PushServer", "sIfInRisk = " + CenApplication.getUserInfo().mIsInRisk);
                long sysTime = System.currentTimeMillis();
                QLog.info("PushServer", "sTime = " + CenApplication.getUserInfo().mTime
                        + "  dis = " + (sysTime - CenApplication.getUserInfo().mTime));
                // Locks the session when at least 600000 ms (10 minutes) have passed since mTime,
                // mTime is non-zero and no lock is pending. For example, an mTime 700000 ms ago
                // locks, while one 300000 ms ago falls through to opening the target. Setting
                // mIsInRisk and zeroing mTime keep a second tap from opening another login screen.
                if (sysTime - CenApplication.getUserInfo().mTime >= 10 * 60 * 1000
                        && CenApplication.getUserInfo().mTime != 0
                        && flg && !CenApplication.getUserInfo().mIsInRisk) {
                    CenApplication.getUserInfo().mIsInRisk = true;
                    Intent loginIntent = new Intent();
                    if (CenApplication.getUserInfo().mHasGesturePwd) {
                        // 手势密码解锁
                        loginIntent.setClass(this.service, CenGestureLoginActivity.class);
                    } else {
                        loginIntent=CenAddAccountsActivity.createIntent(service);
                    }
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(loginIntent);
                    CenApplication.getUserInfo().mTime = 0;
                    return;
                } else if (CenApplication.getUserInfo().mIsInRisk) {
                    return;
                }
        }
        NotificationManager manager = (NotificationManager)this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.d("PushServer_Notification", "cancel notification id: "+ message.id);
        // Removes the tapped notification by message id, the same id PushCallback used when
        // posting it.
        manager.cancel(message.id);
        // Routing by target: the charge-record detail page takes the raw data in mode 1 and a
        // parsed mobile number and page token in mode 2. The wap page takes the raw data, and any
        // other target only brings the app forward.
        if (message.targetName.equals("CenMobileChargeRecordDetailActivity")&&message.mode==1){
            Intent intent = CenMobileChargeRecordDetailActivity.createIntentFromData(context,message.data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        }else if (message.targetName.equals("CenWapPayPage")){
            Intent intent = CenWapPayPage.createIntent(service,message.data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        }else{
            if (message.targetName.equals("CenMobileChargeRecordDetailActivity")&&message.mode==2){
                // In mode 2 the data must be a JSON object with string fields "m" and "p". If it
                // does not parse or either field is missing, the error is logged and launchApp
                // runs instead.
                try {
                    JSONObject json = new JSONObject(message.data);
                    String mobile=json.getString("m");
                    String pageToken=json.getString("p");
                    Intent intent = CenMobileChargeRecordDetailActivity.createIntentFromNumbers(context,mobile,pageToken);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                    return;
                } catch (Exception e) {
            		QLog.error("PushServer", "Exception", e);
                }
            }
            launchApp();
        }
    }
}
