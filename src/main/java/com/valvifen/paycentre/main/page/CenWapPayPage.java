/*
 * Hosts a web page with a title, plus a title-bar slot that shows either a spinning loading view
 * or a reload button. The back key walks the web history. An optional JavaScript bridge can be
 * named by class in the Intent. The createIntent overloads all lead to the five-argument one,
 * which stores the bridge class by name. onCreate resolves that name, builds the object if it
 * extends JavaScriptCallback, and registers it under the given name. JavaScriptCallback gives each
 * bridge the activity and a Handler for posting work back to the thread that created it.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.QLog;
import com.zentero.framework.util.NoProGuard;
import com.zentero.framework.webview.WebViewEx;

import java.lang.reflect.Constructor;

public class CenWapPayPage extends CenRootActivity {
    WebViewEx webView;

    CenTitleBarLayout titleBar;

    RotateAnimation loadingAnimation;

    View loadingView;

    View contentView;

    View.OnClickListener reloadClickListener = new WapPayReloadClickListener(this);

    public static Intent createIntent(Context context, String url) {
        return createIntent(context, context.getString(R.string.txt_qpay_mobile), url);
    }

    public static Intent createIntent(Context context, String title, String url) {
        return createIntent(context, title, url, null, null);
    }

    public static Intent createIntent(Context context, String title, String url, Class jsobj,
            String jsobjName) {
        Intent intent = new Intent(context, CenWapPayPage.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The class is stored as its name and resolved with Class.forName in onCreate. A null
        // class stores null, and no bridge is added.
        intent.putExtra("jsobj", jsobj == null ? null : jsobj.getName());
        intent.putExtra("jsobj_name", jsobjName);
        return intent;
    }

    // Swaps the title bar's right view between the spinning loading indicator and the reload button.
    static void setLoadingState(CenWapPayPage page, boolean loading) {
        if (loading) {
            // The spinner is shown with a null listener; the reload view below gets
            // reloadClickListener.
            page.titleBar.setRightView(page.loadingView, null);
            page.loadingView.startAnimation(page.loadingAnimation);
        } else {
            page.loadingView.clearAnimation();
            page.titleBar.setRightView(page.contentView, page.reloadClickListener);
        }
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Only the first event of a held back key goes back one page. Repeats, or a page with
            // no history, fall through to default and return false, which leaves the key
            // unconsumed here.
            if (event.getRepeatCount() == 0) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    QLog.debug("WapPayPage", "web view go back.");
                    return true;
                }
            }
        default:
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_paywap_main);

        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        titleBar = (CenTitleBarLayout) findViewById(R.id.cenpaywap_title_bar);
        titleBar.setTitle(title);
        titleBar.setBackListener(new WapPayBackListener(this));

        String url = getIntent().getExtras().getString("url");
        QLog.debug("WapPayPage", "The URL is " + url);

        webView = (WebViewEx) findViewById(R.id.payapp_wap_pay_webview);
        loadingView = new View(this);
        loadingView.setBackgroundResource(R.drawable.activity_loading);
        loadingView.setLayoutParams(new LinearLayout.LayoutParams(
                com.zentero.framework.util.AppUtils.dip2px(this, 32F), com.zentero.framework.util.AppUtils.dip2px(this, 40F)));
        // The pivot (16 dp, 20 dp) is the centre of the 32x40 dp loading view, so it turns in
        // place.
        loadingAnimation =
                new RotateAnimation(0, 360, com.zentero.framework.util.AppUtils.dip2px(this, 16F), com.zentero.framework.util.AppUtils.dip2px(this, 20F));
        // -1 is Animation.INFINITE: with a 1000 ms duration, the view makes one full turn per
        // second for as long as the animation runs.
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setDuration(1000L);

        contentView = new View(this);
        contentView.setBackgroundResource(R.drawable.nick_corner);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                com.zentero.framework.util.AppUtils.dip2px(this, 32F), com.zentero.framework.util.AppUtils.dip2px(this, 40F)));

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebViewClient(new WapPayWebViewClient(this, webView));

        String jsobjName = bundle.getString("jsobj");
        String jsobjIdentifierName = bundle.getString("jsobj_name");
        if (!TextUtils.isEmpty(jsobjName)) {
            try {
                // initialize is false, so the class is not initialised just because its name is
                // looked up.
                Class jsobjClass = Class.forName(jsobjName, false, getClassLoader());
                // Only JavaScriptCallback subclasses are accepted. A missing class, a missing
                // public (Activity) constructor or a failing constructor is caught and logged, and
                // the page then loads with no bridge.
                if (JavaScriptCallback.class.isAssignableFrom(jsobjClass)) {
                    Constructor jsobjClassConstructor =
                            jsobjClass.getConstructor(new Class[] {
                                Activity.class
                            });
                    webView.addJavascriptInterface(jsobjClassConstructor.newInstance(new Object[] {
                            this
                    }), jsobjIdentifierName);
                }
            } catch (Exception e) {
                QLog.error("WapPayPage", e.getClass().getSimpleName(), e);
            }
        }
        // The bridge is added before loadUrl, because WebView applies addJavascriptInterface from
        // the next page load onward.
        webView.loadUrl(url);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
    }

/**
 * Base for objects exposed to page JavaScript. The Handler is created in the constructor, so it is
 * bound to the constructing thread's looper; when CenWapPayPage.onCreate builds the object, that
 * is the UI thread.
 */
public abstract static class JavaScriptCallback implements NoProGuard {

    private Activity mActivity;

    private Handler mHandler;

    public JavaScriptCallback(Activity activity) {
        mActivity = activity;
        mHandler = new Handler();
    }

    protected Activity getActivity() {
        return mActivity;
    }

    protected Handler getHandler() {
        return mHandler;
    }
}
}
