package com.valvifen.qihoopay.plugin.module;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.page.LoginActivity;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.RegistActivity;

/**
 * Stands in for a pay mode that needs a login: it asks the user to log in or register. The
 * screens answer with the order model carrying the cookies (requests 0x100005 and 0x100006),
 * and MainActivity then asks for the order again.
 */
public final class ModuleLogin extends RootModule {
    private View rootView;

    public ModuleLogin(MainActivity activity) {
        super(activity);
    }

    @Override
    protected final View initView(float amount) {
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.module_login, null);
            rootView.findViewById(R.id.btn_login).setOnClickListener(
                    new LoginPageClickListener(this, LoginActivity.class, 0x100005));
            rootView.findViewById(R.id.btn_regist).setOnClickListener(
                    new LoginPageClickListener(this, RegistActivity.class, 0x100006));
        }
        return rootView;
    }

    final void start(Class page, int requestCode) {
        Intent intent = new Intent(mContext, page);
        intent.putExtra("create_model", mContext.orderModel);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public final boolean isNeedLogin() {
        return false;
    }
}
