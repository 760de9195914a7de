package com.valvifen.paycentre.main.customview;

/**
 * 结果回调接口
 */
public interface ResultListener {
	/**
	 * 用户获取到的请求结果
	 * @param result 结果
	 */
	void onResult(String result);
}
