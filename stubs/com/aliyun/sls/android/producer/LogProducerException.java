// Stand-in for the Aliyun SLS Android producer's LogProducerException (com.aliyun.sls.android.producer):
// the producer client could not be set up.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {

    public LogProducerException(String message) {
        super(message);
    }
}
