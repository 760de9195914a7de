package com.valvifen.qihoopay.plugin.customview;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.valvifen.qihoopay.plugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The card form fields a pay channel may ask for (need_inputs), and the views that take them.
 * Each field view is a CustomEditText tagged with its name; CHECK_TAG is the one view holding
 * the expiry date and the CVV2 side by side, whose two fields are tagged DATE_TAG and
 * VERIFY_CODE_TAG, the same names as CARD_EXPIRE and CVV2.
 */
public final class ChannelValidator {

    public static final String ACCOUNT_NAME = "user_name";

    public static final String ID_NUMBER = "user_idno";

    public static final String CARD_PHONE = "user_phone";

    public static final String CARD_PASSWORD = "user_pwd";

    public static final String CARD_EXPIRE = "valid_date";

    public static final String CVV2 = "cvv2";

    public static final String CHECK_TAG = "valid_date_cvv2";

    public static final String DATE_TAG = CARD_EXPIRE;

    public static final String VERIFY_CODE_TAG = CVV2;

    private ChannelValidator() {
    }

    private static int hintOf(String name) {
        if (ACCOUNT_NAME.equalsIgnoreCase(name)) {
            return R.string.bp_hint_account_name;
        } else if (ID_NUMBER.equalsIgnoreCase(name)) {
            return R.string.bp_hint_id_number;
        } else if (CARD_PHONE.equalsIgnoreCase(name)) {
            return R.string.bp_hint_card_phone;
        } else if (CARD_PASSWORD.equalsIgnoreCase(name)) {
            return R.string.bp_hint_card_password;
        } else if (CARD_EXPIRE.equalsIgnoreCase(name)) {
            return R.string.bp_hint_card_expire;
        } else if (CVV2.equalsIgnoreCase(name)) {
            return R.string.bp_hint_cvv2;
        }
        return 0;
    }

    /**
     * One view for each known name, in the list's order; unknown names get none.
     */
    public static ArrayList getLayoutViews(Resources resources, LayoutInflater inflater, List names) {
        ArrayList views = new ArrayList();
        if (names == null) {
            return views;
        }
        for (int i = 0; i < names.size(); i++) {
            String name = ((String) names.get(i)).trim();
            if (CHECK_TAG.equalsIgnoreCase(name)) {
                View view = inflater.inflate(R.layout.custom_bank_card_input_view_datecode, null);
                view.setTag(CHECK_TAG);
                views.add(view);
            } else {
                int hint = hintOf(name);
                if (hint != 0) {
                    CustomEditText editText = (CustomEditText) inflater.inflate(
                            R.layout.custom_bank_card_input_view_baseedittext, null);
                    editText.setHint(resources.getString(hint));
                    editText.setTag(name);
                    views.add(editText);
                }
            }
        }
        return views;
    }

    /**
     * True when every field the channel asks for has a view here.
     */
    public static boolean isSupported(List names) {
        if (names == null) {
            return false;
        }
        for (int i = 0; i < names.size(); i++) {
            String name = ((String) names.get(i)).trim();
            if (!CHECK_TAG.equalsIgnoreCase(name) && hintOf(name) == 0) {
                return false;
            }
        }
        return true;
    }
}
