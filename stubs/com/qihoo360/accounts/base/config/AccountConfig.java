// Stand-in for the accounts SDK's UI configuration (the maker's sign-in service, not served).
package com.qihoo360.accounts.base.config;

public class AccountConfig {

    /** Which UI the requests come from. */
    public String source;
}
