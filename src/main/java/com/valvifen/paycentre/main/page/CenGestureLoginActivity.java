/*
 * Shows the gesture password login screen. onCreate fills the user name and avatar from
 * CenApplication's user info, connects the gesture view to a GestureLoginCallback and the two text
 * buttons to their click listeners, and scales several sizes from a 720 × 1280 layout. It also
 * registers a content observer on the user info URI, which onDestroy unregisters. checkGesture
 * performs the network check: it shows loading and posts a salted MD5 hash of the gesture to the
 * gesture login endpoint, with the reply handled by GestureVerifyCallback. interceptKey handles
 * the back key for the risk lock and a press-twice-to-exit rule.
 */
package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.common.CenResponseListener;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.valvifen.paycentre.main.user.DefaultAvatarLoader;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.util.AppUtils;

public class CenGestureLoginActivity extends CenRootActivity implements CenResponseListener{
	private ContentObserver userInfoObserver = new CenGesturePasswordObserver(this, new Handler());

	private ImageLoader imageLoader;

    static void checkGesture(CenGestureLoginActivity activity, String gesture) {
        activity.showLoading();
        RequestParams params = new RequestParams();
        // the gesture is salted before hashing
        params.addParam("gesture_pwd", MD5.getMD5("GESTURE_SALT_PLACEHOLDER" + gesture));
        new CenBaseHttpRequest(activity)
                .post(ApiUrls.GESTURE_LOGIN, params, new GestureVerifyCallback(activity, true));
    }

    static void startAddAccounts(CenGestureLoginActivity activity, boolean flag) {
        activity.startActivity(CenAddAccountsActivity.createIntent(activity));
    }
	
    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        boolean intercepted;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (handleRiskLock()) {
                disableRiskCheck();
                intercepted = true;
            } else if (CenApplication.getUserInfo().mIsInRisk) {
                if (System.currentTimeMillis() - lastBackTime < 3000) {
                    goToHome();
                    intercepted = true;
                } else {
                    lastBackTime = System.currentTimeMillis();
                    ToastHelper.makeToast(this, getString(R.string.cen_risk_quit_program), 1000).show();
                    intercepted = true;
                }
            } else {
                intercepted = false;
            }
        } else {
            intercepted = false;
        }
        return intercepted;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cen_gesture_login_layout);

        float width = AppUtils.getScreenWidth(this);
        imageLoader = new ImageLoader(this, (int)(width / 4f), getClass().getName());
        imageLoader.bindActivity(this, getClass().getName());

        // initialize user info
        TextView userNameView = ((TextView) findViewById(R.id.cen_gesture_username_text));
        userNameView.setText(CenApplication.getUserInfo().mUserName);
		hintView = (TextView) findViewById(R.id.txt_hint);
		
		CenGesturePassWordView gestureView = (CenGesturePassWordView)findViewById(R.id.cen_gesture_password_view);
		// Whether the drawn trail is highlighted follows the stored preference for hiding the
		// gesture path.
		gestureView.setHighlightDisabled(CenClientStatePrefs.isGestureLocusHidden(CenGestureLoginActivity.this));
		gestureView.setListener(new GestureLoginCallback(this, gestureView));
		
        DisplayMetrics dm = getResources().getDisplayMetrics();      
		// Padding scales from the 720 × 1280 layout using integer division, for example 1080 × 70
		// / 720 = 105 px of side padding, and 1920 × 103 / 1280 = 154 px of top padding after
		// truncation.
		int padding = dm.widthPixels * 70 / 720;
		int topPadding = dm.heightPixels * 103 / 1280;
		gestureView.setPadding(padding, topPadding, padding, 0);
		
		leftButton = (TextView) findViewById(R.id.txt_gesture_left);
		leftButton.setOnClickListener(new OpenSecurityClickListener(this));
		
		rightButton = (TextView) findViewById(R.id.txt_gesture_right);
		rightButton.setOnClickListener(new CancelClickListener(this));
		
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width1 = metrics.widthPixels;
        int height = metrics.heightPixels;

        ImageView avatarView = (ImageView) findViewById(R.id.cen_gesture_user_image);
        RelativeLayout.LayoutParams avatarLp = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        // The avatar is square and 140/720 of the screen width, for example 210 px on a 1080 px
        // wide screen.
        avatarLp.width = 140 * width1 / 720;
        avatarLp.height = avatarLp.width;
        avatarLp.topMargin = 72 * height / 1280;
        avatarLp.bottomMargin = 28 * height / 1280;
        avatarView.setLayoutParams(avatarLp);

        RelativeLayout.LayoutParams hintViewLp = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
        // hintView was looked up earlier in onCreate, so its layout params can be adjusted here.
        hintViewLp.topMargin = 28 * height / 1280;
        hintView.setLayoutParams(hintViewLp);

        RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        leftLp.bottomMargin = 88 * height / 1280;
        leftButton.setLayoutParams(leftLp);

        // set avatar icon
        if (TextUtils.isEmpty(CenApplication.getUserInfo().mUserIcon)) {
            avatarView.setImageResource(R.drawable.cen_default_user_icon);
        } else {
            imageLoader.loadImage(CenApplication.getUserInfo().mUserIcon, new DefaultAvatarLoader(avatarView));
        }
        // With notifyForDescendants set to false, the observer is told only about changes to this
        // exact URI.
        getContentResolver().registerContentObserver(CenUserInfo.URI_USER_INFO, false, userInfoObserver);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate, so the observer is released
		// together with the activity.
		getContentResolver().unregisterContentObserver(userInfoObserver);
		super.onDestroy();
	}

	TextView hintView;
	private TextView leftButton, rightButton;
}
