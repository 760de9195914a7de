/*
 * Message dialog that steps through an app update by swapping its body and buttons. The
 * constructor builds two bodies in advance: contentView, an icon beside a title line, and
 * installView, a single message text reachable through messageView. Each show method attaches
 * positive-button callbacks, and most also choose a body and set the message; showProgress changes
 * only the buttons and keeps whichever body was shown last. The confirm, cancel, progress and
 * retry callbacks report through updateListener, so clicks reach no one until setUpdateListener is
 * called.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.ui.view.MessageDialog;
import com.zentero.framework.util.AppUtils;

public final class UpdateDialog extends MessageDialog {
	/**
	 * Typed as Context even though an Activity is passed in; all strings are read from it, and the
	 * install callback starts its intent from it.
	 */
	Context activity;
	private View installView;
	private View contentView;
	/**
	 * Package-private so the click callbacks can read it; while it is null, cancel, confirm and
	 * retry clicks are ignored.
	 */
	UpdateListener updateListener;
	private TextView messageView;

	public UpdateDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		setTitleText(this.activity.getString(R.string.qihoo_pay_plugin_app_name));
		// setTextSize(float) takes sp, so the large-text dimension in pixels is converted to sp
		// before use.
		int textSize = AppUtils.px2sp(getContext(), activity.getResources().getDimension(R.dimen.textSizeLarge));
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = AppUtils.dip2px(getContext(), 5F);
		titleParams.bottomMargin = AppUtils.dip2px(getContext(), 15F);
		contentLayout.addView(titleLayout, titleParams);
		ImageView iconView = new ImageView(getContext());
		int iconId = AppUtils.generateViewId();
		iconView.setId(iconId);
		iconView.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_state_update);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				this.activity.getResources().getDimensionPixelSize(R.dimen.update_img_dialog_width), this.activity
						.getResources().getDimensionPixelSize(R.dimen.update_img_dialog_height));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleLayout.addView(iconView, iconParams);
		TextView titleView = new TextView(getContext());
		titleView.setTextSize(textSize);
		titleView.setTextColor(this.activity.getResources().getColor(R.color.qihoo_pay_plugin_font_hint));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setPadding(AppUtils.dip2px(getContext(), 5F), 0, 0, 0);
		titleView.setText(this.activity.getResources().getString(R.string.dialog_update));
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTextParams.leftMargin = AppUtils.dip2px(getContext(), 5F);
		// RIGHT_OF needs the generated id set on the icon above.
		titleTextParams.addRule(RelativeLayout.RIGHT_OF, iconId);
		titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleLayout.addView(titleView, titleTextParams);
		// The icon and title body is shown only by showDownloadPrompt.
		contentView = contentLayout;
		textSize = AppUtils.px2sp(getContext(), this.activity.getResources().getDimension(R.dimen.textSizeLarge));
		LinearLayout messageLL = new LinearLayout(getContext());
		messageLL.setOrientation(LinearLayout.VERTICAL);
		TextView messageTextView = new TextView(getContext());
		messageTextView.setTextSize(textSize);
		messageTextView.setTextColor(this.activity.getResources().getColor(R.color.qihoo_pay_plugin_font_hint));
		messageTextView.setGravity(Gravity.CENTER_VERTICAL);
		// This starting text is overwritten by showInstallPrompt, showUpdatePrompt and showFailure
		// before installView is shown.
		messageTextView.setText(this.activity.getResources().getString(R.string.dialog_update));
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageLL.addView(messageTextView, messageParams);
		// Keeping this reference lets the show methods change the message without rebuilding
		// installView.
		messageView = messageTextView;
		installView = messageLL;
	}

	/** 显示下载提示 **/
	public final void showDownloadPrompt() {
		// Confirm reports onConfirm and cancel reports onCancel through updateListener.
		this.setContentView(contentView);
		this.setPositiveButton(this.activity.getString(R.string.qihoo_pay_frame_dialog_confirm), new DownloadConfirmClickListener(this));
		this.setNegativeButton(this.activity.getString(R.string.qihoo_pay_frame_dialog_cancel), new CancelClickListener(this));
	}
	
	/** 显示下载进度 **/
	public final void showProgress(final float progress) {
		// The label is the progress text plus whole percent; 42.7 shows 42% because the cast
		// truncates. Tapping it calls onRetry.
		setPositiveButton(activity.getResources().getString(R.string.dialog_update_progress) + (int) progress + "%", new ProgressClickListener(this));
		this.setNegativeButton(null, null);
	}

	/** 显示安装提示 **/
	public final void showInstallPrompt(final Intent intent) {
		messageView.setText(this.getContext().getString(R.string.dialog_update_msg_default_install));
		this.setContentView(installView);
		// This button starts the given intent directly and does not go through updateListener.
		this.setPositiveButton(activity.getResources().getString(R.string.dialog_update_install), new InstallClickListener(this, intent));
		this.setNegativeButton(null, null);
	}

	public final void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public final void showUpdatePrompt(final String msg) {
		// A null or empty msg falls back to the default update message.
		String urlPath = msg;
		if (TextUtils.isEmpty(urlPath)) {
			urlPath = this.getContext().getString(R.string.dialog_update_msg_default_update);
		}
		this.setContentView(installView);
		messageView.setText(urlPath);
		this.setPositiveButton(activity.getResources().getString(R.string.dialog_update_progress), new NoopClickListener(this)); // 更新过程无法取消
		this.setNegativeButton(null, null);
	}

	/** 显示下载失败 **/
	public final void showFailure() {
		// Reuses installView with the failure text; the retry button reports onRetry.
		messageView.setText(this.getContext().getString(R.string.dialog_update_msg_default_failed));
		this.setContentView(installView);
		this.setPositiveButton(activity.getResources().getString(R.string.dialog_update_retry), new RetryClickListener(this));
		this.setNegativeButton(null, null);
	}
}
