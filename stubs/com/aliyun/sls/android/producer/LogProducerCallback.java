// Stand-in for the Aliyun SLS Android producer's LogProducerCallback (com.aliyun.sls.android.producer):
// the result of sending a batch of logs. The stand-in client sends nothing and never calls it.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {

    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
