/*
 * An EditText with a clear icon drawn as its right compound drawable, a normal or alarm
 * background, and fixed padding. init attaches the internal watcher and focus listener.
 * addTextChangedListener is overridden to store a single caller watcher in userTextWatcher instead
 * of registering it. onTouchEvent treats a press and release over the right drawable as a tap that
 * empties the text.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;

public class CustomEditText extends EditText {
    private int padding;
    private boolean touchingClear;
    TextWatcher userTextWatcher;
    private final Drawable clearDrawable = getResources().getDrawable(R.drawable.qihoo_pay_plugin_btn_edt_delete_normal);
    private boolean clearEnabled = true;
    private final TextWatcher internalWatcher = new EditTextWatcher(this);
    private final View.OnFocusChangeListener focusListener = new EditTextFocusListener(this);
    private boolean noBackground;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditText);
        // Reads styleable index 0; the other two constructors leave noBackground false.
        this.noBackground = ta.getBoolean(0, false);
        ta.recycle();
        init();
    }

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.padding = getResources().getDimensionPixelSize(R.dimen.spacing_middle);
        updateBackground();
        // Goes through super because the override below would only store the watcher, not attach
        // it.
        super.addTextChangedListener(this.internalWatcher);
        setOnFocusChangeListener(this.focusListener);
        int height = getResources().getDimensionPixelSize(R.dimen.edit_height);
        QLog.info("CustomEditText", "initView, height is : " + height);
        // The icon is a square half the edit height, for example 24x24 px for a 48 px height.
        this.clearDrawable.setBounds(0, 0, height / 2, height / 2);
        setCursorVisible(true);
    }

    private void updateBackground() {
        if (this.noBackground) {
            setBackgroundResource(0);
        } else {
            setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_edittext);
        }
        // Padding is applied again after every background change, because setting a background
        // resource can replace padding with the drawable's own.
        setPadding(this.padding, this.padding, this.padding, this.padding);
    }

    public final void updateClearIcon() {
        // When clearEnabled is false the right drawable is left as it is.
        if (this.clearEnabled) {
            if (TextUtils.isEmpty(getText().toString())) {
                hideClearIcon();
                return;
            }
            Drawable[] drawables = getCompoundDrawables();
            // Only the right slot changes; the left, top and bottom drawables are kept.
            setCompoundDrawables(drawables[0], drawables[1], this.clearDrawable, drawables[3]);
        }
    }

    public final void disableClearIcon(boolean disable) {
        this.clearEnabled = false;
    }

    @Override // android.widget.TextView
    public void addTextChangedListener(TextWatcher watcher) {
        // Replaces any earlier watcher, so only one is kept.
        this.userTextWatcher = watcher;
    }

    public final void hideClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }

    public final void resetState() {
        QLog.info("CustomEditText", "enter resetBack");
        updateBackground();
        hideClearIcon();
    }

    public final void showAlarm() {
        QLog.info("CustomEditText", "enter alarmBack");
        setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_edittext_alarm);
        setPadding(this.padding, this.padding, this.padding, this.padding);
        // Focus moves to the alarmed field, and the clear icon appears only if it has text.
        requestFocus();
        updateClearIcon();
    }

    @Override // android.widget.TextView, android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // Every touch restores the normal background, which drops an alarm state.
        updateBackground();
        if (getCompoundDrawables()[2] == null) {
            result = super.onTouchEvent(event);
        } else if (event.getX() <= (getWidth() - getPaddingRight()) - this.clearDrawable.getBounds().width()) {
            result = super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchingClear = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && this.touchingClear) {
            setText("");
            updateClearIcon();
            this.touchingClear = false;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
