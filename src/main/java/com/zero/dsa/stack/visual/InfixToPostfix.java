package com.zero.dsa.stack.visual;

import com.zero.dsa.base.AlgorithmBase;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;
import com.zero.dsa.stack.Calculator;
import com.zero.dsa.util.MathFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * This class implementes an asynchronous algorithm
 * that will take a list of infix tokens (operands and operators)
 * and convert them to postfix notation using a ConverterListener
 * for any observers.
 */
public class InfixToPostfix extends AlgorithmBase {
	/**
	 * An interface implemented by an object that wants
	 * to "observe' the execution of the algoritm.
	 */
	public interface ConverterListener {
		/**
		 * An operator has been pushed
		 * on the stack.
		 * @param token The token value of the operator
		 */
		public void onPush(String token);
		/**
		 * An operand has been output
		 * @param token The value
		 */
		public void onOutput(String token);
		/**
		 * A stacked operator has been popped to the output
		 * @param replaceMe The operator that is popped
		 * @param replaceWith The current token, or null once the input is used up
		 */
		public void onPopOperator(String replaceMe, String replaceWith);
		/**
		 * A left paren has been found to match a right paren.
		 */
		public void onPopParen();
		/**
		 * The algorithm has finished.
		 */
		public void onDone();
	}
	
	private void notifyPopParen(final ConverterListener listener) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onPopParen();
			}
		});
		
	}
	
	private void notifyOutput(final ConverterListener listener, final String token) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onOutput(token);
			}
		});
		
	}
	
	private void notifyPopOperator(final ConverterListener listener,
			final String replaceMe, final String replaceWith) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onPopOperator(replaceMe, replaceWith);
			}
		});
		
	}
	
	private void notifyDone(final ConverterListener listener) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onDone();
			}
		});
		
	}
	
	private void notifyPush(final ConverterListener listener, final String token) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onPush(token);
			}
		});
		
	}
	
	/**
	 * This method implements an asyncrhonous algorithm
	 * that will take a list of infix tokens (operands and operators)
	 * and convert them to postfix notation using a ConverterListener
	 * for any observers.
	 * @param infixList A list of operands and operators
	 * @param listener An observer of the operation.
	 */
	public void convert(List<String> infixList, ConverterListener listener) {
		// These are the same steps as Calculator.toPostfix, each stack change followed by a
		// notification and a delay so observers see the steps in order. s2 is not returned;
		// observers learn the output only through onOutput and onPopOperator.
		synchronized (this) {
			// 定义两个栈
			Stack<String> s1 = new Stack<>(); // 符号栈
			// 因为s2这个栈，在整个转换过程中，并没有pop操作，而且后面我们还需要逆序输出
			// 因此，比较麻烦，这里我们就不用Stack<String> s2这个栈了，直接用List集合<String>
			List<String> s2 = new ArrayList<>(); // 中间结果栈
			
			String token;
			workerThread = Thread.currentThread();
			for (int i = 0; i < infixList.size(); i++) {
				// An interrupt returns at once, and onDone is never sent.
				if (Thread.currentThread().isInterrupted()) return;
				
				token = infixList.get(i);
				if (MathFormatter.isNumber(token)) {
					s2.add(token);
					notifyOutput(listener, token);
					delay();
				} else if(s1.empty()) {
					s1.push(token);
					notifyPush(listener, token);
					delay();
				} else {
					// A "(" on top stops ordinary operators; only ")" pops past operators down to
					// it.
					while (!s1.empty() && Calculator.shouldPopOperator(token, s1.peek())) {
						// 遇到一个右括号，遇到到匹配的左括号，同时丢弃
						if (Calculator.isMatchingParen(token, s1.peek())) {
							s1.pop();
							// The matching "(" is discarded, so neither parenthesis ever reaches
							// the output.
							notifyPopParen(listener);
							delay();
							break;
						}
						String popOper = s1.pop();
						s2.add(popOper);
						// The current token is passed as the replacement, since it is what forced
						// this pop.
						notifyPopOperator(listener, popOper, token);
						delay();
					}
					// ")" only drains the stack and is never pushed.
					if (!token.equals(")")) {
						// 优先级比栈顶运算符的高，也放入符号栈
						s1.push(token);
						notifyPush(listener, token);
						delay();
					}
				}
			}
			while (!s1.isEmpty()) {
				if (Thread.currentThread().isInterrupted()) return;
				String token2 = s1.pop();
				s2.add(token2);
				// null as replaceWith tells the observer the input is used up, as the interface
				// states.
				notifyPopOperator(listener, token2, null);
				delay();
			}
			notifyDone(listener);
		}
	}
}
