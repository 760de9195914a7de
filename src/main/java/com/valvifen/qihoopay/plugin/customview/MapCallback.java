package com.valvifen.qihoopay.plugin.customview;

import java.util.Map;

/**
 * Receives the fields a form collected, request key to value.
 */
public interface MapCallback {
    void onResult(Map map);
}
