/*
 * Declares four constants, NONE, SHOWING, PROGRESSING and DISMISSING, for loading.
 */
package com.zentero.framework.ui.view;

public enum LoadingState {
    NONE, SHOWING, PROGRESSING, DISMISSING;
}
