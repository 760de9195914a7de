/*
 * Turns the JSON answer of an update check into an UpdateInfo.
 */
package com.zentero.framework.util;

import org.json.JSONObject;

public interface UpdateInfoParser {
    UpdateInfo parse(JSONObject json);
}
