// Stand-in for the accounts SDK's RPC result (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth.core.data;

import org.json.JSONObject;

/**
 * The reply of an AccountRpc call that succeeded: errno 0, the message and the data fields.
 */
public class AccountError {

    public int errno;
    public String errmsg;
    public JSONObject data;
}
