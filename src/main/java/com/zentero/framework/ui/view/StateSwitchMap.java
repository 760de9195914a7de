/*
 * Lookup tables from enum ordinal to a small case number, one for FooterState and one for
 * HeaderState. They are filled once, when the class is initialised. Each entry is set in its own
 * try block that ignores NoSuchFieldError. A constant missing from its enum therefore leaves only
 * its own slot unset, and the rest still fill.
 */
package com.zentero.framework.ui.view;

// Referenced classes of package com.zentero.framework.ui.view:
//            HeaderState, FooterState

final class StateSwitchMap {

    static final int $SwitchMap$com$zentero$framework$ui$view$FooterState[];

    static final int $SwitchMap$com$zentero$framework$ui$view$HeaderState[];

    static {
        // Sized by values().length so every ordinal has a slot; ordinals not listed stay 0.
        $SwitchMap$com$zentero$framework$ui$view$FooterState = new int[FooterState.values().length];
        try {
            $SwitchMap$com$zentero$framework$ui$view$FooterState[FooterState.REFRESHING.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$com$zentero$framework$ui$view$FooterState[FooterState.DONE.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$com$zentero$framework$ui$view$FooterState[FooterState.FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$com$zentero$framework$ui$view$FooterState[FooterState.NOMORE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {

        }
        // HeaderState numbers run 1 to 5 in the listed order; for example, REFRESHING maps to 3.
        $SwitchMap$com$zentero$framework$ui$view$HeaderState = new int[HeaderState.values().length];
        try {
            $SwitchMap$com$zentero$framework$ui$view$HeaderState[HeaderState.RELEASE_TO_REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$com$zentero$framework$ui$view$HeaderState[HeaderState.PULL_TO_REFRESH.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$com$zentero$framework$ui$view$HeaderState[HeaderState.REFRESHING.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$com$zentero$framework$ui$view$HeaderState[HeaderState.DONE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$com$zentero$framework$ui$view$HeaderState[HeaderState.NOMORE.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {

        }
    }
}
