/*
 * Pairs a BaseAdapter with the application context of the given context rather than the context
 * itself; a null context throws.
 */
package com.valvifen.paycentre.main.splash;

import android.content.Context;
import android.widget.BaseAdapter;

public final class ContextAdapterHolder {
	/** 上下文 */
	public Context context;

	/** 数据 */
	public BaseAdapter adapter;

	public ContextAdapterHolder(Context context, BaseAdapter adapter) {
		this.context = context.getApplicationContext();
		this.adapter = adapter;
	}
}
