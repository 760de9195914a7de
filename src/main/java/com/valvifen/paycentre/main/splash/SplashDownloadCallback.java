/*
 * Saves a downloaded splash image into the file passed to the constructor. When handleSuccess
 * receives the file, onFileDownloaded stores this callback's image id in the client state prefs
 * through the owner's context, so the id is recorded only after the download completes.
 */
package com.valvifen.paycentre.main.splash;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.zentero.framework.http.handler.FileResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

final class SplashDownloadCallback extends FileResponseHandler {

	final SplashImageManager owner;

	final int id;

	SplashDownloadCallback(SplashImageManager owner, File file, int id)
			throws IOException {
		super(file);
		this.owner = owner;
		this.id = id;
	}

	@Override
	public final void onFileDownloaded(File file) {
		CenClientStatePrefs.setSplashImage(owner.context, id);
	}

	@Override
	public final void handleSuccess(Header[] headers, Object object) {
		onFileDownloaded((File) object);
	}

}
