/*
 * Handles the login result for the gesture-password flow. On error it clears the text in dialog.b
 * and shows the message. On success it copies the cookies, qid and rd into the shared user info
 * and saves the login keyed by qid. It then either sends a close request or opens
 * CenSetGesturePwdActivity.
 */
package com.valvifen.paycentre.main.security;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.b.b;
import com.valvifen.paycentre.main.security.activity.CenSetGesturePwdActivity;
import com.zentero.framework.b.aa;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.SerializeUtils;

class CenGesturePwdLoginCallback implements UserConnection.LoginCallBack {

	final h dialog;

	final boolean turnOff;

	CenGesturePwdLoginCallback(h dialog, boolean turnOff) {
		this.dialog = dialog;
		this.turnOff = turnOff;
	}

	@Override
	public void onError(int status, String msg) {
		dialog.a.p();
		dialog.b.setText("");
		com.valvifen.paycentre.main.customview.l.a(dialog.a, msg, 0).show();
	}

	@Override
	public void onSucess(LoginInfo info) {
		CenApplication.getUserInfo().mQCookie = info.qCookie;
		CenApplication.getUserInfo().mTCookie = info.tCookie;
		CenApplication.getUserInfo().mQid = info.qid;
		CenApplication.getUserInfo().mRD = info.rd;

		// The login is stored only when serialization gives a non-null string; otherwise the user
		// info still holds the new cookies.
		String infoStr = SerializeUtils.serialize(info);
		if (infoStr != null) {
			ContentValues values = new ContentValues();
			values.put("logname", info.logName);
			values.put("qid", info.qid);
			values.put("q", info.qCookie);
			values.put("t", info.tCookie);
			values.put("login_time", System.currentTimeMillis());
			values.put("login_info", infoStr);

			b dbHelper = new b(dialog.a.getApplicationContext());

			// The lookup by qid makes a repeat login by the same user update its row instead of
			// adding a duplicate.
			Cursor c = dbHelper.a(new String[] { "id" }, "qid=" + info.qid);
			if (c.getCount() > 0) {
				dbHelper.a(values, "qid=" + info.qid);
			} else {
				dbHelper.a(values);
			}
			c.close();
			dbHelper.close();
		}

		// Close is sent only when turnOff is set and a gesture password exists; any other case,
		// including turnOff with no password, opens the setup screen.
		if (CenApplication.getUserInfo().mHasGesturePwd && turnOff) {
			// send close
			aa params = new aa();
			params.a("close_flag", "Y");
			new com.valvifen.paycentre.e(dialog.a).a(com.valvifen.paycentre.main.common.e.D, params, new l(dialog));
		} else {
			// goto set
			Intent intent = new Intent(dialog.a, CenSetGesturePwdActivity.class);
			dialog.a.startActivity(intent);
			dialog.a.p();
		}

		dialog.a.n();
	}

}
