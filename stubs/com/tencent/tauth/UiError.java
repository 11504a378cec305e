// Stand-in for the QQ Connect open SDK's UiError (com.tencent.tauth), which no registry serves: the code and
// message of a failed QQ login or share, handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
