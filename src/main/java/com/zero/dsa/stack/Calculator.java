/*
 * Evaluates integer arithmetic with stacks. compute applies one binary operator, and
 * evaluatePostfix feeds it operands popped from an Integer stack. isValidExpression checks the
 * placement of numbers, operators and parentheses in an infix string, character by character.
 * toPostfix turns tokenized infix into postfix with an operator stack, using shouldPopOperator to
 * decide when to pop and isMatchingParen to discard a matched '(' pair; numbers in both paths are
 * recognized by MathFormatter.isNumber.
 */
package com.zero.dsa.stack;

import com.zero.dsa.util.MathFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * 栈的计算器 （中缀表达式）
 * 逆波兰计算器（后缀表达式）
 */
public class Calculator{

    /**
     * An unknown operator yields 0. "/" truncates toward zero, so compute(7, 2, "/") is 3, and a
     * zero divisor throws ArithmeticException. Overflow wraps silently.
     */
    public static int compute(int num1, int num2, String operator){
        int res = 0;
        switch(operator) {
            case "+" :
                res = num1 + num2;
                break;
            case "-" :
                res = num1 - num2;
                break;
            case "*" :
                res = num1 * num2;
                break;
            case "/" :
                res = num1 / num2;
                break;
            default: break;
        }
        return res;
    }
    public static int evaluatePostfix(List<String> tokens){
        Stack<Integer> stack = new Stack<>();
        // Returned on division by zero; any other failure inside the loop returns
        // Integer.MIN_VALUE.
        int result = -9999;
        int p1, p2;
        try {
            for(int i = 0; i < tokens.size(); i ++) {
                String token = tokens.get(i);
                if(MathFormatter.isNumber(token)) {
                    stack.push(Integer.parseInt(token));
                } else {
                    // token 为运算符
                    p2 = stack.pop();
                    p1 = stack.pop();
                    stack.push(compute(p1, p2, token));
                }
            }
        } catch (ArithmeticException e) {
            // 运行时异常（除零异常）不做处理
            return result;
        } catch (Exception ex) {
            // An operator with fewer than two operands below it makes pop throw
            // EmptyStackException, which lands here.
            ex.printStackTrace();
            // 其它异常
            return Integer.MIN_VALUE;
        }
        // This pop lies outside the try, so an empty token list throws EmptyStackException to the
        // caller.
        result = stack.pop();
        return result;
    }
    /**
     * Spaces are stripped first. Digits and dots collect in digitList until a non-digit arrives,
     * and the whole run is then checked as one number. flags counts '(' minus ')'.
     */
    public static boolean isValidExpression(String expression){
        expression = expression.replaceAll(" ", "");

        Set<Character> operatorSet = new HashSet<>();
        operatorSet.add('-');
        operatorSet.add('+');
        operatorSet.add('*');
        operatorSet.add('/');
        char[] c = expression.toCharArray();
        int len = c.length;

        List<Character> digitList = new ArrayList<>();
        int flags = 0;
        for(int i = 0; i < len; i ++){
            if(Character.isDigit(c[i]) || c[i] == '.') {
                // 只能出现数字或小数点
                digitList.add(c[i]);
            } else {
                if((digitList.size() > 0)){
                    if(!isValidNumber(digitList)){
                        return false;
                    } else {
                        // 数字的list清空
                        digitList.clear();
                    }
                }
                // 运算符不能在首尾，后面也不能紧跟运算符或')'
                if(c[i] == '+' || c[i] == '-' || c[i] == '*' || c[i] == '/') {
                    // The i == len - 1 test short-circuits before c[i + 1] is read, so the index
                    // stays in range. A leading sign is rejected too, so "-3" is invalid.
                    if(!(i == 0 || i == len - 1 || operatorSet.contains(c[i + 1]) || c[i + 1] == ')')){
                        continue;
                    }  else {
                        System.out.println("error type : '+' or '*' or '/' ->" + c[i]);
                        return false;
                    }

                // 处理( 和）
                } else if (c[i] == '(') {
                    flags++;
                    // '('不能在最后，后面不能紧跟运算符或')'，前面不能是数字
                    if(!(i == len - 1 || c[i + 1] == '+' || c[i + 1] == '-' || c[i + 1] == '*' || c[i + 1] == '/' || c[i + 1] == ')' || (i != 0 && Character.isDigit(c[i - 1])))){
                        continue;
                    } else {
                        System.out.println("error type : '(' ->" + c[i]);
                        return false;
                    }
                } else if (c[i] == ')'){
                        flags--;
                        // ')'不能在最前，后面不能紧跟'('，且不能多于'('
                    if(!(i == 0 || (i < len - 1 && c[i + 1] == '(') || flags < 0)){
                        continue;
                    } else {
                        System.out.println("error type : ')' ->" + c[i]);
                        return false;
                    }

                // 既不是数字也不是运算符
                } else {
                    System.out.println("error type : not number and operator ->" + c[i]);
                    return false;
                }
            }
        }
        // 判断剩下的数字是否能组合成有效的数字
        if(digitList.size() > 0){
            if(!isValidNumber(digitList)) {
                return false;
            }else {
                // 数字的list清空
                digitList.clear();
            }
        }
        // Unbalanced "((1)" leaves flags at 1 and fails. An all-space string has no characters
        // left, so it passes.
        return flags == 0;
    }

