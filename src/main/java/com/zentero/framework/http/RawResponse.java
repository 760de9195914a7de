package com.zentero.framework.http;

import org.apache.http.Header;

/**
 * The outcome of one exchange: statusCode 1 with the parsed body, or the failure code.
 */
final class RawResponse {
    int statusCode;
    Header[] headers;
    Object body;
}
