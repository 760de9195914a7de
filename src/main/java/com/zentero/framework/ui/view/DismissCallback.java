package com.zentero.framework.ui.view;

/**
 * A single callback whose implementers set up their own views.
 */
public interface DismissCallback {

    void initViews();
}