    /**
     * 检查一个数是否符合要求
     */
    private static boolean isValidNumber(List<Character> digitList) {
        boolean correct = false;
        if(digitList != null) {
            StringBuffer sb = new StringBuffer();
            for(Character c : digitList) {
                sb.append(c);
            }
            correct = MathFormatter.isNumber(sb.toString());
            if(!correct) {
                System.out.println("error type: digit ->" + sb.toString());
            }
        }
        return correct;
    }

    /**
     * 将一个中缀表达式转成后缀表达式
     * @param infixList ：将中缀表达式的各个部分的内容，放入ArrayList中。
     */
    public static List<String> toPostfix(List<String> infixList) {
        // 定义两个栈
        Stack<String> s1 = new Stack<>(); // 符号栈
        // 因为s2这个栈，在整个转换过程中，并没有pop操作，而且后面我们还需要逆序输出
        // 因此，比较麻烦，这里我们就不用Stack<String> s2这个栈了，直接用List集合<String>
        List<String> s2 = new ArrayList<>(); // 中间结果栈

        // Tracing "1 + 2 * 3": 1 goes to output and + is pushed. 2 goes out, and '*' does not pop
        // '+', so it is pushed. 3 goes out, and draining the stack gives 1 2 3 * +.
        for (int i = 0; i < infixList.size(); i++) {
            String token = infixList.get(i);
            if (MathFormatter.isNumber(token)) {
                s2.add(token);
            } else if(s1.empty()) {
                s1.push(token);
            } else {
                while (!s1.empty() && shouldPopOperator(token, s1.peek())) {
                    // 遇到一个右括号，遇到到匹配的左括号，同时丢弃
                    if (isMatchingParen(token, s1.peek())) {
                        s1.pop();
                        break;
                    }
                    s2.add(s1.pop());
                }
                // ')' is never pushed; it only drives popping up to its '(' and is then dropped.
                if (!token.equals(")")) {
                    // 优先级比栈顶运算符的高，也放入符号栈
                    s1.push(token);
                }
            }
        }
        while (!s1.isEmpty()) {
            s2.add(s1.pop());
        }
        return s2;
    }

    /**
     * 是否应该将栈顶运算符弹出
     * @param token 下一个运算符
     * topOperator 栈顶运算符
     * @return 是否弹出
     */
    public static boolean shouldPopOperator(String token, String topOperator) {
        // ')' pops every operator above its '('. The loop in the caller stops at that '(' through
        // isMatchingParen.
        if(token.equals(")")){
            return true;
        }
        boolean result = false;
        // An equal-precedence top is popped too, which keeps evaluation left to right: "8 - 3 + 1"
        // becomes 8 3 - 1 +. A '(' on top is in neither list, so it is never popped here and the
        // new token stacks above it.
        if(token.equals("+") || token.equals("-")) {
            // 如果有操作符，就比较下优先级
            if (topOperator.equals("*") || topOperator.equals("/") || topOperator.equals("+") || topOperator.equals("-")) {
                result = true;
            }
        } else {
            if ((token.equals("*") || token.equals("/"))
                    && (topOperator.equals("*") || topOperator.equals("/"))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断 当前运算符和将要移除的运算符 是否是匹配的括号
     * token: 当前运算符
     * topOperator: 将要移除的运算符
     * @return 是否匹配
     */
    public static boolean isMatchingParen(String token, String topOperator) {
        return token.equals(")") && topOperator.equals("(");
    }
}
