/*
 * Finds a bank logo for a view from a key that joins bank code and short name with '@'.
 * joinLogoKey builds the key and loadBankLogo splits it. loadBankLogo first looks for a bundled
 * drawable named after the lowercased short name. If none exists, it starts a LogoLoadTask thread
 * for the bank code and logo name and returns null, so the caller must handle a logo that arrives
 * later. readStream is a helper that reads a stream fully into bytes.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zentero.framework.QLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class BankLogoLoader {

	int connectTimeout = 10000;

	final Context context;

	int readTimeout = 15000;

	/**
	 * Callback that applies a loaded logo to its view only while the view's tag still matches.
	 */
	public ImageLoadCallback logoSetter = new LogoSetter(this);

	final Handler handler = new LogoHandler(this);

	public BankLogoLoader(Context context) {
		this.context = context;
	}

	public static final String joinLogoKey(String bankcode, String bankShortName) {
		if (TextUtils.isEmpty(bankcode)) {
			if (!TextUtils.isEmpty(bankShortName))
				return "@" + bankShortName;
		} else if (!TextUtils.isEmpty(bankShortName)) {
			return bankcode + "@" + bankShortName;
		} else {
			return bankcode;
		}
		return null;
	}

	/**
	 * Reads in 4096-byte chunks until read returns 0 or -1; available() only sizes the output
	 * buffer. Returns null for a null stream and leaves the stream open for the caller to close.
	 */
	public static byte[] readStream(InputStream stream)
			throws IOException {
		if (stream != null) {
			int size = stream.available();
			if (size <= 0)
				size = 4096;
			ByteArrayOutputStream output = new ByteArrayOutputStream(
					size);
			byte[] bytes = new byte[4096];
			do {
				int read = stream.read(bytes);
				if (read <= 0)
					break;
				output.write(bytes, 0, read);
			} while (true);
			return output.toByteArray();
		}
		return null;
	}

	public final Drawable loadBankLogo(String bankLogoKey, View view) {
		Drawable drawable = null;
		if (!TextUtils.isEmpty(bankLogoKey) && view != null) {
			String bankcode, bankShortName;
			// Splitting at the last '@' keeps any '@' inside the bank code. For example,
			// "0102@ICBC" gives code "0102" and name "ICBC", and "@ICBC" gives an empty code.
			int atPos = bankLogoKey.lastIndexOf("@");
			if (atPos != -1) {
				bankcode = bankLogoKey.substring(0, atPos);
				bankShortName = bankLogoKey
								.substring(atPos + 1);
			} else {
				bankcode = bankLogoKey;
				bankShortName = "";
			}
			if (TextUtils.isEmpty(bankShortName))
				bankShortName = "";
			// Lowercasing with Locale.US keeps the resource name the same under every device
			// locale, such as those with a dotless i.
			bankShortName = bankShortName.toLowerCase(Locale.US);
			LogoMessage request = new LogoMessage(this, view, 1, view.getTag(),
					null);
			QLog.debug("loadBankLogo", bankcode);
			// logoName is never empty (at least ".pp"), so the thread below starts whenever no
			// bundled drawable was found.
			String logoName = bankShortName + ".pp";
			QLog.debug("loadBankLogo", "logo_name: " + logoName);
			if (!TextUtils.isEmpty(bankShortName)) {
				int resId
				//根据银行简称获取图片ID
				= context.getResources().getIdentifier(
						"qihoo_pay_plugin_img_bankicon_" + bankShortName,
						"drawable", context.getPackageName());
				// getIdentifier returns 0 when no drawable has that name, so a bank without a
				// bundled icon falls through to the thread.
				if (resId != 0) {
					QLog.error("loadBankLogo", "find in res");
					// 根据图片ID获取Drawable
					drawable = context.getResources().getDrawable(resId);
				}
			}
			if (drawable == null
					&& (!TextUtils.isEmpty(bankcode) || !TextUtils
							.isEmpty(logoName))) {
				new Thread(new LogoLoadTask(this, bankcode, logoName,
						request)).start();
			}
		}
		return drawable;
	}
}
