/*
 * Item row with a switch image. The toggle state is stored only in the switch view's enabled flag,
 * and its background is swapped between the on and off drawables.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;

public class CenToggleItemView extends CenBaseItemView {

    public CenToggleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.cen_item_toggle, this);
        switchView = (View) findViewById(R.id.cen_switch);
    }

    private View switchView;

    public final void setToggled(boolean toggled) {
        // isToggled reads the state back from this enabled flag, so calling setEnabled on
        // switchView elsewhere also changes the reported state.
        switchView.setEnabled(toggled);
        if (toggled) {
            switchView.setBackgroundResource(R.drawable.customview_icon_switch_on);
        } else {
            switchView.setBackgroundResource(R.drawable.customview_icon_switch_off);
        }
    }

    public final boolean isToggled() {
        return switchView.isEnabled();
    }
}
