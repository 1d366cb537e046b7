package com.zero.dsa.stack.visual;

import com.zero.dsa.base.AlgorithmBase;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;
import com.zero.dsa.stack.Calculator;
import com.zero.dsa.util.MathFormatter;

import java.util.List;
import java.util.Stack;

/**
 * This class will attempt to evaluate a postfix string
 * of operands and operators using an asynchronous thread.
 * This class reports its progress to an EvaluatorListener.
 */
public class PostfixEvaluator extends AlgorithmBase {
	/**
	 * An interface for an object that wants to observe the
	 * algorithms progress.
	 */
	public interface EvaluatorListener {
		/**
		 * The next operand in the list has been pushed on the stack.
		 * @param operand The operand
		 */
		public void onPush(String operand);
		
		/**
		 * An operation has been performed on the operands
		 * @param left The left operand in the evaluation
		 * @param right The right operand in the evaluation
		 * @param operator The operation that was performed
		 */
		public void onOperate(int left, int right, String operator);
		
		/**
		 * The evaluation of the postfix tokens has finished.
		 */
		public void onDone();
	}	

	private void notifyDone(final EvaluatorListener listener) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onDone();
			}
		});
		
	}
	
	private void notifyOperate(final EvaluatorListener listener,
			final int left, final int right, final String operator) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onOperate(left, right, operator);
			}
		});
		
	}
	
	private void notifyPush(final EvaluatorListener listener, final String operand) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onPush(operand);
			}
		});
		
	}
	
	/**
	 * This method will attempt to evaluate a postfix string
	 * of operands and operators using an asynchronous thread.
	 * @param tokens A list of operations and operand tokens
	 * @param observe An object that observes the algorithmic progress.
	 */
	public void evaluate(List<String> tokens, EvaluatorListener observe) {
		// Operands are stored as Integer. Too few operands throw EmptyStackException, and "/" by 0
		// throws from compute; neither is caught here. The final value stays on the stack;
		// observers see it only through the last onOperate.
		synchronized (this) {
			workerThread = Thread.currentThread();
			Stack<Integer> stack = new Stack<>();
			String token;
			
			for (int i = 0; i < tokens.size(); i++) {
				// An interrupt returns at once, and onDone is never sent.
				if (Thread.currentThread().isInterrupted()) return;
				token = tokens.get(i);
				if (MathFormatter.isNumber(token)) {
					// Number tokens must fit parseInt, so a decimal that isNumber accepts throws
					// NumberFormatException.
					stack.push(Integer.parseInt(token));
					notifyPush(observe, token);
					delay();
				} else {
					// p2 is popped first and is the right operand.
					int p2 = stack.pop();
					int p1 = stack.pop();
					stack.push(Calculator.compute(p1, p2, token));
					// The notification comes after compute, so a failing step sends no onOperate.
					notifyOperate(observe, p1, p2, token);
					delay();
				}
			}
			notifyDone(observe);
		}
	}
}
