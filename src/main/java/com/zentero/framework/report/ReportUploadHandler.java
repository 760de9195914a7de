package com.zentero.framework.report;

import com.zentero.framework.QLog;
import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * Deletes the uploaded log once the server has answered; on a failure the log stays for the next
 * report.
 */
final class ReportUploadHandler extends TextResponseHandler {
    final File log;

    ReportUploadHandler(File log) {
        this.log = log;
    }

    @Override
    public final void onTextReceived(Header[] headers, String result) {
        log.delete();
    }

    @Override
    public final void handleStatus(int status) {
        QLog.warn("ErrorReporter", "crash log not uploaded, state " + status);
    }
}
