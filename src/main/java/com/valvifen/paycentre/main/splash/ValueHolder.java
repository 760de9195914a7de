/*
 * Holds an id, name, type, value and enabled flag for one entry; only enabled can be read from
 * outside.
 */
package com.valvifen.paycentre.main.splash;

public final class ValueHolder {

	public ValueHolder(int id, String name, Class type, Object defV,
			boolean enabled) {
		this.id = id;
		this.name = name;
		this.clazz = type;
		this.value = null;
		this.enabled = enabled;
	}

	/** id */
	private int id;

	/** 名称 */
	private String name;

	/** 类型 */
	private Class clazz;

	/** 值 */
	private Object value;

	/** 是否启用 */
	public boolean enabled;
}
