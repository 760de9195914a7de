/*
 * Stream, file name and content type for one multipart part; a null stream is skipped.
 */
package com.zentero.framework.http;

import java.io.InputStream;

final class StreamParam {
	InputStream stream;
	String fileName;
	String contentType;
}
