/*
 * Wraps an AutoCompleteTextView and a clear button; typing runs updateSuggestions, which builds
 * the list from the saved login history and from mail-domain completions of the typed name. The
 * history is read from UiHelper once at construction, except in the layout editor, where it stays
 * null, and removals change both this copy and the stored one. showLastAccount and
 * clearLastAccount set or drop the last account in the field and in storage together.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Account field with a clear button and a drop-down of suggestions: the accounts logged in
 * before, and the typed name completed with common mail domains.
 */
public class QAccountEditText extends RelativeLayout {

    /**
     * Domains offered after the typed name, in this order.
     */
    private static final String[] MAIL_DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "gmail.com", "hotmail.com", "yahoo.com"
    };

    AutoCompleteTextView inputView;
    Button clearButton;

    /** The field shows the last account logged in, from the history. */
    boolean showLastAccount;
    String lastAccount = "";
    List<String> savedAccounts;

    Callback clearCallback;
    SimpleCallback selectListener;

    String currentText = "";
    ArrayAdapter<String> adapter;
    List<String> suggestions = new ArrayList<String>();
    /**
     * True once setDropDownWidth has set a width.
     */
    boolean dropDownWidthSet;

    private final Context context;

    public QAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.qihoo_accounts_paycentre_qaet_view, this, true);
        inputView = (AutoCompleteTextView) findViewById(R.id.qaet_input);
        clearButton = (Button) findViewById(R.id.qaet_clear);
        // Preferences aren't read in the layout editor, so savedAccounts stays null there.
        if (!isInEditMode()) {
            savedAccounts = UiHelper.getSavedAccounts(context);
        }
        // A threshold of 1 lets the drop-down open after the first character.
        inputView.setThreshold(1);
        inputView.addTextChangedListener(new SuggestionWatcher(this, context));
        inputView.setOnItemClickListener(new SuggestionClickListener(this));
        inputView.setOnFocusChangeListener(new AccountFocusListener(this));
        clearButton.setOnClickListener(new ClearButtonListener(this, context));
    }

    public AutoCompleteTextView getInputView() {
        return inputView;
    }

    public Editable getText() {
        return inputView.getText();
    }

    public void setText(CharSequence text) {
        inputView.setText(text);
        if (text != null) {
            // The caret moves to the end, and the drop-down is closed so text set by code doesn't
            // pop up suggestions.
            inputView.setSelection(text.length());
        }
        inputView.dismissDropDown();
    }

    public String getAccount() {
        // Surrounding spaces are dropped, so " ab " counts as "ab".
        return inputView.getText().toString().trim();
    }

    public void setHint(int resId) {
        inputView.setHint(resId);
    }

    public void setHintColor(int color) {
        inputView.setHintTextColor(color);
    }

    /** Told when the user picks a suggestion. */
    public void setListener(SimpleCallback listener) {
        selectListener = listener;
    }

    public void setDropDownWidth(int width) {
        inputView.setDropDownWidth(width);
        dropDownWidthSet = true;
    }

    public void setDropDownOffset(int offset) {
        inputView.setDropDownVerticalOffset(offset);
    }

    public void setDropDownPadding(int padding) {
        // A negative horizontal offset shifts the drop-down left by the padding.
        inputView.setDropDownHorizontalOffset(-padding);
    }

    /** Shows the last account logged in, when the field is still empty. */
    public void showLastAccount() {
        lastAccount = UiHelper.getLastAccount(context);
        // Only an empty field is filled, so text already typed or set by the controller is kept.
        if (!TextUtils.isEmpty(lastAccount) && inputView.getText().length() == 0) {
            showLastAccount = true;
            setText(lastAccount);
        }
    }

    void updateSuggestions(String text) {
        // A new list each call; empty or null text leaves it empty.
        suggestions = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (savedAccounts != null) {
            for (String account : savedAccounts) {
                // History entries that extend the text are offered, not one equal to it: text "ab"
                // and history ["abc", "ab"] give "abc".
                if (account.startsWith(text) && !account.equals(text)) {
                    suggestions.add(account);
                }
            }
        }
        int at = text.indexOf('@');
        String name = at < 0 ? text : text.substring(0, at);
        String domain = at < 0 ? "" : text.substring(at + 1);
        if (name.length() == 0 || text.matches("\\d+")) {
            return;
        }
        for (String d : MAIL_DOMAINS) {
            String mail = name + "@" + d;
            if (d.startsWith(domain) && !mail.equals(text) && !suggestions.contains(mail)) {
                suggestions.add(mail);
            }
        }
    }

    void removeSavedAccount(String account) {
        // The stored list is written only if this copy held the account.
        if (savedAccounts.remove(account)) {
            UiHelper.removeSavedAccount(context, account);
        }
    }

    void clearLastAccount() {
        // Drops the flag, the kept copy and the stored key together.
        showLastAccount = false;
        lastAccount = "";
        UiHelper.clearLastAccount(context);
    }
}
