package com.valvifen.paycentre.main.security;

/**
 * 左开右闭的整数区间 (start, end]
 */
final class IntRange {

    private int start, end;

    /**
     * Constructs a new {@code IntRange} with the given start and end values.
     *
     * @param start the start value for the range
     * @param end   the end value for the range
     * @throws IllegalArgumentException if start > end
     */
    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
        if (start > end) {
            throw new IllegalArgumentException("start must be <= end");
        }
    }

    /**
     * @return true if range contains given index (> start && <= end)
     * @param index the index
     */
    public final boolean contains(int index) {
        return index > start && index <= end;
    }
}
