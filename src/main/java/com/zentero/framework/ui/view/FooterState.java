package com.zentero.framework.ui.view;

/**
 * States of a PullFooter: DONE waits at the end of the list, REFRESHING loads the next page, FAIL
 * waits for a tap to retry and NOMORE means the last page is in.
 */
public enum FooterState {
    REFRESHING, DONE, FAIL, NOMORE;
}
