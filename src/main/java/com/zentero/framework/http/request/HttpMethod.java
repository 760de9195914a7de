/*
 * GET makes AsyncRequest call the client's get, and POST calls post.
 */
package com.zentero.framework.http.request;

public enum HttpMethod {
	POST, GET
}
