/*
 * Handles the splash check response. When record.need_update passes isYesFlag and img_url is not
 * empty, it deletes the cached splash_img file and starts a GET that writes the image there;
 * SplashDownloadCallback stores img_id afterwards.
 */
package com.valvifen.paycentre.main.splash;

import android.text.TextUtils;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 
 * 检查启动图是否需要更新，需要时下载新图片
 *
 */
public final class SplashImageManager extends CenBaseResponseHandler {
	
	final BitmapLoader bitmapLoader;
	
	public SplashImageManager(BitmapLoader bitmapLoader) {
		this.bitmapLoader = bitmapLoader;
	}

	@Override
	public final void onResult(boolean success, JSONObject jsonData) {
		JSONObject jsonRecord = jsonData.optJSONObject("record");

		// A response without a record object ends here.
		if (null == jsonRecord) {
			return;
		}

		if (isYesFlag(jsonRecord.optString("need_update"))) {
			String imgUrl = jsonRecord.optString("img_url");
			// optInt gives 0 when img_id is absent.
			int imgId = jsonRecord.optInt("img_id");

			if (TextUtils.isEmpty(imgUrl)) {
				return;
			}

			File tmpFile = new File(context.getCacheDir().getPath()
					+ File.separator + "splash_img");
			// Removes any earlier image at the same path before the new download starts.
			tmpFile.delete();

			try {
				new CenBaseHttpRequest(context).get(imgUrl,
						new SplashDownloadCallback(this, tmpFile, imgId));
			} catch (IOException e) {
				QLog.warn("CenSplashImageManager", "splash image download failed");
			}
		}
	}
}
