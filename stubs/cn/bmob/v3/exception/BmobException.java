// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): the error of a failed save or query.
package cn.bmob.v3.exception;

/**
 * A failed backend call.
 */
public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
