/*
 * Small text helpers: powers drawn with a superscript exponent through SpanTextBuilder, checks for
 * email and number text, and a membership test on a string array.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.util.Patterns;

import com.zero.dsa.widget.span.SpanTextBuilder;

import java.util.Arrays;

public class MathFormatter {

    /**
     * base with exponent as a superscript, e.g. 2 and i-1 give 2^(i-1).
     */
    public static CharSequence power(Context context, String base, String exponent) {
        return new SpanTextBuilder(context).append(base).appendSuperscript(exponent).build();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * An integer or a decimal such as 12 or 1.5.
     */
    public static boolean isNumber(String text) {
        // The whole text must match. E.g. -12 and 3.25 pass, but 1., .5, +1 and 1e3 fail.
        return text.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isInteger(String text) {
        return text.matches("-?\\d+");
    }

    public static boolean contains(String[] array, String value) {
        // Compares with equals, so a null value matches a null entry.
        return Arrays.asList(array).contains(value);
    }
}
