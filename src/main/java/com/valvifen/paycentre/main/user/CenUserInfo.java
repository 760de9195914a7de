/*
 * Serializable holder for the signed-in user's account state, filled from the user-info reply and
 * shared through CenApplication. The nested ModuleSwitch holds per-feature display flags, all
 * false until set from the reply. SecurityQuestion pairs a question id with its text.
 * notifyChanged broadcasts a change on URI_USER_INFO and then saves the state, so observers and
 * the stored copy get the same update.
 */
package com.valvifen.paycentre.main.user;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.zentero.framework.util.NoProGuard;

import java.io.Serializable;
import java.util.List;

public class CenUserInfo implements NoProGuard, Serializable {

    /**
     * Key for change notifications: notifyChanged calls notifyChange on this URI, so observers
     * registered on it learn of updates.
     */
    public static final Uri URI_USER_INFO = Uri
            .parse("cen_content://userinfo");
    
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -4407018150105430435L;

    public String mQid;//用户ID
    public String mUserLoginName = "";//用户登录的帐号
    public String mUserName = "";//用户昵称
    public String m360CoinBalance = "";//虚拟币余额
    public String mUserSecKey = "0000000000";//用户交易密钥
    public String mBindMobile;//绑定的手机号
    public String mUserIcon;//用户头像url
    public String mRD;
    public String mQCookie;
    public String mTCookie;
    public boolean mIsExemptPwd;//是否开启小额免密支付
    /**
     * Filled from the reply's comma-separated list; the reply parser falls back to 10, 20, 50,
     * 100, 200 when that list splits to nothing.
     */
    public int[] mExemptPwdAmounts;//所有小额免密选项金额
    /**
     * The reply parser sets this only when mIsExemptPwd is true; otherwise the previous value is
     * kept.
     */
    public int mExemptPwdAmount;//用户开启小额免密选择的金额

    public boolean mHasPayPwd;//是否已设置支付密码
    public boolean mIsInRisk;//是否风险账号
    /**
     * Raw list of SecurityQuestion entries built from the reply; it is set to null when parsing
     * the reply fails.
     */
    public List mQuestionLists;//安全问题列表
    public boolean mHasSecurityQuestion;//是否设置安全问题
    public String mQuestionDesc;//已设置安全问题描述
    public String mQuestionId;//已设置安全问题ID
    public boolean mHasPhonePayPwd;//是否有手机支付密码
    public boolean mHasGesturePwd;//是否有手势密码
    public boolean mIsRecentRisk;
    public boolean mIsInAutoLoginRisk;//自动登录时是否处于风险状态
    public long mTime;

    /**
     * 各个模块是否显示判断
     */
    public ModuleSwitch mModuleSwitch = new ModuleSwitch();

    public static class ModuleSwitch implements NoProGuard, Serializable {
        private static final long serialVersionUID = 5337970423197192248L;

        public boolean mIsDisplayActivity = false;     //卡券活动
        public boolean mIsDisplayGameCenter = false;   //游戏中心
        public boolean mIsDisplayPhonePwd = false;     //手机支付密码
        public boolean mIsDisplayAppMarket = false;    //应用市场
        public boolean mIsDisplayMobileCharge = false; //手机充值
        public boolean mIsDisplayTrafficCharge = false;//流量充值
        public boolean mIsDisplayGameCharge = false;   //游戏充值
    }

    /**
     * 安全问题实体类，有问题Key和问题Value组成
     */
    public static class SecurityQuestion implements NoProGuard, Serializable {

        private static final long serialVersionUID = -3575468169335123031L;

        public SecurityQuestion(int id, String question) {
            mId = id;
            mQuestion = question;
        }

        //问题ID
        public int mId;

        //问题字符串
        public String mQuestion;
        
    }

    /**
     * True when there is no user id, whether it is null or an empty string.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mQid);
    }

    public void notifyChanged(Context context) {
        // With a null context, nothing is broadcast and nothing is saved.
        if (context == null) {
            return;
        }
        context.getContentResolver().notifyChange(URI_USER_INFO, null);
        // 保存用户数据信息
        CenClientStatePrefs.saveUserInfo(context);
    }

}
