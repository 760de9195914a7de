package com.valvifen.paycentre.main.common;

/**
 * Marks the login screens, which CenRootActivity.setRiskExempt finishes after a login.
 */
public interface CenResponseListener {
}
