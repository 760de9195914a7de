/*
 * An EditText with a bordered or borderless background and a clear icon at its right end, shown
 * only while there is text. Tapping the icon empties the field. initView attaches a
 * CustomEditTextWatcher and a CustomEditFocusListener, both built with this view. updateClearIcon
 * chooses hidden, normal or pressed from clearEnabled, the text length and clearPressed.
 * onTouchEvent sets and clears clearPressed as touches land inside or outside the icon's band.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public class CenCustomEditText extends EditText {
    private final Drawable clearIcon;
    private final Drawable clearIconPressed;
    private boolean clearEnabled;
    private boolean clearPressed;
    private final TextWatcher textWatcher;
    private OnFocusChangeListener focusListener;
    private int padding;
    private boolean borderless;

    public CenCustomEditText(Context context) {
        super(context);

        this.clearEnabled = true;

        clearIcon = getResources().getDrawable(R.drawable.icon_delete);
        clearIconPressed = getResources().getDrawable(R.drawable.icon_delete_selected);
        focusListener = new CustomEditFocusListener(this);
        textWatcher = new CustomEditTextWatcher(this);
        padding = getResources().getDimensionPixelSize(R.dimen.customedittext_padding);

        initView();
    }

    public CenCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clearEnabled = true;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditText);
        // isNullBack selects a borderless field. The one-argument constructor leaves it false.
        borderless = a.getBoolean(R.styleable.EditText_isNullBack, false);
        a.recycle();

        clearIcon = getResources().getDrawable(R.drawable.icon_delete);
        clearIconPressed = getResources().getDrawable(R.drawable.icon_delete_selected);
        focusListener = new CustomEditFocusListener(this);
        textWatcher = new CustomEditTextWatcher(this);
        padding = getResources().getDimensionPixelSize(R.dimen.customedittext_padding);

        initView();
    }

    public CenCustomEditText(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on, so this behaves like the two-argument constructor.
        this(context, attrs);
    }

    private void initView() {
    	if (borderless) {
    		// A resource id of 0 removes the background.
    		setBackgroundResource(0);
    	} else {
            setBackgroundResource(R.drawable.customedittext_normal_border);
    	}

        // Setting a background can replace the padding with the drawable's own, so the padding is
        // set again after it.
        setPadding(padding, padding, padding, padding);
        hideClearIcon();
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(focusListener);
        // setCompoundDrawables uses these bounds as given, 21dp by 16dp. The icon width also sets
        // the touch zone for clearing.
        clearIcon.setBounds(0, 0, AppUtils.dip2px(getContext(), 21.0F), AppUtils.dip2px(getContext(), 16.0F));
        clearIconPressed.setBounds(0, 0, AppUtils.dip2px(getContext(), 21.0F), AppUtils.dip2px(getContext(), 16.0F));
        updateClearIcon();
    }

    public final void updateClearIcon() {
        // When clearing is disabled this does nothing.
        if (clearEnabled) {
            if (length() == 0) {
                hideClearIcon();
            } else {
                // Only the right slot changes; the left, top and bottom drawables are kept.
                Drawable[] drawables = getCompoundDrawables();
                if (clearPressed) {
                    setCompoundDrawables(drawables[0], drawables[1], clearIconPressed, drawables[3]);
                } else {
                    setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
                }
            }
        }
    }
    
    public final void setClearEnabled(boolean flag) {
    	clearEnabled = flag;
    }

    public final void clearInput() {
        setText("");
    }

    public final void hideClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }

    public final void setFocusedState() {
        // This border lasts only until the next touch, which puts back the normal or borderless
        // background.
        setBackgroundResource(R.drawable.customedittext_selected_border);
        setPadding(padding, padding, padding, padding);
        requestFocus();
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateClearIcon();
        if (borderless) {
            setBackgroundResource(0);
        } else {
            setBackgroundResource(R.drawable.customedittext_normal_border);
        }
        setPadding(padding, padding, padding, padding);
        // Index 2 is the right drawable. With no icon shown, every touch gets the normal handling.
        if (getCompoundDrawables()[2] == null) {
            return super.onTouchEvent(event);
		}
		// Only x decides the hit, checked against the band at the right edge. With a width of 600,
		// a right padding of 30 and a 63px icon, a touch counts when x is above 507.
		if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()
		    && event.getY() > 0 && event.getY() < getHeight()) {
		    if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        clearPressed = true;
		        return true;
		    } else if (event.getAction() == MotionEvent.ACTION_UP && clearPressed) {
		        setText("");
		        updateClearIcon();
		        clearPressed = false;
		        return true;
		    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
		        clearPressed = true;
		        return true;
		    }
		} else {
		    // Other actions inside the band, such as a cancel, go to the default handling without
		    // resetting clearPressed.
		    clearPressed = false;
		}

		return super.onTouchEvent(event);
    }
}
