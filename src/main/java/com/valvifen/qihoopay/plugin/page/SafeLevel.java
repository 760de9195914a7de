package com.valvifen.qihoopay.plugin.page;

/**
 * Strength of a new password as RegistActivity shows it; NORMAL is a password it refuses.
 */
enum SafeLevel {
    NORMAL, LOW, MID, HIGH
}
