package com.prideno.mianmi.account.shield.result;

/**
 * 取 token 的结果回调（结果由 ResultSender 以 JSON 文本给出）
 */
public interface ResultHandler {

    interface ResultCallback {
        /**
         * result 为 JSON 文本：resultCode、resultMsg、resultData、operatorType 等
         */
        void onResult(String result);
    }
}
