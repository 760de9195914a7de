/*
 * Receives the decrypted token and seckey, or a failure message.
 */
package com.valvifen.paycentre.main.lifeservice;

public interface TokenListener extends FailureListener {
	public void onTokenReceived(String token, String seckey);
}
