/*
 * Each run adds 0.04 to spinPhase and 1.8 to pulsePhase, which is wrapped below 99, then redraws
 * and posts the view's frameUpdater again 20 ms later.
 */
package com.valvifen.paycentre.main.customview;

/**
 * 充值头部进度视图的帧更新任务
 */
final class ChargeHeaderAnimator implements Runnable {
	final CenChargeHeaderProgressView view;
	ChargeHeaderAnimator(CenChargeHeaderProgressView view){
		this.view = view;
	}
	@Override
	public final void run(){
        view.spinPhase += 0.04f;
        view.pulsePhase += 1.8f;
        view.pulsePhase %= 99f;
        
        view.invalidate();

        view.postDelayed(view.frameUpdater, 20);
	}

}
