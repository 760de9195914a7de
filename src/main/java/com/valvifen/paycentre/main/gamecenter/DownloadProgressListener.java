package com.valvifen.paycentre.main.gamecenter;

/**
 * Receives a package's state changes and its 0 to 100 download percentage.
 */
public interface DownloadProgressListener {
	void onStateChanged(DownloadState state);

	void onProgress(float progress);
}
