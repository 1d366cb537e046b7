/*
 * Gives the stepwise sorts one shared helper, swap, which exchanges two entries of an int array in
 * place.
 */
package com.zero.dsa.sort.algorithm;

import com.zero.dsa.base.AlgorithmBase;

/**
 * Base of the stepwise sorts.
 */
public abstract class SortBase extends AlgorithmBase {

    protected void swap(int[] values, int i, int j) {
        int temp = values[i];
        values[i] = values[j];
        values[j] = temp;
    }
}
