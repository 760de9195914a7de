/*
 * Shows the list of extra payment modes and forwards key events to the module of the mode
 * currently selected in it. PayModeSelectListener writes selectedMode when the user picks or
 * dismisses a mode, and refreshSelection and onKeyDown read it.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.MorePaymentView;
import com.valvifen.qihoopay.plugin.page.MainActivity;

import java.util.LinkedHashMap;

//pay mode module
public final class PayModeModule extends RootModule {

    @Override
    protected final View initView(float minAmount) {
        // Without a mode map there is nothing to show, so no view is returned.
        if (this.modes == null) {
            return null;
        } else {
            if (this.modeLayout == null) {
                this.modeLayout = new MorePaymentView(this.mContext, this.modes);
                this.modeLayout.setListener(new PayModeSelectListener(this));
            }

            return this.modeLayout;
        }
    }

    public final void refreshSelection() {
        if (!TextUtils.isEmpty(this.selectedMode)) {
            View content = this.mContext.getModuleView(this.selectedMode);
            // modeLayout is created by initView, so this needs initView to have run with a
            // non-null mode map.
            this.modeLayout.addToExpanded(content);
        }
    }

    @Override
    public final boolean isNeedLogin() {
        return false;
    }

    public PayModeModule(MainActivity activity, LinkedHashMap modes) {
        super(activity);
        this.modes = modes;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // An empty selectedMode, as after onDismissed, leaves the key unhandled; otherwise the
        // selected mode's module decides.
        if (TextUtils.isEmpty(this.selectedMode)) {
            handled = false;
        } else {
            RootModule module = this.mContext.moduleManager.getModule(this.selectedMode);
            handled = module.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private final LinkedHashMap modes;

    public String selectedMode;

    private MorePaymentView modeLayout;
}
