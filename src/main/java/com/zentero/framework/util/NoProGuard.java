package com.zentero.framework.util;

/**
 * Marks a class whose names must survive obfuscation (JavaScript interfaces, reflection).
 */
public interface NoProGuard {
}
