package com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception;

/**
 * A failed request: the network failure, or the message of an answer whose status is not "0".
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable e) {
        super(e.getMessage(), e);
    }

    /**
     * The message alone, as it is shown to the user.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
