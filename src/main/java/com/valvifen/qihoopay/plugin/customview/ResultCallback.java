/*
 * Extends the completion notification with a variant that carries a map of result values.
 */
package com.valvifen.qihoopay.plugin.customview;

import java.util.Map;

public interface ResultCallback extends Callback {
	void onCompleteWithParams(Map map);
}
