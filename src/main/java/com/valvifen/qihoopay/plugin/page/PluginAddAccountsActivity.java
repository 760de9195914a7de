/*
 * Subclasses the account library's AddAccountActivity so that a finished account flow comes back
 * to the caller as a CreateOrderModel. The two static factories build launch intents that differ
 * only in the add_type extra. The overrides c and d copy three fields of the result into the
 * model, put it under create_model, and finish with different result codes.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo360.accounts.payplugin.ui.a.AddAccountActivity;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.CreateOrderModel;

/**
* 添加账户页面
* 
*/
public class PluginAddAccountsActivity extends AddAccountActivity {

	// 开启注册页面
	public static Intent createEmailIntent(Context context) {
		Intent i = new Intent(context, PluginAddAccountsActivity.class);
		i.putExtra("add_type", 255);
		i.putExtra("init_user", "");
		i.putExtra("add_email", 255);
		i.putExtra("add_mobile_type", 65280);
		i.putExtra("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
		i.putExtra("client_auth_sign_key", "YOUR_CLIENT_AUTH_SIGN_KEY");
		i.putExtra("client_auth_crypt_key", "YOUR_CLIENT_AUTH_CRYPT_KEY");
		return i;
	}

	// 开启注册页面
	public static Intent createMobileIntent(Context context) {
		Intent i = new Intent(context, PluginAddAccountsActivity.class);
		// Same extras as createEmailIntent except add_type, which here takes the same value as
		// add_mobile_type.
		i.putExtra("add_type", 65280);
		i.putExtra("init_user", "");
		i.putExtra("add_email", 255);
		i.putExtra("add_mobile_type", 65280);
		i.putExtra("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
		i.putExtra("client_auth_sign_key", "YOUR_CLIENT_AUTH_SIGN_KEY");
		i.putExtra("client_auth_crypt_key", "YOUR_CLIENT_AUTH_CRYPT_KEY");
		return i;
	}

	@Override
	public final void c(com.qihoo360.accounts.a.a.b.b result) {
		// Result code 1048581 sets this path apart from d, which uses 1048582 and first shows a
		// toast; both carry the model under create_model.
		CreateOrderModel orderModel = new CreateOrderModel();
		orderModel.userName = result.c;
		orderModel.userToken = result.d;
		orderModel.userId = result.b;
		Intent intent = new Intent();
		intent.putExtra("create_model", orderModel);
		setResult(1048581, intent);
		finish();
	}

	@Override
	public final void d(com.qihoo360.accounts.a.a.b.b result) {
		ToastUtils.makeToastFromResId(this, R.string.cen_regist_success, Toast.LENGTH_SHORT).show();
		CreateOrderModel orderModel = new CreateOrderModel();
		orderModel.userName = result.c;
		orderModel.userToken = result.d;
		orderModel.userId = result.b;
		Intent intent = new Intent();
		intent.putExtra("create_model", orderModel);
		setResult(1048582, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
