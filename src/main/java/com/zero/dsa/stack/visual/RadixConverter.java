package com.zero.dsa.stack.visual;

import com.zero.dsa.base.AlgorithmBase;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The class implements an algorithm used to convert
 * a decimal value to a binary (radix (base) 2) or hexadecimal
 * (radix 16) value.
 *
 */
public class RadixConverter extends AlgorithmBase {
	/**
	 * An interface for an object that wants to "observe"
	 * the conversion taking place while the algorithm
	 * submits results through the methods of the interface.
	 */
	public interface RadixListener {
		/**
		 * The conversion algorithm has calculated the remainder
		 * of dividing a decimal number by a radix (base).
		 * @param number The decimal number
		 * @param radix The radix (base)
		 * @param output The remainder as a digit
		 */
		public void onDigit(int number, int radix, String output);
		/**
		 * The conversion algoritm has generated the next digit in the
		 * result.
		 * @param value The next digit in the conversion.
		 */
		public void onResult(String value);
		/**
		 * The conversion algorithm has completed the conversion.
		 */
		public void onDone();
	}
	
	private Map<Integer, String> digitSymbols;
	
	/**
	 * These symbols cover remainders 10 to 15 and are used only for radix 16.
	 */
	public RadixConverter() {
		digitSymbols = new HashMap<Integer, String>();
		digitSymbols.put(10, "A");
		digitSymbols.put(11, "B");
		digitSymbols.put(12, "C");
		digitSymbols.put(13, "D");
		digitSymbols.put(14, "E");
		digitSymbols.put(15, "F");
	}
	
	/**
	 * Example: 255 % 16 = 15, which gives "F"; 255 % 2 = 1, which gives "1".
	 */
	private String digitAt(int number, int radix) {
		String result = "";
		int remainder = (number % radix); 
		if (radix == 16 && remainder >= 10) {
			result = digitSymbols.get(remainder);
		} else {
			result = String.valueOf(remainder);
		}
		return result;
	}
	
	private void notifyDone(final RadixListener listener) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onDone();
			}
		});
		
	}
	
	private void notifyDigit(final RadixListener listener, final int number, final int radix, final String digit) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onDigit(number, radix, digit);
			}
		});
		
	}
	
	private void notifyResult(final RadixListener listener, final String result) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onResult(result);
			}
		});
		
	}
	
	/**
	 * The algorithm asynchronous conversion algorithm used
	 * to convert a decimal number to a radix value.
	 * @param number The decimal number
	 * @param radix The radix (base) value of the result
	 * @param listener A radix listener that will observe the progress of
	 * the algorithm
	 */
	public void convert(int number, int radix, RadixListener listener) {
		synchronized (this) {
			int q = number;
			Stack<String> rStack = new Stack<>();
			String digit;
			
			workerThread = Thread.currentThread();
			// Remainders come out least significant first, and the stack reverses them. Example:
			// 10 in radix 2 yields 0, 1, 0, 1, which is read back as 1010. A number of 0 or less
			// produces no digits, only onDone. An interrupt returns without onDone.
			while (q > 0) {
				if (Thread.currentThread().isInterrupted()) return;
				digit = digitAt(q, radix);
				notifyDigit(listener, q, radix, digit);
				delay();
				rStack.push(digit);
				q /= radix;
			}
			
			// Each pop gives the most significant remaining digit, so onResult receives the digits
			// in reading order.
			while (!rStack.empty()) {
				if (Thread.currentThread().isInterrupted()) return;
				
				notifyResult(listener, rStack.pop());
				delay();
			}
			
			notifyDone(listener);
		}
	}
}
