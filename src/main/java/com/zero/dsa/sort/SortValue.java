/*
 * Mutable holder for a single int, so a value can be shared and changed through one object
 * reference.
 */
package com.zero.dsa.sort;

public class SortValue {
    public int value;

    public SortValue(int value) {
        this.value = value;
    }
}
