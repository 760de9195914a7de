package com.valvifen.paycentre.thirdparty.numberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical picker of a value from minValue to maxValue, shown in an EditText with the value before
 * it drawn above and the one after it below. A tap above the input goes one value back, a tap below
 * one forward, and holding there repeats; a vertical drag moves one value per row; a long press on
 * the input opens the keyboard. Past either end the value wraps when wrapSelectorWheel is on, else
 * it stops. The listener hears every change, from the user or from setValue.
 */
public class NumberPicker extends LinearLayout {

    /** Rows shown: the value before, the input and the value after. */
    private static final int SELECTOR_WHEEL_ITEM_COUNT = 3;

    EditText inputText;

    int value;

    int minValue;

    int maxValue;

    String[] displayedValues;

    boolean wrapSelectorWheel;

    long repeatInterval = 300;

    int topDividerTop;

    int bottomDividerBottom;

    int dividerHeight;

    /** Set once a long press has opened the keyboard: drags are ignored until the next press. */
    private boolean ignoreMoveEvents;

    private boolean dragging;

    private float lastMotionY;

    private ValueChangeListener listener;

    private PickerAccessibilityProvider accessibilityProvider;

    private final PickerRepeatRunnable repeatRunnable = new PickerRepeatRunnable(this);

    private final PickerDelayedFocusRunnable softInputRunnable = new PickerDelayedFocusRunnable(this);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint dividerPaint = new Paint();

    private final int touchSlop;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        dividerPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
        inputText = new EditText(context);
        inputText.setGravity(Gravity.CENTER);
        inputText.setSingleLine(true);
        inputText.setBackgroundColor(Color.TRANSPARENT);
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setOnFocusChangeListener(new PickerFocusListener(this));
        addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(inputText.getTextSize());
        textPaint.setColor(Color.GRAY);
        updateInputTextView();
    }

    public int getValue() {
        return value;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    /**
     * Out of range, the value wraps or is held at the nearer end, as wrapSelectorWheel says.
     */
    public void setValue(int value) {
        if (wrapSelectorWheel) {
            value = getWrappedSelectorIndex(value);
        } else {
            value = Math.min(Math.max(value, minValue), maxValue);
        }
        int previous = this.value;
        this.value = value;
        updateInputTextView();
        invalidate();
        if (previous != value && listener != null) {
            listener.onValueChanged(this, value);
        }
    }

    /**
     * A value above the new maximum is lowered to it. The wheel wraps when it holds more values
     * than it shows, as the platform picker does.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        wrapSelectorWheel = maxValue - minValue > SELECTOR_WHEEL_ITEM_COUNT;
        if (value > maxValue) {
            value = maxValue;
        }
        updateInputTextView();
        invalidate();
    }

    /**
     * Labels for minValue to maxValue in order, or null to show the numbers.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        inputText.setRawInputType(displayedValues == null ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        updateInputTextView();
        invalidate();
    }

    public void setOnValueChangedListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    int getWrappedSelectorIndex(int index) {
        int count = maxValue - minValue + 1;
        return minValue + ((index - minValue) % count + count) % count;
    }

    String formatNumber(int value) {
        return String.valueOf(value);
    }

    void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            inputText.requestFocus();
            imm.showSoftInput(inputText, 0);
        }
    }

    static void changeValueByOne(NumberPicker picker, boolean increment) {
        picker.setValue(increment ? picker.value + 1 : picker.value - 1);
    }

    /**
     * Called once the long press on the input has opened the keyboard.
     */
    static void onDelayedFocus(NumberPicker picker, boolean ignoreMoveEvents) {
        picker.ignoreMoveEvents = ignoreMoveEvents;
    }

    /**
     * Takes the typed text as a value: a label it starts, ignoring case, or a number. Text that
     * names no value is replaced by the current one.
     */
    static void validateInput(NumberPicker picker, View view) {
        String text = String.valueOf(((TextView) view).getText());
        if (!TextUtils.isEmpty(text)) {
            picker.setValue(picker.getSelectedPos(text));
        }
        picker.updateInputTextView();
    }

    private int getSelectedPos(String text) {
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase().startsWith(text.toLowerCase())) {
                    return minValue + i;
                }
            }
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The text for index, wrapped if the wheel wraps, or null past an end.
     */
    private String getValueText(int index) {
        if (wrapSelectorWheel) {
            index = getWrappedSelectorIndex(index);
        }
        if (index < minValue || index > maxValue) {
            return null;
        }
        return displayedValues == null ? formatNumber(index) : displayedValues[index - minValue];
    }

    private void updateInputTextView() {
        String text = getValueText(value);
        if (!TextUtils.equals(text, inputText.getText())) {
            inputText.setText(text);
        }
    }

    private void removeAllCallbacks() {
        removeCallbacks(repeatRunnable);
        removeCallbacks(softInputRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Room for one row above the input and one below.
        setMeasuredDimension(getMeasuredWidth(),
                resolveSize(inputText.getMeasuredHeight() * SELECTOR_WHEEL_ITEM_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        topDividerTop = inputText.getTop() - dividerHeight;
        bottomDividerBottom = inputText.getBottom() + dividerHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int baseline = inputText.getTop() + inputText.getBaseline();
        int rowHeight = inputText.getHeight();
        String before = getValueText(value - 1);
        String after = getValueText(value + 1);
        if (before != null) {
            canvas.drawText(before, x, baseline - rowHeight, textPaint);
        }
        if (after != null) {
            canvas.drawText(after, x, baseline + rowHeight, textPaint);
        }
        canvas.drawRect(0, topDividerTop, getWidth(), topDividerTop + dividerHeight, dividerPaint);
        canvas.drawRect(0, bottomDividerBottom - dividerHeight, getWidth(), bottomDividerBottom, dividerPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every press is handled here, so the input takes focus only through showSoftInput.
        return isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float y = event.getY();
        int longPress = ViewConfiguration.getLongPressTimeout();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            removeAllCallbacks();
            ignoreMoveEvents = false;
            dragging = false;
            lastMotionY = y;
            if (inputText.hasFocus()) {
                // Leaving the input takes what was typed (PickerFocusListener).
                inputText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }
            if (y < topDividerTop || y > bottomDividerBottom) {
                repeatRunnable.increment = y > bottomDividerBottom;
                postDelayed(repeatRunnable, longPress);
            } else {
                postDelayed(softInputRunnable, longPress);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (ignoreMoveEvents) {
                break;
            }
            if (!dragging && Math.abs(y - lastMotionY) > touchSlop) {
                removeAllCallbacks();
                dragging = true;
            }
            // Dragging up by a row shows the next value, down by a row the one before.
            int rowHeight = inputText.getHeight();
            while (dragging && rowHeight > 0 && Math.abs(y - lastMotionY) >= rowHeight) {
                boolean up = y < lastMotionY;
                changeValueByOne(this, up);
                lastMotionY += up ? -rowHeight : rowHeight;
            }
            break;
        case MotionEvent.ACTION_UP:
            removeAllCallbacks();
            // A short press steps once; a long one has already stepped through repeatRunnable.
            if (!dragging && event.getEventTime() - event.getDownTime() < longPress
                    && (y < topDividerTop || y > bottomDividerBottom)) {
                changeValueByOne(this, y > bottomDividerBottom);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            removeAllCallbacks();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeAllCallbacks();
        super.onDetachedFromWindow();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        if (accessibilityProvider == null) {
            accessibilityProvider = new PickerAccessibilityProvider(this);
        }
        return accessibilityProvider;
    }
}
