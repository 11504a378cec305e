// Stand-in for the ShanYan one-key login SDK's OpenLoginAuthListener (com.chuanglan.shanyan_sdk.listener), which no registry
// serves: whether the auth page opened, as a code and a result text.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
