/*
 * HTTP methods a request can use; RequestConfig defaults to POST.
 */
package com.zentero.framework.http;

public enum RequestMethod {
	POST, GET;
}
