// Stand-in for the Umeng Push SDK's UMessage (com.umeng.message.entity): a received push message with
// its extra key/value pairs and its url.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public Map<String, String> extra;

    public String url;
}
