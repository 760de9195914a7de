// Stand-in for the accounts SDK's image captcha (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth.model;

/**
 * An image captcha: the picture and the key the answer is sent back with.
 */
public class AccountInfo {

    public byte[] imageData;
    public String captchaKey;
}
