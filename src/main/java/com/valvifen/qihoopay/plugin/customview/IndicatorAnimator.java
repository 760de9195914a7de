/*
 * Self-reposting animation step that advances the loading indicator and redraws it about every 20
 * ms.
 */
package com.valvifen.qihoopay.plugin.customview;

final class IndicatorAnimator implements Runnable {
	final LoadingIndicatorView view;

	IndicatorAnimator(LoadingIndicatorView loadingindicatorview) {
		super();
		view = loadingindicatorview;
	}

	@Override
	public final void run() {
		view.progress = view.progress + 1.8F;
		// Progress wraps within [0, 99). At 1.8 per step, one cycle takes 55 steps, or about 1.1
		// s.
		view.progress %= 99F;
		view.invalidate();
		// Re-posting itself keeps the loop going until removeCallbacks is called with the same
		// runnable.
		view.postDelayed(view.animator, 20L);
	}
}
