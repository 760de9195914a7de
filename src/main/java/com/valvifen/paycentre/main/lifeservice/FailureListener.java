/*
 * Shared failure callback that the business, history and token listeners extend.
 */
package com.valvifen.paycentre.main.lifeservice;

public interface FailureListener {
	public void onFailure(String message);
}
