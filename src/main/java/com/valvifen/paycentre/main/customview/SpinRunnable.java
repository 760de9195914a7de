/*
 * Spin loop: each run advances the shadow 20 degrees, wraps at 360, redraws and reposts itself
 * after 20 ms.
 */
package com.valvifen.paycentre.main.customview;

final class SpinRunnable implements Runnable {
	final LogoSpinnerView owner;

	SpinRunnable(LogoSpinnerView logoSpinnerView) {
		owner = logoSpinnerView;
	}

	@Override
	public final void run() {
		owner.rotationAngle += 20f;
		owner.rotationAngle %= 360f;
		owner.invalidate();

		owner.postDelayed(owner.spinRunnable, 20L);
	}
}
