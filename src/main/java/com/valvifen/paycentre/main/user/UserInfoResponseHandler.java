/*
 * Parses the user-info reply into the shared CenUserInfo. onResult copies the account fields and
 * decodes the URL-encoded question list into SecurityQuestion entries. It reads the module-display
 * and small-amount exempt settings, then broadcasts and saves the update. If no mobile is bound,
 * it shows an error instead of calling onUserInfoLoaded, the hook for subclasses. An exception
 * while parsing clears several fields and passes status 5 to the base handler.
 */
package com.valvifen.paycentre.main.user;

import android.text.TextUtils;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class UserInfoResponseHandler extends CenBaseResponseHandler {

    final CaptchaRequester owner;

    public UserInfoResponseHandler(CaptchaRequester owner) {
        super();
        this.owner = owner;
        // Turns off the base handler's retry on authentication errors for this request.
        retryOnAuthError = false;
    }

    @Override
    public void onFailure(int httpStatusCode, String message) {
    }

    @Override
    public final void onResult(boolean isSuccess, JSONObject data) {
        try {
            // A missing "record" gives null, and the next line then throws, which lands in the
            // catch below. Keys read with getString are required and throw when absent; keys read
            // with optString default to "".
            JSONObject record = data.optJSONObject("record");
            CenApplication.getUserInfo().mUserName = record.getString("display_name");
            CenApplication.getUserInfo().mUserIcon = record.optString("image_url");
            CenApplication.getUserInfo().m360CoinBalance = record.getString("balance");
            CenApplication.getUserInfo().mBindMobile = record.getString("bind_mobile");
            CenApplication.getUserInfo().mUserSecKey = record.optString("user_key");
            CenApplication.getUserInfo().mHasPayPwd = isYesFlag(record.getString("haspaypwd"));
            CenApplication.getUserInfo().mHasGesturePwd = isYesFlag(record.getString("hasgesturespwd"));
            CenApplication.getUserInfo().mHasPhonePayPwd = isYesFlag(record.getString("hasphonepwd"));
            CenApplication.getUserInfo().mHasSecurityQuestion = isYesFlag(record.getString("hasquestion"));
            CenApplication.getUserInfo().mQuestionDesc = record.optString("question_desc");
            CenApplication.getUserInfo().mQuestionId = record.optString("question");
            String question_list = record.optString("question_list");
            // A missing question_list becomes "", and new JSONObject("") throws, so the whole
            // reply is treated as a parse failure.
            question_list = URLDecoder.decode(question_list, "UTF-8");
            JSONObject questionLists = new JSONObject(question_list);
            CenApplication.getUserInfo().mQuestionLists = new ArrayList();
            // Each key must parse as an integer id, and a non-numeric key throws into the catch.
            // For example, {"1":"A","2":"B"} yields entries (1,"A") and (2,"B"), in the
            // JSONObject's key order.
            for (Iterator iterator = questionLists.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                String value = questionLists.optString(key);
                CenApplication.getUserInfo().mQuestionLists.add(new CenUserInfo.SecurityQuestion(Integer.parseInt(key), value));
            }
            
            //解析该用户是否显示模块控制。
            CenApplication.getUserInfo().mModuleSwitch.mIsDisplayActivity = isYesFlag(record.optString("isshow_coupon"));
            CenApplication.getUserInfo().mModuleSwitch.mIsDisplayGameCenter = isYesFlag(record.optString("isshow_appmarket"));
            CenApplication.getUserInfo().mModuleSwitch.mIsDisplayPhonePwd = isYesFlag(record.optString("isshow_phonepwd"));
            CenApplication.getUserInfo().mModuleSwitch.mIsDisplayAppMarket = isYesFlag(record.optString("isshow_appmark"));
            CenApplication.getUserInfo().mModuleSwitch.mIsDisplayMobileCharge = isYesFlag(record.optString("isshow_mobilecharge"));
            CenApplication.getUserInfo().mModuleSwitch.mIsDisplayTrafficCharge = isYesFlag(record.optString("isshow_trafficcharge"));
            CenApplication.getUserInfo().mModuleSwitch.mIsDisplayGameCharge = isYesFlag(record.optString("isshow_gamecharge"));

            
            //如果开启小额免密, 保存小额免密具体金额
            CenApplication.getUserInfo().mIsExemptPwd = isYesFlag(record.optString("is_exempt_pwd"));
            String exemptPwdAmounts = record.optString("exempt_pwd_amounts");
            // For example, "10,20,50" becomes {10, 20, 50}. Only a split that yields null or no
            // pieces uses the five defaults, and a non-numeric piece throws into the catch.
            String [] amounts = AppUtils.split(exemptPwdAmounts, ',');
            if (amounts == null || amounts.length == 0) {
            	CenApplication.getUserInfo().mExemptPwdAmounts = new int[] {10, 20, 50, 100, 200};
            } else {
            	CenApplication.getUserInfo().mExemptPwdAmounts = new int[amounts.length];
            	for (int i = 0; i < amounts.length; i++) {
            		CenApplication.getUserInfo().mExemptPwdAmounts[i] = Integer.valueOf(amounts[i]);
            	}
            }
            // The selected amount is read only when the exempt flag is on. An empty or non-numeric
            // value then throws into the catch, after mIsExemptPwd has already been set.
            if (CenApplication.getUserInfo().mIsExemptPwd) {
                CenApplication.getUserInfo().mExemptPwdAmount = Integer.valueOf(record.optString("exempt_pwd_amount"));
            }
            
            // Broadcast and saved before the bound-mobile check, so the parsed data is stored even
            // when the error path below is taken.
            CenApplication.getUserInfo().notifyChanged(context);

            // 未绑定手机时提示
            if (TextUtils.isEmpty(CenApplication.getUserInfo().mBindMobile)) {
                // Without a bound mobile, onUserInfoLoaded is not called, so subclass success
                // handling does not run.
                CenRootActivity.showErrorMessage(Integer.valueOf(R.string.phone_not_bound));
            } else {
                onUserInfoLoaded();
            }

        } catch (Exception e) {
            // Fields assigned before the failing step keep their new values; only these four are
            // cleared before the status is passed on.
            QLog.error("CenApplication.getUserInfo()ResponseHandler", "parse json exception", e);
            CenApplication.getUserInfo().mUserName = null;
            CenApplication.getUserInfo().m360CoinBalance = null;
            CenApplication.getUserInfo().mBindMobile = null;
            CenApplication.getUserInfo().mQuestionLists = null;
            handleStatus(5);
        }
    }

    /**
     * Hook called only after a successful parse with a bound mobile; the default does nothing.
     */
    public void onUserInfoLoaded() {
    }

}
