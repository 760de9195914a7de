/*
 * Login screen that fills its account field from saved login history and forwards registration
 * results. onCreate loads history rows for orderModel's package from LoginDbHelper, newest first,
 * and puts the most recent account name in the account field. It also enables a history list when
 * there are two or more entries. The login button leads to doLogin with the trimmed account and
 * password. The register button leads to startRegist, and a registration result that carries a
 * model is passed back to this screen's caller before it closes.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.adapter.LoginInfoAdapter;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.db.LoginDbHelper;
import com.zentero.framework.QLog;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.SerializeUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends RootActivity {
	
	CustomEditText accountEdit;
	CustomEditText pwdEdit;
	RelativeLayout moreLayout;
	
	RelativeLayout.LayoutParams layoutParams;
	CustomTitlebar titleBar;
	
	/**
	 * Raw list of LoginInfo, ordered newest login first.
	 */
	List loginInfos;
	
	LoginInfoAdapter adapter;
	
	ListView listView;
	
	LoginDbHelper dbHelper;
	
	/**
	 * The request code sent here is the one onActivityResult checks for.
	 */
	final void startRegist() {
		Intent intent = new Intent(this, RegistActivity.class);
		intent.putExtra("create_model", orderModel);
		startActivityForResult(intent, 1048582);
	}

	final void doLogin() {
		showLoadingDialog();
		new UserConnection(this).login(
		  accountEdit.getText().toString().trim(), 
		  pwdEdit.getText().toString().trim(),
		  new LoginCallback(this));
	}

    /**
     * Only called when at least two history entries exist; it reveals the "more" area and builds
     * the list with the same loginInfos.
     */
    private void initListView() {
        moreLayout.setVisibility(View.VISIBLE);
        moreLayout.setOnClickListener(new MoreClickListener(this));

        listView = new ListView(this);
        listView.setDivider(LoginActivity.this.getResources().getDrawable(R.drawable.cen_bg_login_split));// 设置分隔条
        // The divider height is cast to int, so any fractional pixel is dropped.
        listView.setDividerHeight((int) LoginActivity.this.getResources().getDimension(R.dimen.cen_login_splite_htight));
        adapter = new LoginInfoAdapter(LoginActivity.this, loginInfos, new HistoryItemListener(this));
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }
    
    private void loadLoginHistory() {
        //获取历史登录信息
    	if(loginInfos == null) {
    		loginInfos = new ArrayList();
    	}

    	if (!TextUtils.isEmpty(orderModel.pkgName)) {
    		dbHelper = new LoginDbHelper(getApplicationContext());
    		// Filters by package name and sorts by login_time descending, so index 0 is the most
    		// recent login.
    		Cursor c = dbHelper.query(new String[] {"login_info"}, 
                "login_pkg=?", new String[] {orderModel.pkgName}, "login_time DESC");
    		if (c != null && c.getCount() > 0) {
    			QLog.debug("LoginActivity", "c.getCount() = " + c.getCount());
                while (c.moveToNext()) {
                    String info = c.getString(0);
                    QLog.debug("LoginActivity", "info loaded");
                    // Each row's serialized column is deserialized; rows that come back null are
                    // skipped instead of failing the load.
                    LoginInfo loginInfo = (LoginInfo) SerializeUtils.deserialize(info);
                    if (loginInfo != null) {
                    	loginInfos.add(loginInfo);
                    }
                }
    		}
    		// The cursor is closed even when it held no rows, and the helper is closed afterwards.
    		if (c != null) {
    			c.close();
    		}
    		dbHelper.close();
    	}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a registration reply that carries "create_model" ends this screen. It then returns
		// the same data with result code 1048582 to its own caller.
		if (requestCode == 1048582 && data != null) {
			if (data.hasExtra("create_model")) {
				setResult(requestCode, data);
				finish();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountEdit = (CustomEditText)findViewById(R.id.edt_account);
			pwdEdit = (CustomEditText)findViewById(R.id.edt_pwd);
			moreLayout = (RelativeLayout)findViewById(R.id.rlayout_more);

		titleBar = (CustomTitlebar) findViewById(R.id.cen_titlebar);
		LinearLayout titleView = (LinearLayout) getLayoutInflater().inflate(R.layout.login_title_view, null);
		((TextView)titleView.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.cen_login_title));
		titleBar.setTitleContent(titleView);
		loadLoginHistory();
		
		// With exactly one entry only the account field is filled; with two or more the history
		// list is set up as well.
		if (loginInfos.size() > 0) {
					
			if (loginInfos.size() > 1) {
				initListView();
			}
			
			accountEdit.setText(((LoginInfo) loginInfos.get(0)).logName);
		}
		
		((Button)findViewById(R.id.btn_login)).setOnClickListener(new LoginClickListener(this));
			((Button)findViewById(R.id.btn_regist)).setOnClickListener(new ToRegistClickListener(this));
	}
	

}
