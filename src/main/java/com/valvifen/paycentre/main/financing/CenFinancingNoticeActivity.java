/*
 * Shows one financing notice as a web page in a WebViewEx under a title bar whose right-hand
 * button, a text view built in code, is handed a NoticeListClickListener. onCreate builds the
 * title bar, configures the web view and its NoticeWebViewClient, and then loads the URL from the
 * launching intent. onNewIntent loads the URL from a later intent into the same web view, so it
 * relies on onCreate having already assigned the web view.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenFinancingNotice;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.webview.WebViewEx;

import java.util.ArrayList;

public class CenFinancingNoticeActivity extends CenRootActivity {

	CenTitleBarLayout titleBar;
	CenStateViewLayout stateView;
	/**
	 * Assigned in onCreate before the first loadUrl call; loadUrl dereferences it directly, so it
	 * must not run before that assignment.
	 */
	private WebViewEx webView;

	/**
	 * Builds the launch intent. The URL goes under "url", which both onCreate and onNewIntent
	 * read; the list goes under "notice_id" as a parcelable list extra.
	 */
	public static Intent newIntent(Context context, String url, ArrayList<CenFinancingNotice> list) {
		Intent intent = new Intent(context, CenFinancingNoticeActivity.class);
		intent.putExtra("url", url);
		intent.putParcelableArrayListExtra("notice_id", list);
		return intent;
	}
	
	/**
	 * After starting the load, makes the web view focusable in both normal and touch mode and
	 * requests focus both ways, so it takes input as soon as the page appears.
	 */
	private void loadUrl(String url) {
		QLog.debug("CenFinancingNoticeActivity", "The URL is " + url);
		webView.loadUrl(url);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_financing_notice_cen);

        titleBar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titleBar.setTitle(getString(R.string.cen_financing_notice_title));
        
        // The history button is created in code rather than in the layout; its 73 by 30 dp size
        // goes through dip2px before being passed to the title bar with the click listener.
        TextView mTitleRight = new TextView(getApplicationContext());
    	mTitleRight.setBackgroundResource(R.drawable.cen_btn_notices);
    	mTitleRight.setText("历史公告");
		mTitleRight.setTextColor(Color.parseColor("#83fe6b"));
		mTitleRight.setGravity(Gravity.CENTER);
		mTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		titleBar.addRightView(mTitleRight, AppUtils.dip2px(this, 73.0f), AppUtils.dip2px(this, 30.0f), new NoticeListClickListener(this));

        stateView = (CenStateViewLayout) findViewById(R.id.notice_state);

        webView = (WebViewEx) findViewById(R.id.wv_webpage);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

         /* 设置是否支持缩放*/
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        
        // The client is set before loadUrl so it is in place for the first page load.
        webView.setWebViewClient(new NoticeWebViewClient(this, webView));
        loadUrl(getIntent().getStringExtra("url"));
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the URL is read again; the title bar, settings and client set in onCreate stay as
		// they are.
		loadUrl(intent.getStringExtra("url"));
	}
}
