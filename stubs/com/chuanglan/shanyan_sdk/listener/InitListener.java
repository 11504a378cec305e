// Stand-in for the ShanYan one-key login SDK's InitListener (com.chuanglan.shanyan_sdk.listener), which no registry
// serves: the result of init, as a code and a result text.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
