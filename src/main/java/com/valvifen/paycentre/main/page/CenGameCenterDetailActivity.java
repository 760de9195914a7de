/*
 * Shows the detail screen for one game, with an action button that follows the game's download
 * state. onCreate reads the game item passed by createIntent, sets up the image loader and title,
 * then starts the download service and binds to it through a connection object created with this
 * activity. loadGameDetail posts the game code and passes the reply through GameDetailCallback to
 * the detail listener held in a field. showDetail fills the views from both the detail and
 * gameItem, then syncs the button and progress bar with downloadManager, so downloadManager must
 * be set before it runs. As a DownloadProgressListener the activity receives progress and state
 * changes, and onDestroy removes it as a listener and unbinds from the service.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenGameCenterDownloadProgress;
import com.valvifen.paycentre.main.customview.CenLoadingImageView;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.gamecenter.CenGameDetailItem;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadBinder;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadService;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.valvifen.paycentre.main.gamecenter.DownloadProgressListener;
import com.valvifen.paycentre.main.gamecenter.GameDataCache;
import com.valvifen.paycentre.main.gamecenter.GameDetailCallback;
import com.valvifen.paycentre.main.gamecenter.GameDetailListener;
import com.valvifen.paycentre.main.gamecenter.DownloadState;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.RequestRegistry;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

public class CenGameCenterDetailActivity extends CenRootActivity implements DownloadProgressListener {
    /**
     * Each of these handlers is created with this activity. onStateChanged swaps one of them onto
     * the action button for each download state, while extraClickListener is attached to the extra
     * image in showDetail.
     */
    private GameDetailListener downloadListener = new CenGameDetailCallback(this);
    private ClickCallback downloadClickListener = new CenGameDetailCollectListener(this);
    private ClickCallback requestClickListener = new CenGameDetailSubscribeListener(this);
    private ClickCallback resumeClickListener = new CenGameDetailUnsubscribeListener(this);
    ClickCallback extraClickListener = new CenGameDetailShareListener(this);
    private ClickCallback installClickListener = new CenGameDetailDownloadListener(this);
    private ClickCallback openClickListener = new CenGameDetailCopyListener(this);
    private CenGameDetailServiceConnection downloadServiceConnection;

    CenGameListItem gameItem;
    GameDataCache gameDetailLoader;
    CenStateViewLayout stateView;
    CenGameDownloadBinder downloadManager;

    Button actionButton;
    View progressView;
    CenGameCenterDownloadProgress downloadProgress;
    ImageLoader imageLoader;

    /**
     * The item travels as a Parcelable under "app_item", which is the same key onCreate reads it
     * back from.
     */
    public static Intent createIntent(Activity context, CenGameListItem gameItem) {
        Intent intent = new Intent(context, CenGameCenterDetailActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("app_item", gameItem);
        intent.putExtras(data);
        return intent;
    }

    static void showDetail(CenGameCenterDetailActivity activity, CenGameDetailItem detail) {
        CenLoadingImageView iconView = (CenLoadingImageView) activity.findViewById(R.id.img_game_icon);
        activity.imageLoader.displayImage(activity.gameItem.iconUrl, iconView);
        ((TextView) activity.findViewById(R.id.txt_game_name)).setText(activity.gameItem.name);
        ((TextView) activity.findViewById(R.id.txt_game_version)).setText(detail.appVersion);
        ((TextView) activity.findViewById(R.id.txt_game_size)).setText(detail.appSize);
        ((TextView) activity.findViewById(R.id.txt_game_description)).setText(detail.detailDesc);
        LinearLayout screenshotLayout = (LinearLayout) activity.findViewById(R.id.layout_screenshots);
        // Each screenshot is 108 × 186 dp. The first one gets an extra 18 dp left margin and every
        // one gets a 10 dp right margin, so the row starts inset and the images are spaced 10 dp
        // apart.
        for (int i = 0; i < detail.pictures.size(); i++) {
            String screenshotUrl = (String) detail.pictures.get(i);
            CenLoadingImageView screenshotView = new CenLoadingImageView(activity.getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dip2px(activity.getApplicationContext(),
                    108.0F), AppUtils.dip2px(activity.getApplicationContext(), 186.0F));
            if (i == 0) {
                params.leftMargin = AppUtils.dip2px(activity.getApplicationContext(), 18.0F);
            }
            params.rightMargin = AppUtils.dip2px(activity.getApplicationContext(), 10.0F);
            screenshotLayout.addView(screenshotView, params);
            activity.imageLoader.displayImage(screenshotUrl, screenshotView);
        }
        // These three views are looked up here rather than in onCreate. They must be assigned
        // before the onStateChanged call below, which uses actionButton and progressView.
        activity.actionButton = (Button) activity.findViewById(R.id.btn_action);
        activity.progressView = activity.findViewById(R.id.layout_progress);
        activity.downloadProgress = (CenGameCenterDownloadProgress) activity.findViewById(R.id.download_progress);
        activity.findViewById(R.id.img_extra).setOnClickListener(activity.extraClickListener);
        // The button and progress bar are set from the download manager's current state for this
        // game, so a download already in progress shows correctly on first display.
        activity.onStateChanged(activity.downloadManager.getState(activity.gameItem));
        activity.downloadProgress.setProgress((int) activity.downloadManager.getProgress(activity.gameItem));
    }

    /**
     * stateView and gameDetailLoader are both set before loadGameDetail runs, because
     * loadGameDetail uses both of them.
     */
    static void initDetailLoader(CenGameCenterDetailActivity activity) {
        activity.stateView = (CenStateViewLayout) activity.findViewById(R.id.state_view);
        activity.gameDetailLoader = new GameDataCache(activity);
        activity.loadGameDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_game_center_detail_layout);

        Bundle data = getIntent().getExtras();
        gameItem = data.getParcelable("app_item");
        float w = AppUtils.getScreenWidth(this);
        // The size argument is half the screen width, for example 540 for a 1080 px screen.
        imageLoader = new ImageLoader(this, (int)(w / 2f), getClass().getName());
        imageLoader.bindActivity(this, getClass().getName());

        CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.game_center_title_view);
        titleBar.setTitle(getResources().getString(R.string.cen_game_center_label_detail));

        // The service is both started and bound. Because it was started, it is not stopped when
        // onDestroy unbinds; BIND_AUTO_CREATE creates it if it is not already running.
        startService(new Intent(this, CenGameDownloadService.class));
        Intent intent = new Intent(this, CenGameDownloadService.class);
        downloadServiceConnection = new CenGameDetailServiceConnection(this);
        bindService(intent, downloadServiceConnection, Context.BIND_AUTO_CREATE);
    }

    final void loadGameDetail() {
        stateView.showLoading();
        GameDataCache loader = gameDetailLoader;
        CenGameListItem item = gameItem;
        GameDetailListener listener = downloadListener;
        // Earlier requests for the loader's context are cancelled before the new POST is sent.
        RequestRegistry.cancelRequests(loader.context);
        CenBaseHttpRequest request = new CenBaseHttpRequest(loader.context);
        RequestParams params = new RequestParams();
        params.addParam("game_code", item.gameCode);
        request.post(ApiUrls.GAME_DETAIL, params, new GameDetailCallback(loader, listener));
    }

    @Override
    protected void onDestroy() {
        // downloadManager can still be null if the service never connected, so removing the
        // listener is guarded. The listener is removed before unbinding so that updates stop
        // reaching this activity.
        if (downloadManager != null) {
            downloadManager.removeListener(this);
        }
        if (downloadServiceConnection != null) {
            unbindService(downloadServiceConnection);
        }
        super.onDestroy();
    }

    @Override
    public final void onProgress(float progress) {
        // Progress can arrive before showDetail has assigned downloadProgress; such updates are
        // dropped. The cast truncates, so 42.9 is shown as 42.
        if (downloadProgress != null) {
            downloadProgress.setProgress((int)progress);
        }
    }

    @Override
    public final void onStateChanged(DownloadState gameState) {
        // RUN shows the run text with the open handler. NONE and INSTALL apply only while the
        // package is not installed. REQUEST_URL and DOWNLOADING share the same text and handler
        // and show the progress bar, and PAUSE shows the continue text. If the state is NONE or
        // INSTALL but the package is installed, or the state matches none of these, the button
        // keeps its previous text and handler.
        if (gameState == DownloadState.RUN) {
            actionButton.setText(R.string.cen_game_center_tip_run);
            actionButton.setOnClickListener(openClickListener);
            progressView.setVisibility(View.GONE);
        } else if (gameState == DownloadState.NONE && !AppUtils.isPackageInstalled(this, gameItem.packageName)) {
            actionButton.setText(R.string.cen_game_center_tip_wait_install);
            actionButton.setOnClickListener(downloadClickListener);
            progressView.setVisibility(View.GONE);
        } else if (gameState == DownloadState.INSTALL && !AppUtils.isPackageInstalled(this, gameItem.packageName)) {
            actionButton.setText(R.string.cen_game_center_tip_install);
            actionButton.setOnClickListener(installClickListener);
            progressView.setVisibility(View.GONE);
        } else if (gameState == DownloadState.REQUEST_URL) {
            actionButton.setText(R.string.cen_game_center_tip_requesting);
            actionButton.setOnClickListener(requestClickListener);
            progressView.setVisibility(View.VISIBLE);
        } else if (gameState == DownloadState.DOWNLOADING) {
            actionButton.setText(R.string.cen_game_center_tip_requesting);
            actionButton.setOnClickListener(requestClickListener);
            progressView.setVisibility(View.VISIBLE);
        } else if (gameState == DownloadState.PAUSE) {
            actionButton.setText(R.string.cen_game_center_tip_continue);
            actionButton.setOnClickListener(resumeClickListener);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null downloadProgress means showDetail has already run, so actionButton and
        // progressView exist when onStateChanged uses them.
        if ((downloadManager != null) && (downloadProgress != null)) {
            onStateChanged(downloadManager.getState(this.gameItem));
        }
    }
}
