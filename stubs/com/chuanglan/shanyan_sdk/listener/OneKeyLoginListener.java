// Stand-in for the ShanYan one-key login SDK's OneKeyLoginListener (com.chuanglan.shanyan_sdk.listener), which no registry
// serves: the token the auth page hands back, as a code and a result text.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
