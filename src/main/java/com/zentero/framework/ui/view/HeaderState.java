package com.zentero.framework.ui.view;

/**
 * States of a PullHeader. A pull goes PULL_TO_REFRESH, then RELEASE_TO_REFRESH once it passes the
 * header height; a release there gives REFRESHING, and a finished refresh goes back to DONE.
 */
public enum HeaderState {
    RELEASE_TO_REFRESH, PULL_TO_REFRESH, REFRESHING, DONE, NOMORE;
}
