/*
 * Pulls a code out of a message body. It looks for one of four pairs of resource-defined marker
 * strings, cuts the text from the leading marker onward, and passes that tail to AppUtils.findCode
 * along with the given int.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

public final class SmsFilter {
	public static String extractCode(Context context, String s, int i) {
		// Stays null when no pair matches or when an exception occurs, for example on a null body.
		String s1 = null;
		try {
			// The pairs are tried in order and the first match wins. A body containing tags 1, 2
			// and 4 takes the first branch.
			if (s.contains(context.getResources().getString(R.string.message_tag_1))
					&& s.contains(context.getResources()
							.getString(R.string.message_tag_2))) {
				// The cut begins at the first occurrence of the leading tag, so any text before it
				// never reaches findCode.
				String s2 = s.substring(
						s.indexOf(context.getResources().getString(R.string.message_tag_1)),
						s.length());
				s1 = AppUtils.findCode(s2, i);
			} else if (s.contains(context.getResources().getString(R.string.message_tag_3))
					&& s.contains(context.getResources()
							.getString(R.string.message_tag_5))) {
				String s3 = s.substring(
						s.indexOf(context.getResources().getString(R.string.message_tag_3)),
						s.length());
				s1 = AppUtils.findCode(s3, i);
			} else if (s.contains(context.getResources().getString(R.string.message_tag_1))
					&& s.contains(context.getResources()
							.getString(R.string.message_tag_4))) {
				String s4 = s.substring(
						s.indexOf(context.getResources().getString(R.string.message_tag_1)),
						s.length());
				s1 = AppUtils.findCode(s4, i);
			} else if (s.contains(context.getResources().getString(R.string.message_tag_6))
					&& s.contains(context.getResources()
							.getString(R.string.message_tag_3))) {
				String s5 = s.substring(
						s.indexOf(context.getResources().getString(R.string.message_tag_3)),
						s.length());
				s1 = AppUtils.findCode(s5, i);
			} else {
				QLog.debug("SMSFilter", "not our message.");
			}
		} catch (Exception e) {
			QLog.warn("SMSFilter", "Exception", e);
		}
		return s1;
	}
}
