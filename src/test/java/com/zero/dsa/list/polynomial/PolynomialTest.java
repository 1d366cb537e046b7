/*
 * Exercises the polynomial helpers: parsing expressions into exponent-to-coefficient maps or
 * ascending term lists, validating input and coefficient limits, and formatting exponents as
 * superscripts. It also generates random expressions and merges two term lists step by step while
 * a listener reports each move. The merge runs through Steps.run, which the test hands the event
 * list and the "finished" marker it checks for.
 */
package com.zero.dsa.list.polynomial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spannable;
import android.text.style.SuperscriptSpan;

import com.zero.dsa.Steps;
import com.zero.dsa.async.task.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class PolynomialTest {

    @Test
    public void termMergerCombinesTakesAndAddsTheRemainderStepByStep() throws Exception {
        // Term lists come back in ascending exponent order: left is 3x, 2x^2 and right is -3x,
        // x^3.
        final LinkedList<Term> left = PolynomialUtils.parseTerms("3x+2x^2");
        final LinkedList<Term> right = PolynomialUtils.parseTerms("x^3-3x");
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final TermMerger merger = new TermMerger();
        Steps.run(merger, new Task() {
            @Override
            public void run() {
                merger.merge(left, right, new TermMerger.MergeListener() {
                    public void onLeftTaken() {
                        events.add("left");
                    }

                    public void onRightTaken() {
                        events.add("right");
                    }

                    public void onCombined() {
                        events.add("combined");
                    }

                    public void onLeftRemaining() {
                        events.add("left remaining");
                    }

                    public void onRightRemaining() {
                        events.add("right remaining");
                    }

                    public void onFinished() {
                        events.add("finished");
                    }
                });
            }
        }, events, "finished");
        // 3x and -3x meet first and combine. Then 2x^2 is taken from the left as the lower
        // exponent. The left is now empty, so the rest of the right is appended, then finished.
        // The merge consumes the left list.
        assertEquals(Arrays.asList("combined", "left", "right remaining", "finished"), events);
        assertTrue(left.isEmpty());
    }

    @Test
    public void parseSignsMergesAndDropsZeroSums() {
        TreeMap<Integer, Integer> expected = new TreeMap<>();
        expected.put(0, 4);
        expected.put(1, -1);
        expected.put(2, 3);
        // Keys are exponents and values are coefficients, so 3x^2 - x + 4 maps to {0=4, 1=-1,
        // 2=3}. x+2x-3x sums to zero and leaves no entry.
        assertEquals(expected, PolynomialUtils.parse("3x^2 - x + 4"));
        assertTrue(PolynomialUtils.parse("x+2x-3x").isEmpty());
        LinkedList<Term> terms = PolynomialUtils.parseTerms("5x^3+x-2");
        // parseTerms sorts in ascending order, so the constant -2 comes first and 5x^3 comes last.
        assertEquals(0, terms.get(0).exponent);
        assertEquals(-2, terms.get(0).coefficient);
        assertEquals(3, terms.getLast().exponent);
    }

    @Test
    public void validityAndCoefficientChecks() {
        assertTrue(PolynomialUtils.isValidExpression("3x^2 + x - 4"));
        // A blank expression is valid. A leading sign, a trailing or doubled operator, two-digit
        // or zero coefficients, exponent 10, another variable and a product are all rejected.
        assertTrue(PolynomialUtils.isValidExpression(" "));
        for (String bad : new String[]{"-x", "x+", "x+-2", "12x", "0x", "x^10", "3y", "x*2"}) {
            assertFalse(bad, PolynomialUtils.isValidExpression(bad));
        }
        // checkCoefficients returns 0 for 9x^9-9, and -1 both for 9x+9x, which merges to 18x, and
        // for x^12. It returns -2 for a sum of six terms.
        assertEquals(0, PolynomialUtils.checkCoefficients("9x^9-9"));
        assertEquals(-1, PolynomialUtils.checkCoefficients("9x+9x"));
        assertEquals(-1, PolynomialUtils.checkCoefficients("x^12"));
        assertEquals(-2, PolynomialUtils.checkCoefficients("1+x+x^2+x^3+x^4+x^5"));
    }

    @Test
    public void formatWritesExponentsAsSuperscripts() {
        Spannable text = PolynomialUtils.formatExpression("2x - x^3 + 5");
        // Terms are written in ascending order as 5+2x-x3. The one superscript starts at index 6,
        // the 3 after the second x.
        assertEquals("5+2x-x3", text.toString());
        SuperscriptSpan[] spans = text.getSpans(0, text.length(), SuperscriptSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(text.toString(), PolynomialUtils.formatTerms(PolynomialUtils.parseTerms("2x+5-x^3")).toString());
    }

    @Test
    public void randomExpressionParsesBackWithinTheLimits() {
        // Twenty random expressions all parse to exponents 1 to 8 with nonzero coefficients of at
        // most 9, and all pass the coefficient check.
        for (int i = 0; i < 20; i++) {
            String expression = PolynomialUtils.randomExpression();
            for (Map.Entry<Integer, Integer> term : PolynomialUtils.parse(expression).entrySet()) {
                assertTrue(expression, term.getKey() >= 1 && term.getKey() <= 8);
                assertTrue(expression, term.getValue() != 0 && Math.abs(term.getValue()) <= 9);
            }
            assertEquals(0, PolynomialUtils.checkCoefficients(expression));
        }
    }
}
