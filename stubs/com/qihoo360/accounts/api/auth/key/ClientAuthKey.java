// Stand-in for the accounts SDK's client keys (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth.key;

/**
 * The client's identity with the passport server: "from" goes with every request, the sign key
 * signs it. The crypt key is kept for the SDK's field encryption, which the stand-in leaves out.
 */
public class ClientAuthKey {

    public final String from;
    public final String signKey;
    public final String cryptKey;

    public ClientAuthKey(String from, String signKey, String cryptKey) {
        this.from = from;
        this.signKey = signKey;
        this.cryptKey = cryptKey;
    }
}
