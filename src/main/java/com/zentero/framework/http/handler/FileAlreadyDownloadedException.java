/*
 * Thrown by FileResponseHandler's constructor when the target's external storage is unavailable.
 */
package com.zentero.framework.http.handler;

import java.io.IOException;

public final class FileAlreadyDownloadedException extends IOException {

}
