/*
 * Media player completion handler that rewinds the beep to its start, so the next start() in
 * playBeepAndVibrate plays the whole sound.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.media.MediaPlayer;

final class CompletionSeekListener implements MediaPlayer.OnCompletionListener {
	final CenScanCodeCaptureActivity activity;

	CompletionSeekListener(CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		mediaplayer.seekTo(0);
	}
}
