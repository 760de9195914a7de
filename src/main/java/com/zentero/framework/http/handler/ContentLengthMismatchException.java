/*
 * Thrown when a resumed temp file's size does not fit the server's total.
 */
package com.zentero.framework.http.handler;

import java.io.IOException;

class ContentLengthMismatchException extends IOException {

	ContentLengthMismatchException() {

	}
}
