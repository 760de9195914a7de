/*
 * Declares no members, so implementing it adds only the type itself.
 */
package com.zentero.framework.ui.view;

public interface Marker {
}
