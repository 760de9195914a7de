/*
 * Dialog button handler for one update task. Cancel dismisses the dialog, and confirm starts the
 * download and then dismisses it. Retry shows the update prompt again with the task's description
 * and restarts the download while the dialog stays up.
 */
package com.valvifen.qihoopay.plugin.utils;

import com.valvifen.qihoopay.plugin.customview.UpdateListener;

final class UpdateDialogListener implements UpdateListener {
	
	final UpdateDialogCallback owner;
	
    private UpdateTask task;
    
    UpdateDialogListener(UpdateDialogCallback callback, UpdateTask updateTask){
        this.owner = callback;
        this.task = updateTask;
    }

    @Override
    public final void onCancel() {
        this.owner.manager.dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        this.owner.manager.updateHelper.start();
        this.owner.manager.dialog.dismiss();
    }

    @Override
    public final void onRetry() {
    	this.owner.manager.dialog.showUpdatePrompt(this.task.apkDesc);
    	this.owner.manager.updateHelper.start();
    }
}
