package com.valvifen.paycentre.main.gamecenter;

/**
 * Outcomes passed to the notifier to update a download's notification.
 */
enum DownloadResult {
	START, SUCCESS, FAILED, CANCEL
}
