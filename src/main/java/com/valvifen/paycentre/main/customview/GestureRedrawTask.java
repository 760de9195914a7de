/*
 * Timer task that clears the CenGesturePassWordView selection and requests a redraw; it uses
 * postInvalidate because the timer runs it off the UI thread.
 */
package com.valvifen.paycentre.main.customview;

import java.util.TimerTask;

/**
 * 清除手势密码的选中状态并重绘的定时任务
 */
final class GestureRedrawTask extends TimerTask {
    final CenGesturePassWordView view;
    
    GestureRedrawTask(final CenGesturePassWordView view){
        this.view = view;
    }


	@Override
	public final void run() {
        view.clearSelection();
        view.postInvalidate();
	}

}
