/*
 * Shows one server web page in a WebView, either the find-password page or the registration
 * protocol, chosen by the webview intent extra. onCreate looks up the views, wires the back and
 * next buttons, builds the URL from ApiUrls.HOST_URL, and calls loadPage. loadPage configures the
 * WebView and installs an AccountWebViewClient, which shows loadingIcon and hides closeButton
 * while a page loads, then reverses both when it finishes. Back, from either the key or the
 * button, walks the WebView history first and leaves the activity only when no history is left.
 */
package com.qihoo360.accounts.paycentre.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;

public class WebViewActivity extends CenRootActivity implements View.OnClickListener {
    
    private WebView webView;
    
    /**
     * 0x11 找回密码页，0x1100 注册协议页
     */
    private int webViewFlags;
    
    /**
     * 当前网页标题
     */
    private TextView titleView;
    
    /**
     * 加载图标
     */
    ImageView loadingIcon;
    
    /**
     * 关闭按钮
     */
    Button closeButton;
    
    /**
     * 当前皮肤名
     */
    private String skinName;
    
    
    
    /**
     * 执行加载url
     */
    private void loadPage(String url) {
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); 
        settings.setLoadWithOverviewMode(true); 
        settings.setSupportZoom(true); 
        settings.setBuiltInZoomControls(true); 
        // Every load is fetched from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
        settings.setDefaultTextEncodingName("utf-8");
        
        // The client keeps the passport pages inside this WebView and opens all other links
        // through UiHelper.openUrl.
        webView.setWebViewClient(new AccountWebViewClient(this));
        webView.loadUrl(url);
    }
    
    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        // The key is consumed while the WebView has history. Only on the first page does the base
        // class see it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.interceptKey(keyCode, event);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.back_button:
            if(webView.canGoBack()) {
                webView.goBack();
            }else {
                finish();
            }
            break;
        // next_button is the closeButton that AccountWebViewClient hides while a page is loading,
        // so it can only be tapped once a load has finished.
        case R.id.next_button:
            finish();
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qihoo_accounts_paycentre_webview_activity);
        webView = (WebView) findViewById(R.id.webview_main);
        titleView = (TextView) findViewById(R.id.title_view);
        loadingIcon = (ImageView) findViewById(R.id.title_loading_icon);
        closeButton = (Button) findViewById(R.id.next_button);
        closeButton.setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        
        Intent intent = getIntent();
        // With no intent nothing is loaded and the WebView stays empty.
        if(intent != null) {
            // The 0x11 test runs first, so a value with bits of both flags, such as 0x1111, loads
            // the find-password page. A value matching neither flag, such as 0, loads no page.
            webViewFlags = intent.getIntExtra("webview", 0x11);
            String account = intent.getStringExtra("account");
            // Read from the factory_name resource and URL-encoded into the skin query parameter of
            // the find-password URL.
            this.skinName = getResources().getString(R.string.factory_name);
            
            if((webViewFlags & 0x11) != 0) {
                // The account parameter is appended only when the extra is non-empty, and it is
                // encoded with Uri.encode. For example, a null or empty account gives a URL that
                // ends at the skin value.
                if(TextUtils.isEmpty(account)) {
                    loadPage(ApiUrls.HOST_URL + "/passport/findpwdwap?client=app&skin=" + Uri.encode(skinName));
                }else {
                    loadPage(ApiUrls.HOST_URL + "/passport/findpwdwap?client=app&skin=" + Uri.encode(skinName) + "&account=" + Uri.encode(account));
                }
            }else if((webViewFlags & 0x1100) != 0) {
                // Only the protocol page sets a title here. On the find-password page titleView
                // keeps its layout text.
                titleView.setText(R.string.login_mobile_register_protocal);
                loadPage(ApiUrls.HOST_URL + "/passport/reg/protocol");
            }
            
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
