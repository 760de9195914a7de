package com.valvifen.paycentre.main.gamecenter;

import com.zentero.framework.http.RequestHandle;

/**
 * Mutable record of one package's download: request handle, URL, state and percentage.
 */
public final class DownloadTask {
	RequestHandle request;
	String url;
	DownloadState state = DownloadState.NONE;
	float progress;
}
