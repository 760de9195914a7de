// Stands in for the PayPalm password keyboard SDK (cn.pp.pwdkeyboard), which no registry serves.
package cn.pp.pwdkeyboard;

/**
 * Told the password, its length and the state: 1 when the user confirmed it, 0 while typing.
 */
public interface PwdKeyboardListener {
    void onPasswordInput(String password, int length, int state);
}
