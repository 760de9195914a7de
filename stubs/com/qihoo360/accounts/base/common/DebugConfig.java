// Stand-in for the accounts SDK's debug switch (the maker's sign-in service, not served).
package com.qihoo360.accounts.base.common;

public class DebugConfig {

    public static boolean DEBUG = false;
}
