/*
 * Labelled input row with a title, an EditText and an optional action button with a matching hint.
 * All are configured from the SandwichEditText styleable attributes. A clear icon fills the
 * EditText's right compound-drawable slot whenever the text is non-empty. The text, focus and
 * touch listeners are built with this view. The package-visible fields editText, clearIcon,
 * focused and container are open to them. updateClearIcon and hideClearIcon are the entry points
 * for refreshing the icon.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;

public class CenSandwichEditText extends RelativeLayout {

    RelativeLayout container;

    private TextView hintView;

    private Button actionButton;

    Drawable clearIcon = getResources().getDrawable(R.drawable.customview_icon_delete);

    private boolean clearIconEnabled = true;

    EditText editText;

    public CenSandwichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.cen_view_sandwich, this);
        // The attributes are read by index: 0 title, 1 hint, 2 input type, 3 max length, 4 action
        // name. The indices follow the order of the styleable declaration.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SandwichEditText);
        TextView textView = (TextView) findViewById(R.id.cen_sandwich_title);
        textView.setText(array.getString(0));
        editText = (EditText) findViewById(R.id.cen_input);
        editText.setHint(array.getString(1));
        editText.setInputType(array.getInt(2, 0));
        // A missing or zero max length adds no filter. A value of 11, for example, limits the
        // input to 11 characters.
        final int maxLength = array.getInt(3, 0);
        if (maxLength != 0) {
            InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
            editText.setFilters(filters);
        }
        // Field initializers run before the constructor body, so textWatcher, focusListener and
        // touchListener already exist here even though they are declared further down.
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnTouchListener(touchListener);
        hintView = (TextView) findViewById(R.id.cen_hint);
        actionButton = (Button) findViewById(R.id.cen_action);
        final String actionName = array.getString(4);
        // With no action name, both the button and the hint are hidden. Otherwise the hint repeats
        // the button's text.
        if (TextUtils.isEmpty(actionName)) {
            actionButton.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        } else {
            actionButton.setText(actionName);
            hintView.setText(actionButton.getText());
        }
        // Recycled only after the last attribute read, because the TypedArray cannot be used
        // afterwards.
        array.recycle();
        container = (RelativeLayout) findViewById(R.id.cen_sandwich_container);
        int padding = getResources().getDimensionPixelSize(R.dimen.cen_default_padding);
        editText.setPadding(padding, 0, padding, 0);
        final int width = getResources().getDimensionPixelSize(R.dimen.cen_clear_icon_width);
        // setCompoundDrawables uses these bounds as given, so the icon is drawn at half the
        // dimension, e.g. 40px gives a 20x20 icon.
        clearIcon.setBounds(0, 0, width / 2, width / 2); 
        // Sets the icon for the initial text, which is still empty at this point, so the slot
        // starts cleared.
        updateClearIcon();
    }

    private final TextWatcher textWatcher = new SandwichTextWatcher(this);

    boolean focused = false;

    private OnFocusChangeListener focusListener = new SandwichFocusListener(this);

    private OnTouchListener touchListener = new SandwichTouchListener(this);

    public final void updateClearIcon() {
        if (clearIconEnabled) {
            // Empty text clears the icon. When clearIconEnabled is false the slot is left
            // untouched.
            if (TextUtils.isEmpty(editText.getText())) {
                hideClearIcon();
            } else {
                // Only the right slot (index 2) is replaced; the left, top and bottom drawables
                // are passed back unchanged.
                Drawable[] drawables = editText.getCompoundDrawables();
                editText.setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
            }
        }
    }

    public final void hideClearIcon() {
        Drawable[] drawables = editText.getCompoundDrawables();
        editText.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }
}
