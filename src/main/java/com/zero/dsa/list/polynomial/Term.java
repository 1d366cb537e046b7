/*
 * Holds one polynomial term as an integer exponent and coefficient.
 */
package com.zero.dsa.list.polynomial;

public class Term {
    public int exponent; // 指数
    public int coefficient; // 系数
}
