// Stand-in for the accounts SDK's setup error (the maker's sign-in service, not served).
package com.qihoo360.accounts.base.exception;

/**
 * Thrown when the accounts UI is asked for a mode the device can't give (mobile registration
 * without a SIM).
 */
public class AccountException extends RuntimeException {

    public AccountException() {
        super();
    }
}
