/*
 * Scans codes either live from the camera preview or from an image picked from the album, and
 * sends each decoded text to a payment, a browser prompt or a copy prompt. handleDecodeSuccess and
 * handleDecodeFailure take decode outcomes and both end in parseCodeResult; showScanError skips
 * parsing and shows the no-code dialog. The pickingImage and decodeInProgress flags gate
 * startRealTimeScan, which the dialog buttons and the pay callbacks call to resume scanning. The
 * camera opens only once the preview surface exists, so onResume either waits for surfaceCreated
 * or opens it directly. onStop closes the camera and onDestroy releases it.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;
import com.valvifen.paycentre.main.scancode.decode.CaptureHandler;
import com.valvifen.paycentre.main.scancode.decode.FinishListener;
import com.valvifen.paycentre.main.scancode.decode.InactivityTimer;
import com.valvifen.paycentre.main.scancode.pay.PayStarter;
import com.valvifen.paycentre.main.scancode.pay.ResultCallback;
import com.valvifen.paycentre.main.scancode.view.CenScanCodeHintView;
import com.valvifen.paycentre.main.scancode.view.ScanUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CenScanCodeCaptureActivity extends CenRootActivity implements
		SurfaceHolder.Callback {

	static final String TAG = CenScanCodeCaptureActivity.class.getSimpleName();
	/**
	 * Request code that onActivityResult matches to recognise the album pick started by
	 * OpenAlbumClickListener.
	 */
	static final int REQUEST_CODE_PICK_IMAGE = 234;
	/**
	 * Static; onResume sets it from the current ringer mode, so it is false while the ringer is
	 * not normal.
	 */
	private static boolean playBeep = true;
	/**
	 * Static like playBeep, so all instances share it; no code in this class assigns it, so every
	 * decode vibrates.
	 */
	private static boolean vibrate = true;
	/**
	 * Created in onCreate and used to open and close the camera and to run live and album scans;
	 * getScanHandler exposes it as a plain Handler.
	 */
	private CaptureHandler scanHandler;
	/**
	 * Set from the album button click until the pick is cancelled or the album decode stops. While
	 * true, startRealTimeScan will not start live scanning.
	 */
	boolean pickingImage;
	private TextView statusText;
	private ImageView statusIcon;
	private CenScanCodeHintView hintView;
	/**
	 * Timer for the current live-scan session; startRealTimeScan replaces it on each start and
	 * stopRealTimeScan shuts it down.
	 */
	private InactivityTimer realTimeScan;
	/**
	 * True while a payment started from a scanned code is pending. It also blocks
	 * startRealTimeScan, and both pay callbacks clear it.
	 */
	boolean decodeInProgress;
	/**
	 * Handed to startPay together with resultListener each time a recognised code starts a
	 * payment.
	 */
	private ResultCallback scanCallback;
	private com.valvifen.paycentre.pay.PayResultCallback resultListener;
	/**
	 * Built in onCreate and cancelled in onDestroy.
	 */
	private PayStarter codeScanner;
	/**
	 * Tells onResume whether the preview surface already exists, and so whether it can open the
	 * camera now or must wait for surfaceCreated.
	 */
	private boolean surfaceCreated;
	private MediaPlayer mediaPlayer;
	private final MediaPlayer.OnCompletionListener completionListener = new CompletionSeekListener(
			this);

	public CenScanCodeCaptureActivity() {
		this.scanCallback = new ScanResultCallback(this);
		this.resultListener = new ScanStateListenerImpl(this);
	}

	/**
	 * Stops live scanning. The executor cannot be reused after shutdown, which is why
	 * startRealTimeScan builds a new InactivityTimer on every start.
	 */
	private void stopRealTimeScan() {
		QLog.error(TAG, "stopRTScan");
		if (this.realTimeScan != null) {
			this.realTimeScan.cancel();
			this.realTimeScan.executor.shutdown();
		}
		if (this.scanHandler != null) {
			this.scanHandler.stopRtScan();
		}
	}

	/**
	 * Clearing pickingImage lets a later startRealTimeScan resume live scanning.
	 */
	private void stopNonRealTimeScan() {
		QLog.error(TAG, "stopNTScan");
		if (this.scanHandler != null) {
			this.scanHandler.stopNtScan();
		}
		this.pickingImage = false;
	}

	/**
	 * Shows a dialog with one button, ScanAgainClickListener, which dismisses it and resumes live
	 * scanning; the second button slot is passed as null.
	 */
	private void showNoCodeDialog() {
		Resources res = getResources();
		TextView textview = new TextView(this);
		textview.setGravity(Gravity.CENTER);
		textview.setTextColor(getResources().getColor(
				R.color.cen_scancode_dialog_text));
		// The already-converted pixel dimension is applied without scaling it again.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources()
						.getDimensionPixelSize(R.dimen.ui_dialog_input_text));
		textview.setLineSpacing(0.0f, 1.2f);

		String scanBarAgain = getString(R.string.cen_scancode_scan_bar_again);
		SpannableString content = new SpannableString(scanBarAgain);
		textview.setText(content);

		String scan_again_txt = res
				.getString(R.string.cen_scancode_scan_again_txt);
		showDialogWithTwoButtons(null, false, textview, scan_again_txt,
				new ScanAgainClickListener(this), null, null);
	}

	/**
	 * The beep plays only if onResume managed to prepare the player; the vibration lasts 200 ms.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && this.mediaPlayer != null)
			mediaPlayer.start();
		if (vibrate)
			((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
	}

	/**
	 * Sends the decoded text down one path. Null or empty text gets the no-code dialog. Text that
	 * ScanUtils recognises as its own code starts a payment with its token. A URL gets a dialog
	 * offering to open it. Anything else gets a dialog offering to copy it. isOurCode is checked
	 * before isUrl, so text that matches both goes to payment. Every non-pay dialog button ends by
	 * calling startRealTimeScan.
	 */
	private void parseCodeResult(final String result) {
		QLog.debug(TAG, "parseCodeResult result : " + result);
		if (TextUtils.isEmpty(result))
			showNoCodeDialog();
		else if (ScanUtils.isOurCode(result)) {
			// Set before startPay so no startRealTimeScan call can restart live scanning while the
			// payment is pending.
			decodeInProgress = true;
			codeScanner.startPay(ScanUtils.getCodeToken(result), scanCallback,
					resultListener);
		} else if (ScanUtils.isUrl(result)) {
			Resources res = getResources();
			TextView textview = new TextView(this);
			textview.setGravity(Gravity.CENTER);
			textview.setTextColor(getResources().getColor(
					R.color.cen_scancode_dialog_text));
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the no-code dialog.
			textview.setTextSize(
					0,
					getResources().getDimensionPixelSize(
							R.dimen.ui_dialog_input_text));
			textview.setLineSpacing(0.0f, 1.2f);

			String scanCodePrompt1 = getString(R.string.cen_scancode_prompt1);
			String scanCodePrompt2 = getString(R.string.cen_scancode_prompt2);
			// The scanned link is placed between the two prompt strings: prompt1 + URL + prompt2.
			SpannableString content = new SpannableString(scanCodePrompt1
					+ result + scanCodePrompt2);
			textview.setText(content);
			String save_result_txt = res
					.getString(R.string.cen_scancode_save_result_txt);
			String cancel_txt = res.getString(R.string.cen_scancode_cancel_txt);
			showDialogWithTwoButtons(null, false, textview, save_result_txt,
					new SaveResultClickListener(this, result), cancel_txt,
					new CancelRescanClickListener(this));
		} else {
			Resources res = getResources();
			TextView textview = new TextView(this);
			textview.setGravity(Gravity.CENTER);
			textview.setTextColor(getResources().getColor(
					R.color.cen_scancode_dialog_text));
			textview.setTextSize(
					0,
					getResources().getDimensionPixelSize(
							R.dimen.ui_dialog_input_text));
			textview.setLineSpacing(0.0f, 1.2f);

			String scanCodePrompt3 = getString(R.string.cen_scancode_prompt3);
			SpannableString content = new SpannableString(scanCodePrompt3
					+ result);
			textview.setText(content);
			String copy_result_txt = res
					.getString(R.string.cen_scancode_copy_result_txt);
			String cancel_txt = res.getString(R.string.cen_scancode_cancel_txt);
			showDialogWithTwoButtons(null, false, textview, copy_result_txt,
					new CopyResultClickListener(this, result), cancel_txt,
					new RescanClickListener(this));
		}
	}

	/**
	 * Reads the torch state from CameraManager and sets the icon and tip to match. If the query
	 * throws, the UI is left as it was.
	 */
	final void updateFlashState() {
		Boolean flashOpen = Boolean.valueOf(false);
		try {
			if (CameraManager.get().isFlashOn()) {
				flashOpen = Boolean.valueOf(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (flashOpen.booleanValue()) {
			statusIcon.setBackgroundResource(R.drawable.cen_scancode_lighton);
			statusText.setText(getResources().getText(
					R.string.cen_scancode_lighton_tip));
		} else {
			statusIcon.setBackgroundResource(R.drawable.cen_scancode_lightoff);
			statusText.setText(getResources().getText(
					R.string.cen_scancode_lightoff_tip));
		}
	}

	/**
	 * Handles a live-scan success. It stops live scanning first, turns off the torch if it is lit
	 * and refreshes the flash UI, then beeps or vibrates and parses the text.
	 */
	public final void handleDecodeSuccess(Result result) {
		stopRealTimeScan();
		try {
			if (CameraManager.get().isFlashOn()) {
				CameraManager.get().turnOffFlash();
				updateFlashState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		playBeepAndVibrate();
		parseCodeResult(result.getText());
	}

	/**
	 * Ends the album decode, which clears pickingImage, then beeps or vibrates and parses. A null
	 * result becomes null text, which parseCodeResult treats as empty and answers with the no-code
	 * dialog.
	 */
	public final void handleDecodeFailure(Result result) {
		stopNonRealTimeScan();
		playBeepAndVibrate();
		parseCodeResult(result == null ? null : result.getText());
	}

	/**
	 * Shows a titled, left-aligned dialog with one button. The button only dismisses the dialog,
	 * so live scanning is not restarted from here.
	 */
	public final void showCameraErrorDialog() {
		Resources res = getResources();
		TextView textview = new TextView(this);
		textview.setGravity(Gravity.LEFT);
		textview.setTextColor(getResources().getColor(
				R.color.cen_scancode_dialog_text));
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources()
						.getDimensionPixelSize(R.dimen.ui_dialog_input_text));
		textview.setLineSpacing(0.0f, 1.2f);
		String cen_scancode_already_get_captcha = res
				.getString(R.string.cen_scancode_already_get_captcha);
		textview.setText(cen_scancode_already_get_captcha);
		String dialog_title_txt = res
				.getString(R.string.cen_scancode_dialog_title_txt);
		String button_txt = res.getString(R.string.cen_scancode_dialog_button_txt);
		showDialog(dialog_title_txt, true, textview, button_txt,
				new CancelClickListener(this));
	}

	/**
	 * When an album pick succeeds, resolves the picked image's file path and hands it to the album
	 * decoder. A cancelled pick, or a pick whose path cannot be found, clears pickingImage so that
	 * live scanning can resume.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		QLog.error(TAG, "enter onActivityResult resultCode : " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_PICK_IMAGE:
				// The media provider's _data column holds the file path of the picked item.
				String[] columnNames = { "_data" };
				Cursor cursor = getContentResolver().query(data.getData(),
						columnNames, null, null, null);
				String imageUriPath = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int dataIndex = cursor.getColumnIndex("_data");
						if (dataIndex >= 0)
							imageUriPath = cursor.getString(dataIndex);
						// If the column is missing or holds null, the path is resolved from the URI
						// instead.
						if (imageUriPath == null)
							imageUriPath = ScanUtils.getPathFromUri(
									getApplicationContext(), data.getData());
						QLog.debug(TAG, imageUriPath);
					}
					cursor.close();
				} else
					QLog.error(TAG,
							"onActivityResult cursor == null, intent data : "
									+ data.getDataString());

				// Only a non-empty path starts the album decode; pickingImage then stays true
				// until stopNonRealTimeScan clears it.
				if (!TextUtils.isEmpty(imageUriPath))
					scanHandler.startNtScan(imageUriPath);
				else {
					Toast.makeText(this, "取不到图片路径", Toast.LENGTH_SHORT).show();
					pickingImage = false;
				}
				break;
			}
		} else
			pickingImage = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		QLog.error(TAG, "enter onCreate");
		// CameraManager.init must come before the CameraManager.get() calls below that record
		// whether a flash is available; without a flash the button is hidden and gets no listener.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cen_scancode_capture);
		CameraManager.init(getApplication());
		surfaceCreated = false;
		pickingImage = false;
		decodeInProgress = false;
		codeScanner = new PayStarter(this);

		hintView = (CenScanCodeHintView) findViewById(R.id.cen_scancode_viewfinder_view);
		findViewById(R.id.cen_scancode_back).setOnClickListener(
				new FinishClickListener(this));
		findViewById(R.id.cen_scancode_albumBtn).setOnClickListener(
				new OpenAlbumClickListener(this));
		statusIcon = (ImageView) findViewById(R.id.cen_scancode_statusIconImg);
		statusText = (TextView) findViewById(R.id.cen_scancode_statusText);
		if (!ScanUtils.hasCameraFlash(getBaseContext())) {
			CameraManager.get().setFlashAvailable(false);
			findViewById(R.id.cen_scancode_flashBtn)
					.setVisibility(View.INVISIBLE);
		} else {
			CameraManager.get().setFlashAvailable(true);
			findViewById(R.id.cen_scancode_flashBtn).setOnClickListener(
					new FlashlightClickListener(this));
		}
		scanHandler = new CaptureHandler(this);
	}

	/**
	 * Ends the album decode, releases the camera, calls cancel on the pay starter and frees the
	 * beep player. The player is set to null so that a later onResume builds a new one.
	 */
	@Override
	public void onDestroy() {
		QLog.error(TAG, "enter onStop");
		super.onDestroy();
		stopNonRealTimeScan();
		scanHandler.releaseCamera();
		codeScanner.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onResume() {
		QLog.error(TAG, "enter onResume");
		// Runs on every return to the foreground. It refreshes the flash UI, then opens the camera
		// now or registers this activity as the surface callback, and re-reads the ringer mode.
		// The beep player is built only when beeping is allowed and no player exists yet.
		super.onResume();
		updateFlashState();
		SurfaceView surfaceview = (SurfaceView) findViewById(R.id.cen_scancode_preview_view);
		SurfaceHolder surfaceholder = surfaceview.getHolder();
		// Devices before Honeycomb need push-buffer surfaces for a camera preview.
		if (!AppUtils.hasHoneycomb()) {
			surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		if (!surfaceCreated) {
			QLog.debug(TAG, "openCameraStartPreview mSurface not Created");
			surfaceholder.addCallback(this);
		} else {
			QLog.debug(TAG, "openCameraStartPreview mSurfaceCreated");
			scanHandler.openCamera(surfaceholder);
		}
		AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		playBeep = audiomanager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor assetfiledescriptor = getResources()
					.openRawResourceFd(R.raw.rb);
			try {
				mediaPlayer.setDataSource(
						assetfiledescriptor.getFileDescriptor(),
						assetfiledescriptor.getStartOffset(),
						assetfiledescriptor.getLength());
				// The beep plays at volume 0.1 on both channels. If loading or preparing fails,
				// the player is released and left null, so playBeepAndVibrate skips the sound.
				assetfiledescriptor.close();
				mediaPlayer.setVolume(0.1F, 0.1F);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	@Override
	protected void onStop() {
		QLog.error(TAG, "enter onStop");
		// Stops live scanning and closes the camera each time the screen leaves view; onResume
		// opens it again.
		super.onStop();
		stopRealTimeScan();
		scanHandler.closeCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format,
			int width, int height) {
		QLog.debug(TAG, "surfaceChanged width : " + width + " height : " + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		QLog.debug(TAG, "surfaceCreated");
		// Opening the camera here covers the case where onResume only registered the callback
		// because the surface did not exist yet.
		surfaceCreated = true;
		scanHandler.openCamera(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		QLog.debug(TAG, "surfaceDestroyed");
		// Clearing this makes the next onResume wait for a new surface instead of opening the
		// camera on a destroyed one.
		surfaceCreated = false;
	}

	public final Handler getScanHandler() {
		return scanHandler;
	}

	public final void stopScanAnimation() {
		hintView.stopScanning();
	}

	/**
	 * Starts live scanning unless an album pick or a payment is pending. Each start makes a fresh
	 * timer whose FinishListener fires after 300 s (5 minutes).
	 */
	public final void startRealTimeScan() {
		if (!pickingImage && !decodeInProgress) {
			QLog.error(TAG, "startRTScan");
			realTimeScan = new InactivityTimer(this);
			realTimeScan.cancel();
			realTimeScan.future = realTimeScan.executor.schedule(
					new FinishListener(realTimeScan, realTimeScan.activity),
					300L, TimeUnit.SECONDS);
			if (scanHandler != null) {
				scanHandler.startRtScan();
			}
		}
	}

	/**
	 * Error path of the album decode: ends the album scan, which clears pickingImage, and shows
	 * the no-code dialog, whose button resumes live scanning.
	 */
	public final void showScanError() {
		stopNonRealTimeScan();
		showNoCodeDialog();
	}
}
