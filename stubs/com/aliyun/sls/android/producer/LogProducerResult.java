// Stand-in for the Aliyun SLS Android producer's LogProducerResult (com.aliyun.sls.android.producer):
// the outcome of LogProducerClient.addLog.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LogProducerOK,
    LogProducerInvalid,
    LogProducerWriteError
}
