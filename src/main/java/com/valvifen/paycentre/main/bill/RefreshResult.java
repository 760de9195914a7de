/*
 * Outcome passed to the fragment's pull-down and load-more completion steps.
 */
package com.valvifen.paycentre.main.bill;

public enum RefreshResult {
    succ, fail, nomore
}
