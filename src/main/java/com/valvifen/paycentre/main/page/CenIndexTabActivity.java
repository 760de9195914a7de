/*
 * Runs the app's entry screen: on creation it starts the push service, posts the stored splash
 * image id so SplashImageManager can handle the reply, and checks for updates. It then takes one
 * of two paths. When the intent carries from_verify_code, it builds a four-tab bar and runs the
 * pending launch target. Otherwise it shows a single titled page and starts a captcha request
 * whose result goes to IndexLoginCallback. Both paths leave stateView pointing at a state view,
 * and the static factory methods set the extras that onCreate and loadUserState read back.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenBaseTabActivity;
import com.valvifen.paycentre.LaunchActionHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.TabSelectionListener;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.splash.BitmapLoader;
import com.valvifen.paycentre.main.splash.SplashImageManager;
import com.valvifen.paycentre.main.update.UpdateManager;
import com.valvifen.paycentre.main.user.CaptchaRequester;
import com.valvifen.paycentre.push.service.PushServer;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

public class CenIndexTabActivity extends CenBaseTabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushServer.start(this);

		SplashImageManager splashManager = new SplashImageManager(new BitmapLoader(this));
		// The id is turned into a string by concatenating it with "", because RequestParams is
		// built here from string name/value pairs.
		new CenBaseHttpRequest(this).post(ApiUrls.splashImageUrl,
				new RequestParams("img_id", "" + CenClientStatePrefs.getSplashImageId(this)),
				splashManager);

		new UpdateManager(this).checkUpdate(true);

		Bundle bundle = getIntent().getExtras();
		// With no extras at all, or with from_verify_code absent or false, the activity takes the
		// single-page path below.
		boolean isFromVerifyCode = (bundle != null && bundle.getBoolean("from_verify_code"));
		if (isFromVerifyCode) {
			setupTabBar();
			LaunchActionHandler.getInstance().launchTarget(this);
		} else {
			// stateView must be assigned before loadUserState below, because that method calls
			// showLoading on it.
			contentView = getLayoutInflater().inflate(R.layout.cen_tab_activity_main, null);
			stateView = (CenStateViewLayout) contentView.findViewById(R.id.cen_block_state);
			CenTitleBarLayout mTitleBarLayout = (CenTitleBarLayout) contentView.findViewById(R.id.title_bar);
			mTitleBarLayout.setBackVisible(true);
			mTitleBarLayout.setTitle(getString(R.string.app_name));
			addContent(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			loadUserState();
		}
		// 创建快捷方式
		if (!AppUtils.hasShortcut(this, this.getString(R.string.app_name)) && !CenClientStatePrefs.isShortcutShown(this)) {
			AppUtils.createShortcut(this, CenSplashActivity.class, this.getString(R.string.app_name), R.drawable.cen_shortcut_icon);
			CenClientStatePrefs.setShortcutShown(this, true);
		}
	}

	/**
	 * Both listeners are built at field initialisation with this activity, but are only attached
	 * to views in setupTabBar, so they stay idle on the single-page path.
	 */
	private View.OnClickListener clickListener = new TabClickListener(this);
	private TabSelectionListener pageListener = new TabHighlightListener(this);

	CenStateViewLayout stateView;
	View contentView;

	View tabItem0, tabItem1, tabItem2, tabItem3;

	/**
	 * setFlags replaces any flags already on the intent, so the other factories add extras on top
	 * of this no-animation intent rather than setting flags.
	 */
	public static Intent createIntent(Activity activity) {
		Intent intent = new Intent(activity, CenIndexTabActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	/**
	 * Marks the intent with from_bind_email, which loadUserState forwards to the captcha
	 * request.
	 */
	public static Intent createBindEmailIntent(Activity activity, boolean fromBindEmail) {
		return createIntent(activity).putExtra("from_bind_email", fromBindEmail);
	}

	/**
	 * 从容器中移除指定的视图
	 */
	static void removeOverlayView(CenIndexTabActivity activity, View view) {
		activity.contentLayout.removeView(view);
	}

	public static Intent createVerifyCodeIntent(Activity activity) {
		return createIntent(activity).putExtra("from_verify_code", true);
	}

	/**
	 * Bundle.getBoolean returns false for a missing key, so fromBindEmail stays false unless
	 * createBindEmailIntent set it to true.
	 */
	final void loadUserState() {
		stateView.showLoading();
		IndexLoginCallback isLogin = new IndexLoginCallback(this);
		boolean fromBindEmail = false;
		if (getIntent().getExtras() != null) {
			fromBindEmail = getIntent().getExtras().getBoolean("from_bind_email");
		}
		new CaptchaRequester(this).requestCaptcha(false, null, fromBindEmail, isLogin);
	}

	final void setupTabBar() {
		// The 60dp bar height is converted to pixels for the current screen density.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(this, 60));
		setTabBar(R.layout.tabhost_index_cen, params);

		tabItem0 = findViewById(R.id.tab_item0);
		tabItem1 = findViewById(R.id.tab_item1);
		tabItem2 = findViewById(R.id.tab_item2);
		tabItem3 = findViewById(R.id.tab_item3);

		// The tags 0 to 3 follow the same order as the four pages passed to setTabs at the end of
		// this method.
		tabItem0.setTag(0);
		tabItem1.setTag(1);
		tabItem2.setTag(2);
		tabItem3.setTag(3);

		tabItem0.setOnClickListener(clickListener);
		tabItem1.setOnClickListener(clickListener);
		tabItem2.setOnClickListener(clickListener);
		tabItem3.setOnClickListener(clickListener);

		tabSelectionListener = pageListener;

		// This path never inflates cen_tab_activity_main, so a fresh state view is created and
		// added here. Without it, stateView would stay null.
		stateView = new CenStateViewLayout(this);
		addContent(stateView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		setTabs(new UserInfoPage(), new QCoinBillPage(), new CenUserInfoListActivity(), new SecurityPage());
	}

}
