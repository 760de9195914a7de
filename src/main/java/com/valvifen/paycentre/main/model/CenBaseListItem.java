/*
 * Base type that BaseListModel casts each built item to. Both constructors are empty.
 */
package com.valvifen.paycentre.main.model;

import org.json.JSONObject;

/**
 * 单组列表Item基类
 */
public class CenBaseListItem {
    public CenBaseListItem() {
    }

    public CenBaseListItem(JSONObject data) {
    }
}
