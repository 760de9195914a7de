// Stand-in for the accounts SDK's login/register result (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * A signed-in account: its qid, the Q and T cookies, the login name and the server's other
 * fields (rd among them).
 */
public class AccountResult {

    public String qid;
    public String qCookie;
    public String tCookie;
    public String loginName;
    public JSONObject extra;

    /** Built from a passport reply: data.qid/loginName, the Q and T cookies, data as extra. */
    public static AccountResult fromReply(String account, JSONObject data, Map<String, String> cookies) {
        AccountResult result = new AccountResult();
        result.qid = data.optString("qid");
        result.loginName = data.optString("loginName", account);
        result.qCookie = cookies.containsKey("Q") ? cookies.get("Q") : data.optString("q");
        result.tCookie = cookies.containsKey("T") ? cookies.get("T") : data.optString("t");
        result.extra = data;
        return result;
    }
}
