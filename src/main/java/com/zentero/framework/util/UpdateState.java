package com.zentero.framework.util;

/**
 * DONE: nothing to download (no update, or it is downloaded); WAIT_DOWNLOAD: an update was found
 * and start() may download it; UPDATING and FORCE_UPDATING: downloading an optional or a forced
 * update.
 */
public enum UpdateState {
    DONE, WAIT_DOWNLOAD, UPDATING, FORCE_UPDATING
}
