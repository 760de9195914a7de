/*
 * Activity that shows a web page in a WebViewEx under a custom title bar whose right-side button
 * serves as both a loading spinner and a refresh control. createIntent builds the launching
 * intent. onCreate reads the title, url and an optional JavaScript bridge class from that intent,
 * builds the button's views and spinner animation, and then configures and loads the web view.
 * setLoading swaps the button between its spinner and refresh states. The back key walks the web
 * history before finishing the activity.
 */
package com.valvifen.qihoopay.plugin.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.webview.WebViewEx;

public class WapPage extends RootActivity {
    WebViewEx webView;
    RotateAnimation loadingAnimation;
    RelativeLayout navButton;
    CustomTitlebar titleBar;
    View refreshView;
    View loadingView;
    private RelativeLayout.LayoutParams navLayoutParams;

    /**
     * Titles the page with the app name and sets both bridge extras to null, so pages opened this
     * way get no JavaScript interface.
     */
    public static Intent createIntent(Context context, String s) {
        String s1 = context.getString(R.string.app_title);
        Intent intent = new Intent(context, WapPage.class);
        intent.putExtra("title", s1);
        intent.putExtra("url", s);
        intent.putExtra("jsobj", (String) null);
        intent.putExtra("jsobj_name", (String) null);
        return intent;
    }

    // Swaps the title bar button between the spinning loading view and the refresh view.
    static void setLoading(WapPage page, boolean loading) {
        // The click listener is removed while loading, so taps on the spinner do nothing.
        // removeAllViews runs first in both branches, so only one child, starting with the initial
        // menu image, is ever in the button.
        if (loading) {
            page.navButton.removeAllViews();
            page.navButton.addView(page.loadingView);
            page.navButton.setOnClickListener(null);
            page.loadingView.startAnimation(page.loadingAnimation);
        } else {
            page.loadingView.clearAnimation();
            page.navButton.removeAllViews();
            page.navButton.addView(page.refreshView);
            page.navButton.setOnClickListener(page.refreshClickListener);
        }
    }

    @Override
    public final boolean onCustomKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key acts, so holding back does not pop several pages at
        // once; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                QLog.debug("WapPage", "web view go back.");
            } else {
                // With no web history left, the page finishes and returns result code 1048580 to
                // its caller.
                setResult(1048580);
                finish();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpage_activity);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        Resources resources = getResources();
        titleBar = (CustomTitlebar) findViewById(R.id.tittlebar_wap_page);
        titleBar.setTitle(title);
        // 右侧标题栏
        navLayoutParams = new RelativeLayout.LayoutParams(
        		(int)(resources.getDimension(R.dimen.title_btn_img_width)),
        		(int)(resources.getDimension(R.dimen.title_btn_img_height)));
        // The menu icon uses the title button image size and is centered within the wider button
        // area.
        navLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        
        // The button starts with a menu icon, which the first setLoading call replaces with the
        // spinner or the refresh view.
        navButton = new RelativeLayout(this);
        navButton.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_nav_selector);
        navButton.setId(AppUtils.generateViewId());
        RelativeLayout.LayoutParams navAreaLayout = new RelativeLayout.LayoutParams(
        		(int)(resources.getDimension(R.dimen.title_btn_bg_width)),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        navButton.setLayoutParams(navAreaLayout);
        ImageView navImage = new ImageView(this);
        navImage.setScaleType(ImageView.ScaleType.FIT_XY);
        navImage.setImageResource(R.drawable.qihoo_pay_plugin_btn_nav_menu);
        navButton.addView(navImage, navLayoutParams);
        
        titleBar.setBackListener(new WapPageBackListener(this));
        titleBar.setRightView(navButton);

        String url = getIntent().getStringExtra("url");
        QLog.debug("WapPage", "The URL is " + url);
        
        webView = (WebViewEx) findViewById(R.id.wv_webpage);
        
        // The spinner and refresh views share this centered 32×40 dp layout, so they occupy the
        // same spot when swapped.
        RelativeLayout.LayoutParams imagelayoutParams = new RelativeLayout.LayoutParams(
        		AppUtils.dip2px(this, 32f),
        		AppUtils.dip2px(this, 40f));
        imagelayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        
        loadingView = new View(this);
        loadingView.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_nav_webloading);
        loadingView.setLayoutParams(imagelayoutParams);
        
        // The pivot values are absolute pixels at half of the 32×40 dp view, so it spins about its
        // center. A repeat count of -1 repeats forever and mode 1 restarts each cycle, giving one
        // full turn per second.
        loadingAnimation = new RotateAnimation(0, 360,
        		AppUtils.dip2px(this, 16f),
        		AppUtils.dip2px(this, 20f));
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.setRepeatMode(1);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setDuration(1000);
        
        refreshView = new View(this);
        refreshView.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_nav_webrefresh);
        refreshView.setLayoutParams(imagelayoutParams);

        // Starts at 70% zoom, with pinch zoom and built-in zoom controls enabled below.
        webView.setInitialScale(70);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        
        // Set before loadUrl so that the first page load already goes through this client.
        webView.setWebViewClient(new WapPageWebViewClient(this, webView));
        
        String jsobj = intent.getStringExtra("jsobj");
        String jsobj_name = intent.getStringExtra("jsobj_name");
        
        // jsobj names a class with a public constructor taking an Activity, and an instance of it
        // is exposed to page scripts under jsobj_name. Any failure, such as an unknown class, a
        // missing constructor or a constructor that throws, is logged and the page loads without
        // the bridge.
        if (!TextUtils.isEmpty(jsobj)) {
        	try {
                Class<?> javaClass = Class.forName(jsobj);
                Object object = javaClass.getConstructor(Activity.class).newInstance(this);
                webView.addJavascriptInterface(object, jsobj_name);
			} catch (Exception e) {
				QLog.info("WapPage", e.getClass().getSimpleName(), e);
			}
        }
                
        webView.loadUrl(url);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
    }
    
    /**
     * Initialized during construction, before onCreate runs, so setLoading(false) can attach it as
     * soon as the views exist.
     */
    View.OnClickListener refreshClickListener = new WapPageRefreshListener(this);
}
