/*
 * Splash screen. It shows the cached "splash_img" file from the cache directory, decoded to fit
 * the screen, or a built-in drawable if there is no usable file. The back key is swallowed. After
 * the layout is set, the launch intent and the activity stack decide the next step. Either a
 * 2-second timer starts SplashRunnable, or the splash closes at once and moves on to a risk check
 * or to source handling. super.onCreate runs last, after these steps.
 */
package com.valvifen.paycentre.main.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.LaunchActionHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.splash.BitmapLoader;
import com.zentero.framework.report.ErrorReporter;

import java.io.File;

public class CenSplashActivity extends CenRootActivity {
    private RelativeLayout rootLayout;

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed, so it cannot close the splash.
                return true;
            default:
                return super.interceptKey(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rootLayout = new RelativeLayout(this);
        BitmapLoader loader = new BitmapLoader(this);
        boolean hasImage = false;
        File storeFile =
                new File(loader.context.getCacheDir().getPath() + File.separator + "splash_img");
        Bitmap image = null;
        if (storeFile.exists()) {
            // The bitmap is decoded at a sample size suited to the screen's width and height in
            // pixels.
            image =
                    loader.decodeSampled(storeFile, (int) com.zentero.framework.util.AppUtils.getScreenWidth(loader.context), (int) com.zentero.framework.util.AppUtils.getScreenHeight(loader.context));
            // A file that exists but cannot be decoded is deleted and the splash-image preference
            // is set to 0, so later launches use the default drawable.
            if (image == null) {
                storeFile.delete();
                CenClientStatePrefs.setSplashImage(loader.context, 0);
            }
        }
        if (image != null) {
            hasImage = true;
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            rootLayout.addView(imageView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        if (!hasImage) {
            // The default drawable is shown only when no cached image was decoded.
            rootLayout.setBackgroundResource(R.drawable.main_splash_img);
        }

        setContentView(rootLayout);
        if (LaunchActionHandler.getInstance().handleLaunchIntent(
                getIntent())) {
            // With no other activities open, the splash runs normally. Otherwise it closes and
            // either schedules a risk check when the session has timed out, or calls
            // handleFromSource when user info is not empty and neither risk flag is set.
            if (activityStack.getActivityCount() == 0) {
                startSplashTimer();
            } else {
                finish();
                if (isSessionTimedOut()) {
                    scheduleRiskCheck();
                } else if ((!CenApplication.getUserInfo().mIsInRisk
                        && !CenApplication.getUserInfo().mIsInAutoLoginRisk)
                        && !CenApplication.getUserInfo().isEmpty() && !CenApplication.getUserInfo().mIsInRisk) {
                    LaunchActionHandler.getInstance().handleFromSource(this);
                }
            }
        } else {
            startSplashTimer();
        }
        super.onCreate(savedInstanceState);
    }

    private void startSplashTimer() {
        disableRiskCheck();
        // init ran in CenApplication.onCreate
        ErrorReporter.getInstance().report();

        // Created on the UI thread, so SplashRunnable runs there after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new SplashRunnable(this), 2 * 1000);
    }
}
