/*
 * Maps HTTP errors to their status code, I/O failures to NETWORK_ERROR and anything else to
 * UNKNOWN, checked in that order.
 */
package com.hb.common.net.exception;

import java.io.IOException;

import retrofit2.HttpException;

/** Turns a failed request into a code and message for ResultResponseObserver.onFailError. */
public class ExceptionHandle {

    public static final int NETWORK_ERROR = 1002;
    public static final int UNKNOWN = 1000;

    public static ResponseThrowable handleException(Throwable e) {
        // For example, a 404 response gives code 404 and the message "HTTP 404".
        if (e instanceof HttpException) {
            return new ResponseThrowable(e, ((HttpException) e).code(), "HTTP " + ((HttpException) e).code());
        }
        if (e instanceof IOException) {
            return new ResponseThrowable(e, NETWORK_ERROR, "network error: " + e.getMessage());
        }
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        return new ResponseThrowable(e, UNKNOWN, String.valueOf(e.getMessage()));
    }

    /**
     * Keeps the original throwable as its cause, so the stack trace is not lost.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }
}
