/*
 * Converts polynomials between three forms: typed text such as 3x^2-x+5, a TreeMap from exponent
 * to coefficient, and a LinkedList of Term. parse cuts the text into signed terms, and toTermMap
 * merges equal exponents into the map. formatMap turns that map into a spannable with superscript
 * exponents, and parseTerms turns it into a list. Because a TreeMap iterates keys in ascending
 * order, every list and formatted string comes out lowest exponent first. isValidExpression checks
 * the text syntax, checkCoefficients checks the size limits, and randomExpression writes text in
 * the x^ syntax that parse reads.
 */
package com.zero.dsa.list.polynomial;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;

import com.zero.dsa.base.DSAApplication;
import com.zero.dsa.util.MathFormatter;
import com.zero.dsa.util.RandomUtils;
import com.zero.dsa.widget.span.SpanTextBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class PolynomialUtils {

    /**
     * Exponent 0 prints the bare coefficient with its sign. For higher exponents a coefficient of
     * 1 is dropped and -1 becomes a lone minus, so (-1, 2) renders as -x with superscript 2, and
     * (5, 1) renders as 5x.
     */
    private static Spannable formatTerm(int coefficient, int exponent) {
        SpanTextBuilder builder = new SpanTextBuilder(DSAApplication.getContext());
        if (exponent == 0) {
            builder.append(String.valueOf(coefficient));
        } else if (exponent == 1) {
            if (coefficient != 1) { // coefficient is one, omit
                if (coefficient == -1) { // coefficient is minus one, coefficient just shows as -
                    builder.append("-");
                } else {
                    builder.append(String.valueOf(coefficient)); // other situation
                }
            }
            builder.append("x");
        } else {
            if (coefficient != 1) { // coefficient is one, omit
                if (coefficient == -1) { // coefficient is minus one, coefficient just shows as -
                    builder.append("-");
                } else {
                    builder.append(String.valueOf(coefficient)); // other situation
                }
            }
            builder.append("x").appendSuperscript(String.valueOf(exponent));
        }
        return builder.build();
    }

    public static Spannable formatTerms(LinkedList<Term> terms) {
        TreeMap<Integer, Integer> map = toTreeMap(terms);
        return formatMap(map);
    }

    /**
     * Only positive terms after the first get a plus, since negative coefficients bring their own
     * minus from formatTerm; for example, {0:5, 1:-1, 2:3} renders as 5-x+3x with superscript 2.
     */
    private static Spannable formatMap(TreeMap<Integer, Integer> map) {
        SpanTextBuilder builder = new SpanTextBuilder(DSAApplication.getContext());
        int i = 0;
        for (int exponent : map.keySet()) {
            int coefficient = map.get(exponent);
            if (coefficient > 0 && i != 0) {
                // positive number and not the first term, need to show plus operator
                builder.append("+");
            }
            builder.append(formatTerm(coefficient, exponent));
            i++;
        }
        return builder.build();
    }

    public static String randomExpression() {
        TreeMap<Integer, Integer> map = new TreeMap<>();
        for (int i = 0; i < 5; i++) {
            // Repeated exponents overwrite earlier draws, so the result can hold fewer than five
            // terms, and zero coefficients are not written at all.
            int exponent = RandomUtils.nextInt(1, 9);
            int coefficient = RandomUtils.nextInt(-9, 9);
            map.put(exponent, coefficient);
        }
        Iterator<Integer> iterator = map.keySet().iterator();
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (iterator.hasNext()) {
            int exponent = iterator.next();
            int coefficient = map.get(exponent);
            if (coefficient > 0 && i != 0) {
                builder.append("+");
            }
            if (coefficient != 0) {
                builder.append(coefficient).append("x^").append(exponent);
                // only written terms count, so no leading plus follows a skipped zero term
                i++;
            }
        }
        Log.d("zz", "getRandomPolynomial " + builder.toString());
        return builder.toString();
    }

    /**
     * One term as cut from the text: its sign, plus its unsigned run of digit, x and ^ characters.
     */
    static class ParsedTerm {
        public boolean positive;
        public String text;
    }

    public static TreeMap<Integer, Integer> parse(String expression) {
        // Trace for 3x^2-x+5: the minus flushes 3x^2 as positive and makes the next term negative,
        // the plus flushes x as negative, and the end of the text flushes 5 as positive.
        String compact = expression.replaceAll(" ", "");
        List<ParsedTerm> terms = new ArrayList<>();
        char[] chars = compact.toCharArray();
        int length = chars.length;
        List<Character> buffer = new ArrayList<>();
        boolean positive = true; // positive
        for (int i = 0; i < length; i++) {
            if (Character.isDigit(chars[i]) || chars[i] == 'x' || chars[i] == '^') {
                // add to buffer
                buffer.add(chars[i]);
            } else {
                // is a operator, just reset buffer
                if (buffer.size() > 0) {
                    String term = joinChars(buffer);
                    ParsedTerm parsedTerm = new ParsedTerm();
                    parsedTerm.positive = positive;
                    parsedTerm.text = term;
                    terms.add(parsedTerm);
                    buffer.clear();
                }
                // Every separator other than '+' marks the next term negative, so a term's sign
                // comes from the separator just before it.
                if (chars[i] == '+') {
                    positive = true;
                } else {
                    positive = false;
                }
            }
        }
        // The last term has no operator after it, so it is flushed here.
        if (buffer.size() > 0) {
            String operand = joinChars(buffer);
            ParsedTerm parsedTerm = new ParsedTerm();
            parsedTerm.positive = positive;
            parsedTerm.text = operand;
            terms.add(parsedTerm);
        }
        return toTermMap(terms);
    }

    private static TreeMap<Integer, Integer> toTermMap(List<ParsedTerm> terms) {
        // merge duplicate terms
        TreeMap<Integer, Integer> map = new TreeMap<>();
        for (int i = 0; i < terms.size(); i++) {
            ParsedTerm parsedTerm = terms.get(i);
            String operand = parsedTerm.text;
            int coefficient;
            int exponent;
            // Three shapes are told apart. A plain integer has exponent 0. Text without ^ has
            // exponent 1, and its coefficient is everything before the trailing x. Otherwise,
            // splitting on x^ gives the coefficient and exponent, and a missing left part, as in
            // x^4, means a coefficient of 1.
            if (MathFormatter.isInteger(operand)) {
                // number
                exponent = 0;
                if (parsedTerm.positive) {
                    coefficient = Integer.valueOf(operand);
                } else {
                    coefficient = -Integer.valueOf(operand);
                }
            } else if (operand.indexOf("^") == -1) {
                // exponent is 1
                exponent = 1;
                if (operand.equals("x")) {
                    coefficient = parsedTerm.positive ? 1 : -1;
                } else {
                    String substring = operand.substring(0, operand.length() - 1);
                    coefficient = parsedTerm.positive ? Integer.valueOf(substring) : -Integer.valueOf(substring);
                }
            } else {
                // exponent is not 1
                String[] split = operand.split("x\\^");
                if (TextUtils.isEmpty(split[0])) {
                    coefficient = parsedTerm.positive ? 1 : -1;
                    exponent = Integer.valueOf(split[1]);
                } else {
                    coefficient = parsedTerm.positive ? Integer.valueOf(split[0]) : -Integer.valueOf(split[0]);
                    exponent = Integer.valueOf(split[1]);
                }
            }
            // Equal exponents are summed, and a zero sum removes the exponent entirely, so 2x-2x
            // leaves no x term.
            if (map.containsKey(exponent)) {
                int value = map.get(exponent);
                map.remove(exponent);
                if (value + coefficient != 0) {
                    map.put(exponent, value + coefficient);
                }
            } else {
                map.put(exponent, coefficient);
            }
        }
        return map;
    }

    public static Spannable formatExpression(String expression) {
        TreeMap<Integer, Integer> map = parse(expression);
        return formatMap(map);
    }

    private static LinkedList<Term> toTermList(TreeMap<Integer, Integer> map) {
        LinkedList<Term> list = new LinkedList<>();
        // Ascending exponent order from the TreeMap gives the sorted lists that TermMerger.merge
        // compares head to head.
        for (int exponent : map.keySet()) {
            int coefficient = map.get(exponent);
            Term term = new Term();
            term.exponent = exponent;
            term.coefficient = coefficient;
            list.add(term);
        }
        return list;
    }

    /**
     * A later term whose exponent is already present overwrites the earlier coefficient rather
     * than adding to it.
     */
    private static TreeMap<Integer, Integer> toTreeMap(LinkedList<Term> terms) {
        TreeMap<Integer, Integer> map = new TreeMap<>();
        for (Term term : terms) {
            map.put(term.exponent, term.coefficient);
        }
        return map;
    }

    /**
     * A null buffer is invalid. The regexes allow at most one digit 1-9 before x and exactly one
     * digit 1-9 after ^, so 5x and x^3 pass while 12x, x^0 and x^10 fail. Plain integers are left
     * to MathFormatter.isInteger.
     */
    private static boolean isValidTerm(List<Character> buffer) {
        boolean result = false;
        if (buffer != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (char c : buffer) {
                stringBuffer.append(c);
            }
            String term = stringBuffer.toString();
            if (MathFormatter.isInteger(term)) {
                // just a integer is right
                result = true;
            } else if (term.indexOf("^") == -1) {
                // is a ax
                String regex = "^[1-9]?x";
                result = Pattern.compile(regex).matcher(term).matches();
            } else {
                // is a ax^n
                String regex = "^[1-9]?x\\^[1-9]";
                result = Pattern.compile(regex).matcher(term).matches();
            }
        }
        return result;
    }

    private static String joinChars(List<Character> buffer) {
        StringBuffer stringBuffer = new StringBuffer();
        for (char c : buffer) {
            stringBuffer.append(c);
        }
        return stringBuffer.toString();
    }

    public static LinkedList<Term> parseTerms(String expression) {
        TreeMap<Integer, Integer> map = parse(expression);
        return toTermList(map);
    }

    public static boolean isValidExpression(String expression) {
        String compact = expression.replaceAll(" ", "");
        boolean valid = true;
        Set<Character> invalidNextSet = new HashSet<>();
        invalidNextSet.add('-');
        invalidNextSet.add('+');
        char[] chars = compact.toCharArray();
        int length = chars.length;
        List<Character> buffer = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (Character.isDigit(chars[i]) || chars[i] == 'x' || chars[i] == '^') {
                buffer.add(chars[i]); // add to buffer
            } else {
                if (buffer.size() > 0) {
                    valid = isValidTerm(buffer);
                    buffer.clear();
                    if (!valid) {
                        return false;
                    }
                }
                // A sign may not come first or last, nor be followed by another sign, so -x+1 and
                // 2x++1 are rejected. The last-position test runs first, which keeps chars[i + 1]
                // inside the array.
                if (chars[i] == '+' || chars[i] == '-') {
                    if (i == 0 || i == length - 1
                            || invalidNextSet.contains(chars[i + 1])) {
                        return false;
                    }
                } else {
                    // Any separator other than + or - makes the whole expression invalid.
                    return false;
                }
            }
        }
        if (buffer.size() > 0) {
            // is the last term
            valid = isValidTerm(buffer);
            buffer.clear();
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    public static int checkCoefficients(String expression) {
        TreeMap<Integer, Integer> map = parse(expression);
        // Terms are counted after equal exponents merge, and this check runs before the range
        // checks, so an expression with too many terms reports -2 even if its coefficients are
        // also out of range.
        if (map.keySet().size() > 5) {
            return -2; // more than 5 terms
        }
        for (int exponent : map.keySet()) {
            if (Math.abs(map.get(exponent)) > 9) {
                return -1; // coefficient cannot be less than -9 or greater than 9
            }
            if (Math.abs(exponent) > 9) {
                return -1; // exp cannot be less than -9 or greater than 9
            }
        }
        return 0;
    }


}
