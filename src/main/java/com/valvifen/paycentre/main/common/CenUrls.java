package com.valvifen.paycentre.main.common;

/**
 * Set by ApiUrls.configureEnvironment, from the same server address.
 */
public final class CenUrls {

    public static String FINANCING_VERIFY_USER;

    private CenUrls() {
    }
}
