/*
 * Checked exception thrown when a response record's sign does not match the locally computed
 * signature.
 */
package com.valvifen.paycentre;

class SignMismatchException extends Exception {
    SignMismatchException() {
    }

}
