package com.valvifen.paycentre.main.customview;

import android.text.InputFilter;
import android.text.Spanned;

import com.zentero.framework.QLog;

/**
 * Limits each box to one character.
 */
final class SixDigitsInputFilter implements InputFilter{
    final CenSixDigitsPasswordView view;

    SixDigitsInputFilter(CenSixDigitsPasswordView view){
        this.view = view;
    }
    
	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

        // keep is 1 minus the text length left after the replaced range. Example: an empty box
        // with "12" typed gives keep 1, so "1" is kept. A filled box with an insert gives keep 0,
        // so the input is rejected. A deletion gives end - start = 0, so the input passes
        // unchanged.
        int keep = 1 - (dest.length() - (dend - dstart));
        QLog.debug("filter", "source length is : " +source.length());
        QLog.debug("filter", "start is : " +start);
        QLog.debug("filter", "end is : " +end);
        QLog.debug("filter", "dest length is : " +dest.length());
        QLog.debug("filter", "dend is : " +dend);
        QLog.debug("filter", "dstart is : " +dstart);
        QLog.debug("filter", "keep is : " +keep);

        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
	}

}
