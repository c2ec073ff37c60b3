/*
 * A checked exception that carries an integer error code along with the usual message and cause;
 * three codes are defined as constants.
 */
package com.norrazo.plugin.bridge;

public class SDKException extends Exception {
    /**
     * Every constructor sets this, so 0 is only its starting value.
     */
    private int errorCode = 0;

    public static final int CFG_NOT_EXIST = 1001;
    public static final int CFG_ILLEGAL = 1002;
    public static final int DELETE_FILE_ERROR = 1003;

    public SDKException(int code) {
        super();
        this.errorCode = code;
    }

    public SDKException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public SDKException(int code, Throwable cause) {
        super(cause);
        this.errorCode = code;
    }

    public SDKException(int code, Throwable cause, String message) {
        super(message, cause);
        this.errorCode = code;
    }
}
