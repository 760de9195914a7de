// Stands in for the PayPalm password keyboard SDK (cn.pp.pwdkeyboard, cn.pp.exception), which no registry serves.
package cn.pp.exception;

/**
 * The keyboard could not be shown.
 */
public class PwdKeyboardException extends Exception {
    public PwdKeyboardException(String message) {
        super(message);
    }
}
