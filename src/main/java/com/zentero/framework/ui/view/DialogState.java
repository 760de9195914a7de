/*
 * Declares four constants, NONE, SHOWING, NORMAL and DISMISSING, for dialogs.
 */
package com.zentero.framework.ui.view;

public enum DialogState {
    NONE, SHOWING, NORMAL, DISMISSING;
}
