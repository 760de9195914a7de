/*
 * While the CenLoadingImageView is attached, each run adds 0.04 to its angle, redraws and reposts
 * rotateTask 66 ms later; once the view is detached, the queued rotateTask is removed and nothing
 * is reposted.
 */
package com.valvifen.paycentre.main.customview;

/** 定时更新角度 */
final class LoadingImageTicker implements Runnable {
	final CenLoadingImageView view;
	LoadingImageTicker(CenLoadingImageView view){
		this.view = view;
	}

	@Override
	public final void run() {
		if(view.attached){
			view.angle += 0.04f;
			view.invalidate();
			view.postDelayed(view.rotateTask, 66);
		}else{
			//循环结束，View不再attached
			view.removeCallbacks(view.rotateTask);
		}
	}
}
