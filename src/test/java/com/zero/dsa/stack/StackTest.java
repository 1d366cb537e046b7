/*
 * Tests the stack visualizers (infix to postfix, postfix evaluation, radix conversion and maze
 * solving) and Calculator's checking, conversion and arithmetic. Each visualizer runs on its
 * worker through Steps.run, with an anonymous listener that appends to the shared events list.
 * Each run waits on a final string that the listener appends, "done" or "end". convert and solve
 * return results gathered by their listeners, while Calculator is called directly.
 */
package com.zero.dsa.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zero.dsa.Steps;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.stack.visual.InfixToPostfix;
import com.zero.dsa.stack.visual.MazeSolver;
import com.zero.dsa.stack.visual.PostfixEvaluator;
import com.zero.dsa.stack.visual.RadixConverter;
import com.zero.dsa.stack.widget.GridCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StackTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Splits on single spaces, so every token, parentheses included, must be written with one
     * space around it.
     */
    private static List<String> tokens(String text) {
        return Arrays.asList(text.split(" "));
    }

    @Test
    public void infixToPostfixOutputsThePostfixOrderWithoutParentheses() throws Exception {
        final List<String> infix = tokens("( 1 + 2 ) * 3 - 4 / 2");
        final List<String> output = new ArrayList<>();
        final InfixToPostfix converter = new InfixToPostfix();
        Steps.run(converter, new Task() {
            @Override
            public void run() {
                converter.convert(infix, new InfixToPostfix.ConverterListener() {
                    public void onPush(String token) {
                        events.add("push " + token);
                    }

                    public void onOutput(String token) {
                        output.add(token);
                        events.add("out " + token);
                    }

                    // replaceMe is the operator popped to the output; replaceWith is the token
                    // that forced the pop, and it is null at the end of input, as the last
                    // assertion shows.
                    public void onPopOperator(String replaceMe, String replaceWith) {
                        output.add(replaceMe);
                        events.add("pop " + replaceMe + " for " + replaceWith);
                    }

                    public void onPopParen() {
                        events.add("paren");
                    }

                    public void onDone() {
                        events.add("done");
                    }
                });
            }
        }, events, "done");
        assertEquals(tokens("1 2 + 3 * 4 2 / -"), output);
        // Parentheses never reach the output, and the visual converter must agree with
        // Calculator.toPostfix on the same tokens.
        assertEquals(Calculator.toPostfix(infix), output);
        // + is popped by the closing parenthesis before the parenthesis itself, while - is still
        // stacked at the end and is popped with null.
        assertTrue(events.containsAll(Arrays.asList("pop + for )", "paren", "pop - for null")));
    }

    @Test
    public void postfixEvaluatorReportsEachOperationLastTheResult() throws Exception {
        final PostfixEvaluator evaluator = new PostfixEvaluator();
        Steps.run(evaluator, new Task() {
            @Override
            public void run() {
                evaluator.evaluate(tokens("8 2 - 3 *"), new PostfixEvaluator.EvaluatorListener() {
                    public void onPush(String operand) {
                        events.add(operand);
                    }

                    public void onOperate(int left, int right, String operator) {
                        // The listener gets the operands left first but no result, so the test
                        // computes it with Calculator: 8 - 2 = 6, then 6 * 3 = 18.
                        events.add(left + operator + right + "=" + Calculator.compute(left, right, operator));
                    }

                    public void onDone() {
                        events.add("done");
                    }
                });
            }
        }, events, "done");
        // Operands are reported as they are pushed, each operation after its two operands, and
        // done last.
        assertEquals(Arrays.asList("8", "2", "8-2=6", "3", "6*3=18", "done"), events);
    }

    private String convert(final int number, final int radix) throws Exception {
        // Cleared here, so events.get(0) afterwards is the first step of this conversion only.
        events.clear();
        final StringBuilder result = new StringBuilder();
        final RadixConverter converter = new RadixConverter();
        Steps.run(converter, new Task() {
            @Override
            public void run() {
                converter.convert(number, radix, new RadixConverter.RadixListener() {
                    public void onDigit(int number, int radix, String output) {
                        events.add(number + "%" + radix + "=" + output);
                    }

                    public void onResult(String value) {
                        result.append(value);
                        events.add(value);
                    }

                    public void onDone() {
                        events.add("done");
                    }
                });
            }
        }, events, "done");
        return result.toString();
    }

    @Test
    public void radixConverterGivesTheDigitsMostSignificantFirst() throws Exception {
        assertEquals("11111111", convert(255, 2));
        assertEquals("FF", convert(255, 16));
        // The first digit event is the least significant digit, 255 % 16 giving F, yet the result
        // reads most significant first.
        assertEquals("255%16=F", events.get(0));
        assertEquals("1010", convert(10, 2));
    }

    /**
     * '#' is a wall, '.' an open cell (type 5); the outer ring must be walls. Gives the last event
     * before "end" and the path marked at that point.
     */
    private String solve(String... rows) throws Exception {
        // Square grid: both sizes come from rows.length, so each row must have exactly as many
        // characters as there are rows.
        final GridCell[][] maze = new GridCell[rows.length][rows.length];
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows.length; c++) {
                maze[r][c] = new GridCell();
                maze[r][c].row = r;
                maze[r][c].col = c;
                // Any character but '.' becomes type 1, a wall.
                maze[r][c].type = rows[r].charAt(c) == '.' ? 5 : 1;
            }
        }
        final List<String> path = new ArrayList<>();
        final MazeSolver solver = new MazeSolver();
        Steps.run(solver, new Task() {
            @Override
            public void run() {
                solver.solve(maze, new MazeSolver.MazeListener() {
                    public void markCell(int row, int col) {
                        path.add(row + "," + col);
                        events.add("mark");
                    }

                    public void unmarkCell(int row, int col) {
                        // Removes by value the first equal "row,col" string, so path holds the
                        // marked cells in marking order, minus those later unmarked.
                        path.remove(row + "," + col);
                        events.add("unmark");
                    }

                    public void tryDirection(int currentRow, int currentCol, int direction) {
                        events.add("try");
                    }

                    public void stepBack() {
                        events.add("back");
                    }

                    public void onSolved() {
                        // Both outcomes append "end" after their own event, so the wait ends on
                        // either one and events.size() - 2 in solve is the outcome.
                        events.add("solved");
                        events.add("end");
                    }

                    public void onUnsolvable() {
                        events.add("unsolvable");
                        events.add("end");
                    }
                });
            }
        }, events, "end");
        return events.get(events.size() - 2) + " " + path;
    }

    @Test
    public void mazeSolverFindsThePathOrReportsNone() throws Exception {
        // The path runs down the left column and along the bottom row from 1,1 to 3,3, and no cell
        // of the dead end at 1,2 is left marked.
        assertEquals("solved [1,1, 2,1, 3,1, 3,2, 3,3]", solve(
                "#####",
                "#..##",
                "#.#.#",
                "#...#",
                "#####"));
        // solve does not clear events, so this keeps the first maze's events out of the back check
        // below.
        events.clear();
        assertTrue(solve(
                "#####",
                "#..##",
                "###.#",
                "#...#",
                "#####").startsWith("unsolvable"));
        // In the second maze the wall at 2,1 cuts 1,1 off from the bottom row, so the solver had
        // to step back before giving up.
        assertTrue(events.contains("back"));
    }

    @Test
    public void calculatorChecksComputesAndEvaluates() {
        assertTrue(Calculator.isValidExpression("(1 + 2.5) * 3 - 4 / 2"));
        // Rejected are a leading minus, a trailing or doubled operator, unbalanced or empty
        // parentheses, a number right before a parenthesis, a number with two dots, and a letter.
        for (String bad : new String[]{"-3", "1+", "1++2", "1+)", "(1+2", "1+2)", "2(3)", "()", ")(", "1.2.3+1", "1a"}) {
            assertFalse(bad, Calculator.isValidExpression(bad));
        }
        assertEquals(tokens("1 2 3 * +"), Calculator.toPostfix(tokens("1 + 2 * 3")));
        assertEquals(tokens("1 2 * 3 +"), Calculator.toPostfix(tokens("1 * 2 + 3")));
        // Division truncates toward zero, so -7 / 2 gives -3, and '%' gives 0 for 7 and 2.
        assertEquals(3, Calculator.compute(7, 2, "/"));
        assertEquals(-3, Calculator.compute(-7, 2, "/"));
        assertEquals(0, Calculator.compute(7, 2, "%"));
        assertEquals(6, Calculator.evaluatePostfix(tokens("8 2 -")));
        // Division by zero evaluates to -9999, and a postfix list with a missing operand evaluates
        // to Integer.MIN_VALUE.
        assertEquals(-9999, Calculator.evaluatePostfix(tokens("1 0 /")));
        assertEquals(Integer.MIN_VALUE, Calculator.evaluatePostfix(tokens("1 +")));
    }
}
