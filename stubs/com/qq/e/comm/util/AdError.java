// Stand-in for the GDT (com.qq.e) ad SDK: the error given to SplashADListener.onNoAD.
package com.qq.e.comm.util;

/**
 * Why no ad was shown: a code and a message.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
