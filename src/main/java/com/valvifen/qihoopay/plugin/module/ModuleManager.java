/*
 * Hands out one module per pay mode string, built on first request and kept in a map for later
 * requests. getModule looks in the cache, falls back to createModule's fixed list of mode names,
 * stores the result and loads its content. Every module gets the same MainActivity. An
 * unrecognised mode gives null and is never cached.
 */
package com.valvifen.qihoopay.plugin.module;

import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.page.MainActivity;

import java.util.HashMap;

/**
 * Builds the module of each pay mode once, loads its content, and hands out the same module
 * afterwards. An unknown mode gives null.
 */
public final class ModuleManager {
    private final MainActivity activity;
    /**
     * Cache keyed by the mode string, holding the RootModule built for it. Entries are never
     * removed.
     */
    private final HashMap modules = new HashMap();

    public ModuleManager(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * loadContent runs only when a module is first created, so later calls get the same instance
     * without reloading. A null from createModule skips the put, so an unknown mode is looked up
     * again on every call.
     */
    public final RootModule getModule(String mode) {
        RootModule module = (RootModule) modules.get(mode);
        if (module == null) {
            module = createModule(mode);
            if (module != null) {
                modules.put(mode, module);
                module.loadContent();
            }
        }
        return module;
    }

    private RootModule createModule(String mode) {
        if ("BANKCARD".equals(mode)) {
            return new BankCardModule(activity);
        } else if ("QCOIN".equals(mode)) {
            return new QCoinBigModule(activity);
        } else if ("QHCARD".equals(mode)) {
            return new QCoinCardBigModule(activity);
        } else if ("MPCARD".equals(mode)) {
            return new MobileCardModule(activity);
        } else if ("JNCARD".equals(mode)) {
            return new JunCardModule(activity);
        } else if ("GCARD".equals(mode)) {
            return new GameCardModule(activity);
        } else if ("LCSMS".equals(mode)) {
            return new SmsPayModule(activity);
        } else if ("OTSMS".equals(mode)) {
            return new MsgWapPayModule(activity);
        } else if ("ZFB".equals(mode) || "ZFBWAP".equals(mode) || "ZFBTOTAL".equals(mode)) {
            return new ZfbPayModule(activity, mode);
        } else if ("MORE".equals(mode)) {
            // activity.moreModes is read once, when MORE is first requested.
            return new PayModeModule(activity, activity.moreModes);
        }
        return null;
    }
}
