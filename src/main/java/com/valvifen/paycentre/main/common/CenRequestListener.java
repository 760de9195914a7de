package com.valvifen.paycentre.main.common;

/**
 * Marks the activities that CenRootActivity.setRiskExempt finishes together (captcha, financing
 * result).
 */
public interface CenRequestListener {
}
