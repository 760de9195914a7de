package com.valvifen.paycentre.main.gamecenter;

/**
 * Stage of one package, from URL request through download, pause, install and run.
 */
public enum DownloadState {
	REQUEST_URL, DOWNLOADING, PAUSE, INSTALL, NONE, RUN
}
