// Stand-in for the Weibo 4.x SDK's WeiboMultiMessage (com.sina.weibo.sdk.api), which no registry serves: the
// message a WbShareHandler shares, here its web page object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
}
