/*
 * Last step of the spinner's stop sequence: posted 300 ms after the idle bitmaps appear, it
 * reports to the header that the refresh has finished.
 */
package com.valvifen.paycentre.main.customview;

final class RestartSpinRunnable implements Runnable {
	  final StopSpinRunnable stopRunnable;

	  RestartSpinRunnable(StopSpinRunnable runnable)
	  {
	    this.stopRunnable = runnable;
	  }

	  @Override
	  public final void run()
	  {
	    this.stopRunnable.owner.owner.onRefreshFinished();
	  }
	}
