/*
 * Formats the card number field as groups of four digits split by single spaces. beforeTextChanged
 * stores the old digit count and empties the buffer. onTextChanged copies in the new text and sets
 * needsReformat, and afterTextChanged rebuilds the buffer, writes it back and shifts the cursor by
 * each insert or delete. The setText call happens while needsReformat is still true, so the nested
 * onTextChanged computes false and the nested pass changes nothing.
 */
package com.valvifen.paycentre.main.financing;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.zentero.framework.util.AppUtils;

final class CardNumberFormatWatcher implements TextWatcher {

    final CenFinancingBindCardActivity activity;
    private StringBuilder digits;// 保存当前输入的文本
    int previousDigitCount;
    boolean needsReformat;

    CardNumberFormatWatcher(CenFinancingBindCardActivity activity) {
        this.activity = activity;
        this.digits = new StringBuilder();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needsReformat) {
            int selection = activity.cardNoInput.getSelectionEnd();
            int i = 0;
            // For 12345 with the cursor at 5, a space goes in at index 4, which gives 1234 5 with
            // the cursor at 6.
            while (i < digits.length()) {
                // Space slots are indexes 4, 9, 14 and so on. Below 4, Java's remainder is
                // negative (i = 0 gives -4), so those are digit slots.
                boolean isSpacePosition = (((i - 4) % 5) == 0);
                boolean isDigit = digits.charAt(i) != ' ';
                if (!isSpacePosition && !isDigit) {
                    digits.deleteCharAt(i);
                    if (selection > i) {
                        selection--;
                    }
                } else if (isSpacePosition && isDigit) {
                    digits.insert(i, ' ');
                    if (selection >= i) {
                        selection++;
                    }
                } else {
                    // Character already in its place.
                    i++;
                }
            }
            activity.cardNoInput.setText(digits.toString());
            Selection.setSelection(activity.cardNoInput.getText(), selection);
            needsReformat = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // 在onTextChange前 已经编辑过的数字个数
        previousDigitCount = AppUtils.countDigits(s);
        digits.delete(0, digits.length());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当前编辑过的数字个数
        int currentDigitCount = AppUtils.countDigits(s);
        digits.append(s.toString());
        // Only a change in digit count above three triggers a reformat, so typing a lone space
        // leaves the text as is.
        needsReformat = currentDigitCount != previousDigitCount && currentDigitCount > 3
                && !needsReformat;
    }

}
