// Stand-in for the Umeng Push SDK's UPushRegisterCallback (com.umeng.message.api): the result of
// PushAgent.register, the device token or a failure code and description.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
