/*
 * Holds one mutable string pair that can be serialized and copied into request parameters.
 */
package com.zentero.framework.util;

import com.zentero.framework.http.RequestParams;

public class KeyValuePair implements java.io.Serializable {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void addTo(RequestParams params) {
        params.addParam(key, value);
    }
}
