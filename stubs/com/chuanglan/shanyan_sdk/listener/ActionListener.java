// Stand-in for the ShanYan one-key login SDK's ActionListener (com.chuanglan.shanyan_sdk.listener), which no
// registry serves: the user's actions on the auth page (type, code, result text).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {

    void ActionListner(int type, int code, String result);
}
