package com.valvifen.paycentre.main.customview;

final class StopSpinRunnable implements Runnable {
	final LogoSpinnerView owner;

	StopSpinRunnable(LogoSpinnerView logoSpinnerView) {
		owner = logoSpinnerView;
	}

	@Override
	public final void run() {
		// The angle starts at 0 and moves in 20-degree steps, so the stop test first passes at
		// 340.
		owner.rotationAngle += 20f;
		owner.rotationAngle %= 360f;

		// Keep spinning until the shadow is close to a full turn, then show the idle images
		if (Math.abs(owner.rotationAngle - 360f) <= 30.0D) {
			owner.removeCallbacks(owner.stopRunnable);
			owner.rotationAngle = 0f;
			owner.drawnLogo = owner.idleLogo;
			owner.drawnShadow = owner.idleShadow;
			// Idle images stay up for 300 ms before the header is told the refresh ended.
			owner.postDelayed(new RestartSpinRunnable(this), 300L);
		} else {
			owner.postDelayed(owner.stopRunnable, 20L);
		}
		
		owner.invalidate();
	}
}
