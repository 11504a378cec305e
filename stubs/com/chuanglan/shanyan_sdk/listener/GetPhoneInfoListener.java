// Stand-in for the ShanYan one-key login SDK's GetPhoneInfoListener (com.chuanglan.shanyan_sdk.listener), which no registry
// serves: the result of the phone-number prefetch, as a code and a result text.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
