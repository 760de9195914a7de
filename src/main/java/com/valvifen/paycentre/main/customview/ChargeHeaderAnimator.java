package com.valvifen.paycentre.main.customview;

/**
 * 充值头部进度视图的帧更新任务
 */
final class ChargeHeaderAnimator implements Runnable {
	final CenChargeHeaderProgressView view;
	ChargeHeaderAnimator(CenChargeHeaderProgressView view){
		this.view = view;
	}
	/**
	 * Reposts itself every 20 ms with no stop condition. Only removing view.frameUpdater halts it.
	 */
	@Override
	public final void run(){
        CenChargeHeaderProgressView.access$1400(view, 0.04f);
        CenChargeHeaderProgressView.access$1600(view, 1.8f);
        CenChargeHeaderProgressView.access$1700(view, 99f);
        
        view.invalidate();

        view.postDelayed(view.frameUpdater, 20);
	}

}
