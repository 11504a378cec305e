// Stand-in for the Weibo 4.x SDK's Utility (com.sina.weibo.sdk.utils), which no registry serves: a fresh GUID
// for each shared object's identify.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
