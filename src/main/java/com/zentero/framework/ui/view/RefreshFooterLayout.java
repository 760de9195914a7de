/*
 * Declares no members of its own beyond those it inherits from RefreshLayout.
 */
package com.zentero.framework.ui.view;

public interface RefreshFooterLayout extends RefreshLayout {
}
