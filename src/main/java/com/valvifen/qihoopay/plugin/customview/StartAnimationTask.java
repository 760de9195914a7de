/*
 * Runnable that starts the given layout's frameAnimation on whichever thread runs it.
 */
package com.valvifen.qihoopay.plugin.customview;

final class StartAnimationTask implements Runnable {
    final LoadingLayout layout;

    StartAnimationTask(LoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.frameAnimation.start();
    }
}
