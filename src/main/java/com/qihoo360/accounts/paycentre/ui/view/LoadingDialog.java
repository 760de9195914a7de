/*
 * Dialog that schedules a timeout task on its content view as soon as content is set. The task is
 * a DialogDismissRunnable bound to this dialog. cancelTimeout removes it again, and setCallback
 * stores a listener for other code to read.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.qihoo360.accounts.paycentre.R;

public final class LoadingDialog extends Dialog {

	/**
	 * Delay in milliseconds before the timeout task runs; 30 * 1000 gives 30 s.
	 */
	private int timeoutMillis = 30 * 1000;
	private View contentView = null;

	final Context context;

	DialogCallback callback = null;

	public LoadingDialog(Context context, int style) {
		// The dialog always uses the qihoo_accounts_dialog_style theme, whatever style value is
		// passed in.
		super(context, R.style.qihoo_accounts_dialog_style);
		this.context = context;
	}

	// 取消等待中的超时任务
	public final void cancelTimeout() {
		// contentView is null until setContentView has run, so this must only be called after
		// content is set.
		contentView.removeCallbacks(timeoutRunnable);
	}

	/**
	 * The new value is read only when setContentView posts the task, so it must be set before that
	 * call to take effect.
	 */
	public final void setTimeout(int value) {
		this.timeoutMillis = value;
	}

	// 设置等待框的显示回调接口
	public final void setCallback(DialogCallback cb) {
		callback = cb;
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		contentView = view;
		// Each setContentView call posts a fresh timeout on the new view, using the timeout value
		// current at that moment.
		contentView.postDelayed(timeoutRunnable, timeoutMillis);
	}

	private final Runnable timeoutRunnable = new DialogDismissRunnable(this);
}
