package com.valvifen.qihoopay.plugin;

import android.app.Dialog;
import android.view.View;

import com.valvifen.paycentre.AppRun;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for PluginUpdateTest: the dialog in front, views found by their text. */
final class ExtraScreens {

    private ExtraScreens() {
    }

    /** The dialog shown last, if it is still showing; else null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static List<String> dialogTexts() {
        return AppRun.texts(dialog().getWindow().getDecorView());
    }

    /** Clicks the shown view under root whose text is text. */
    static void click(View root, String text) throws InterruptedException {
        View view = AppRun.find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppRun.texts(root));
        }
        view.performClick();
        AppRun.settle();
    }

    static void clickInDialog(String text) throws InterruptedException {
        click(dialog().getWindow().getDecorView(), text);
    }
}
