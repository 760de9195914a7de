/*
 * Activity that runs a web payment page in a WebViewEx built entirely in code and reports the
 * outcome to its caller. The page's script talks back through the "Android" bridge, whose
 * paySuccess call sets the paySuccess flag. That flag, together with payMode, decides the result
 * code chosen by finishWithResult. The title bar's right button shows either a close icon or a
 * spinning loading image, switched by toggleLoading. The back key and the back button walk the web
 * history and then ask for confirmation before leaving.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.NoProGuard;
import com.zentero.framework.webview.WebViewEx;

public class WapPayPage extends RootActivity {
	private WebViewEx webView;
	CustomTitlebar titleBar;
	private ImageView loadingImage;
	private RotateAnimation loadingAnimation;
	ImageView closeImage;
	String payMode;
	boolean paySuccess;

	static void setLoading(WapPayPage page, boolean loading) {
		page.toggleLoading(loading);
	}

	/**
	 * Sets the flag that finishWithResult reads to choose result 100, and always returns true.
	 */
	static boolean setPaySuccess(WapPayPage page, boolean success) {
		page.paySuccess = true;
		return true;
	}

	// Result 300: no pay mode, 100: paid (with pay mode), 200: not paid.
	static void finishWithResult(WapPayPage page) {
		// payMode is checked first, so a flow launched without a pay mode returns 300 even after
		// paySuccess.
		if (page.payMode == null) {
			page.setResult(300);
		} else if (page.paySuccess) {
			// The caller gets the same pay mode back in the paymode extra.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("paymode", page.payMode);
			intent.putExtras(bundle);
			page.setResult(100, intent);
		} else {
			page.setResult(200);
		}
		page.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, or getExtras returns null and this line throws;
		// an absent paymode just leaves payMode null.
		payMode = bundle.getString("paymode");
		String url = bundle.getString("url");
		QLog.debug("WapPayPage", "The PayMode is " + payMode);
		QLog.debug("WapPayPage", "The URL is " + url);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.color.qihoo_pay_plugin_color_white);

		RelativeLayout navButton = new RelativeLayout(this);
		navButton.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_nav_selector);
		navButton.setId(AppUtils.generateViewId());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.title_btn_bg_width),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		navButton.setLayoutParams(layoutParams);

		loadingImage = new ImageView(this);
		loadingImage.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_nav_webloading);

		final int width = AppUtils.dip2px(this, 32f);
		final int height = AppUtils.dip2px(this, 40f);
        // The pivot sits at half the 32×40 dp image size in pixels, its center. The animation
        // repeats forever, restarting each time, at one turn per 600 ms.
        loadingAnimation = new RotateAnimation(0, 360,
        		width / 2,
        		height / 2);
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.setRepeatMode(1);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setDuration(600);

		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// The loading image and the close image sit centered on top of each other in the same
		// button, and toggleLoading makes exactly one of them visible.
		navButton.addView(loadingImage, imageParams);

		closeImage = new ImageView(this);
		closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
		closeImage.setImageResource(R.drawable.qihoo_pay_plugin_btn_nav_webclose);

		RelativeLayout.LayoutParams navImageParams = new RelativeLayout.LayoutParams(
        		(int)(getResources().getDimension(R.dimen.title_btn_img_width)),
        		(int)(getResources().getDimension(R.dimen.title_btn_img_height)));
		navImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		navButton.addView(closeImage, navImageParams);

		// This must run after both images exist, since it touches both; it starts in the
		// not-loading state with the close icon shown.
		toggleLoading(false);

		titleBar = new CustomTitlebar(this);
		titleBar.setRightView(navButton);
		layout.addView(titleBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int)getResources().getDimension(R.dimen.titlebar_height)));

		titleBar.setBackListener(new WapPayBackListener(this));
		// The right button acts as the close control, next to the back button.
		titleBar.setRightListener(new WapPayCloseListener(this));

		webView = new WebViewEx(this);
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Page scripts reach the bridge under the name "Android", and only methods marked
		// @JavascriptInterface are callable from them.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		QLog.verbose("WapPayPage", "addJavascriptInterface");

		webView.setWebViewClient(new WapPayWebViewClient(this, webView));
		// The layout is attached only once it is fully built, and the URL loads after the client
		// and bridge are set, so the first page already has both.
		setContentView(layout);
		webView.loadUrl(url);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();
	}

	/**
	 * Goes back in the web history when possible; otherwise a dialog asks before leaving, and its
	 * cancel and confirm buttons are handled by the two listeners.
	 */
	public final void goBackOrConfirmExit() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
	        showTextDialogFull(getString(R.string.app_title), true,
	        		getString(R.string.dialog_exit),
	        		getString(R.string.qihoo_pay_frame_dialog_cancel),
	        		new WapPayExitCancelListener(this),
	        		getString(R.string.qihoo_pay_frame_dialog_confirm),
	        		new WapPayExitConfirmListener(this));
		}
	}

	@Override
	public final boolean onCustomKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key acts, and the event is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBackOrConfirmExit();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Swaps the right button between the close icon and the spinning loading image; clearing the
	 * animation stops the spin once loading ends.
	 */
	private void toggleLoading(boolean loading) {
		if (loading) {
			closeImage.setVisibility(View.GONE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(loadingAnimation);
		} else {
			closeImage.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
			loadingImage.clearAnimation();
		}
	}

/**
 * The "Android" object of the wap pay page: the bank's page reports a payment made and asks to
 * close. Calls arrive on a WebView thread, so closing is posted to the page's thread.
 */
public static class JavaScriptInterface implements NoProGuard {

    final WapPayPage page;

    public JavaScriptInterface(WapPayPage page) {
        this.page = page;
    }

    /**
     * Required for this method to be callable from page scripts.
     */
    @JavascriptInterface
    public void paySuccess() {
        QLog.debug("WapPayPage", "get method paySuccess()");
        // Only sets the flag, which is read later when the page finishes with its result.
        WapPayPage.setPaySuccess(page, true);
    }

    @JavascriptInterface
    public void closePage() {
        QLog.debug("WapPayPage", "get method closePage()");
        page.runOnUiThread(new WapPayCloseRunnable(page));
    }
}
}
