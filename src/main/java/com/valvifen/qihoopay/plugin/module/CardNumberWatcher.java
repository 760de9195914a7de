/*
 * Keeps a card number input grouped in blocks of four digits separated by single spaces while the
 * user types. beforeTextChanged records the digit count before the edit. onTextChanged copies the
 * new text into buffer and decides whether to reformat. afterTextChanged rewrites buffer, writes
 * it back to module.cardNoEdit and restores the cursor, so needFormat carries the decision between
 * the last two callbacks of each edit.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.zentero.framework.util.AppUtils;

// 卡号格式化，每4位空格
// 1234 5678 9012 3456 7890
final class CardNumberWatcher implements TextWatcher {

    // 输入框中的当前字符串
    private StringBuilder buffer;
    // textChanged之后判断是否需要格式化，reset on afterTextChanged
    boolean needFormat;
    // 修改前输入框中的数字数量
    int lastDigitCount;

    final BankCardModule module;

    CardNumberWatcher(final BankCardModule module) {
        super();
        this.module = module;
        this.buffer = new StringBuilder();
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
        // Clearing the buffer here means onTextChanged appends to an empty builder, so buffer
        // holds one copy of the new text.
        lastDigitCount = AppUtils.countDigits(s);
        buffer.delete(0, buffer.length());
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
        final int currentDigitCount = AppUtils.countDigits(s);
        // 将当前内容存到缓存中
        buffer.append(s.toString());
        // Only edits that change the digit count and leave at least four digits are reformatted,
        // so adding or removing a lone space does not trigger it. If setText below re-enters this
        // watcher, needFormat is still true, so the nested call sets it false and the nested
        // afterTextChanged returns at once instead of recursing.
        needFormat = currentDigitCount != lastDigitCount
                && currentDigitCount > 3 && !needFormat;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        if (!needFormat) {
            return;
        }
        // Cursor example: typing "5" after "1234" leaves the cursor at 5. The space inserted at
        // index 4 is at or before it, so the cursor moves to 6, just after "1234 5".
        int selectionIndex = module.cardNoEdit.getSelectionEnd();
        int start = 0;
        int end = buffer.length();
        while (start < end) {
            // Indexes 4, 9, 14, … must be spaces and all others must not. For example, "12345"
            // becomes "1234 5". Inserted spaces at or before the cursor shift it right;
            // removed spaces before it shift it left.
            final boolean gap = (start - 4) % 5 == 0;
            final boolean space = buffer.charAt(start) == ' ';
            if (!gap && space) {
                buffer.deleteCharAt(start);
                if (selectionIndex > start) {
                    --selectionIndex;
                }
                end = buffer.length();
            } else if (gap && !space) {
                buffer.insert(start, ' ');
                if (selectionIndex >= start) {
                    ++selectionIndex;
                }
                end = buffer.length();
            } else {
                start++;
            }
        }

        module.cardNoEdit.setText(buffer.toString());
        Selection.setSelection(module.cardNoEdit.getText(), selectionIndex);
        needFormat = false;
    }
}
